/*
 * Serves disk and partition queries by asking the bound system service for its disk layout as a
 * JSON string, parsing it into a DiskConfig and searching that by partition label. Most public
 * methods first read the vold service state: only state 0 leads to a config lookup, while other
 * states either yield placeholder parts with code 101 or 102 or fall back to the inherited
 * UnsupportedSataApi result. The config is fetched and parsed again on every call, so part codes
 * rewritten through convertResultCode only change that call's objects. Disks whose repair flag is
 * 5001 make lookups report code 501 and are the ones chosen for repair.
 */
package com.pelmezo.ktv.tssystemapi.aidl.impl;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.belbevio.muse.desktop.StringUtils2;
import com.pelmezo.ktv.tssystemapi.disk.Disk;
import com.pelmezo.ktv.tssystemapi.disk.DiskConfig;
import com.pelmezo.ktv.tssystemapi.disk.DiskPart;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedSataApi;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSCallback;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PangolinDiskApi extends UnsupportedSataApi{

    /**
     * Service interface taken from the host at construction; every remote call in this class goes
     * through it.
     */
    protected ITSSystemAidlInterface aidl;
    protected TSSystemApiImpl host;

    public PangolinDiskApi(TSSystemApiImpl host) {
        this.host = host;
        this.aidl = host.aidlInterface;
    }

    /**
     * Maps a service result code onto this API's codes: 3000 becomes 200, 2001 and 3001 become
     * 201, 5001 becomes 501, any code below 1000 (negatives included) passes through unchanged,
     * and every other code becomes 404. For example 4000 gives 404 and 42 gives 42.
     */
    private int convertResultCode(int code) {
        Log.d(TAG, "convertResultCode: code=" + code);
        if (code == 3000) {
            return 200;
        }
        if (code == 2001 || code == 3001) {
            return 201;
        }
        if (code == 5001) {
            return 501;
        }
        if (code < 1000) {
            return code;
        }
        return 404;
    }


    /**
     * Picks the disk to repair: first a repair-flagged (5001) disk that holds a part with this
     * label, otherwise the first repair-flagged disk in config order even without such a part,
     * otherwise null. It reloads the config on each call.
     */
    private Disk findDisk(String label) {
        Log.d(TAG, "findDisk: label=" + label);

        List<Disk> diskList = loadDiskConfig().getDisk();

        //查找失败的在分区
        for (Disk disk : diskList) {
            List<DiskPart> urls = disk.getPart();
            for (DiskPart part : urls) {
                if (part.getLabel().equals(label) && disk.getRepair() == 5001) {
                    return disk;
                }
            }
        }

        //找到修复的硬盘
        for (Disk disk : diskList) {
            if (disk.getRepair() == 5001) {
                return disk;
            }
        }

        return null;
    }

    /**
     * A RemoteException yields an empty DiskConfig rather than an error, so callers see the same
     * result as an empty or "null" reply.
     */
    private DiskConfig loadDiskConfig() {
        Log.i(TAG, "loadDiskConfig: ");
        try {
            String diskStr = aidl.getDiskConfig();
            Log.i(TAG, "loadDiskConfig: disk=" + diskStr);
            return parseDiskConfig(diskStr);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new DiskConfig();
    }

    /**
     * Collects every part with this label across all disks in config order, rewriting each match's
     * code through convertResultCode in place; no match gives an empty list.
     */
    private List<DiskPart> findPartsByLabel(DiskConfig diskConfig, String label) {

        List<DiskPart> list = new ArrayList<>();
        List<Disk> diskList = diskConfig.getDisk();
        for (Disk disk : diskList) {
            List<DiskPart> urls = disk.getPart();

            for (DiskPart part : urls) {
                if (part.getLabel().equals(label)) {
                    part.setCode(convertResultCode(part.getCode()));
                    list.add(part);
                }
            }
        }
        return list;
    }

    /**
     * Builds an array aligned with labelArr, so slot i answers labelArr[i]. A matching part is
     * stored with its converted code, and a match on a later disk replaces an earlier one. A slot
     * still empty while a repair-flagged (5001) disk's parts are scanned gets a placeholder with
     * code 501, which a later match still overwrites. A disk with no parts never fills a slot, and
     * labels never reached either way stay null.
     */
    private DiskPart[] findPartsByLabels(DiskConfig diskConfig, String[] labelArr) {

        DiskPart[] parts = new DiskPart[labelArr.length];

        List<Disk> diskList = diskConfig.getDisk();
        for (Disk disk : diskList) {
            List<DiskPart> urls = disk.getPart();

            for (DiskPart part : urls) {

                for (int i = 0; i < labelArr.length; i++) {
                    if (labelArr[i].equals(part.getLabel())) {
                        int resultCode = convertResultCode(part.getCode());
                        Log.d("RK3568SataApi", "resultCode:" + resultCode + "   i=" + i);
                        part.setCode(resultCode);
                        parts[i] = part;
                    }

                    if (parts[i] == null) {
                        //硬盘损坏
                        if (disk.getRepair() == 5001) {
                            Log.e(TAG, "getParts: 存在需要修复的分区 i=" + i + " id=" + disk.getId());
                            parts[i] = new DiskPart();
                            parts[i].setCode(501);
                        }
                    }
                }
            }
        }
        return parts;
    }

    /**
     * An empty or literal "null" string, or a version that is missing, empty or "null", returns an
     * empty DiskConfig. A missing disk key gives an empty disk list; an empty or non-array disk
     * value returns without any list set. Missing numeric fields default to 0.
     */
    private DiskConfig parseDiskConfig(String configJson) {
        DiskConfig diskConfig = new DiskConfig();
        if (TextUtils.isEmpty(configJson) || "null".equals(configJson)) {
            Log.e(TAG, "parseDiskConfig: null");
            return diskConfig;
        }
        try {
            JSONObject json = new JSONObject(configJson);
            if (json.has("version")) {
                String version = json.optString("version");
                if (TextUtils.isEmpty(version) || "null".equals(version)) {
                    Log.e(TAG, "parseDiskConfig: version is null");
                    return diskConfig;
                }
                diskConfig.setVersion(version);
            } else {
                return diskConfig;
            }

            List<Disk> diskList = new ArrayList<>();

            if (json.has("disk")) {
                JSONArray diskArr = json.optJSONArray("disk");
                if (diskArr == null || diskArr.length() == 0) {
                    return diskConfig;
                }
                for (int i = 0; i < diskArr.length(); i++) {
                    Disk disk = new Disk();
                    JSONObject objectDisk = diskArr.getJSONObject(i);
                    String id = objectDisk.optString("id");
                    disk.setId(id);
                    disk.setLabel(objectDisk.optString("label"));

                    int repair = objectDisk.optInt("repair", 0);
                    disk.setRepair(repair);

                    long size = objectDisk.optLong("size");
                    disk.setSize(size);

                    // A disk without a part key, or with an empty part array, gets no part list
                    // set here.
                    if (objectDisk.has("part")) {
                        JSONArray partArr = objectDisk.optJSONArray("part");
                        if (partArr != null && partArr.length() != 0) {
                            List<DiskPart> urlList = new ArrayList<>();
                            for (int j = 0; j < partArr.length(); j++) {
                                JSONObject part = partArr.optJSONObject(j);
                                String partID = part.optString("id");
                                String label = part.optString("label");
                                String point = part.optString("point");
                                long free = part.optLong("free");
                                long total = part.optLong("total");
                                String state = part.optString("state");
                                int code = part.optInt("code", 0);

                                DiskPart diskPart = new DiskPart(partID, label, point, free, total, state, code);
                                urlList.add(diskPart);
                            }
                            disk.setPart(urlList);
                        }
                    }
                    diskList.add(disk);
                }
            }

            diskConfig.setDisk(diskList);
        } catch (JSONException e) {
            Log.e(TAG, "parseDiskConfig: JSONException ", e);
            e.printStackTrace();
        }
        return diskConfig;
    }

    /**
     * Registers a new service callback on each call; only the message reaches the listener, the
     * numeric code is dropped, and a null listener turns callbacks into no-ops.
     */
    @Override
    public void addOnStateChangedListener(Consumer<String> listener) {
        Log.d(TAG, "addOnStateChangedListener: ");
        try {
            aidl.setDiskStateCallback(new ITSCallback.Stub() {
                @Override
                public void callback(int code, String message) throws RemoteException {
                    if (listener != null) {
                        listener.accept(message);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a repair request with the id of the disk chosen by findDisk, only when the vold state
     * is 0. An empty or ignored label, another vold state, no repair-flagged disk, a disk without
     * an id, or a RemoteException all return the inherited result.
     */
    @Override
    public int executeRepair(String label) {
        Log.d(TAG, "executeRepair: label=" + label);
        if (TextUtils.isEmpty(label)) {
            return super.executeRepair(label);
        }
        if (StringUtils2.isIgnoredLabel(label)) {
            return super.executeRepair(label);
        }

        try {
            int volState = aidl.getVoldServiceState();
            if (volState == 0) {
                Disk disk = findDisk(label);
                Log.d(TAG, "executeRepair: disk=" + disk);
                if (disk == null || TextUtils.isEmpty(disk.getId())) {
                    return super.executeRepair(label);
                }
                return aidl.executeRepair(disk.getId());    //TODO 这里是有可能修复的是其他的硬盘
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.executeRepair(label);
    }

    /**
     * Takes the parent directory of the partition's mount point, so a point /a/b gives /a; the
     * path must exist and be readable, otherwise the inherited result is returned.
     */
    @Override
    public String getDiskRootPath(String label) {
        Log.i(TAG, "getDiskRootPath: ");
        String path = getPartPath(label);

        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.canRead() ) {
                return file.getParent();
            }
        }
        return super.getDiskRootPath(label);

    }

    /**
     * A non-zero vold state returns a placeholder before the config is read, code 101 for state 1
     * and 102 for any other value. Otherwise the first matching part is returned with its
     * converted code; with no match, any repair-flagged (5001) disk yields a placeholder with code
     * 501, and only then, or on RemoteException, the inherited result.
     */
    @Override
    public DiskPart getPart(String label) {
        Log.i(TAG, "getPart: label=" + label);
        try {
            int state = aidl.getVoldServiceState();
            Log.d(TAG, "getPart: state=" + state);
            if (state != 0) {
                DiskPart part = new DiskPart();
                if (state == 1) {
                    part.setCode(101);
                } else {
                    part.setCode(102);
                }
                Log.w(TAG, "getPart: vold服务未开启 part=" + part);
                return part;
            }

            DiskConfig diskConfig = loadDiskConfig();
            List<DiskPart> partList = findPartsByLabel(diskConfig, label);
            int count = partList.size();
            // Duplicates are only logged; the first match in config order wins here, while
            // getParts keeps the last one.
            if (count > 1) {
                Log.e(TAG, "getPart: the label is duplicate : " + count);
            }
            if (count > 0) {
                return partList.get(0);
            }

            Log.d(TAG, "getPart: disk=" + diskConfig);

            //硬盘损坏
            List<Disk> diskList = diskConfig.getDisk();
            for (Disk disk : diskList) {
                if (disk.getRepair() == 5001) {
                    DiskPart part = new DiskPart();
                    part.setCode(501);
                    Log.e(TAG, "getPart: 硬盘需要修复 id=" + disk.getId());
                    return part;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.getPart(label);
    }

    /**
     * With vold state 0 returns each valid part label in config order, duplicates kept; an empty
     * result comes back as an empty array rather than the inherited labels, which are used only
     * for other states or a RemoteException.
     */
    @Override
    public String[] getPartLabels() {
        Log.i(TAG, "getPartLabels: ");
        try {
            int state = aidl.getVoldServiceState();
            Log.i(TAG, "getPartLabels: state=" + state);
            if (state == 0) {
                List<String> labels = new ArrayList<>();

                DiskConfig diskConfig = loadDiskConfig();
                List<Disk> diskList = diskConfig.getDisk();
                for (Disk disk : diskList) {
                    List<DiskPart> urls = disk.getPart();

                    for (DiskPart part : urls) {
                        String label = part.getLabel();
                        if (StringUtils2.isValidLabel(label)) {
                            labels.add(label);
                        }
                    }
                }
                return labels.toArray(new String[labels.size()]);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getPartLabels: ", e);
            e.printStackTrace();
        }
        return super.getPartLabels();
    }

    /**
     * Returns the mount point of the first part with this label; a non-zero vold state, no match,
     * or a RemoteException returns the inherited path.
     */
    @Override
    public String getPartPath(String label) {
        Log.i(TAG, "getPartPath: label=" + label);
        try {
            int state = aidl.getVoldServiceState();
            Log.i(TAG, "getPartPath: state=" + state);
            if (state != 0) {
                return super.getPartPath(label);
            }

            List<String> pathList = new ArrayList<>();

            DiskConfig diskConfig = loadDiskConfig();
            List<Disk> diskList = diskConfig.getDisk();
            for (Disk disk : diskList) {
                List<DiskPart> urls = disk.getPart();

                for (DiskPart part : urls) {
                    if (part.getLabel().equals(label)) {
                        pathList.add(part.getPoint());
                    }
                }
            }
            int count = pathList.size();
            if (count > 1) {
                Log.e(TAG, "getPartPath: the label is most : " + count);
            }
            if (count > 0) {
                return pathList.get(0);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.getPartPath(label);
    }

    /**
     * A null or empty array goes straight to the inherited result. State 0 answers through
     * findPartsByLabels, so slots can be null; any other state fills every slot with a new
     * placeholder, so two labels under state 2 give two parts with code 102.
     */
    @Override
    public DiskPart[] getParts(String[] labels) {
        Log.i(TAG, "getParts: labels=" + Arrays.toString(labels));
        if (labels == null || labels.length == 0) {
            return super.getParts(labels);
        }
        try {
            int state = aidl.getVoldServiceState();
            Log.i(TAG, "getParts: state=" + state);
            if (state == 0) {
                DiskConfig diskConfig = loadDiskConfig();
                return findPartsByLabels(diskConfig, labels);
            } else {
                int len = labels.length;
                DiskPart[] parts = new DiskPart[len];
                for (int i = 0; i < len; i++) {
                    DiskPart diskPart = new DiskPart();
                    if (state == 1) {
                        diskPart.setCode(101);
                    } else {
                        diskPart.setCode(102);
                    }
                    parts[i] = diskPart;
                }
                return parts;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.getParts(labels);
    }
}
