/*
 * Wraps a native wake-word engine. copyAssetsToCache unpacks model.zip from assets into the cache
 * and records the model folder in resourceDir. initResource passes that folder to native init, and
 * isMiMindWakeUp sends audio to the native check, throwing until init has run. getDefaultKeyData
 * joins two byte arrays natively into zip data and extracts one fixed entry.
 */
package com.pelmezo.miaimedia.jni;

import android.content.Context;
import android.text.TextUtils;

import com.pelmezo.miaimedia.utils.AssetsUtil;
import com.pelmezo.miaimedia.utils.FileUtils;
import com.pelmezo.miaimedia.utils.L;
import com.pelmezo.miaimedia.utils.ZipUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 小米唤醒
 */
public class XiaomiMind {
    private static XiaomiMind instance = null;
    private final static String TAG = "XiaomiMind";
    private boolean isInited = false;//是否已经初始化了

    /**
     * 单例-双重锁--构造器
     */
    private XiaomiMind() {
    }

    /**
     * 获取单例对象
     *
     * @return XiaomiMind
     */
    public static XiaomiMind getInstance() {
        if (instance == null) {
            synchronized (XiaomiMind.class) {
                if (instance == null) {
                    instance = new XiaomiMind();
                }
            }
        }
        return instance;
    }


    private String resourceDir = null;//设置资源文件的路径

    /**
     * 复制assets下的zip文件到cache下并解压
     *
     * @param context 上下文
     */
    public String copyAssetsToCache(Context context) {
        if (context == null) {
            L.e(TAG, "copyAssetsToCache Error! context is null!");
            return null;
        }
        String path = context.getCacheDir().getPath();
        // resourceDir is assigned before copying. The old folder is deleted first so that no files
        // from an earlier unpack remain alongside the new ones.
        resourceDir = path + "/model";
        FileUtils.delete(resourceDir);
        AssetsUtil.copyAssetContent(context, "model.zip", path + "/model.zip");
        ZipUtil.UnZipFolder(new File(path + "/model.zip"), path);
        FileUtils.delete(path + "/model.zip");
        return resourceDir;
    }

    /**
     * 使用默认的解密key data 密钥
     *
     * @param keyData1 密钥1
     * @param keyData2 密钥2
     * @return 如果keyData1或者keyData2是null或者内部解密错误，return null
     */
    public byte[] getDefaultKeyData(byte[] keyData1, byte[] keyData2) {
        if (keyData1 == null || keyData2 == null) {
            L.e(TAG, "getDefaultKeyData keyData1 or keyData2 is null");
            return null;
        }

        // The native call combines the two arrays into zip bytes. A null result, like a null
        // input, makes this method return null, and a missing entry does too.
        byte[] keyData = nativeGetKeyData(keyData1, keyData2);
        if (keyData != null) {
            final String keyZipName = "secp256k1-privatekey.pem";
            byte[] key = getZipFileData(keyData, keyZipName);
            return key;
        } else {
            L.e(TAG, "getDefaultKeyData: data == null");
            return null;
        }
    }

    /**
     * 根据压缩文件流获取具体文件内容
     *
     * @param keyData    压缩文件流
     * @param keyZipName 压缩包内的文件名
     * @return 文件内容，未找到时返回 null
     */
    public byte[] getZipFileData(InputStream keyData, String keyZipName) {
        if (keyData == null)
            return null;
        ZipInputStream inZip = new ZipInputStream(keyData);
        ZipEntry zipEntry;
        String szName = "";
        byte[] size = null;
        try {
            // Every entry is scanned even after a match, so if several entries share the name, the
            // last one wins. A size of 0 skips only entries whose header declares them empty; an
            // unknown size of -1 still passes.
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    continue;
                } else if (szName.equals(keyZipName) && zipEntry.getSize() != 0) {
                    byte[] buffer = new byte[100];
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int len;
                    // Copies in 100-byte chunks until the entry ends; a 250-byte entry is read as
                    // 100, 100 and 50 bytes.
                    while ((len = inZip.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                    size = out.toByteArray();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both streams are closed on every path, including the caller's keyData. Read errors are
        // only printed, so the result is whatever was collected, which is null if the error came
        // before a match.
        try {
            inZip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            keyData.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 根据压缩文件数据获取具体文件内容
     *
     * @param keyData    压缩文件数据
     * @param keyZipName 压缩包内的文件名
     * @return 文件内容，未找到时返回 null
     */
    public byte[] getZipFileData(byte[] keyData, String keyZipName) {
        // keyData must not be null, because the byte-array stream uses it directly.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(keyData);
        return getZipFileData(byteArrayInputStream, keyZipName);
    }

    /**
     * 初始化小米模型资源
     */
    public synchronized void initResource() {
        // isInited is set only after native init returns, and only when copyAssetsToCache has
        // recorded a folder.
        if (!TextUtils.isEmpty(resourceDir)) {
            init(resourceDir);
            isInited = true;
        }
    }

    /**
     * 小米唤醒
     *
     * @param frameBufS16LE buffer
     * @return true:唤醒成功 false:唤醒失败
     * @throws ThunderException 异常
     */
    public synchronized boolean isMiMindWakeUp(byte[] frameBufS16LE) throws ThunderException {
        // Being synchronized with initResource keeps a wake check from running on this instance
        // while init is in progress.
        if (!isInited)
            throw new ThunderException(-2, "XiaoMi Mind has not init!Please init first!!");//小米唤醒未初始化异常

        return isWakeUp(frameBufS16LE);
    }

    /**
     * 初始化
     *
     * @param dataFile 模型资源目录
     */
    private static native void init(String dataFile);

    /**
     * 唤醒
     *
     * @param audio 有效轨音频二进制
     * @return 唤醒状态
     */
    private static native boolean isWakeUp(byte[] audio);

    private native static byte[] nativeGetKeyData(byte[] keyData1, byte[] keyData2);

    private static native void release();
}
