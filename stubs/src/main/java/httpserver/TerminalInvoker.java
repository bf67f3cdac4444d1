package httpserver;

/**
 * Stand-in for the song server library's callback into the app (gomobile interface): the box's
 * identity, paths and conversions the server asks the app for.
 */
public interface TerminalInvoker {
    String getMac();

    String getModel();

    String getLanguage();

    String getChip();

    String getChannel();

    String getRootPath();

    String getDiskPathString();

    String getDbBackupPath();

    long getOttType();

    long getRatingVer();

    double getDefaultMinFreeSpace();

    String getDefaultPubPlayPath();

    long getMadVc();

    boolean isSupportUdiskFormatConvert();

    String getSkyOriginalDataPath();

    boolean formatConvert(String suffix, String srcFile, String destFile);

    String convertZhF2J(String text);

    String getDefaultSongPath();
}
