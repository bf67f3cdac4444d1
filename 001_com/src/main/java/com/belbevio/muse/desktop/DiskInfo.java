package com.belbevio.muse.desktop;

/**
 * A storage volume (USB disk, SD card or hard disk): where it is mounted, its sizes (bytes) and
 * their readable forms.
 */
public class DiskInfo {

    public enum StorageType {
        USB_DISK, SD_CARD, HARD_DISK;

        /** The type's number, in declaration order from 0. */
        public int getValue() {
            return ordinal();
        }
    }

    private String name;
    private String path;
    private StorageType type;
    private long totalSpace;
    private long freeSpace;
    private long usedSpace;
    private String serial;
    private String version;
    private String fsType;
    private boolean removable;
    private boolean mounted;
    private boolean readOnly;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public StorageType getType() {
        return type;
    }

    public void setType(StorageType type) {
        this.type = type;
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }

    public long getUsedSpace() {
        return usedSpace;
    }

    public void setUsedSpace(long usedSpace) {
        this.usedSpace = usedSpace;
    }

    /** The free space as text. */
    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /** The total space as text. */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** The used space as text. */
    public String getFsType() {
        return fsType;
    }

    public void setFsType(String fsType) {
        this.fsType = fsType;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public boolean isMounted() {
        return mounted;
    }

    public void setMounted(boolean mounted) {
        this.mounted = mounted;
    }
    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * The device's own storage: the disk that can't be removed.
     */
    public boolean isSystem() {
        return !removable;
    }

    public DiskInfo copy() {
        DiskInfo copy = new DiskInfo();
        copy.name = name;
        copy.path = path;
        copy.type = type;
        copy.totalSpace = totalSpace;
        copy.freeSpace = freeSpace;
        copy.usedSpace = usedSpace;
        copy.serial = serial;
        copy.version = version;
        copy.fsType = fsType;
        copy.removable = removable;
        copy.mounted = mounted;
        copy.readOnly = readOnly;
        return copy;
    }
}
