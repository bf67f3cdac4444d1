package httpserver;

/** What the song server stand-in hands out for a skin group it keeps under its root: tests record a chosen skin as the skin dialog leaves it. */
public final class KeptSkinGroups {
    private KeptSkinGroups() {
    }

    /** The md5 of the group's package as the song server hands it out. */
    public static String md5(String rootPath, String id) {
        return new SkinGroups(rootPath).get(id).getAsJsonObject("skin_group").get("md5").getAsString();
    }
}
