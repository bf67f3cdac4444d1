/*
 * Shows a DialogFragment of a given class, using the class name as its fragment tag, so that each
 * show replaces the instance found under that tag. The shorter overloads default to no arguments
 * and no back stack. A single transaction removes the existing fragment, adds a fresh instance
 * created through reflection, and then commits either normally or allowing state loss.
 */
package com.belbevio.muse.desktop;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentLoader {

    /**
     * Needs a public no-argument constructor; reflection failures are rethrown as an unchecked
     * RuntimeException.
     */
    private static <T extends Fragment> T newFragmentInstance(Class<T> clazz) {
        T fragment = null;
        try {
            fragment = clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("Failed to create fragment instance");
        }
        return fragment;
    }

    public static <T extends androidx.fragment.app.DialogFragment> void showFragment(
            androidx.fragment.app.FragmentManager fragmentManager,
            Class<T> fragmentClazz) {
        showFragment(fragmentManager, fragmentClazz, null);
    }

    public static <T extends androidx.fragment.app.DialogFragment> void showFragment(
            androidx.fragment.app.FragmentManager fragmentManager,
            Class<T> fragmentClazz, Bundle args) {
        showFragment(fragmentManager, fragmentClazz, args, false);
    }

    public static <T extends androidx.fragment.app.DialogFragment> void showFragment(
            androidx.fragment.app.FragmentManager fragmentManager,
            Class<T> fragmentClazz,
            Bundle args,
            boolean addBackStack) {

        String tag = fragmentClazz.getName();
        androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        // findFragmentByTag returns only one fragment for the tag, and that one is removed in the
        // same transaction before the new one is added. The cast throws ClassCastException if a
        // fragment that is not a DialogFragment holds this tag.
        androidx.fragment.app.DialogFragment currentFragment = (androidx.fragment.app.DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (currentFragment != null) {
            ft.remove(currentFragment);
        }

        T fragment = newFragmentInstance(fragmentClazz);
        if (args != null) {
            fragment.setArguments(args);
        }
        ft.add(fragment, tag);
        // commit() throws IllegalStateException once the manager's state has been saved, whereas
        // commitAllowingStateLoss() accepts that risk. Only back-stack shows use the strict
        // commit.
        if (addBackStack) {
            ft.addToBackStack(tag);
            ft.commit();
        } else {
            ft.commitAllowingStateLoss();
        }
    }

}
