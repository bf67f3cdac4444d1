/*
 * Handwriting keyboard panel that turns strokes from a drawing board into text in a bound
 * EditText. Strokes reported by the board are sent off the UI thread to InputFacade under a
 * per-instance session id. Results come back through the listener registered by recognize(); they
 * fill the candidate list, and the top candidate is appended underlined as provisional text.
 * Picking a candidate replaces that provisional last character, while backspace and clearing also
 * reset the board and the candidates. bindEditText must run before the text operations,
 * recognize() must run before results can arrive, and cancelRecognition() unregisters the session.
 */
package com.belbevio.keyboard.ui.handwrite;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belbevio.keyboard.ui.candidate.CandidateAdapter;
import com.belbevio.keyboard.ui.candidate.CandidateListView;
import com.belbevio.muse.desktop.CandidateChangeListener;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import com.belbevio.muse.desktop.R;
import com.belbevio.muse.desktop.RecognizeResultListener;
import com.belbevio.muse.desktop.StrokeCallback;
import com.belbevio.muse.desktop.InputFacade;
import com.belbevio.muse.desktop.CharClassifier;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatRelativeLayout;

/**
 * 手写输入法面板
 */
public class HandwriteKeyboard extends SkinCompatRelativeLayout {
    /**
     * Applies skinned backgrounds for applySkin and setBackgroundResource, which both check it for
     * null before use.
     */
    private SkinCompatBackgroundHelper skinHelper;

    /**
     * Candidate taps go to commitText, which swaps the provisional character for the chosen value.
     */
    private CandidateAdapter.OnSelectListener candidateSelectListener = (index, value) -> {
        commitText(index, value);
    };
    /**
     * Target field set by bindEditText; commitText, deleteLastChar and hideSoftKeyboard read it
     * without a null check, so it must be bound before they run.
     */
    private EditText editText;
    private View contentView;
    private DrawingBoard drawingBoard;
    private CandidateListView candidateList;
    /**
     * Selects the inflated layout in setupView: "portrait", "ott", or the default layout for any
     * other value. A non-empty kb_orientation attribute replaces it.
     */
    private String orientation = "landscape";
    /**
     * Last positive size recorded by layoutListener; it stays zero until a layout pass yields both
     * dimensions.
     */
    private int width = 0;
    private int height = 0;
    private CandidateChangeListener inputListener;

