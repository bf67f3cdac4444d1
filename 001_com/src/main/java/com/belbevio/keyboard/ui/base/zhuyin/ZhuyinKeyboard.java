/*
 * Compound view for Zhuyin input: it inflates a key grid, a candidate list and previous/next
 * buttons. A key tap either deletes or goes to zhuyinPager, which reports changes through
 * onInputChange as InputTask objects queued on the shared ZyInputHelper. The callbacks set in
 * registerCallbacks send composition, candidate and commit results back on the main thread. The
 * field shows keyword followed by inputBuffer. Keys load only after both a nonzero layout size and
 * an input field exist, so either setInputField or the layout listener may trigger the load,
 * depending on which comes last.
 */
package com.belbevio.keyboard.ui.base.zhuyin;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.keyboard.ui.candidate.CandidateAdapter;
import com.belbevio.keyboard.ui.candidate.CandidateListView;
import com.belbevio.muse.desktop.Candidate;
import com.belbevio.muse.desktop.CandidateChangeListener;
import com.belbevio.muse.desktop.InputCallback;
import com.belbevio.muse.desktop.InputTask;
import com.belbevio.muse.desktop.KeyDownListener;
import com.belbevio.muse.desktop.KeyItemData;
import com.belbevio.muse.desktop.KeyXmlParser;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.R;
import com.belbevio.muse.desktop.ZyInputHelper;

import java.util.List;
import java.util.UUID;

public class ZhuyinKeyboard extends RelativeLayout {
    private RecyclerView keyboardRecycler;
    private ZhuyinKeyAdapter zhuyinAdapter;

    private CandidateListView candidateList;

    private int keyboardWidth = 0;
    private int keyboardHeight = 0;
    /**
     * Used as the grid's span count and as the divisor for key width; 10 is the default when no
     * attribute is set.
     */
    private int rowCount = 10;
    private int columnCount = 4;
    /**
     * Set by setInputField so that the layout listener loads the keys if the field arrived before
     * the size was known.
     */
    private boolean needsKeyboardReload = false;
    private boolean layoutReady = false;
    private EditText inputField;
    private CandidateChangeListener inputListener;
    private ZhuyinInputHelper zhuyinPager;
    /**
     * Text committed so far; inputBuffer holds the composition still in progress.
     */
    private String keyword = "";
    private String inputBuffer = "";
    /**
     * Passed to the adapter on the next key load and then cleared, so only the first load after a
     * new input field asks for it.
     */
    private boolean firstUpdate = false;

    /**
     * A random id for each keyboard instance, sent to the helper's query in registerCallbacks.
     */
    private String sessionId = "";

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int width = keyboardRecycler.getWidth();
            int height = keyboardRecycler.getHeight();

