/*
 * Hosts a grid keyboard for picking a word limit: a title cell, an "all" key with code 0, and
 * numeric keys 1 to 8, drawn by KeyAdapter in a GridLayoutManager. Cell sizes come from the
 * RecyclerView's measured size, so keys are built only after layout. show sets pendingShow and
 * builds at once if layoutReady; otherwise the global layout listener builds them later. A key
 * press reaches onKeyDown through the adapter's listener; it updates the adapter's highlighted
 * code and reports the code to the ModeChangeListener.
 */
package com.belbevio.keyboard.ui.limit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.KeyDownListener;
import com.belbevio.muse.desktop.KeyItemData;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.ModeChangeListener;
import com.belbevio.muse.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class WordLimitKeyboard extends RelativeLayout {
    private RecyclerView recyclerView;
    private KeyAdapter adapter;
    private ModeChangeListener inputListener;
    /**
     * Last recorded RecyclerView size; it starts at 0, and the layout listener compares new sizes
     * against it.
     */
    private int keyboardWidth = 0, keyboardHeight = 0;

    /**
     * rowCount serves as the grid's span count and as the divisor for cell width, so the defaults
     * give a grid five cells across. columnCount is the smallest number of rows used to divide the
     * height.
     */
    private int rowCount = 5, columnCount = 2;
    /**
     * Set by show and never reset, so a show before layout still triggers the first build once the
     * size is known.
     */
    private boolean pendingShow = false;
    private boolean layoutReady = false;

    private String titleText = "", allText = "";

    private KeyDownListener keyListener = this::onKeyDown;
    /**
     * The adapter is updated before the listener is told, and this happens even when the code is
     * already selected.
     */
    private void setSelectedKey(int code) {
        adapter.setSelectedValue(code);
        if (null != inputListener) {
            inputListener.onChanged(code);
        }
    }

    private void setKeyboardSize(int width, int height) {
        this.keyboardWidth = width;
        this.keyboardHeight = height;
        Logger2.info("RecyclerKeyboard set keyboard w: %s, h: %s", width, height);
    }
    /**
     * Only the code matters here; label and hint are ignored.
     */
    private void onKeyDown(int code, String label, String hint) {
        setSelectedKey(code);
    }


    public WordLimitKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordLimitKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Inflation must come before setupRecyclerView, which looks up key_list_view in the inflated
     * layout. Missing or empty title and "all" texts fall back to string resources.
     */
    private void init(AttributeSet attrs) {
        Logger2.info("WordLimitKeyboard init");
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_word_limit_keyboard, this, true);
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.WordLimitKeyboard);
        rowCount = t.getInteger(R.styleable.WordLimitKeyboard_row, 5);
        columnCount = t.getInteger(R.styleable.WordLimitKeyboard_column, 2);
        titleText = t.getString(R.styleable.WordLimitKeyboard_textTitle);
        allText = t.getString(R.styleable.WordLimitKeyboard_textAll);

        t.recycle();

        if (TextUtils.isEmpty(titleText)) {
            titleText = getContext().getString(R.string.word_limit);
        }

        if (TextUtils.isEmpty(allText)) {
            allText = getContext().getString(R.string.word_limit_all);
        }


        setupRecyclerView();
    }

    /**
     * Computes the row count used to divide the height. With the default 10 items, 5 spans and 2
     * rows, 10 is not above 10, so there are 2 rows; a 500x200 keyboard then passes 100x100 cells.
     * With 12 items, 12/5 gives 2 with remainder 2, so there are 3 rows.
     */
    private void updateKeyItems(List<KeyItemData> items) {
        if (items.size() == 0) {
            Logger2.warn("RecyclerKeyboard update keyItems empty!");
            return;
        }

        int realRowCount = columnCount;
        if (items.size() > rowCount * columnCount) {
            realRowCount = items.size() / rowCount;
            if (items.size() % rowCount != 0) {
                realRowCount++;
            }
        }
        adapter.setItems(items, keyboardWidth / rowCount, keyboardHeight / realRowCount);
    }

    private void refreshKeys() {
        List<KeyItemData> items = getKeyItems();
        updateKeyItems(items);
    }

    /**
     * With a cache size of 0, any view scrolled off screen must be rebound when it returns. During
     * construction the view is normally not laid out yet, so its size reads 0 and the layout
     * listener is registered to wait for a real size.
     */
    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.key_list_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(0);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), rowCount);
        recyclerView.setLayoutManager(layoutManager);
        int keyTitleColor =  getResources().getColor(R.color.color_white_40);
        int keyTextColor =  getResources().getColor(R.color.color_white_2);
        int keySelectBackground = R.drawable.bg_word_limit_selected;
        adapter = new KeyAdapter(getContext(), keyTitleColor, keyTextColor, keySelectBackground);
        recyclerView.setAdapter(adapter);
        adapter.setKeyListener(keyListener);
        keyboardWidth = getWidth();
        keyboardHeight = getHeight();
        if (keyboardWidth == 0 || keyboardHeight == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Builds a fixed list: the title at index 0 (code -1, type 2), "all" at index 1 (code 0, type
     * 0), and numeric keys 1 to 8 at indexes 2 to 9.
     */
    private List<KeyItemData> getKeyItems() {
        List<KeyItemData> result = new ArrayList<>();
        KeyItemData indicatorKey = new KeyItemData();
        indicatorKey.setCode(-1);
        indicatorKey.setType(2);
        indicatorKey.setLabel(titleText);
        result.add(indicatorKey);
        KeyItemData allKey = new KeyItemData();
        allKey.setType(0);
        allKey.setLabel(allText);
        allKey.setCode(0);
        result.add(allKey);
        for (int i = 1; i <= 8; i++) {
            KeyItemData key = new KeyItemData();
            key.setType(3);
            key.setCode(i);
            result.add(key);
        }
        return result;
    }

    public void show() {
        pendingShow = true;
        if (layoutReady) {
            refreshKeys();
        }
    }

    /**
     * Selects code 0, the "all" key, and also reports 0 to the input listener.
     */
    public void clearSelection() {
        setSelectedKey(0);
    }


    public void setInputListener(ModeChangeListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Waits for a positive size that differs from the stored one. It then marks layout ready,
     * stores the size and unregisters itself, so later resizes do not rebuild the keys. Keys are
     * built here only if show was already called.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int width = recyclerView.getWidth();
            int height = recyclerView.getHeight();
            if (width > 0 && height > 0) {
                if (width != keyboardWidth || height != keyboardHeight) {
                    layoutReady = true;
                    setKeyboardSize(width, height);
                    recyclerView.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                    if (pendingShow) {
                        refreshKeys();
                    }

                }
            }
        }
    };
}
