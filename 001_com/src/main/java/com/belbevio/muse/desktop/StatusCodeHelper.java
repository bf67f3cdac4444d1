/*
 * Maps status 0 to flag 1 and every other status to 0.
 */
package com.belbevio.muse.desktop;

public class StatusCodeHelper {

    public static int toFlag(int status) {
        switch (status) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    public static int resolve(int status, String text) {
        int res = toFlag(status);
        // Text that LocaleUtil reports as containing Chinese forces the result to 0 whatever the
        // status.
        if (LocaleUtil.containsChinese(text)) {
            res = 0;
        }
        return res;
    }
}
