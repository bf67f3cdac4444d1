/*
 * Embeds a custom on-screen keyboard in a RelativeLayout and types into one bound EditText instead
 * of the system soft keyboard. Construction reads the keyboard type and orientation attributes,
 * inflates the container, and waits for the first positive layout size, because refreshKeyboard
 * builds a Keyboard sized to this view. bindEditText and showKeyboard hide the system input
 * method, then refresh either at once or after a 400 ms delay when the system keyboard was
 * showing. Key presses arrive through keyboardActionListener, which edits the field's text at the
 * cursor, switches layouts and reports each change to the input listener. The chosen Keyboard and
 * the orientation are kept in static fields that BaseSystemKeyboardView reads while drawing.
 */
package com.belbevio.keyboard.ui.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belbevio.muse.desktop.CandidateChangeListener;
import com.belbevio.muse.desktop.CharClassifier;
import com.belbevio.muse.desktop.EmptyCallback;
import com.belbevio.muse.desktop.R;

import java.lang.reflect.Method;

/**
 * 简单的软键盘View
 */

public class BaseSystemKeyboard extends RelativeLayout {
    private static final String TAG = BaseSystemKeyboard.class.getSimpleName();

    private Context context;
    private View keyboardContainer;
    private BaseSystemKeyboardView keyboardView;
    /**
     * Last Keyboard handed to the view; it is static so BaseSystemKeyboardView can read it in
     * onDraw, which means every instance shares and overwrites it.
     */
    private static Keyboard currentKeyboard;
    /**
     * Shared default of landscape; a non-empty kb_orientation attribute on any instance replaces
     * it for all, and it picks between the portrait and landscape ABC layouts.
     */
    private static String orientation = "landscape";

    private EditText editText;

    /**
     * Size recorded by the layout listener and passed as the Keyboard's width and height; both
     * stay 0 until the first layout with a positive size.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Becomes true once a positive size has been recorded; refreshes requested before that are
     * dropped.
     */
    private boolean layoutReady = false;
    /**
     * Chooses between the golden and plain view ids and portrait layouts.
     */
    private boolean golden = false;

    /**
     * 0 selects the ABC keyboard and 1 the number keyboard; refreshKeyboard treats any other value
     * as ABC.
     */
    private int keyboardType = 0;
    private CandidateChangeListener inputListener;

    private EmptyCallback keyboardStateChangeListener;

