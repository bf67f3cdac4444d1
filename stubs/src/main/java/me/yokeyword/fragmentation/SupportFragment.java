// Stand-in for Fragmentation (me.yokeyword.fragmentation): the fragment base of the stack host, with
// start/pop, visibility callbacks and back handling, on androidx FragmentManager.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity hostActivity;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isAdded()) {
                onEnterAnimationEnd(savedInstanceState);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        setSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    /** A pager's page is shown only while it is the pager's current one (its user-visible hint), as in Fragmentation. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    private void updateVisible() {
        Fragment parent = getParentFragment();
        boolean parentShown = parent == null
                || (parent instanceof SupportFragment ? ((SupportFragment) parent).supportVisible : !parent.isHidden());
        setSupportVisible(isResumed() && !isHidden() && getUserVisibleHint() && parentShown);
    }

    private void setSupportVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateVisible();
                }
            }
        }
    }

    /** Called once, the first time the fragment is shown to the user. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return supportVisible;
    }

    /** Called after the fragment's view is set up and entered. */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Starts {@code to} on top of this fragment in its container; this one is hidden until {@code to} is popped. */
    public void showDialog(ISupportFragment to) {
        showDialog(to, STANDARD);
    }

    public void showDialog(ISupportFragment to, int launchMode) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        if (launchMode == SINGLETASK && FragmentStack.popTo(fm, to.getClass(), false)) {
            return;
        }
        FragmentStack.add(fm, getId(), this, (Fragment) to, true, true);
    }

    /** Puts {@code to} in this fragment's place. */
    public void startFragment(ISupportFragment to, boolean addToBackStack) {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            FragmentStack.replace(fm, getId(), (Fragment) to, addToBackStack);
        }
    }

    /** Pops the top of this fragment's stack. */
    public void dismissDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            FragmentStack.pop(fm);
        }
    }

    /** Pops down to the fragment of that class (itself too when inclusive), then runs {@code afterPop}. */
    public void popTo(Class<?> cls, boolean inclusive, Runnable afterPop) {
        FragmentManager fm = getFragmentManager();
        if (fm != null && FragmentStack.popTo(fm, cls, inclusive) && afterPop != null) {
            afterPop.run();
        }
    }

    /** A fragment of that class beside this one, or among its children. */
    public <T extends Fragment> T findFragment(Class<T> cls) {
        T found = FragmentStack.find(getFragmentManager(), cls);
        if (found == null && isAdded()) {
            found = FragmentStack.find(getChildFragmentManager(), cls);
        }
        return found;
    }

    /** Loads {@code to} as a child of this fragment in the given container. */
    public void addFragment(int containerId, ISupportFragment to, boolean addToBackStack, boolean allowAnimation) {
        FragmentStack.add(getChildFragmentManager(), containerId, null, (Fragment) to, addToBackStack, allowAnimation);
    }
}
