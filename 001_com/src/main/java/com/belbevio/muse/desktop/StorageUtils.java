/*
 * Collects storage volumes and their space figures into DiskInfo objects. listStorageVolumes reads
 * the volumes from StorageManager through reflection and calls findSdCardPaths to learn which
 * mount path belongs to an SD card. For each mounted, removable volume it sets the type (USB disk,
 * SD card or hard disk) from the mount path. When fixPath is set, it points the entry at a "muse"
 * subfolder if one exists. getPathStorageInfo and listSataDisks fill the same size fields for a
 * single path, or for sata mounts under /mnt/media_rw. Sizes are bytes from StatFs, and
 * ByteFormatter strings are stored next to them in the serial, version and fsType fields.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

    /**
     * strict decides whether the volume root is measured with StatFs; fixPath turns on the "muse"
     * subfolder redirection. The returned list is never null and holds whatever was gathered
     * before an outer failure.
     */
    public static List<DiskInfo> listStorageVolumes(Context context, boolean strict, boolean fixPath) {
        List<DiskInfo> temp = new ArrayList<>();
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // If any of these reflective lookups fails, the outer catch returns the list while it
            // is still empty.
            Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            Class<?> volumeType = Class.forName("android.os.storage.StorageVolume");
            Method getPath = volumeType.getMethod("getPath");
            Method isRemovable = volumeType.getMethod("isRemovable");
            Method getState = volumeType.getMethod("getState");
            StorageVolume[] volumes = (StorageVolume[]) getVolumeList.invoke(manager);
            List<String> sdcardList = findSdCardPaths(manager);
            //fix path
            if (fixPath) {
                // Walks the original entries backwards while appending, so only entries that were
                // already there get a "/muse" twin; e.g. ["/storage/ABCD"] becomes
                // ["/storage/ABCD", "/storage/ABCD/muse"], which lets the later contains check
                // match a redirected path.
                for (int i = sdcardList.size() - 1; i >= 0; i--) {
                    sdcardList.add(sdcardList.get(i) + "/muse");
                }
            }
            Logger2.log("sdcards %s", sdcardList.toString());
            for (StorageVolume volume : volumes) {
                // Each volume has its own try, so one volume that cannot be read is logged and
                // skipped without losing the others.
                try {
                    DiskInfo device = new DiskInfo();
                    boolean removable = (boolean) isRemovable.invoke(volume);
                    boolean mounted = getState.invoke(volume).equals(Environment.MEDIA_MOUNTED);
                    String path = (String) getPath.invoke(volume);

                    long avaibleSize;
                    long totalSize;
                    // Without strict, the sizes start at zero and stay zero unless the usb_storage
                    // branch below adds partition sizes to them.
                    if (strict) {
                        StatFs fs1 = new StatFs(path);
                        long blockSize = fs1.getBlockSizeLong();
                        avaibleSize = fs1.getAvailableBlocksLong() * blockSize;
                        totalSize = fs1.getBlockCountLong() * blockSize;
                    } else {
                        avaibleSize = 0;
                        totalSize = 0;
                    }

                    String tempUsbPath = path;
                    // A volume that is not both mounted and removable, or whose root does not
                    // exist, skips classification and keeps its raw path and no type.
                    if (mounted && removable) {
                        File file1 = new File(path);
                        if (file1.exists()) {
                            // Under /mnt/usb_storage the volume is a folder of partitions. Their
                            // sizes are added to the totals, and the path moves to the partition
                            // with the most blocks; e.g. partitions of 1000 and 5000 blocks give
                            // the path of the second. With strict set, these sums are added on top
                            // of the root's own figures.
                            if (path.startsWith("/mnt/usb_storage")) {
                                // sum up all partitions and use the largest one as the path
                                File[] root = file1.listFiles();
                                if (root != null && root.length > 0) {
                                    long maxBlock = 0;
                                    File maxBlockFile = null;
                                    for (File f : root) {
                                        StatFs fs = new StatFs(f.getPath());
                                        long blockSize = fs.getBlockSizeLong();
                                        avaibleSize += blockSize * fs.getAvailableBlocksLong();
                                        totalSize += blockSize * fs.getBlockCountLong();
                                        // Strict greater-than keeps the first partition when block
                                        // counts tie; a partition that StatFs cannot read throws,
                                        // and the per-volume catch then drops the whole volume.
                                        if (fs.getBlockCountLong() > maxBlock) {
                                            maxBlock = fs.getBlockCountLong();
                                            maxBlockFile = f;
                                        }
                                    }
                                    if (maxBlockFile != null) {
                                        tempUsbPath = maxBlockFile.getPath();
                                        // Only the direct children of the chosen partition are
                                        // searched, for an entry named exactly "muse".
                                        if (fixPath) {
                                            File tempFile = new File(tempUsbPath);
                                            if (tempFile.exists()) {

                                                File[] tempFiles = tempFile.listFiles();
                                                if (tempFiles != null && tempFiles.length > 0) {

                                                    for (File f1 : tempFiles) {
                                                        if ("muse".equals(f1.getName())) {
                                                            tempUsbPath = f1.getPath();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                                // Marked as a USB disk even when the folder has no partitions, in
                                // which case the root path is kept.
                                device.setType(DiskInfo.StorageType.USB_DISK);
                            } else {
                                // fix path and pick the disk type from the mount point
                                tempUsbPath = path;
                                // Each known mount prefix gets the same one-level "muse" lookup
                                // before its type is set.
                                if (path.startsWith("/mnt/usbhost")) {
                                    if (fixPath) {
                                        File[] tempFiles = file1.listFiles();
                                        if (tempFiles != null && tempFiles.length > 0) {

                                            for (File f1 : tempFiles) {
                                                if ("muse".equals(f1.getName())) {
                                                    tempUsbPath = f1.getPath();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    device.setType(DiskInfo.StorageType.USB_DISK);
                                } else if (path.startsWith("/mnt/external_sd")) {
                                    if (fixPath) {
                                        File[] tempFiles = file1.listFiles();
                                        if (tempFiles != null && tempFiles.length > 0) {
                                            for (File f1 : tempFiles) {
                                                if ("muse".equals(f1.getName())) {
                                                    tempUsbPath = f1.getPath();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    device.setType(DiskInfo.StorageType.SD_CARD);
                                } else if (path.startsWith("/storage")) {
                                    if (fixPath) {
                                        File[] tempFiles = file1.listFiles();

                                        if (tempFiles != null && tempFiles.length > 0) {
                                            for (File f1 : tempFiles) {
                                                if ("muse".equals(f1.getName())) {
                                                    tempUsbPath = f1.getPath();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // A /storage path is an SD card only when it, or its "/muse"
                                    // twin added above, came from findSdCardPaths; otherwise a
                                    // sata marker in the path means hard disk, and anything else
                                    // means USB disk.
                                    if (sdcardList.contains(tempUsbPath)) {
                                        device.setType(DiskInfo.StorageType.SD_CARD);
                                    } else {
                                        if (tempUsbPath.contains("sata") || tempUsbPath.contains("SATA")) {
                                            device.setType(DiskInfo.StorageType.HARD_DISK);
                                        } else {
                                            device.setType(DiskInfo.StorageType.USB_DISK);
                                        }
                                    }

                                } else if (path.contains("usb")) {
                                    // Fallback checks on the raw path, tried in the order usb,
                                    // sata, sdcard; a path that matches none of them leaves the
                                    // type unset.
                                    device.setType(DiskInfo.StorageType.USB_DISK);
                                } else if (path.contains("sata") || path.contains("SATA")) {
                                    device.setType(DiskInfo.StorageType.HARD_DISK);
                                } else if (path.contains("sdcard")) {
                                    device.setType(DiskInfo.StorageType.SD_CARD);
                                }
                            }
                        }
                    }
                    String canonicalPath = "";
                    // From API 24 the volume's user-visible description becomes the path field.
                    if (Build.VERSION.SDK_INT >= 24) {
                        canonicalPath = volume.getDescription(context);
                    }
                    // Falls back to the resolved location when the description is empty or made
                    // only of question marks, since "\\?*" matches both "" and "??".
                    if (TextUtils.isEmpty(canonicalPath) || (canonicalPath != null && canonicalPath.matches("\\?*"))) {
                        canonicalPath = tempUsbPath;
                    }

                    // path gets the display text and name gets the filesystem location, so callers
                    // that need a real directory must read the name.
                    device.setPath(canonicalPath);
                    device.setName(tempUsbPath);
                    device.setMounted(removable);
                    device.setRemovable(mounted);
                    device.setFreeSpace(avaibleSize);
                    device.setSerial(ByteFormatter.formatFileSize(avaibleSize));
                    device.setTotalSpace(totalSize);
                    device.setVersion(ByteFormatter.formatFileSize(totalSize));
                    // Used space is total minus available; e.g. 64 GiB total and 10 GiB available
                    // give 54 GiB used.
                    device.setUsedSpace(totalSize - avaibleSize);
                    device.setFsType(ByteFormatter.formatFileSize(totalSize - avaibleSize));

                    // The entry is added before the log call, so an exception while logging lands
                    // in the catch but the entry stays in the list.
                    temp.add(device);

                    Logger2.log("device info: \n"
                                    + "   path: %s\n"
                                    + "   removable: %b\n"
                                    + "   mounted: %b\n"
                                    + "   avaibleSize: %d\n"
                                    + "   usedSize: %d\n"
                                    + "   totalSize: %d\n"
                                    + "   type: %s\n",
                            device.getName(), device.isMounted(), device.isRemovable(),
                            device.getFreeSpace(), device.getUsedSpace(),
                            device.getTotalSpace(), device.getType().getValue());
                } catch (Exception e) {
                    Logger2.log("device info error");
                }
            }

        } catch (Exception e) {
            return temp;
        }
        return temp;
    }

    /**
     * Returns at most one path: the hidden path field of the first volume whose type is 0 and
     * whose disk reports isSd. A reflection failure leaves the list empty, and then no /storage
     * volume is classed as an SD card.
     */
    private static List<String> findSdCardPaths(StorageManager storageManager) {
        List<String> sdCardPaths = new ArrayList<>();
        try {
            Class<?> classDiskInfo = Class.forName("android.os.storage.DiskInfo");
            Method isSd = classDiskInfo.getMethod("isSd");
            Class<?> classVolumeInfo = Class.forName("android.os.storage.VolumeInfo");
            Method getType = classVolumeInfo.getMethod("getType");
            Method getDisk = classVolumeInfo.getMethod("getDisk");
            Field fieldPath = classVolumeInfo.getDeclaredField("path");

            Method getVolumes = storageManager.getClass().getMethod("getVolumes");
            List<?> volumes = (List<?>) getVolumes.invoke(storageManager);
            for (int i = 0; i < volumes.size(); i++) {
                Object volume = volumes.get(i);
                int type = (int) getType.invoke(volume);
                if (type == 0) {
                    Object disk = getDisk.invoke(volume);
                    if (disk != null) {
                        boolean itemIsSd = (boolean) isSd.invoke(disk);
                        if (itemIsSd) {
                            sdCardPaths.add((String) fieldPath.get(volume));
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdCardPaths;
    }

    /**
     * The name is set before measuring, so if StatFs fails the error is logged and a DiskInfo
     * holding only the name comes back.
     */
    public static DiskInfo getPathStorageInfo(String path) {
        DiskInfo device = new DiskInfo();
        device.setName(path);
        try {
            StatFs fs = new StatFs(path);
            long blockSize = fs.getBlockSizeLong();
            long avaibleSize = fs.getAvailableBlocksLong() * blockSize;
            long totalSize = fs.getBlockCountLong() * blockSize;
            device.setFreeSpace(avaibleSize);
            device.setSerial(ByteFormatter.formatFileSize(avaibleSize));
            device.setTotalSpace(totalSize);
            device.setVersion(ByteFormatter.formatFileSize(totalSize));
            device.setUsedSpace(totalSize - avaibleSize);
            device.setFsType(ByteFormatter.formatFileSize(totalSize - avaibleSize));
        } catch (Exception e) {
            Logger2.logError(e);
        }
        return device;
    }

    public static List<DiskInfo> listSataDisks() {
        List<DiskInfo> temp = new ArrayList<>();
        // Only direct children of /mnt/media_rw whose name contains "sata" or "SATA" are reported;
        // a missing or empty directory gives an empty list.
        File file = new File("/mnt/media_rw");
        if (!file.exists()) {
            return temp;
        }
        File[] hostFiles = file.listFiles();
        if (hostFiles != null && hostFiles.length != 0) {
            for (File hostFile : hostFiles) {
                if (hostFile.getName().contains("sata") || hostFile.getName().contains("SATA")) {
                    DiskInfo device = new DiskInfo();
                    String filePath = hostFile.getPath();
                    // There is no try here, so a child that StatFs cannot read throws out of the
                    // method and the disks already found are lost.
                    StatFs fs = new StatFs(filePath);
                    long blockSize = fs.getBlockSizeLong();
                    long avaibleSize = fs.getAvailableBlocksLong() * blockSize;
                    long totalSize = fs.getBlockCountLong() * blockSize;
                    // As in listStorageVolumes, path holds the short folder name and name holds
                    // the full path; removable is always true, and mounted is not set here.
                    device.setPath(hostFile.getName());
                    device.setName(filePath);
                    device.setRemovable(true);
                    device.setFreeSpace(avaibleSize);
                    device.setSerial(ByteFormatter.formatFileSize(avaibleSize));
                    device.setTotalSpace(totalSize);
                    device.setVersion(ByteFormatter.formatFileSize(totalSize));
                    device.setUsedSpace(totalSize - avaibleSize);
                    device.setFsType(ByteFormatter.formatFileSize(totalSize - avaibleSize));
                    temp.add(device);
                }
            }
        }
        return temp;
    }
}
