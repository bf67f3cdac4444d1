/*
 * Fragment base that keeps the fragment registered on the default EventBus only between onStart
 * and onStop. Registration and unregistration errors are logged and not rethrown. For example,
 * EventBus throws when a subscriber has no @Subscribe methods.
 */
package com.belbevio.muse.desktop.ui.base;

import com.belbevio.muse.desktop.Injectable;
import com.belbevio.muse.desktop.Logger2;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseEventFragment extends BaseFragment implements Injectable {

    @Override
    public void onStart() {
        super.onStart();
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            Logger2.e(e, getClass().getName() + " onStart");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            Logger2.e(e, getClass().getName() + " onStop");
        }
    }
}
