// Stand-in for Fragmentation (me.yokeyword.fragmentation): the transactions of the fragment stack, on androidx FragmentManager.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

final class FragmentStack {
    private FragmentStack() {
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        if (fm == null) {
            return null;
        }
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.getClass() == cls) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** Adds {@code to} in the container; {@code from}, when given, is hidden under it. Back-stack entries are named by class. */
    static void add(FragmentManager fm, int containerId, Fragment from, Fragment to, boolean addToBackStack, boolean animate) {
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        if (animate) {
            animate(ft, to);
        }
        ft.add(containerId, to, tag);
        if (from != null) {
            // As the library starts a fragment: the top shown one of the container goes under it.
            Fragment top = top(fm, containerId);
            ft.hide(top != null ? top : from);
        }
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        commit(ft);
    }

    static void replace(FragmentManager fm, int containerId, Fragment to, boolean addToBackStack) {
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        animate(ft, to);
        ft.replace(containerId, to, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        commit(ft);
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() == 0) {
            return;
        }
        try {
            fm.popBackStack();
        } catch (IllegalStateException e) {
            Fragmentation.getDefault().handle(e);
        }
    }

    /** Pops down to the newest entry of that class (itself too when inclusive); false when it is not in the stack. */
    static boolean popTo(FragmentManager fm, Class<?> cls, boolean inclusive) {
        String name = cls.getName();
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                try {
                    fm.popBackStackImmediate(name, inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                    return true;
                } catch (IllegalStateException e) {
                    Fragmentation.getDefault().handle(e);
                    return false;
                }
            }
        }
        return false;
    }

    /** The fragment the user sees on top of this manager: the last added one that is shown. */
    static Fragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** The last added, shown fragment in that container. */
    static Fragment top(FragmentManager fm, int containerId) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isHidden() && f.getId() == containerId) {
                return f;
            }
        }
        return null;
    }

    /** Offers the back key to the top fragment, its own top child first. */
    static boolean dispatchBack(FragmentManager fm) {
        Fragment top = top(fm);
        if (top == null) {
            return false;
        }
        if (dispatchBack(top.getChildFragmentManager())) {
            return true;
        }
        return top instanceof ISupportFragment && ((ISupportFragment) top).onBackPressedSupport();
    }

    private static void animate(FragmentTransaction ft, Fragment to) {
        FragmentAnimator a = to instanceof ISupportFragment ? ((ISupportFragment) to).onCreateFragmentAnimator() : null;
        if (a != null) {
            ft.setCustomAnimations(a.getEnter(), a.getExit(), a.getPopEnter(), a.getPopExit());
        }
    }

    private static void commit(FragmentTransaction ft) {
        try {
            ft.commit();
        } catch (IllegalStateException e) {
            Fragmentation.getDefault().handle(e);
        }
    }
}
