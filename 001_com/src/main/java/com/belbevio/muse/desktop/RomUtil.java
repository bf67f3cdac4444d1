/*
 * Reads device and ROM facts, nearly all from system properties. getSystemProperty loads
 * build.prop from the system root folder on each call, and when the key is absent or the read
 * fails it runs getprop through runCommand. Most getters only wrap it with a fixed key. Some add
 * parsing or defaults: version strings become numeric codes, a build-time property is compared
 * with a cutoff, and a playback folder is created if missing. One check calls a platform class
 * through reflection.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RomUtil {

    public static int parseVersionCode(String version) {
        if (TextUtils.isEmpty(version)) {
            // Empty input, or any part count other than three, gives 10000, the same code as
            // 1.0.0.
            return 1 * 10000;
        }
        String[] arr = version.split("\\.");
        if (arr.length != 3) {
            return 1 * 10000;
        }
        // Each lower part takes two decimal digits: 2.3.15 gives 20000 + 300 + 15 = 20315, and a
        // part that isn't a number counts as 0.
        int code1 = parseIntSafe(arr[0]) * 10000;
        int code2 = parseIntSafe(arr[1]) * 100;
        int code3 = parseIntSafe(arr[2]);

        return code1 + code2 + code3;
    }

    public static String getRomVersion() {
        return getSystemProperty("ro.muse.rom.version");
    }

    private static String runCommand(String[] cmd) {
        ProcessBuilder ps = new ProcessBuilder(cmd);
        Process pro = null;
        BufferedReader in = null;
        BufferedReader in2 = null;
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        try {
            pro = ps.start();
            pro.getInputStream();
            in = new BufferedReader(new InputStreamReader(pro.getInputStream()));
            in2 = new BufferedReader(new InputStreamReader(pro.getErrorStream()));
            String tempStr;
            // Standard output is read to its end before standard error. Its lines are joined with
            // no separator, and only the output text is returned, empty if the command fails.
            while ((tempStr = in.readLine()) != null) {
                sb.append(tempStr);
            }
            while ((tempStr = in2.readLine()) != null) {
                sb2.append(tempStr);
            }
            in.close();
            in2.close();
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            // The process is destroyed whether or not the reads succeeded.
            destroyQuietly(pro);
        }
        return sb.toString();
    }

    private static void closeQuietly(FileInputStream is) {
        // Close errors are swallowed so cleanup inside a finally block never throws.
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
    }

    private static void destroyQuietly(Process pro) {
        try {
            if (pro != null) {
                pro.destroy();
            }
        } catch (Exception e) {
        }
    }

    public static boolean checkLycooDevice(Context context) {
        boolean result = false;
        try {
            // Any failure, such as the class or method not existing on this platform or a null
            // result that cannot unbox, makes the check return false.
            Class<?> ownerClass = Class.forName("android.app.LycooManager");
            Method method = ownerClass.getMethod("checkDevice");
            method.setAccessible(true);
            Object localInstance = ownerClass.getDeclaredConstructor(Context.class).newInstance(context);
            Object val = method.invoke(localInstance);
            result = (Boolean) val;
        } catch (Exception e) {
            return result;
        }

        return result;
    }

    public static String getLycooPlatform() {
        return getSystemProperty("ro.lycoo.platform");
    }

    public static String getRomVersionOrDefault(){
        String version = getRomVersion();
        if(TextUtils.isEmpty(version)) {
            return "1.0.0";
        }else {
            // The anchors force a whole-string match, so 2.1.0 is kept while 2.1 or 2.1.0-rc falls
            // back to 1.0.0.
            String pattern = "^(\\d+)\\.(\\d+)\\.(\\d+)$";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(version);
            if(m.find()){
                return version;
            }
            return "1.0.0";
        }
    }

    public static String getAiType() {
        String result = getSystemProperty("ro.muse.ai.type");

        if(TextUtils.isEmpty(result)) {
            return "";
        }else{
            return result.trim();
        }
    }

    public static boolean isOldBuild() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            String date = getBuildTime();
            // Only the first eight characters are parsed, as yyyyMMdd in the default time zone,
            // and compared in epoch milliseconds with a fixed cutoff. A shorter or unparseable
            // value gives false.
            if (date.length() >= 8) {
                return dateFormat.parse(date.substring(0, 8)).getTime() < 1591286400000L;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isDoubleScreenEnabled() {
        // Only the exact text false disables it; a missing or empty property counts as enabled.
        return !"false".equals(getSystemProperty("ro.muse.double_screen"));
    }

    public static String getDefaultSong() {
        return getSystemProperty("ro.muse.default_song");
    }

    public static String getKtvXunfeiProp() {
        return getSystemProperty("media.ktv.xunfei");
    }

    public static String getBackupDbPath() {
        return getSystemProperty("ro.muse.backup.dbpath");
    }

    /**
     * 获取 thunder bootstrap 状态
     */
    public static String getThunderBootstrapState(){
        return getSystemProperty("persist.thunder.bootstrap.state");
    }

    public static String getSerialNo(){
        return getSystemProperty("ro.serialno");
    }

    public static String getAndroidVersion(){
        return getSystemProperty("ro.build.version.release");
    }

    /**
     *  获取指定平台的自定义属性
     * @param key 属性key
     * @return 属性值
     */
    public static String getSystemProperty(String key) {
        FileInputStream inputStream = null;
        try {
            Properties prop = new Properties();
            // build.prop is read afresh on every call, and nothing is cached.
            inputStream = new FileInputStream(new File(Environment.getRootDirectory(),"build.prop"));
            prop.load(inputStream);
            // A key present in the file wins even when its value is empty; the shell is used only
            // when the key is missing or the file cannot be read.
            if (prop.containsKey(key)) {
                return prop.getProperty(key);
            }
        } catch (Exception e) {
            Logger2.logErrorFormat(e.getLocalizedMessage(),"RomUtil getSystemProp: %s error",key);
        }finally {
            closeQuietly(inputStream);
        }

        return getPropViaShell(key);
    }

    public static String getMicState(){
        return getSystemProperty("sys.mic");
    }

    public static String getBuildDisplayId(){
        return getSystemProperty("ro.build.display.id");
    }

    public static String getBuildUser(){
        return getSystemProperty("ro.build.user");
    }

    private static String getBuildTime(){
        return getSystemProperty("ro.cvte.buildTime");
    }

    private static String getPropViaShell(String key) {
        String[] cmd = { "getprop", key };
        String ret = runCommand(cmd);
        // Trimming drops whitespace around the command output; a failed command leaves an empty
        // string.
        if (!TextUtils.isEmpty(ret)) {
            ret = ret.trim();
        }
        return ret;
    }

    private static int parseIntSafe(String value) {
        // Null, empty or non-numeric text all give 0, so bad version parts never throw.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static String getPubPlayDir(){
        // The default folder under external storage is replaced by the property path when that is
        // set, and the path is returned even if mkdirs could not create it.
        File dir = new File(Environment.getExternalStorageDirectory(),"/muse/pub-play");
        String path = getSystemProperty("ro.muse.pub_play");
        if(!TextUtils.isEmpty(path)){
            dir = new File(path);
        }
        if(!dir.exists()){
            dir.mkdirs();
        }

        return dir.getPath();
    }

    public static String getImagesDir(){
        return getSystemProperty("ro.muse.images");
    }

    public static String getMinFreeSpace(){
        return getSystemProperty("ro.muse.min_free_space");
    }

    public static String getBoardPlatform() {
        return getSystemProperty("ro.board.platform");
    }
}
