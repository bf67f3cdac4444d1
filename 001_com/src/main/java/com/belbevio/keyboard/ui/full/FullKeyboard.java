/*
 * Hosts three input panels (system keyboard, handwriting and pinyin) inside a layout chosen by the
 * screen attribute. When the input-type list reports an index, it switches which panel is visible.
 * Every panel reports chosen words through one shared listener. The keyboard forwards those words
 * to the outside CandidateChangeListener, tagged with the currently selected input type. All four
 * child views are looked up once in initLayout and used directly afterwards.
 */
package com.belbevio.keyboard.ui.full;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belbevio.keyboard.ui.handwrite.HandwriteKeyboard;
import com.belbevio.keyboard.ui.pinyin.PinyinKeyboard;
import com.belbevio.keyboard.ui.system.BaseSystemKeyboard;
import com.belbevio.keyboard.ui.tab.InputTypeListView;
import com.belbevio.muse.desktop.CandidateChangeListener;
import com.belbevio.muse.desktop.CharClassifier;
import com.belbevio.muse.desktop.IndexChangeListener;
import com.belbevio.muse.desktop.R;

public class FullKeyboard extends RelativeLayout {
    private Context context;
    private View layout;
    private EditText editText;
    /**
     * -1 means no panel has been chosen yet, so the first index from the type list always gets
     * past the equality check in onInputTypeChanged.
     */
    private int inputType = -1;
    private String screen = "landscape";
    /**
     * These field initialisers run before the constructor body, so the lambdas already exist when
     * initLayout hands them to the child views.
     */
    private IndexChangeListener typeChangeListener = (type) -> onInputTypeChanged(type);
    private CandidateChangeListener changeListener = (type, word) -> onInputSelected(type, word);

    // child views
    private BaseSystemKeyboard systemKeyboard;
    private HandwriteKeyboard handwriteKeyboard;
    private PinyinKeyboard pinyinKeyboard;

    // listener bridge
    private CandidateChangeListener inputListener;

    public FullKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FullKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout(attrs);
    }

    /**
     * Index 0 is the system keyboard, 1 handwriting and 2 pinyin. Any other index is still stored
     * but changes no panel. Repeating the current index does nothing, so the visible panel is not
     * cleared again.
     */
    private void onInputTypeChanged(int type) {
        if (inputType == type) return;
        inputType = type;

        switch (type) {
            case 0:
                showBaseKeyboard();
                break;
            case 1:
                showHandwriteKeyboard();
                break;
            case 2:
                showPinyinKeyboard();
                break;
            default:
        }
    }

    /**
     * The stored inputType is forwarded rather than the panel's own type argument, so the outside
     * listener always sees the tab currently selected.
     */
    private void onInputSelected(int type, String word) {
        if (inputListener != null) {
            inputListener.onChanged(inputType, word);
        }
    }

    /**
     * The layout is inflated without a parent, which drops its root layout params. It is then
     * added with explicit MATCH_PARENT params so it fills this view.
     */
    private void initLayout(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FullKeyboard);
            final String v = a.getString(R.styleable.FullKeyboard_screen);
            if (!TextUtils.isEmpty(v)) {
                screen = v;
            }
            a.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        if ("portrait".equals(screen)) {
            layout = inflater.inflate(R.layout.layout_full_keyboard_portrait, null);
        } else {
            layout = inflater.inflate(R.layout.layout_full_keyboard, null);
        }
        layout.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(layout, params);

        // Both layouts must contain all of these ids; a missing one returns null and the next call
        // throws NullPointerException.
        systemKeyboard = layout.findViewById(R.id.keyboard_base);
        handwriteKeyboard = layout.findViewById(R.id.keyboard_handwrite);
        pinyinKeyboard = layout.findViewById(R.id.keyboard_pinyin);
        systemKeyboard.setInputListener(changeListener);
        handwriteKeyboard.setInputListener(changeListener);
        pinyinKeyboard.setInputListener(changeListener);

        InputTypeListView inputTypeListView = layout.findViewById(R.id.input_type_list);
        inputTypeListView.setInputTypeChangeListener(typeChangeListener);
    }

    /**
     * Handwriting is GONE while pinyin is only INVISIBLE, so pinyin keeps its space in the layout.
     * Each hidden panel is also cleared, so switching back to it starts empty.
     */
    private void showBaseKeyboard() {
        systemKeyboard.setVisibility(VISIBLE);
        systemKeyboard.showKeyboard();

        handwriteKeyboard.setVisibility(GONE);
        handwriteKeyboard.clearText();

        pinyinKeyboard.setVisibility(INVISIBLE);
        pinyinKeyboard.clearInput();
    }

    private void showHandwriteKeyboard() {
        systemKeyboard.setVisibility(GONE);
        systemKeyboard.clearText();
        handwriteKeyboard.setVisibility(VISIBLE);

        pinyinKeyboard.setVisibility(View.INVISIBLE);
        pinyinKeyboard.clearInput();
    }

    private void notifyInputListener() {
        if (inputListener != null) {
            inputListener.onChanged(inputType, CharClassifier.getText(editText));
        }
    }

    /**
     * The pinyin input is cleared before showKeyboard, so the panel opens with no leftover
     * composition.
     */
    private void showPinyinKeyboard() {
        systemKeyboard.setVisibility(GONE);
        systemKeyboard.clearText();

        handwriteKeyboard.setVisibility(GONE);
        handwriteKeyboard.clearText();

        pinyinKeyboard.setVisibility(VISIBLE);
        pinyinKeyboard.clearInput();
        pinyinKeyboard.showKeyboard();
    }

    /**
     * Returns -1 until the type list first reports an index, otherwise the last index received,
     * even one with no panel.
     */
    public int getCurrentInputType() {
        return inputType;
    }


    /**
     * Only one listener is kept; a later call replaces it, and null stops forwarding.
     */
    public void setInputListener(CandidateChangeListener inputListener) {
        this.inputListener = inputListener;
    }
}
