/*
 * Receives key lists; PlaylistViewModel2 posts them to its remainKeys LiveData.
 */
package com.belbevio.muse.desktop;

import java.util.List;

public interface RemainKeysListener {

  void onRemainKeys(List<String> keys);

}