            // Only a real size change counts. After the first such change the listener removes
            // itself, so later resizes are not tracked here.
            if (width > 0 && height > 0 && (width != keyboardWidth || height != keyboardHeight)) {
                layoutReady = true;
                setKeyboardSize(width, height);

                keyboardRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (needsKeyboardReload) {
                    loadKeyboard();
                }
            }
        }
    };

    private KeyDownListener keyListener = new KeyDownListener() {
        @Override
        public void onKeyDown(int code, String label, String hint) {
            // Keys do nothing until setInputField has given a target field.
            if (inputField == null) {
                return;
            }

            Logger2.i("ZyTest onKeyDown：%s, label: %s, hint: %s", code, label, hint);

            // The delete key code comes from a resource; every other key becomes a Candidate and
            // goes to the pager.
            if (code == getContext().getResources().getInteger(R.integer.keycode_delete)) {
                Logger2.i("ZyTest onKeyDown delete");
                onDelete();
                return;
            }

            Candidate candidate = new Candidate(code, label, hint);
            zhuyinPager.addKey(candidate);
        }
    };

    private CandidateAdapter.OnSelectListener candidateSelectListener = (index, candidate) -> {
        onCandidateSelected(index, candidate);
    };

    public ZhuyinKeyboard(Context context) {
        this(context, null);
    }

    public ZhuyinKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhuyinKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    private void selectCandidate(int index) {
        ZyInputHelper.getInstance(getContext()).selectCandidate(index);
    }

    private void setKeyboardSize(int width, int height) {
        keyboardWidth = width;
        keyboardHeight = height;
        Logger2.d("RecyclerKeyboard set keyboard w: %s, h: %s", width, height);
    }

    /**
     * The helper receives the list index shifted by one, so tapping the first shown candidate
     * (index 0) sends 1.
     */
    private void onCandidateSelected(int index, String candidate) {
        Logger2.i("ZyTest onSelect：%s, %s", index, candidate);
        selectCandidate(index + 1);
    }

    private void initViews(AttributeSet attrs) {
        sessionId = UUID.randomUUID().toString();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_zhuyin_keyboard, this, true);

        // Reads the span and column counts from the attributes before setupRecycler builds the
        // grid with rowCount; the TypedArray is recycled right after.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RecyclerKeyboard);
        rowCount = a.getInteger(R.styleable.RecyclerKeyboard_row, 10);
        columnCount = a.getInteger(R.styleable.RecyclerKeyboard_column, 4);
        a.recycle();

        findViewById(R.id.btn_next).setOnClickListener(this::onNextClicked);
        findViewById(R.id.btn_prev).setOnClickListener(this::onPrevClicked);

        zhuyinPager = new ZhuyinInputHelper();
        zhuyinPager.setOnInputChangedListener((keyword, pageId, output, composition, offset, chars) ->
                onInputChange(keyword, pageId, output, composition, offset, chars));

        setupCandidateList();
        setupRecycler();
    }

    private void onPrevClicked(View v) {
        prevPage();
    }

    /**
     * Wraps the pager's change in a task that carries its candidate chars, and queues it on the
     * shared helper.
     */
    private void onInputChange(String keyword, String pageId, String output, String composition, int offset, List chars) {
        Logger2.i("ZyKeyboard onInputChange: %s -> %s, key: %s, offset: %s", pageId, output, composition, offset);
        InputTask task = new InputTask(pageId, output, composition, offset);
        task.candidates = chars;
        ZyInputHelper.getInstance(getContext()).addTask(task);
    }

    private void updateKeys(List<KeyItemData> items) {
        if (items.size() == 0) {
            Logger2.e("RecyclerKeyboard update keyItems empty!");
            return;
        }

        // The column count grows when the keys do not fit. With rowCount 10, columnCount 4 and 45
        // keys, 45 > 40 gives 45 / 10 = 4, plus 1 for the remainder 5, so 5. Then each key is
        // keyboardWidth / 10 wide and keyboardHeight / 5 high.
        int columns = columnCount;
        if (items.size() > rowCount * columnCount) {
            columns = items.size() / rowCount;
            if (items.size() % rowCount != 0) {
                columns++;
            }
        }

        int itemWidth = keyboardWidth / rowCount;
        int itemHeight = keyboardHeight / columns;

        zhuyinAdapter.setItems(items, firstUpdate, itemWidth, itemHeight);
        firstUpdate = false;
    }

    private void onNextClicked(View v) {
        nextPage();
    }

    private void setupRecycler() {
        keyboardRecycler = findViewById(R.id.keyboard_zhuyin_view);
        keyboardRecycler.setHasFixedSize(true);
        // No item animator and no view cache, so enabled-state payload updates redraw in place.
        keyboardRecycler.setItemAnimator(null);
        keyboardRecycler.setItemViewCacheSize(0);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), rowCount);
        keyboardRecycler.setLayoutManager(gridLayoutManager);

        zhuyinAdapter = new ZhuyinKeyAdapter(getContext());
        keyboardRecycler.setAdapter(zhuyinAdapter);

        zhuyinAdapter.setKeyListener(keyListener);

        // During construction the view is usually not measured yet, so these are often 0 and the
        // layout listener gets the size later.
        keyboardWidth = getWidth();
        keyboardHeight = getHeight();

        // Size is not known yet; wait for the first layout pass
        if (keyboardWidth == 0 || keyboardHeight == 0) {
            keyboardRecycler.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    private void setupCandidateList() {
        candidateList = findViewById(R.id.candidate_list);
        candidateList.setSelectListener(candidateSelectListener);
    }

    /**
     * Parses the key definitions from XML on each call, so every load gets fresh KeyItemData
     * objects.
     */
    private void loadKeyboard() {
        List<KeyItemData> items = KeyXmlParser.parseKeys(getContext(), R.xml.keyboard_zhuyin);
        updateKeys(items);
    }

    private void notifyKeywordChanged() {
        Logger2.i("ZyKb onInputChanged keyword: %s", keyword);
        if (inputListener != null) {
            // The listener always receives type 2 together with the full committed keyword.
            inputListener.onChanged(2, keyword);
        }
    }

    private void refreshInputText() {
        if (inputField != null) {
            String text = keyword + inputBuffer;
            Logger2.i("ZyKb refresh keyword: %s, input: %s", keyword, inputBuffer);
            inputField.setText(text);
            // Places the caret after the last character, so new text keeps appending at the end.
            Selection.setSelection(inputField.getText(), text.length());
        }
    }

    private void setKeyword(String value) {
        keyword = value;
        Logger2.i("ZyKb setKeyword: %s", value);
        refreshInputText();
    }

    /**
     * Must be called for helper results to reach this view. Each callback posts its work to the
     * main looper, so view updates run on the UI thread whatever thread the helper calls from.
     */
    public void registerCallbacks() {
        ZyInputHelper.getInstance(getContext()).query(sessionId);
        ZyInputHelper.getInstance(getContext()).setCallback(new InputCallback() {
            private void showCandidates(List<String> candidates) {
                candidateList.setCandidates(candidates);
            }

            private void updateInputBuffer(String buffer) {
                inputBuffer = buffer;
                refreshInputText();
            }

            // A commit adds the text to keyword, then clears the composition, the pager's keys and
            // the candidates, and tells the listener.
            private void finishInput(String text) {
                inputBuffer = "";
                zhuyinPager.clear(false);
                setKeyword(keyword + text);
                candidateList.clear();
                notifyKeywordChanged();
            }

            @Override
            public void onFail(int index, String error) {
                Logger2.e("ZyKb onFail: %s, %s", index, error);
            }

            @Override
            public void onComposition(String output) {
                Logger2.d("ZyKb onInputChange: %s", output);
                new Handler(Looper.getMainLooper()).post(() -> updateInputBuffer(output));
            }

            @Override
            public void onCandidates(List<String> candidates) {
                Logger2.d("ZyKb onCandidates: %s", candidates.size());
                new Handler(Looper.getMainLooper()).post(() -> showCandidates(candidates));
            }

            @Override
            public void onCommit(String text) {
                Logger2.d("ZyKb onInputFinish: %s", text);
                new Handler(Looper.getMainLooper()).post(() -> finishInput(text));
            }
        });
    }

    /**
     * The same field again does nothing. A new field marks a reload with first-key focus, and the
     * keys load now if the size is already known.
     */
    public void setInputField(EditText field) {
        if (field.equals(inputField)) {
            return;
        }

        needsKeyboardReload = true;
        firstUpdate = true;
        inputField = field;

        if (layoutReady) {
            loadKeyboard();
        }
    }

    /**
     * Deletes inside the composition while the pager has input. Otherwise it clears pending state
     * and removes the last committed character, so "ab" becomes "a"; an empty keyword only clears.
     */
    public void onDelete() {
        if (zhuyinPager.hasInput()) {
            zhuyinPager.delete();
        } else {
            zhuyinPager.clear(false);
            candidateList.clear();
            ZyInputHelper.getInstance(getContext()).clear();
            if (!TextUtils.isEmpty(keyword)) {
                setKeyword(keyword.substring(0, keyword.length() - 1));
                notifyKeywordChanged();
            }
        }
    }

    /**
     * Scrolls within the loaded candidates first, and asks the helper for the previous page only
     * at the start. An empty list does nothing.
     */
    public void prevPage() {
        Logger2.d("ZyKb prevPage");
        if (candidateList.isEmpty()) {
            return;
        } else if (candidateList.isAtStart()) {
            ZyInputHelper.getInstance(getContext()).prevPage();
        } else {
            candidateList.scrollBackward();
        }
    }

    /**
     * Mirrors prevPage: it moves forward within the list and asks the helper for the next page
     * only at the end.
     */
    public void nextPage() {
        Logger2.d("ZyKb nextPage");
        if (candidateList.isEmpty()) {
            return;
        } else if (candidateList.isAtEnd()) {
            ZyInputHelper.getInstance(getContext()).nextPage();
        } else {
            candidateList.scrollForward();
        }
    }

    /**
     * Clears the composition, the candidates and the committed keyword, tells the listener about
     * the empty keyword, then clears the helper.
     */
    public void resetInput() {
        inputBuffer = "";
        zhuyinPager.clear(true);
        candidateList.clear();
        setKeyword("");
        notifyKeywordChanged();
        ZyInputHelper.getInstance(getContext()).clear();
    }

    public void setInputListener(CandidateChangeListener listener) {
        inputListener = listener;
    }
}
