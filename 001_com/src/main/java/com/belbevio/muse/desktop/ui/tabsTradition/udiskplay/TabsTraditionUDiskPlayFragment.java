/*
 * Subclass of TraditionUDiskPlayFragment that adds nothing but a factory method, which creates the
 * fragment with an empty arguments bundle and no other settings.
 */
package com.belbevio.muse.desktop.ui.tabsTradition.udiskplay;

import android.os.Bundle;

import com.belbevio.muse.desktop.ui.tradition.udiskplay.TraditionUDiskPlayFragment;

public class TabsTraditionUDiskPlayFragment extends TraditionUDiskPlayFragment {
    public static TabsTraditionUDiskPlayFragment newInstance() {
        TabsTraditionUDiskPlayFragment fragment = new TabsTraditionUDiskPlayFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
}
