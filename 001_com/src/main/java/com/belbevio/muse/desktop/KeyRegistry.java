/*
 * Holds a fixed list of hex key strings, and a static method that picks one by device model. The
 * constructor fills the instance list in a set order, getKeys returns that same mutable list, and
 * selectKey works without any instance.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;
import java.util.List;

public class KeyRegistry {

    private List<String> keys = new ArrayList<>();

    /**
     * Order and repeats are kept as written; some strings are added more than once, so the list
     * size is larger than the number of distinct entries.
     */
    public KeyRegistry() {
        keys.add("26b5e21435881c395dc118bc0dc67419");
        keys.add("e6dce5133da50c64911aa6e9d217940c");
        keys.add("413509b1b72cf97ecacd779178a8c390");
        keys.add("5236a313e3526218867d85600ca13cd2");
        keys.add("413509b1b72cf97ecacd779178a8c390");
        keys.add("c4c635546086e6fdcd6f2529b82338ff");
        keys.add("c968029be843ead65292792e17210f6e");
        keys.add("e6dce5133da50c64911aa6e9d217940c");
        keys.add("413509b1b72cf97ecacd779178a8c390");
        keys.add("f9d48b5953ad467e97217f61be4a4539");
        keys.add("0c30c50f3319abbe03e7fc5874a31606");
        keys.add("1ed28063095142e9cb70b0e9e83384e8");
        keys.add("c80de8ad7dcb328c5a29f78798ca603b");
    }

    /**
     * The Og3a check runs first, so a device that passes both checks gets the first literal. A
     * device that passes neither gets an empty string.
     */
    public static String selectKey() {
        if (DeviceModelUtils.isOg3aDevice()) {
            return "413509b1b72cf97ecacd779178a8c390";
        }

        if (DeviceModelUtils.isOg40Family()) {
            return "e6dce5133da50c64911aa6e9d217940c";
        }

        return "";
    }

    /**
     * Both getters return fixed literals that also appear in the constructor's list.
     */
    public String getPrimaryKey() {
        return "1ed28063095142e9cb70b0e9e83384e8";
    }

    public String getSecondaryKey() {
        return "c968029be843ead65292792e17210f6e";
    }

    public List<String> getKeys() {
        return keys;
    }
}
