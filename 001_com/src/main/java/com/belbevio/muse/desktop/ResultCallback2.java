/*
 * Reports a description, a list of DiskInfo items, or an error.
 */
package com.belbevio.muse.desktop;

import java.util.List;

public interface ResultCallback2 {

    void onSuccess(String desc);

    void onItems(List<DiskInfo> list);

    void onError(String error);
}
