/*
 * Hosts a search field with several on-screen input methods (ABC, handwriting, zhuyin and the
 * system keyboard) and turns what they type into search requests for one SearchBar.SearchListener.
 * The constructor picks a layout from feature flags and screen shape, binds each keyboard to the
 * shared EditText, then clicks the ABC button so ABC becomes the starting mode. inputMode decides
 * which keyboard's callbacks are acted on, and the show methods switch it, reset all input and
 * swap visibility. dispatchSearch drops repeats of the last text, ABC input is throttled by a 350
 * ms RxJava timer, and input within 500 ms of a MediaItem EventBus event is ignored.
 */
package com.belbevio.muse.desktop.common.view;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.keyboard.ui.base.kb.RecyclerKeyboard;
import com.belbevio.keyboard.ui.base.zhuyin.ZhuyinKeyboard;
import com.belbevio.keyboard.ui.handwrite.HandwriteKeyboard;
import com.belbevio.keyboard.ui.limit.WordLimitKeyboard;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.ChineseConverter;
import io.reactivex.functions.Consumer;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.KeyboardUtils;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MediaItem;
import io.reactivex.Observable;
import com.belbevio.muse.desktop.common.view.button.OttInputTypeButton;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OttKeyboardView extends ConstraintLayout {

    /**
     * Set by the MediaItem event; isOrderSongRecent measures the time since it.
     */
    private long lastOrderTime;
    private EditText searchView;
    /**
     * Last text passed to dispatchSearch, used to drop repeats; it starts empty, so an empty first
     * search is dropped too.
     */
    private String searchText = "";
    private ImageView deleteIcon;
    private RecyclerKeyboard abcKeyboard;
    private HandwriteKeyboard handwriteKeyboard;
    private ZhuyinKeyboard zhuyinKeyboard;
    private RelativeLayout systemKeyboardLayout;
    private WordLimitKeyboard wordLimitKeyboard;
    private View wordLimitLayout;
    // 0: abc, 1: handwrite, 3: system, 4: zhuyin
    private int inputMode = -1;
    /**
     * Passed as the third argument of every search; changed only through updateSearchType, which
     * the word-limit keyboard calls.
     */
    private int searchType = 0;
    private SearchBar.SearchListener searchListener;
    private OttInputTypeButton abcInputButton;
    private OttInputTypeButton handwriteInputButton;
    private OttInputTypeButton zhuyinInputButton;
    private OttInputTypeButton systemInputButton;
    /**
     * Holds the timer of the current throttle window so it can be restarted or cancelled;
     * searchPending below is true while that window is open.
     */
    private Disposable timerDisposable;
    private boolean searchPending = false;
    /**
     * Matches an ASCII or full-width semicolon or opening square bracket; filterInput rejects any
     * inserted text that contains one.
     */
    private final Pattern semicolonPattern = Pattern.compile("[;；\\[［]");

    /**
     * Allowed ABC keys remembered by updateValidKeys and handed to abcKeyboard on each reset; null
     * until set.
     */
    private List<String> validKeys = null;

    public OttKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        int layout;
        // Landscape layouts are used only on wide screens, and only when the keyboard-adjust flag
        // or legacy/trial mode is on; legacy/trial mode then picks the tradition layouts in either
        // shape.
        if ((FeatureFlags.songConfig.ui.adjustKeyboard || (FeatureFlags.isLegacyOrTrialMode())) && isWideScreen()) {
            layout = FeatureFlags.isLegacyOrTrialMode() ? R.layout.tradition_view_keyboard_landscape : R.layout.ott_view_keyboard_landscape;
        } else {
            layout = FeatureFlags.isLegacyOrTrialMode() ? R.layout.tradition_view_keyboard : R.layout.ott_view_keyboard;
        }

        LayoutInflater.from(getContext()).inflate(layout, this, true);

        searchView = findViewById(R.id.search_view);
        deleteIcon = findViewById(R.id.icon_delete);
        ImageView clearIcon = findViewById(R.id.icon_clear);
        abcKeyboard = findViewById(R.id.keyboard_abc);
        handwriteKeyboard = findViewById(R.id.keyboard_handwrite);
        zhuyinKeyboard = findViewById(R.id.keyboard_zhuyin);
        systemKeyboardLayout = findViewById(R.id.keyboard_system);
        wordLimitKeyboard = findViewById(R.id.keyboard_word_limit);
        wordLimitLayout = findViewById(R.id.layout_word_limit);

        abcInputButton = findViewById(R.id.btn_input_abc);
        handwriteInputButton = findViewById(R.id.btn_input_handwrite);
        zhuyinInputButton = findViewById(R.id.btn_input_zhuyin);
        systemInputButton = findViewById(R.id.btn_input_system);

        // Layouts without a zhuyin button get a detached one, so the later setSelect and
        // setVisibility calls need no null checks.
        if (zhuyinInputButton == null) {
            zhuyinInputButton = new OttInputTypeButton(getContext());
        }

        searchView.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(context, v, hasFocus));
        searchView.setOnTouchListener((v, motionEvent) -> onSystemKeyboardTouch(v, motionEvent));
        searchView.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        // The filter is installed only when playback is allowed.
        if (FeatureFlags.isPlaybackAllowed()) {
            searchView.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) ->
                    filterInput(source, start, end, dest, dstart, dend)});
        }

        searchView.setHighlightColor(Color.TRANSPARENT);

        applyTextColors();

        deleteIcon.setOnClickListener(this::onDeleteClick);
        clearIcon.setOnClickListener(this::onClearClick);

        // Order matters: setupInputButtons ends by clicking the ABC button, which runs reset on
        // every keyboard, so all keyboards must be set up before it.
        setupAbcKeyboard();
        setupHandwriteKeyboard();
        setupZhuyin();
        setupInputButtons();
        setupWordLimit();

        // Any exception from registering is ignored; onAttachedToWindow registers again if the
        // view is not registered by then.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    /**
     * Returning an empty string discards the whole inserted chunk, e.g. inserting "ab;" adds
     * nothing, and focus moves to the ABC button; returning null keeps the input as it is.
     */
    private CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String newText = source.toString();
        Matcher semicolonMatcher = semicolonPattern.matcher(newText);
        if (semicolonMatcher.find()) {
            if (abcInputButton != null) {
                abcInputButton.requestFocus();
            }
            return "";
        }
        return null;
    }

    /**
     * Setting the same type does nothing. Otherwise the current text is re-sent with the new type
     * through notifySearch, which skips the repeat check in dispatchSearch, unless a song was just
     * ordered.
     */
    private void updateSearchType(int type) {
        if (searchType == type) {
            return;
        }

        searchType = type;

        if (!isOrderSongRecent()) {
            notifySearch(searchText, inputMode);
        }
    }

    /**
     * The text goes through ChineseConverter before dispatch and is acted on only in zhuyin mode;
     * unlike the other keyboards, the recent-order check is not applied here.
     */
    private void onZhuyinInput(int mode, String text) {
        String word = ChineseConverter.convert(text);
        if (inputMode == 4) {
            dispatchSearch(word, mode);
        }
    }

    /**
     * While focused outside system mode, the field hands focus straight to the delete icon, so
     * only system mode keeps the cursor in the field; on losing focus, the hint is restored to
     * match the mode.
     */
    private void onSearchFocusChanged(Context context, View v, boolean hasFocus) {
        if (hasFocus) {
            if (inputMode == 3) {
                searchView.setHint("");
            }

            if (inputMode != 3) {
                deleteIcon.requestFocus();
            }
        } else {
            if (inputMode == 0) {
                searchView.setHint(context.getResources().getString(R.string.ott_search_abc_hint));
            } else {
                searchView.setHint(context.getResources().getString(R.string.ott_search_keyword_hint));
            }
        }
    }

    /**
     * Returns early when text equals the last dispatched text. A null text is stored as empty but
     * passed to the listener as null.
     */
    private void dispatchSearch(String text, int mode) {
        if (searchText.equals(text)) {
            return;
        }

        searchText = text == null ? "" : text;

        if (searchListener != null) {
            searchListener.onSearch(text, mode, searchType);
        }
    }

    /**
     * Cancels any running timer first, so only the latest call fires, 350 ms after it and on the
     * main thread; errors are only logged. The parameter shadows the searchText field.
     */
    private void scheduleSearch(String searchText, boolean needSearch) {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.timer(350L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) result -> onDebouncedSearch(needSearch, searchText, result), (Consumer<Throwable>) Logger2::log);
    }

    /**
     * Runs when the timer fires. It dispatches the captured text only if more input arrived during
     * the window, then closes the window.
     */
    private void onDebouncedSearch(boolean needSearch, String searchText, Long result) {
        if (needSearch) {
            dispatchSearch(searchText, inputMode);
        }
        searchPending = false;
    }

    /**
     * Returns false so the EditText still handles the touch itself. On a finger lift with the
     * system keyboard enabled, it opens the IME in system mode and switches to system mode
     * otherwise.
     */
    private boolean onSystemKeyboardTouch(View v, MotionEvent event) {
        if (FeatureFlags.songConfig.language.systemKeyboard) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (inputMode == 3) {
                    KeyboardUtils.showKeyboard(getContext(), searchView);
                } else {
                    systemInputButton.performClick();
                }
            }
        }
        return false;
    }

    /**
     * Done, search, next and go all just hide the keyboard and are consumed; other actions fall
     * through to default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_GO) {
            KeyboardUtils.hideKeyboardDelayed(getContext(), searchView);
            return true;
        }
        return false;
    }

    private void onHandwriteInput(int mode, String text) {
        if (inputMode == 1) {

            if (isOrderSongRecent()) {
                return;
            }

            dispatchSearch(text, mode);
        }
    }

    private void onClearClick(View v) {
        reset();
    }

    private void notifySearch(String key, int mode) {
        if (searchListener != null) {
            searchListener.onSearch(key, mode, searchType);
        }
    }

    private void onZhuyinButtonClick(View v) {
        showZhuyinKeyboard();
    }

    /**
     * Acts only when inputMode is 0 or 3. The first key dispatches at once and opens a 350 ms
     * window, and keys inside it only restart the timer. E.g. keys at 0, 100 and 200 ms send "a"
     * at 0 and "abc" at 550 ms.
     */
    private void onAbcInput(int mode, String text) {
        if (inputMode != 0 && inputMode != 3) {
            return;
        }

        if (isOrderSongRecent()) {
            return;
        }

        if (searchPending) {
            scheduleSearch(text, true);
        } else {
            searchPending = true;
            dispatchSearch(text, inputMode);
            scheduleSearch(text, false);
        }
    }

    private void onSystemButtonClick(View v) {
        if (inputMode == 3) {
            KeyboardUtils.showKeyboard(getContext(), searchView);
        } else {
            showSystemKeyboard();
        }
    }

    private void onAbcButtonClick(View v) {
        showAbcKeyboard();
    }

    private void onHandwriteButtonClick(View v) {
        showHandwriteKeyboard();
    }

    private void onDeleteClick(View v) {
        deleteChar();
    }

    /**
     * Each custom keyboard owns its composing text, so deletion goes through it; system mode and
     * any other mode trim the last character of the field directly.
     */
    private void deleteChar() {
        if (inputMode == 0) {
            abcKeyboard.deleteChar();
        } else if (inputMode == 1) {
            handwriteKeyboard.backspace();
        } else if (inputMode == 4) {
            zhuyinKeyboard.onDelete();
        } else {
            Editable editable = searchView.getText();
            if (editable != null && editable.length() > 0) {
                int len = editable.length();
                if (len > 0) {
                    editable.delete(len - 1, len);
                }
            }
        }
    }

    /**
     * TYPE_NULL keeps the system IME from opening for the field while the ABC keyboard drives it.
     */
    private void setupAbcKeyboard() {
        searchView.setInputType(InputType.TYPE_NULL);
        abcKeyboard.setInputListener((mode, text) -> onAbcInput(mode, text));
        abcKeyboard.bindInput(searchView, InputType.TYPE_NULL);
    }

    private void setupHandwriteKeyboard() {
        handwriteKeyboard.recognize();
        handwriteKeyboard.setInputListener((mode, text) -> onHandwriteInput(mode, text));
        handwriteKeyboard.bindEditText(searchView);
    }

    /**
     * Each show method works the same way: it ignores a switch to the current mode, sets the mode
     * and hint, resets all input, shows only its keyboard, selects only its button, then hides or
     * shows the IME.
     */
    private void showHandwriteKeyboard() {
        if (inputMode == 1) {
            return;
        }

        searchView.setHint(R.string.ott_search_keyword_hint);

        inputMode = 1;
        reset();

        abcKeyboard.setVisibility(View.INVISIBLE);
        handwriteKeyboard.setVisibility(View.VISIBLE);
        systemKeyboardLayout.setVisibility(View.INVISIBLE);
        zhuyinKeyboard.setVisibility(View.INVISIBLE);

        searchView.setInputType(InputType.TYPE_NULL);
        abcInputButton.setSelect(false);
        handwriteInputButton.setSelect(true);
        zhuyinInputButton.setSelect(false);
        systemInputButton.setSelect(false);

        KeyboardUtils.hideKeyboardDelayed(getContext(), searchView);
    }

    /**
     * Skipped when the flag is off or the layout lacks the word-limit views; otherwise its
     * selections feed updateSearchType.
     */
    private void setupWordLimit() {
        if (!FeatureFlags.songConfig.ui.wordLimit) {
            return;
        }

        if (wordLimitLayout == null || wordLimitKeyboard == null) {
            return;
        }

        wordLimitLayout.setVisibility(View.VISIBLE);
        wordLimitKeyboard.setInputListener(this::updateSearchType);
        wordLimitKeyboard.show();
    }

    /**
     * As with the zhuyin button, a missing keyboard view is replaced by a detached instance so
     * reset and visibility calls still work; it is wired to the field only when the zhuyin flag is
     * on.
     */
    private void setupZhuyin() {
        if (zhuyinKeyboard == null) {
            zhuyinKeyboard = new ZhuyinKeyboard(getContext());
        }

        if (FeatureFlags.songConfig.ui.zhuyinKeyboard) {
            zhuyinInputButton.setVisibility(View.VISIBLE);
            zhuyinKeyboard.registerCallbacks();
            zhuyinKeyboard.setInputField(searchView);
            zhuyinKeyboard.setInputListener(this::onZhuyinInput);
        } else {
            zhuyinInputButton.setVisibility(View.GONE);
        }
    }

    private void setupInputButtons() {
        abcInputButton.setOnClickListener(this::onAbcButtonClick);
        handwriteInputButton.setOnClickListener(this::onHandwriteButtonClick);
        systemInputButton.setOnClickListener(this::onSystemButtonClick);
        if (FeatureFlags.songConfig.language.systemKeyboard) {
            systemInputButton.setVisibility(View.VISIBLE);
        } else {
            systemInputButton.setVisibility(View.GONE);
        }

        if (zhuyinInputButton != null) {
            zhuyinInputButton.setOnClickListener(this::onZhuyinButtonClick);
        }

        // inputMode starts at -1, so this click is never ignored and puts the view in ABC mode.
        abcInputButton.performClick();
    }

    private void showAbcKeyboard() {
        if (inputMode == 0) {
            return;
        }

        searchView.setHint(R.string.ott_search_abc_hint);

        inputMode = 0;
        reset();
        searchPending = false;

        abcKeyboard.setVisibility(View.VISIBLE);
        abcKeyboard.setKeyboardType(0);
        handwriteKeyboard.setVisibility(View.INVISIBLE);
        zhuyinKeyboard.setVisibility(View.INVISIBLE);
        systemKeyboardLayout.setVisibility(View.INVISIBLE);

        searchView.setInputType(InputType.TYPE_NULL);
        abcInputButton.setSelect(true);
        handwriteInputButton.setSelect(false);
        zhuyinInputButton.setSelect(false);
        systemInputButton.setSelect(false);

        KeyboardUtils.hideKeyboardDelayed(getContext(), searchView);
    }

    private void showSystemKeyboard() {
        if (inputMode == 3) {
            return;
        }

        searchView.setHint(R.string.ott_search_keyword_hint);

        inputMode = 3;
        reset();

        abcKeyboard.setVisibility(View.INVISIBLE);
        handwriteKeyboard.setVisibility(View.INVISIBLE);
        systemKeyboardLayout.setVisibility(View.VISIBLE);
        zhuyinKeyboard.setVisibility(View.INVISIBLE);

        // This is the only mode that gives the field a text input type, so the system IME can type
        // into it.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        abcInputButton.setSelect(false);
        handwriteInputButton.setSelect(false);
        zhuyinInputButton.setSelect(false);
        systemInputButton.setSelect(true);

        KeyboardUtils.showKeyboardDelayed(getContext(), searchView);
    }

    private void showZhuyinKeyboard() {
        if (inputMode == 4) {
            return;
        }
        searchView.setHint(R.string.ott_search_keyword_hint);
        inputMode = 4;
        reset();

        abcKeyboard.setVisibility(View.INVISIBLE);
        handwriteKeyboard.setVisibility(View.INVISIBLE);
        systemKeyboardLayout.setVisibility(View.INVISIBLE);
        zhuyinKeyboard.setVisibility(View.VISIBLE);

        searchView.setInputType(InputType.TYPE_NULL);
        abcInputButton.setSelect(false);
        handwriteInputButton.setSelect(false);
        zhuyinInputButton.setSelect(true);
        systemInputButton.setSelect(false);

        KeyboardUtils.hideKeyboardDelayed(getContext(), searchView);
    }

    /**
     * Wide means an aspect ratio of at least 1.6, e.g. 1920x1080 gives 1.78; the debug flag forces
     * the narrow layouts.
     */
    private boolean isWideScreen() {
        if (FeatureFlags.isDebugFlag()) {
            return false;
        }
        return AppConfig.aspectRatio >= 1.6f;
    }

    private void applyTextColors() {
        // A text type of -1 leaves the layout's own colors in place.
        if (AppConfig.colorStyleBean.text.type != -1) {
            searchView.setTextColor(AppConfig.colorStyleBean.text.getColor1Start());
            searchView.setHintTextColor(AppConfig.colorStyleBean.text.getColor2());
        }
    }

    /**
     * True within 500 ms of the last MediaItem event, e.g. an event at 1000 and input at 1300
     * gives 300 < 500. It also sets searchText to "_", so the next dispatch is not taken as a
     * repeat of the stored text.
     */
    private boolean isOrderSongRecent() {
        boolean isOrdered = (System.currentTimeMillis() - lastOrderTime) < 500;
        if (isOrdered) {
            searchText = "_";
        }
        return isOrdered;
    }

    /**
     * Runs only with the key-filter flag on and in ABC mode. null allows no keys, 36 or more lifts
     * the restriction, and fewer restricts ABC to that list. The list is remembered for reset only
     * while the field is empty and the word-limit keyboard is absent or the search type is 0.
     */
    public void updateValidKeys(List<String> validKeys) {
        if (!FeatureFlags.songConfig.ui.keyValidFilter) {
            return;
        }

        if (inputMode == 0) {
            if (validKeys == null) {
                abcKeyboard.setAllowedKeys(new ArrayList<>());
                return;
            }
            if (validKeys.size() >= 36) {
                abcKeyboard.clearAllowedKeys();
            } else {
                abcKeyboard.setAllowedKeys(validKeys);
            }

            if (searchView.getText().length() == 0) {
                if (wordLimitKeyboard == null || searchType == 0) {
                    this.validKeys = validKeys;
                }
            }
        }
    }

    /**
     * Cancels the throttle timer and clears the field and every keyboard, not only the visible
     * one; abcKeyboard is reset to the remembered valid keys.
     */
    public void reset() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        searchPending = false;
        searchView.setText("");
        abcKeyboard.resetInput(validKeys);
        handwriteKeyboard.clearText();
        zhuyinKeyboard.resetInput();
        if (wordLimitKeyboard != null) {
            wordLimitKeyboard.clearSelection();
        }
    }

    public void clearSearchFocus() {
        if (searchView.hasFocus()) {
            searchView.clearFocus();
        }
    }

    public void refreshAbcKeyboard() {
        if (inputMode == 0) {
            abcKeyboard.requestInputFocus();
        }
    }

    public boolean hasText() {
        return searchView.getText().length() > 0;
    }

    public void refreshTheme() {
        if (abcKeyboard != null) {
            abcKeyboard.refreshAdapter();
        }

        if (abcInputButton != null) {
            abcInputButton.refreshText();
        }

        if (handwriteInputButton != null) {
            handwriteInputButton.refreshText();
        }

        if (zhuyinInputButton != null) {
            zhuyinInputButton.refreshText();
        }

        if (systemInputButton != null) {
            systemInputButton.refreshText();
        }

        applyTextColors();
    }

    public void showWordLimit() {
        if (!FeatureFlags.songConfig.ui.wordLimit) {
            return;
        }

        if (wordLimitLayout != null) {
            wordLimitLayout.setVisibility(VISIBLE);
        }
    }

    public void hideWordLimit() {
        if (!FeatureFlags.songConfig.ui.wordLimit) {
            return;
        }

        if (wordLimitLayout != null) {
            wordLimitLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Sets the keyboard area to a 5 dp top margin and makes the ABC button and keyboard show the
     * zhuyin hint; the cast needs layout_keyboard to sit in a ConstraintLayout.
     */
    public void enableZhuyinHint() {
        if (abcInputButton != null && abcKeyboard != null) {
            ConstraintLayout keyboardLayout = findViewById(R.id.layout_keyboard);
            LayoutParams layoutParams = (LayoutParams) keyboardLayout.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(getContext(), 5.0F);
            keyboardLayout.setLayoutParams(layoutParams);
            abcInputButton.setTextHint(R.string.button_input_custom_with_zhuyin);
            abcKeyboard.setShowZhuyinHint(true);
        }
    }

    /**
     * Records the order time that isOrderSongRecent checks and clears all input, on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MediaItem event) {
        Logger2.log("OttKeyboard onOrderSong");
        lastOrderTime = System.currentTimeMillis();
        reset();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters before detaching, paired with the registration in onAttachedToWindow.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Rebinds abcKeyboard to the field with the given input type.
     */
    public void setInputType(int type) {
        abcKeyboard.bindInput(searchView, type);
    }

    public void setOnSearchListener(SearchBar.SearchListener listener) {
        searchListener = listener;
    }

    /**
     * Puts the cursor after the last character; text must not be null, since its length is read.
     */
    public void setText(String text) {
        searchView.setText(text);
        searchView.setSelection(text.length());
    }
}
