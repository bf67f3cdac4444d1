/*
 * Callbacks that report a singer load's total, tags and chars.
 */
package com.belbevio.muse.desktop;

import java.util.List;

public interface SingerListener {
    void onTotalCount(int count);

    void onTagMatched(String area, String gender);

    void onCharsChanged(List<String> chars);
}
