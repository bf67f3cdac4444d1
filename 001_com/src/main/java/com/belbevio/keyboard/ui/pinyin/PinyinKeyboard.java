/*
 * A custom view that stacks a candidate list above a letter or number keyboard and edits an
 * attached EditText in place of the system input method. Key presses go to PinyinManager under a
 * random session id made for each instance. The engine answers through recogListener, which
 * updates the composing text, the candidates and the committed keyword, and refreshInput writes
 * keyword plus composing into the EditText. The key layout is built only after a layout pass
 * reports a nonzero size, and the chosen Keyboard is kept in a static field that
 * PinyinKeyboardView reads when drawing. The engine listener is registered on attach and removed
 * on detach.
 */
package com.belbevio.keyboard.ui.pinyin;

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

import com.belbevio.keyboard.recognize.pinyin.PinyinManager;
import com.belbevio.keyboard.ui.candidate.CandidateAdapter;
import com.belbevio.keyboard.ui.candidate.CandidateListView;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.CandidateChangeListener;
import com.belbevio.muse.desktop.CharClassifier;
import com.belbevio.muse.desktop.PinyinRecogListener;
import com.belbevio.muse.desktop.R;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

/**
 * 拼音键盘：由候选词列表和字母键盘组成
 */
public class PinyinKeyboard extends RelativeLayout {

    /**
     * Shared by every instance: an instance whose XML sets kb_orientation changes it for all of
     * them, and only the value portrait selects the portrait layouts in updateKeyboard.
     */
    private static String orientation = "landscape"; //键盘方向

    private EditText attachedEditText;  //关键词编辑框
    private CandidateListView candidateList; //候选词列表
    private CandidateChangeListener inputChangeListener;
    private String sessionId = "";
    private Context context;
    private PinyinKeyboardView keyboardView; //代表键盘
    private View keyboardContainer; //键盘布局的根View
    /**
     * Static so PinyinKeyboardView.onDraw can read it through getKeyboard; whichever instance set
     * a keyboard last wins.
     */
    private static Keyboard currentKeyboard; //当前的键盘

    /**
     * Size given to each Keyboard built in updateKeyboard; lastHeight has the candidate list
     * height taken off.
     */
    private int lastWidth = 0; //键盘的宽度
    private int lastHeight = 0; //键盘的高度
    /**
     * Stays false until the first nonzero layout, so refreshIfSizeChanged does nothing before
     * then.
     */
    private boolean sizeKnown = false; //代表父View的视图是否已经完成了布局
    private boolean useGoldenLayout = false;

    /**
     * After refreshInput the EditText shows keyword followed by composing.
     */
    private String keyword = ""; //键盘显示的字符串
    private String composing = ""; //输入的字符串

    /**
     * 键盘的类型
     */
    private int keyboardType = 0;

    /**
     * 代表屏幕的尺寸发生变化的监听
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int parentWidth = PinyinKeyboard.this.getWidth();
            int parentHeight = PinyinKeyboard.this.getHeight();
            // Acts only on a nonzero size that differs from the last one; for example a 1080x600
            // view with a 100px candidate list gives lastWidth 1080 and lastHeight 500.
            if (parentWidth > 0 && parentHeight > 0 && (parentWidth != lastWidth || parentHeight != lastHeight)) {
                PinyinKeyboard.this.sizeKnown = true;
                final int height = (int) PinyinKeyboard.this.context.getResources().getDimension(R.dimen.candidate_list_height);
                lastWidth = PinyinKeyboard.this.getWidth();
                lastHeight = PinyinKeyboard.this.getHeight() - height;
                // The listener removes itself after the first accepted size, so later size changes
                // do not rebuild the keyboard on their own.
                PinyinKeyboard.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                PinyinKeyboard.this.refreshKeyboard();
            }
        }
    };

    /**
     * 代表候选键盘上面的候选空间的点击事件的监听
     */
    private CandidateAdapter.OnSelectListener candidateSelectListener = (index, name) -> {
        PinyinKeyboard.this.onCandidateClick(index, name);
    };


    /**
     * The engine's answers for this session: the composing text, the candidates of the page and,
     * through onError, the committed text, which joins the keyword.
     */
    private final PinyinRecogListener recogListener = new PinyinRecogListener.Stub() {
        @Override
        public void onIndexedResult(int id, String error) {
            Logger2.log("pyKb onIndexedResult: %s, %s", id, error);
        }

        @Override
        public void onResult(String input) {
            // The composing text is replaced as a whole, not appended to, before the EditText is
            // rewritten.
            composing = input;
            refreshInput();
        }

        @Override
        public void onResultList(List<String> content) {
            candidateList.setCandidates(content);
        }

        @Override
        public void onError(String value) {
            composing = "";
            // Composing is cleared before the keyword grows, so the rewritten field shows the
            // committed text in place of the pinyin letters.
            setKeyword(keyword + value);
            // notifyInputChanged is called here, from deleteChar and from clearInput on an empty
            // field, and not for composing updates.
            notifyInputChanged();
        }
    };