    public BaseSystemKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSystemKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes must be read before initLayout so that keyboardType and orientation are
        // already set when the first layout triggers refreshKeyboard.
        setKeyboardAttrs(attrs);
        initLayout();
    }

    /**
     * Looks up the KeyboardView with the given id inside the inflated container and wires its
     * listeners; it runs on every refresh, so the active view can switch between the ABC and
     * number views.
     */
    private void initKeyboardView(int keyboardId) {
        keyboardView = keyboardContainer.findViewById(keyboardId);
        keyboardView.setEnabled(true);
        keyboardView.setOnKeyboardActionListener(keyboardActionListener);
        // Returning true for move events consumes them, so finger drags never reach the
        // KeyboardView; all other events pass through to its own handling.
        keyboardView.setOnTouchListener((view, event) -> isMoveAction(view, event));
        keyboardView.setPreviewEnabled(true);
    }

    private static boolean isMoveAction(View view, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }

    private void initLayout() {
        // Inflated without a parent, so the layout params passed to addView set the container's
        // size: full width, and height wrapped to its content.
        keyboardContainer = LayoutInflater.from(context)
                .inflate(R.layout.layout_base_keyboard, null);
        keyboardContainer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        addView(keyboardContainer, contentParam);
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Waits for the first layout that gives this view a positive size different from the stored
     * one (0 by 0 at first), then records it, unregisters itself and builds the keyboard; later
     * size changes are not tracked.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int width = BaseSystemKeyboard.this.getWidth();
            int height = BaseSystemKeyboard.this.getHeight();
            // A zero size means the view has not been laid out yet, so the listener stays
            // registered and tries again.
            if (width <= 0 || height <= 0) {
                return;
            }
            if (width != viewWidth || height != viewHeight) {
                layoutReady = true;
                viewWidth = width;
                viewHeight = height;
                BaseSystemKeyboard.this
                        .getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                refreshKeyboard();
            }
        }
    };

    /**
     * Refreshes only after the size is known, because Keyboard rows are computed from viewWidth
     * and viewHeight; before that, the layout listener does the first refresh.
     */
    private void updateIfLayoutReady() {
        if (layoutReady) {
            refreshKeyboard();
        }
    }

    /**
     * Hides the current keyboard view while the layout is swapped, rebuilds the layout for
     * keyboardType, then shows whichever view initKeyboardView found.
     */
    private void refreshKeyboard() {
        if (keyboardContainer != null) {
            keyboardContainer.setVisibility(View.VISIBLE);
        }
        if (keyboardView != null) {
            // If the type changed, this old view stays gone, since only the newly looked-up view
            // is made visible again at the end.
            keyboardView.setVisibility(View.GONE);
        }
        if (keyboardType == 1) {
            setNumberKeyboard();
        } else {
            setAbcKeyboard();
        }
        if (keyboardView != null) {
            keyboardView.setVisibility(VISIBLE);
        }
    }

    /**
     * Maps key codes to edits on the bound field; the special codes are compared against resource
     * integers, so their values are defined in resources.
     */
    private KeyboardView.OnKeyboardActionListener keyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (editText == null) {
                return;
            }
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();

            // Cancel and done keys do nothing here.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                return;
            }
            if (primaryCode
                    == context.getResources().getInteger(R.integer.keycode_delete)) {
                deleteChar();
                return;
            }
            if (primaryCode == Keyboard.KEYCODE_DONE) {
                return;
            }
            // Rebinding the same field with another type passes the equality check in bindEditText
            // and triggers a refresh with the new layout.
            if (primaryCode
                    == context.getResources().getInteger(R.integer.keycode_number_keyboard)) {
                bindEditText(editText, 1);
                return;
            }
            if (primaryCode
                    == context.getResources().getInteger(R.integer.keycode_abc_keyboard)) {
                bindEditText(editText, 0);
                return;
            }
            // Only codes that CharClassifier accepts as visible ASCII are typed, inserted at the
            // selection start; any other code is ignored without notifying the listener.
            if (CharClassifier.isVisibleAscii(primaryCode)) {
                editable.insert(start, Character.toString((char) primaryCode));
                notifyInputChanged();
            }
        }

        // For keyboard types 0 and 1, previews are switched off on every press and the code list
        // below is skipped; for other types, previews are off for the shift, delete,
        // layout-switch, done and space keys and on for the rest.
        @Override public void onPress(int primaryCode) {
            if (keyboardType == 0 || keyboardType == 1) {
                keyboardView.setPreviewEnabled(false);
                return;
            }
            if (primaryCode == Keyboard.KEYCODE_SHIFT
                    || primaryCode == Keyboard.KEYCODE_DELETE
                    || primaryCode == context.getResources().getInteger(R.integer.keycode_number_keyboard)
                    || primaryCode == context.getResources().getInteger(R.integer.keycode_abc_keyboard)
                    || primaryCode == context.getResources().getInteger(R.integer.keycode_delete)
                    || primaryCode == context.getResources().getInteger(R.integer.keycode_done)
                    || primaryCode == context.getResources().getInteger(R.integer.keycode_space)
            ) {
                keyboardView.setPreviewEnabled(false);
            } else {
                keyboardView.setPreviewEnabled(true);
            }
        }

        @Override public void onRelease(int primaryCode) {
        }

        @Override public void onText(CharSequence text) {
            if (editText == null) {
                return;
            }
            String rawString;
            Editable editable = editText.getText();
            int pos = editText.getSelectionStart();
            if (pos < 0) {
                pos = editable.length();
            }

            // Rebuilds the whole text with the chunk spliced in at the cursor (or at the end when
            // there is no selection), then sets it back on the field.
            rawString = editable.subSequence(0, pos) + text.toString()
                    + editable.subSequence(pos, editable.length());

            // Example: with text "xyz", the cursor at 2 and chunk "ab", the result is "xyabz" and
            // the cursor moves to 2 + 2 = 4; setText resets the selection, so it has to be
            // restored afterwards.
            editText.setText(rawString);
            Selection.setSelection(editText.getText(), pos + text.length());
            notifyInputChanged();
        }

        @Override public void swipeLeft() {
        }

        @Override public void swipeRight() {
        }

        @Override public void swipeDown() {
        }

        @Override public void swipeUp() {
        }
    };

    /**
     * Portrait uses a golden or plain portrait layout; any other orientation value uses the single
     * landscape ABC layout, and both are built in mode 0 at the stored view size.
     */
    private void setAbcKeyboard() {
        initKeyboardView(golden ? R.id.keyboard_golden_abc_view : R.id.keyboard_abc_view);
        if ("portrait".equals(orientation)) {
            int portraitLayout = golden ?
                    R.xml.keyboard_system_abc_golden_portrait
                    : R.xml.keyboard_system_abc_portrait;

            setKeyboard(new Keyboard(context, portraitLayout, 0, viewWidth, viewHeight));
        } else {
            setKeyboard(new Keyboard(context, R.xml.keyboard_system_abc, 0, viewWidth, viewHeight));
        }
    }

    /**
     * The number layout has no orientation variant; only the view id depends on golden.
     */
    private void setNumberKeyboard() {
        initKeyboardView(golden ? R.id.keyboard_golden_number_view : R.id.keyboard_number_view);
        setKeyboard(new Keyboard(context, R.xml.keyboard_system_number, 0, viewWidth, viewHeight));
    }

    /**
     * Sends the field's full text with a first argument of 0 after each edit made here; nothing is
     * sent when no listener is set.
     */
    private void notifyInputChanged() {
        if (inputListener != null) {
            inputListener.onChanged(0, CharClassifier.getText(editText));
        }
    }

    /**
     * Static accessors read by BaseSystemKeyboardView while drawing; getKeyboard returns null
     * until some instance has refreshed.
     */
    public static Keyboard getKeyboard() {
        return currentKeyboard;
    }

    public static String getOrientation() {
        return orientation;
    }

    /**
     * Stores the keyboard statically before handing it to the view, so the view's onDraw reads the
     * same keyboard it is about to draw.
     */
    private void setKeyboard(Keyboard keyboard) {
        currentKeyboard = keyboard;
        keyboardView.setKeyboard(keyboard);
    }

    /**
     * Reads keyboard_type, which keeps its current value of 0 when the attribute is absent, and
     * kb_orientation; an empty orientation leaves the shared static value unchanged.
     */
    private void setKeyboardAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.Keyboard
            );
            keyboardType = a.getInteger(
                    R.styleable.Keyboard_keyboard_type, keyboardType
            );
            String attrOrientation = a.getString(R.styleable.Keyboard_kb_orientation);
            if (!TextUtils.isEmpty(attrOrientation)) {
                orientation = attrOrientation;
            }
            a.recycle();
        }
    }

    /**
     * Does nothing until a field is bound; when hiding the system keyboard succeeded, the refresh
     * waits 400 ms for the window to change, otherwise it runs at once.
     */
    public void showKeyboard() {
        if (editText == null) {
            return;
        }
        boolean softInputActive = hideSystemSoftInput(editText);
        if (softInputActive) {
            new Handler().postDelayed(
                    this::updateIfLayoutReady,
                    400
            );
        } else {
            updateIfLayoutReady();
        }
    }

    public void bindEditText(EditText editText, int keyboardType) {
        // Returns early when the same field and type are already bound, so repeated calls do not
        // rebuild the keyboard.
        if (editText.equals(this.editText) && BaseSystemKeyboard.this.keyboardType == keyboardType) {
            return;
        }
        this.editText = editText;
        BaseSystemKeyboard.this.keyboardType = keyboardType;
        // 如果系统软键盘已经在显示，等待Window变化再改为显示自定义键盘
        boolean softInputActive = hideSystemSoftInput(editText);
        if (softInputActive) {
            new Handler().postDelayed(
                    this::updateIfLayoutReady,
                    400
            );
        } else {
            updateIfLayoutReady();
        }
    }

    /**
     * Binds the field and asks the input method manager to hide its soft keyboard, returning true
     * only when the manager was active and the hide call reported success; it then uses reflection
     * to stop the field from opening the system keyboard on focus.
     */
    public boolean hideSystemSoftInput(EditText editText) {
        this.editText = editText;
        // 先检测系统软键盘是否处于弹出状态
        boolean systemSoftInputActive = false;
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            boolean systemKeyboardActive = imm.isActive();
            if (systemKeyboardActive
                    && imm.hideSoftInputFromWindow(editText.getWindowToken(),
                    0)) {
                systemSoftInputActive = true;
            }
        }
        try {
            final Method setShowSoftInputOnFocus =
                    EditText.class.getMethod("setShowSoftInputOnFocus",
                            boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (NoSuchMethodException e) {
            editText.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systemSoftInputActive;
    }

    /**
     * Removes the one character before the selection start; for example, the cursor at 3 in "abcd"
     * deletes index 2, leaving "abd". Nothing happens at position 0 or on empty text, and the
     * listener is told only when a character was removed.
     */
    public void deleteChar() {
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        if (editable == null || editable.length() <= 0) {
            return;
        }
        if (start > 0) {
            editable.delete(start - 1, start);
            notifyInputChanged();
        }
    }

    /**
     * Empties the bound field and notifies the listener, but only when it held text.
     */
    public void clearText() {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        if (editable != null && editable.length() > 0) {
            editable.delete(0, editable.length());
            notifyInputChanged();
        }
    }

    public void setInputListener(CandidateChangeListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setKeyboardStateChangeListener(EmptyCallback keyboardStateChangeListener) {
        this.keyboardStateChangeListener = keyboardStateChangeListener;
    }
}
