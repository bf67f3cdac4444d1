/*
 * Wraps a runtime permission request in an Observable. If every permission is already granted, it
 * emits true and completes at once. Otherwise it attaches a RequestFragment that carries the
 * emitter, asks the system, emits the combined result and then removes itself. The fragment only
 * works while it still holds the fields set before it was added.
 */
package com.belbevio.muse.desktop;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Asks the user for runtime permissions and emits once whether all of them are granted: at once
 * when they already are, else after the system dialog, through a view-less fragment of the
 * activity.
 */
public class PermissionRequester {
    private static final String TAG = "PermissionRequester";
    /**
     * The same code is used for every request; the result callback does not check it.
     */
    private static final int REQUEST_CODE = 42;
    private final FragmentActivity activity;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        // The check runs again on each subscription; nothing happens until something subscribes.
        return Observable.create(emitter -> {
            if (allGranted(permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.emitter = emitter;
            // Committing now runs the fragment's onCreate, and so the system request, before
            // subscribe returns; state loss is allowed so a saved activity state does not throw.
            activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions when added and hands the answer on, then removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the system recreated has lost its fields, so it has nothing to ask for
            // and removes itself without emitting.
            if (permissions == null) {
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            // The result is true only when there is one result per name and each of them is a
            // grant.
            boolean granted = results.length == names.length;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // After recreation the emitter is gone, so no result is emitted.
            if (emitter != null) {
                emitter.onNext(granted);
                emitter.onComplete();
            }
            // The fragment removes itself after each answer, so later requests add a fresh one.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