    private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Keys are ignored until an EditText is attached.
            if (PinyinKeyboard.this.attachedEditText == null) {
                return;
            }

            Editable editable = PinyinKeyboard.this.attachedEditText.getText();
            int start = PinyinKeyboard.this.attachedEditText.getSelectionStart();
            // Key codes come from integer resources, so each comparison reads the resource on
            // every press.
            if (primaryCode == PinyinKeyboard.this.context.getResources().getInteger(R.integer.keycode_delete)) {
                PinyinKeyboard.this.deleteChar();
            } else if (primaryCode == PinyinKeyboard.this.context.getResources().getInteger(R.integer.keycode_number_keyboard)) {
                // Type 1 is the number keyboard and 0 the letter keyboard; showKeyboardFor
                // rebuilds only when the type or field differs.
                PinyinKeyboard.this.showKeyboardFor(PinyinKeyboard.this.attachedEditText, 1);
            } else if (primaryCode == PinyinKeyboard.this.context.getResources().getInteger(R.integer.keycode_abc_keyboard)) {
                PinyinKeyboard.this.showKeyboardFor(PinyinKeyboard.this.attachedEditText, 0);
            } else if (CharClassifier.isVisibleAscii(primaryCode)) {
                String key = Character.toString((char) primaryCode);
                PinyinKeyboard.this.commitText(key);
            }
        }

        @Override
        public void onPress(int primaryCode) {
            // The key preview shows only for keyboard types other than 0 and 1, and even then not
            // for the listed function keys; -1 and -5 are the framework's shift and delete codes.
            if (PinyinKeyboard.this.keyboardType != 0 && PinyinKeyboard.this.keyboardType != 1) {
                if (primaryCode == -1 || primaryCode == -5
                        || primaryCode == PinyinKeyboard.this.context.getResources().getInteger(R.integer.keycode_number_keyboard)
                        || primaryCode == PinyinKeyboard.this.context.getResources().getInteger(R.integer.keycode_abc_keyboard)
                        || primaryCode == PinyinKeyboard.this.context.getResources().getInteger(R.integer.keycode_delete)
                        || primaryCode == PinyinKeyboard.this.context.getResources().getInteger(R.integer.keycode_done)
                        || primaryCode == PinyinKeyboard.this.context.getResources().getInteger(R.integer.keycode_space)) {
                    PinyinKeyboard.this.keyboardView.setPreviewEnabled(false);
                } else {
                    PinyinKeyboard.this.keyboardView.setPreviewEnabled(true);
                }
            } else {
                PinyinKeyboard.this.keyboardView.setPreviewEnabled(false);
            }
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
            if (PinyinKeyboard.this.attachedEditText == null) {
                return;
            }
            Editable editable = PinyinKeyboard.this.attachedEditText.getText();
            int start = PinyinKeyboard.this.attachedEditText.getSelectionStart();
            // getSelectionStart is negative when the field has no cursor, so the text then goes at
            // the end.
            if (start < 0) {
                start = editable.length();
            }
            // Rebuilds the whole text with the new text inserted at the cursor (or at the end when
            // there is no selection), then moves the cursor past the inserted text.
            String s = editable.subSequence(0, start) + text.toString() + editable.subSequence(start, editable.length());
            PinyinKeyboard.this.attachedEditText.setText(s);
            Selection.setSelection(PinyinKeyboard.this.attachedEditText.getText(), start + text.length());
        }
    };


    public PinyinKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinyinKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Attributes are read before initView so keyboardType and the orientation are set before
        // anything is built.
        setKeyboardAttrs(attrs);
        initView();
    }

    /**
     * 选中候选词
     *
     * @param index 候选词的下标
     */
    private void selectCandidate(int index) {
        PinyinManager.getInstance(context).selectCandidate(sessionId, index);
    }

    private void onCandidateClick(int index, String name) {
        Logger2.log("pyKb onItemClick: %s, %s", index, name);

        // The adapter index is shifted by one before it reaches the engine, so the first item is
        // sent as 1.
        selectCandidate(index + 1);
    }


    private void onNextClick(View view) {
        this.nextPage();
    }

    /**
     * 键盘按下提交文字
     */
    private void commitText(String char_) {
        PinyinManager.getInstance(context).addKey(sessionId, char_);
    }

    // 拦截滑动事件
    private static boolean isMoveEvent(View view, MotionEvent event) {
        // Returning true consumes drag events so KeyboardView never sees them, while down and up
        // still reach it.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }

    private void onPrevClick(View view) {
        this.prevPage();
    }

    private void initView() {
        // The session id keys this keyboard's input state and its listener in the shared
        // PinyinManager.
        this.sessionId = UUID.randomUUID().toString();
        this.keyboardContainer = LayoutInflater.from(this.context)
                .inflate(R.layout.layout_pinyin_keyboard, null);
        this.keyboardContainer.setVisibility(VISIBLE);

        this.initCandidateList();
        this.keyboardView = this.keyboardContainer.findViewById(R.id.keyboard_abc_view);
        this.keyboardContainer.findViewById(R.id.btn_prev).setOnClickListener(view -> {
            onPrevClick(view);
        });
        this.keyboardContainer.findViewById(R.id.btn_next).setOnClickListener(view -> {
            onNextClick(view);
        });
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(-1, -2);
        this.addView(this.keyboardContainer, lps);
        // The keyboard is not built here; layoutListener builds it once the view has a size.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    private void refreshIfSizeChanged() {
        // Rebuilds whenever a size has been recorded, without comparing it to anything.
        if (this.sizeKnown) {
            this.refreshKeyboard();
        }

    }

    private void refreshKeyboard() {
        if (this.keyboardContainer != null) {
            this.keyboardContainer.setVisibility(VISIBLE);
        }

        if (this.keyboardView != null) {
            // The key view is hidden while the new Keyboard is set and shown again afterwards.
            this.keyboardView.setVisibility(INVISIBLE);
        }

        this.updateKeyboard();
        if (this.keyboardView != null) {
            this.keyboardView.setVisibility(VISIBLE);
        }

    }

    private void updateKeyboard() {
        // Listeners are set again on each rebuild, which also turns the key preview back on.
        this.setupKeyboardView();
        if (this.keyboardType == 1) {
            // Type 1 uses the number layout in any orientation; every other type uses a letter
            // layout chosen by the static orientation and useGoldenLayout, which this class never
            // sets to true.
            this.setKeyboard(new Keyboard(this.context, R.xml.keyboard_system_number, 0, this.lastWidth, this.lastHeight));
        } else if ("portrait".equals(orientation)) {
            int layout = this.useGoldenLayout ? R.xml.keyboard_system_abc_golden_portrait : R.xml.keyboard_system_abc_portrait;
            this.setKeyboard(new Keyboard(this.context, layout, 0, this.lastWidth, this.lastHeight));
        } else {
            this.setKeyboard(new Keyboard(this.context, R.xml.keyboard_system_abc, 0, this.lastWidth, this.lastHeight));
        }

    }

    /**
     * 加载候选词空间
     */
    private void initCandidateList() {
        this.candidateList = this.keyboardContainer.findViewById(R.id.candidate_list);
        this.candidateList.setSelectListener(this.candidateSelectListener);
    }

    /**
     * 候选框向前移动
     */
    private void prevPage() {
        // With no candidates nothing happens; the list scrolls within the current page and the
        // engine is asked for the previous page only when the list is at its start.
        if (!this.candidateList.isEmpty()) {
            if (this.candidateList.isAtStart()) {
                PinyinManager.getInstance(context).prevPage(sessionId);
            } else {
                this.candidateList.scrollBackward();
            }

        }
    }

    private void setupKeyboardView() {
        this.keyboardView.setEnabled(true);
        this.keyboardView.setOnKeyboardActionListener(this.keyActionListener);
        this.keyboardView.setOnTouchListener((view, event) -> {
            return isMoveEvent(view, event);
        });
        this.keyboardView.setPreviewEnabled(true);
    }

    /**
     * 候选框向后移动
     */
    private void nextPage() {
        // Likewise the engine is asked for the next page only once the list is scrolled to its
        // end.
        if (!this.candidateList.isEmpty()) {
            if (this.candidateList.isAtEnd()) {
                PinyinManager.getInstance(context).nextPage(sessionId);
            } else {
                this.candidateList.scrollForward();
            }

        }
    }

    /**
     * 刷新EditText显示的内容
     */
    private void refreshInput() {
        if (this.attachedEditText != null) {
            // The field's whole content is rebuilt from keyword and composing, and the cursor goes
            // to the end.
            String s = this.keyword + this.composing;
            Logger2.log("pykw refresh keyword: %s, input: %s", this.keyword, this.composing);
            this.attachedEditText.setText(s);
            Selection.setSelection(this.attachedEditText.getText(), s.length());
        }

    }

    private void notifyInputChanged() {
        Logger2.log("pyKbSet onInputChanged");
        if (this.inputChangeListener != null) {
            // The first argument is 2 and the second is the field's current text.
            this.inputChangeListener.onChanged(2, CharClassifier.getText(this.attachedEditText));
        }
    }

    public static Keyboard getKeyboard() {
        return currentKeyboard;
    }

    private void setKeyboard(Keyboard keyboard) {
        currentKeyboard = keyboard;
        this.keyboardView.setKeyboard(keyboard);
    }

    /**
     * 获取属性
     */
    private void setKeyboardAttrs(AttributeSet attrs) {
        if (attrs != null) {
            // A missing keyboard_type keeps 0, and an empty or missing orientation leaves the
            // shared static as it was.
            TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.Keyboard);
            this.keyboardType = typedArray.getInteger(R.styleable.Keyboard_keyboard_type, this.keyboardType);
            String orientation = typedArray.getString(R.styleable.Keyboard_kb_orientation);
            if (!TextUtils.isEmpty(orientation)) {
                PinyinKeyboard.orientation = orientation;
            }
            typedArray.recycle();
        }
    }

    private void setKeyword(String kw) {
        this.keyword = kw;
        Logger2.log("pykw setKeyword kw: %s", kw);
        this.refreshInput();
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Attaches the current field again; if the system keyboard really was hidden, the refresh
        // waits 400 ms, otherwise it runs at once.
        if (this.attachEditText(this.attachedEditText)) {
            (new Handler()).postDelayed(
                    () -> PinyinKeyboard.this.refreshIfSizeChanged(), 400L);
        } else {
            this.refreshIfSizeChanged();
        }
    }

    private boolean attachEditText(EditText et) {
        this.attachedEditText = et;
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean hasSystem = false;

        if (inputMethodManager != null && inputMethodManager.isActive()) {
            //程序强制收起系统的键盘
            hasSystem = inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
        try {
            //这几行代码将会禁用EditText原生的键盘
            Method setShowSoftInputOnFocus = EditText.class.getMethod(
                    "setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(et, new Object[]{false});
        } catch (NoSuchMethodException e) {
            //方法不存在时改为禁用输入类型
            et.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasSystem;
    }

    /**
     * 显示对应类型的键盘
     */
    public void showKeyboardFor(EditText et, int type) {
        // Requesting the same field and type again does nothing, so repeated calls do not rebuild;
        // et must not be null, since equals is called on it.
        if (!et.equals(this.attachedEditText) || this.keyboardType != type) {
            // Both fields are set before attachEditText runs, which sets attachedEditText again to
            // the same value.
            this.attachedEditText = et;
            this.keyboardType = type;
            //attachEditText返回系统键盘是否被收起
            if (this.attachEditText(et)) {
                (new Handler()).postDelayed(
                        () -> {
                    PinyinKeyboard.this.refreshIfSizeChanged();
                }, 400L);
            } else {
                this.refreshIfSizeChanged();
            }

        }
    }

    /**
     * 删除一个文字或符号
     */
    public void deleteChar() {
        // Composing text comes first: while any exists the delete goes to the engine, whose answer
        // updates composing; otherwise the keyword loses its last character locally, for example
        // abc becomes ab. With both empty nothing happens.
        if (!TextUtils.isEmpty(this.keyword) || !TextUtils.isEmpty(this.composing)) {
            if (!TextUtils.isEmpty(this.composing)) {
                PinyinManager.getInstance(context).deleteKey(sessionId);
            } else {
                String keyword = this.keyword.substring(0, this.keyword.length() - 1);
                this.setKeyword(keyword);
                this.notifyInputChanged();
            }

        }
    }

    /**
     * 清空输入的文字或符号
     */
    public void clearInput() {
        if (this.attachedEditText != null) {
            Editable editable = this.attachedEditText.getText();
            // A non-empty field resets composing, the engine, the keyword and the candidates; an
            // empty field only notifies the listener.
            if (editable != null && editable.length() != 0) {
                this.composing = "";
                PinyinManager.getInstance(context).clear();
                this.setKeyword("");
                this.candidateList.clear();
            } else {
                this.notifyInputChanged();
            }
        }
    }

    public void setInputListener(CandidateChangeListener listener) {
        this.inputChangeListener = listener;
    }

    /**
     * The engine's answers reach this keyboard while it is attached, so a discarded keyboard is
     * not kept by the manager.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The registration is keyed by sessionId, so the answers to this instance's keys come back
        // to recogListener.
        PinyinManager.getInstance(context).registerListener(sessionId, recogListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the registration made under the same sessionId in onAttachedToWindow.
        PinyinManager.getInstance(context).unregisterListener(sessionId);
        super.onDetachedFromWindow();
    }
}
