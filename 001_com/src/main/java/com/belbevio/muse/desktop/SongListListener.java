/*
 * Callbacks by which a song source reports keywords, selection and item count.
 */
package com.belbevio.muse.desktop;

import java.util.List;

public interface SongListListener {
    void onKeywordsUpdated(List<String> keywords);

    void onItemSelected(String key);

    void onCountChanged(int count);
}