    public HandwriteKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandwriteKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyle);

        // Assigned before setupView because setupView reads it for styled attributes and the
        // inflater.
        this.context = context;
        setupView(attrs);
    }

    /**
     * Runs when a candidate is picked. deleteLastChar(false) drops the underlined provisional
     * character and resets the board and candidates; the value is then inserted at the end, and
     * one notification follows. Example: with "ab" plus provisional "c", picking "d" gives "abd".
     */
    private void commitText(int index, String value) {
        deleteLastChar(false);
        Editable editable = editText.getText();
        if (editable != null) {
            int offset = editable.length();
            editable.insert(offset, value);
        }

        notifyInputChanged();

        if (!candidateList.isEmpty()) {
            candidateList.clear();
        }
    }

    private void showSpannable(SpannableString spannedText) {
        editText.setText(spannedText);
        notifyInputChanged();
    }

    private void setupView(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Keyboard);
            final String value = a.getString(R.styleable.Keyboard_kb_orientation);
            if (!TextUtils.isEmpty(value)) {
                orientation = value;
            }

            // A TypedArray must be recycled once its values are read.
            a.recycle();
        }

        // One id per instance ties together registerHandwrite, recognize and unregisterHandwrite.
        sessionId = UUID.randomUUID().toString();

        final LayoutInflater inflater = LayoutInflater.from(context);
        if ("portrait".equals(orientation)) {
            contentView = inflater.inflate(R.layout.layout_handwrite_keyboard_portrait, null);
        } else if ("ott".equals(orientation)) {
            contentView = inflater.inflate(R.layout.layout_handwrite_keyboard_ott, null);
        } else {
            contentView = inflater.inflate(R.layout.layout_handwrite_keyboard, null);
        }
        contentView.setVisibility(View.VISIBLE);

        // The layout's drawing_board view must implement DrawingBoard or this cast throws.
        drawingBoard = (DrawingBoard) contentView.findViewById(R.id.drawing_board);
        drawingBoard.setOnDrawingListener(drawingListener);

        setupCandidateList();
        final RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        addView(contentView, lpContent);
        // Before the first layout the view reports a zero size, so a global layout listener is
        // added to capture the real size later.
        width = getWidth();
        height = getHeight();
        if (width == 0 || height== 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        // Two-thread pool on which scheduleRecognition runs submissions; it is shut down on detach
        // and recreated on attach.
        executor = Executors.newFixedThreadPool(2);
    }

    /**
     * Builds the new content as the current text plus the recognised text and underlines only its
     * last character. For example, "ab" + "c" gives "abc" with the span over [2, 3). Because
     * setText later replaces the whole content, earlier underlines do not carry over.
     */
    private void appendText(String text) {
        if (editText == null) {
            return;
        }
        text = editText.getText().toString() + text;
        final SpannableString spannedText = new SpannableString(text);
        spannedText.setSpan(
                new UnderlineSpan(),
                text.length() - 1,
                text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // post runs showSpannable on the view's UI thread.
        post(() -> showSpannable(spannedText));
    }

    /**
     * Records the first positive size that differs from the stored one, then removes itself so it
     * stops running on later layout passes.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int curWidth = getWidth();
            int curHeight = getHeight();
            if (curWidth > 0 && curHeight > 0) {
                if (curWidth != width || curHeight != height) {
                    width = curWidth;
                    height = curHeight;
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        }
    };

    /**
     * Bridges the board to this panel: onClear is ignored and stroke batches go to
     * onStrokesFinished.
     */
    private StrokeCallback drawingListener = new StrokeCallback() {
        @Override
        public void onClear() {

        }
        @Override
        public void onStrokes(List<Integer> points) {
            onStrokesFinished(points);
        }
    };

    /**
     * PaintBoardView reports a batch before clearing itself, so hasStrokes is normally true here.
     * If the board is empty, the stale candidates are cleared instead.
     */
    private void onStrokesFinished(List<Integer> points) {
        if (drawingBoard.hasStrokes()) {
            scheduleRecognition(points);
        } else {
            candidateList.clear();
        }
    }

    private void scheduleRecognition(final List<Integer> points) {
        // Disposing a still-pending subscription means that, when batches arrive faster than they
        // run, only the latest one is submitted.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // just(0) emits a single item, delivered on the executor thread, so the recognition call
        // stays off the UI thread. Any error is passed to Logger2.error.
        disposable = Observable.just(0)
                .observeOn(Schedulers.from(executor)) // 指定 Subscriber 的回调发生在子线程
                .subscribe((integer) -> {
                    submitStrokes(points, integer);
                }, Logger2::error);

    }

    private Disposable disposable;
    private Executor executor;
    private Context context;
    private String sessionId = "";

    /**
     * The points are the board's flat integer list. Results are not returned here; they arrive
     * through the listener that recognize() registers for the same sessionId.
     */
    private void submitStrokes(final List points, Integer index) {

        InputFacade.getInstance(context).recognize(sessionId, points);

    }

    private void setupCandidateList() {
        candidateList = contentView.findViewById(R.id.candidate_list);
        candidateList.setSelectListener(candidateSelectListener);
    }

    /**
     * Registers the result listener for this session. A non-empty result fills the candidates and
     * appends its first entry as provisional text; an empty result changes nothing, and errors are
     * only logged.
     */
    public void recognize() {

        InputFacade.getInstance(context).registerHandwrite(sessionId, new RecognizeResultListener() {
            @Override
            public void onError(int code, String message) {
                Logger2.error("hwRecog onFail: %s", message);
            }

            @Override
            public void onResult(List<String> result) {
                if (result.size() > 0) {
                    candidateList.setCandidates(result);
                    appendText(result.get(0));
                }
            }
        });

    }

    /**
     * Also suppresses the system soft keyboard for this field, so that input comes from this
     * panel.
     */
    public void bindEditText(EditText editText) {
        this.editText = editText;

        hideSoftKeyboard();
    }

    public void cancelRecognition() {

        InputFacade.getInstance(context).unregisterHandwrite(sessionId);
    }

    /**
     * Empties the text and notifies, then calls deleteLastChar(false), which resets the board and
     * candidates and returns early because the text is now empty.
     */
    public void clearText() {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        if (editable != null && editable.length() > 0) {
            editable.delete(0, editable.length());
        }

        notifyInputChanged();

        deleteLastChar(false);
    }

    /**
     * Reports to the listener, if one is set, with the constant 1 and CharClassifier's text for
     * the field.
     */
    private void notifyInputChanged() {
        CandidateChangeListener l = inputListener;
        if (l != null) {
            String text = CharClassifier.getText(editText);
            l.onChanged(1, text);
        }
    }

    /**
     * Hides the soft keyboard only while the InputMethodManager is active. It then turns off soft
     * input on focus by calling setShowSoftInputOnFocus through reflection; if that method is not
     * found, it falls back to TYPE_NULL. It returns only whether the hide call succeeded.
     */
    private boolean hideSoftKeyboard() {
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isHideKeyboard = im != null &&
                im.isActive()
                && im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (NoSuchMethodException e) {
            editText.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isHideKeyboard;
    }

    /**
     * The user-facing delete, which, unlike the internal calls, notifies the listener.
     */
    public void backspace() {
        boolean execute = true;
        deleteLastChar(execute);
    }

    /**
     * Resets the board and candidates whenever either holds something, even if the text is empty.
     * It removes one trailing character, and it notifies only when execute is true. Empty text
     * returns without a notification.
     */
    private void deleteLastChar(boolean execute) {
        if (drawingBoard.hasStrokes() || !candidateList.isEmpty()) {
            drawingBoard.clear();
            candidateList.clear();
        }
        Editable editable = editText.getText();
        if (editable == null || editable.length() <= 0) {
            return;
        }
        int length = editable.length();
        if (length > 0) {
            editable.delete(length - 1, length);
        } else {
            return;
        }
        if (execute) {
            notifyInputChanged();
        }
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    public void setInputListener(CandidateChangeListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach shuts the pool down, so reattaching builds a fresh one.
        if (executor instanceof ExecutorService && ((ExecutorService) executor).isShutdown()) {
            executor = Executors.newFixedThreadPool(2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Shutting the pool down lets queued work finish but accepts no new tasks.
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdown();
        }
        super.onDetachedFromWindow();
    }
}
