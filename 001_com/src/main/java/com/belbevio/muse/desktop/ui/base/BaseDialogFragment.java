package com.belbevio.muse.desktop.ui.base;

import io.reactivex.disposables.Disposable;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.belbevio.muse.desktop.AppConfig;
import io.reactivex.disposables.CompositeDisposable;
import com.belbevio.muse.desktop.DspEventSender;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.Injectable;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

/**
 * Base for full-screen dialogs. A shaded root wraps the layout from getLayoutId(), and a tap on
 * the root outside the content closes the dialog when cancelable is true. initView() then
 * initData() run either right after the view is built or from the dialog's show listener.
 */
public abstract class BaseDialogFragment extends DialogFragment implements Injectable {
    ViewModelProvider.Factory viewModelFactory;
    KeyCtrlManager keyHandler;
    /**
     * Holds what addDisposable() adds; it is cleared in onDestroyView().
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private View contentView;
    private boolean cancelable = true;
    /**
     * Read only while the view is built, so set it through setShowImmediately() before that.
     */
    private boolean immediateShow = false;

    private void onDialogShown(DialogInterface dialog) {
        initView();
        initData();
    }

    private void onOutsideClick(View v) {
        if (cancelable) {
            dismissByUser();
        }
    }

    // The key listener is attached with a delay, once the dialog exists
    private void setupKeyListener() {
        // Fires once after 500 ms. Its Disposable is not kept or added to compositeDisposable, so
        // onDestroyView() does not cancel it; the null check covers a missing dialog.
        Observable.timer(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        if ((BaseDialogFragment.this.getDialog()) != null) {
                            BaseDialogFragment.this.getDialog().setOnKeyListener(this::handleKeyEvent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    private boolean handleKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Up events return false and pass on unhandled; every other action goes
                        // on.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            return false;
                        }

                        Logger2.d("KeyEvent onKeyDown: %s", keyCode);

                        // Sent for every key that gets here, even if keys are locked or nothing
                        // handles it below.
                        DspEventSender.sendKeyEvent(BaseDialogFragment.this.getContext(), keyCode);

                        if (keyHandler != null && keyHandler.isKeyLocked()) {
                            // Key input is locked: swallow the event
                            return true;
                        }

                        boolean handled = false;
                        // keyHandler gets the key first. BACK closes the dialog only if keyHandler
                        // did not take it and isCancelable() is true. onAfterShow() runs after
                        // dismiss().
                        if (keyHandler != null && keyHandler.dispatchKey(keyCode)) {
                            handled = true;
                        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (BaseDialogFragment.this.isCancelable()) {
                                handled = true;
                                BaseDialogFragment.this.dismiss();
                                onAfterShow();
                            }
                        }

                        return handled;
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.i("%s onCreateView", this.getClass().getSimpleName());
        startTime = System.currentTimeMillis();

        // Fills the parent and draws the shadow layer. Taps that reach it count as outside taps.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundResource(R.color.color_shadow_layer);
        root.setOnClickListener(this::onOutsideClick);

        // Inflated without attaching. onContentViewCreated() sees the view before it is added to
        // root.
        contentView = inflater.inflate(getLayoutId(), root, false);
        onContentViewCreated(contentView);
        // setOnClickListener makes the view clickable even with null. Taps on the content are
        // consumed here and never reach the root's outside-tap handler.
        contentView.setOnClickListener(null);
        // A clickable view takes the focus unless told not to: the shade and the content only catch
        // taps, and the remote's keys move among the dialog's own controls.
        root.setFocusable(false);
        contentView.setFocusable(false);
        root.addView(contentView);

        if (immediateShow) {
            initView();
            initData();
        } else {
            // Deferred so initView() and initData() run once the dialog is showing.
            getDialog().setOnShowListener(this::onDialogShown);
        }

        setupKeyListener();
        // Set on each view build and reset in onDestroyView().
        AppConfig.dialogShowing = true;
        return root;
    }

    public void onContentViewCreated(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 0: STYLE_NORMAL
        setStyle(0, R.style.CustomDialogTheme);
        Logger2.i("%s onCreate", this.getClass().getSimpleName());
    }

    public <R extends ViewModel> R getViewModel(Class<R> viewModel) {
        // Scoped to getActivity(), not this fragment, so callers with the same class and scope share
        // one instance. viewModelFactory must be set first through BaseDialogFragmentHelper.
        return ViewModelProviders.of(getActivity(), viewModelFactory).get(viewModel);
    }

    private long startTime;
    private boolean fullscreen;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Elapsed ms since startTime was taken while the root view was built.
        Logger2.i("%s onViewCreated %d", this.getClass().getSimpleName(), (System.currentTimeMillis() - startTime));
        super.onViewCreated(view, savedInstanceState);
    }

    public void addDisposable(Disposable disposable) {
        this.compositeDisposable.add(disposable);
    }

    public abstract int getLayoutId();

    public void onAfterShow() {
        // Default do nothing
    }

    public void dismissByUser() {
        this.dismiss();
    }

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onStart() {
        // The dialog is used without a null check; only its window is checked.
        Dialog dialog = this.getDialog();
        Window window = dialog.getWindow();

        // Not focusable while starting, so the host's system UI visibility is kept
        if (window != null && getActivity() != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
        }

        super.onStart();

        // Cleared after super.onStart() so the dialog can take focus and keys again.
        if (window != null && getActivity() != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        if (window != null && fullscreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        Logger2.i("%s onStart", this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared before super.onDestroyView(), and subscriptions only after it.
        AppConfig.dialogShowing = false;
        super.onDestroyView();
        this.compositeDisposable.clear();
        Logger2.i("%s onDestroyView", this.getClass().getSimpleName());
    }

    public <T extends View> T findView(int id) {
        // contentView is null until the view is built; calling this earlier throws
        // NullPointerException.
        return contentView.findViewById(id);
    }

    /**
     * Guards outside taps here and BACK through the dialog fragment's isCancelable().
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
    }

    /**
     * A fullscreen dialog's window fills the screen once the dialog starts.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setShowImmediately(boolean showImmediately) {
        this.immediateShow = showImmediately;
    }
}
