/*
 * Shared settings as public static strings: endpoint addresses without a scheme, a log prefix and
 * version values.
 */
package brilarex.aimusiclighting;

/**
 * Fields are not final, so any assignment changes them for every later reader.
 */
public class ServerConfig {
    public static String outputUrl = "con.vendor.example/output";
    public static String venueVersionUrl = "room.vendor.example/ccapi/venuever";
    public static String logPrefix = "aiMusicLighting:";
    public static String deviceLogUrl = "room.vendor.example/ccapi/devicelog";
    public static String version = "1.2.8";
    public static String protocolVersion = "1";
}
