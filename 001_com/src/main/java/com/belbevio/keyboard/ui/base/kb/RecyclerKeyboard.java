/*
 * Builds an on-screen keyboard in a RecyclerView grid and types its key presses into a bound
 * EditText. The key set is parsed from an XML resource chosen by keyboardType. submitKeys greys
 * out letters and digits that are not in the allowed set, and sizes cells from the measured
 * layout. Key presses come back from the adapter through keyListener, which edits the text or
 * switches keyboards. A TextWatcher reports each real text change to the CandidateChangeListener.
 * Keys can be loaded only once layoutReady is set: bindInput and setKeyboardType set
 * pendingRefresh so the layout listener loads them when the size arrives.
 */
package com.belbevio.keyboard.ui.base.kb;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.CandidateChangeListener;
import com.belbevio.muse.desktop.CharClassifier;
import com.belbevio.muse.desktop.KeyDownListener;
import com.belbevio.muse.desktop.KeyItemData;
import com.belbevio.muse.desktop.KeyXmlParser;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.R;

import java.util.HashMap;
import java.util.List;

public class RecyclerKeyboard extends RelativeLayout {
    private EditText inputText;
    private RecyclerView recyclerView;
    private KeyItemAdapter adapter;

    private int layoutWidth = 0;
    private int layoutHeight = 0;
    private int columnCount = 7;
    private int rowCount = 4;
    private int keyBgRes = 0;
    private int keyMargin = 0;

    private boolean showZhuyinHint = false;
    /**
     * The type passed to bindInput, used to return to the bound keyboard after the number or
     * symbol keyboard; -1 until bound.
     */
    private int focusIndex = -1;
    private int keyboardType = 0;
    private boolean pendingRefresh = false;
    private boolean layoutReady = false;
    private boolean abcLower = false;
    /**
     * One-shot flag passed to the adapter on the next submit, set when a key switches keyboards.
     */
    private boolean needsReload = false;
    /**
     * Last text reported to inputListener, so an unchanged text does not notify twice.
     */
    private String currentText = "";
    private boolean selectionUnrestricted = true;

    /**
     * Uppercased allowed labels used as keys; the values are unused.
     */
    private HashMap<String, String> allowedKeys = new HashMap<>();

    private CandidateChangeListener inputListener;
    private TextWatcher textWatcher;

    public RecyclerKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int width = recyclerView.getWidth();
            int height = recyclerView.getHeight();
            if (width > 0 && height > 0) {
                // Acts only when the size differs from the stored one, then unregisters, so later
                // layout passes do not reload keys.
                if (width != layoutWidth || height != layoutHeight) {
                    layoutReady = true;
                    setLayoutSize(width, height);

                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (pendingRefresh) {
                        // 布局就绪前已请求刷新
                        refreshKeyboard();
                    }
                }
            }
        }
    };

    private void setLayoutSize(int width, int height) {
        layoutWidth = width;
        layoutHeight = height;
        Logger2.debug("RecyclerKeyboard set keyboard w: %s, h: %s", width, height);
    }

    private void readAttributes(AttributeSet attrs) {
        Logger2.debug("RecyclerKeyboard init");
        // The layout is inflated before setupRecycler, which looks up the RecyclerView in it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ott_recycler_kb, this, true);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RecyclerKeyboard);
        // Column and row counts must be read before setupRecycler, which builds the
        // GridLayoutManager with columnCount.
        columnCount = typedArray.getInteger(R.styleable.RecyclerKeyboard_column, 7);
        rowCount = typedArray.getInteger(R.styleable.RecyclerKeyboard_row, 4);
        keyBgRes = typedArray.getResourceId(R.styleable.RecyclerKeyboard_keyBg, 0);
        keyMargin = (int) typedArray.getDimension(R.styleable.RecyclerKeyboard_keyMargin, 0);
        typedArray.recycle();
        setupRecycler();
    }

    /**
     * 提交按键显示出来
     */
    private void submitKeys(List<KeyItemData> keyItems) {
        if (keyItems.size() == 0) {
            Logger2.warn("RecyclerKeyboard update keyItems empty!");
            return;
        }

        // 有选择限制时
        if (!selectionUnrestricted) {
            // 更新可选限制项
            for (KeyItemData item : keyItems) {
                // 字母才设置置灰置亮
                if (CharClassifier.isAlphanumeric(item.getCode())) {
                    // Labels are uppercased to match the uppercased keys stored by setAllowedKeys,
                    // so "a" and "A" match the same entry.
                    boolean enabled = allowedKeys.containsKey(item.getLabel().toUpperCase());
                    // 更新对应的可选状态
                    if (item.isEnabled() != enabled) {
                        item.setEnabled(enabled);
                    }
                }
            }
        }

        // 根据itemCount重置行数 避免出现底部空行
        int realRows = rowCount;
        // Extra rows are added only when the keys overflow the grid. Example: 30 keys, 7 columns
        // and 4 rows gives 30 / 7 = 4 plus 1 for the remainder, so 5 rows.
        if (keyItems.size() > columnCount * rowCount) {
            realRows = keyItems.size() / columnCount;
            if (keyItems.size() % columnCount != 0) {
                // 整除多出一行
                realRows += 1;
            }
        }
        // 按布局宽高计算格子的宽高
        int cellWidth = (layoutWidth - keyMargin * 2 * columnCount) / columnCount;
        int cellHeight = (layoutHeight - keyMargin * 2 * realRows) / realRows;
        adapter.setItems(keyItems, needsReload, showZhuyinHint, cellWidth, cellHeight);
        needsReload = false;    // reset
    }

    private void setupRecycler() {
        recyclerView = findViewById(R.id.keyboard_abc_view);
        recyclerView.setHasFixedSize(true);
        // 禁用动画
        recyclerView.setItemAnimator(null);
        // 不缓存item view
        recyclerView.setItemViewCacheSize(0);
        // 禁用越界回弹
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new KeyItemAdapter(getContext());
        if (keyBgRes != 0) {
            adapter.setBackgroundRes(keyBgRes);
        }
        if (keyMargin > 0) {
            adapter.setItemMargin(keyMargin);
        }
        recyclerView.setAdapter(adapter);
        adapter.setKeyListener(keyListener);

        // 初步设置
        layoutWidth = getWidth();
        layoutHeight = getHeight();
        if (layoutWidth == 0 || layoutHeight == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * 刷新键盘
     */
    private void refreshKeyboard() {
        // Types: 3 is ABC123 (lowercase when abcLower), 1 is number, 2 is number-only, 5 is
        // symbol, and any other value loads an ABC layout.
        if (keyboardType == 3) {
            // ABC123
            int keysId = abcLower ? R.xml.keyboard_abc_number_lower : R.xml.keyboard_abc_number;
            submitKeys(KeyXmlParser.parseKeys(getContext(), keysId));
            return;
        }
        if (keyboardType == 1) {
            List<KeyItemData> keyItems = KeyXmlParser.parseKeys(getContext(), R.xml.keyboard_number);
            submitKeys(keyItems);
            return;
        }

        if (keyboardType == 2) {
            submitKeys(KeyXmlParser.parseKeys(getContext(), R.xml.keyboard_number_only));
            return;
        }

        if (keyboardType == 5) {
            submitKeys(KeyXmlParser.parseKeys(getContext(), R.xml.keyboard_symbol));
            return;
        }

        loadAbcKeyboard();
    }

    private void loadAbcKeyboard() {
        // The zhuyin layout takes precedence over the full ABC layout of type 4.
        if (showZhuyinHint) {
            // 如果需要展示注音
            submitKeys(KeyXmlParser.parseKeys(getContext(), R.xml.keyboard_abc_zhuyin));
        } else {
            int keysId = keyboardType == 4 ? R.xml.keyboard_abc_full : R.xml.keyboard_abc;
            submitKeys(KeyXmlParser.parseKeys(getContext(), keysId));
        }
    }

    private final KeyDownListener keyListener = new KeyDownListener() {
        @Override
        public void onKeyDown(int code, String label, String hint) {
            if (inputText == null) return;
            Editable editable = inputText.getText();
            // 移动游标到最后
            inputText.setSelection(editable.length());
            int startSelection = inputText.getSelectionEnd();

            // Key codes are compared with integer resources, so the order of these checks decides
            // which action wins if two resources share a value.
            if (code == getContext().getResources().getInteger(R.integer.keycode_delete)) {
                deleteChar();

            } else if (code == getContext().getResources().getInteger(R.integer.keycode_number_keyboard)) {
                needsReload = true;
                applyKeyboardType(1);

            } else if (code == getContext().getResources().getInteger(R.integer.keycode_abc_keyboard)) {
                needsReload = true;
                abcLower = false;
                // Returns to the keyboard type given by bindInput when it is positive, otherwise
                // to type 0.
                applyKeyboardType(focusIndex > 0 ? focusIndex : 0);

            } else if (code == getContext().getResources().getInteger(R.integer.keycode_symbol_keyboard)) {
                needsReload = true;
                applyKeyboardType(5);

            } else if (code == getContext().getResources().getInteger(R.integer.keycode_abc_lower_keyboard)) {
                needsReload = true;
                abcLower = true;
                applyKeyboardType(focusIndex > 0 ? focusIndex : 0);

            } else if (CharClassifier.isVisibleAscii(code)) {
                editable.insert(startSelection, Character.toString((char) code));
            }
        }

    };

    private void notifyTextChanged() {
        if (inputListener != null) {
            inputListener.onChanged(keyboardType, CharClassifier.getText(inputText));
        }
    }

    /**
     * 让父布局调用，请求焦点
     */
    public void requestInputFocus() {
        recyclerView.requestFocus();
    }

    public void applyKeyboardType(int type) {
        this.keyboardType = type;
        // 布局就绪后才刷新
        if (layoutReady) {
            refreshKeyboard();
        }
    }

    /**
     * 绑定输入类型
     */
    public void bindInput(EditText editText, int type) {
        // Rebinding the same field with the same type does nothing, which avoids adding a second
        // watcher.
        if (editText.equals(inputText) && keyboardType == type)
            return;
        pendingRefresh = true;
        // The old field's watcher is removed so its edits no longer reach inputListener.
        if (inputText != null && textWatcher != null) {
            inputText.removeTextChangedListener(textWatcher);
        }
        inputText = editText;
        // 设置添加文本改变监听器
        editText.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 在文本发生改变之前的回调
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 这个回调会优先于afterTextChanged发生
                if (!TextUtils.equals(s.toString(), currentText)) {
                    currentText = s.toString();
                    notifyTextChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 在文本改变之后的回调
            }
        });

        this.focusIndex = type;
        applyKeyboardType(type);
    }

    /**
     * 重置输入
     */
    public void resetInput(List<String> filterOptions) {
        if (inputText == null) return;
        Editable editable = inputText.getText();
        if (editable != null) {
            if (editable.length() > 0) {
                editable.delete(0, editable.length());
            }
        }
        // Notifies explicitly, so the listener is told even when the text was already empty and
        // the watcher did not fire.
        notifyTextChanged();

        // A null list leaves the current restriction unchanged; 36 or more entries lifts the
        // restriction entirely.
        if (filterOptions == null) return;
        if (filterOptions.size() >= 36) {
            // 不受限字符队列
            clearAllowedKeys();
        } else {
            setAllowedKeys(filterOptions);
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.refreshItems();
        }
    }

    /**
     * 设置可选的字符
     *
     * @param filterOptions 可选的英文字符
     */
    public void setAllowedKeys(List<String> filterOptions) {
        HashMap<String, String> allowedMap = new HashMap<>();
        // A null list gives an empty map while still turning on the restriction, so every letter
        // and digit is disabled at the next submit.
        if (filterOptions != null) {
            for (String item : filterOptions) {
                allowedMap.put(item.toUpperCase(), "");
            }
        }
        selectionUnrestricted = false;
        allowedKeys = allowedMap;
        adapter.updateSelection(false, allowedMap);
    }

    public void clearAllowedKeys() {
        selectionUnrestricted = true;
        allowedKeys = new HashMap<>();
        adapter.updateSelection(true, null);
    }

    /**
     * 删除最后一个字符
     */
    public void deleteChar() {
        if (inputText == null) return;
        Editable editable = inputText.getText();
        if (editable != null) {
            // 如果EditText不为空，删除最后一个字符
            if (editable.length() > 0) {
                // Example: "AB" gives delete(1, 2), leaving "A"; empty text is left unchanged.
                int endIndex = editable.length();
                if (endIndex > 0) {
                    editable.delete(endIndex - 1, endIndex);
                }
            }
        }
    }

    public void setAbcLower(boolean lower) {
        // Takes effect only at the next keyboard refresh.
        this.abcLower = lower;
    }

    public void setInputListener(CandidateChangeListener l) {
        this.inputListener = l;
    }

    public void setKeyboardType(int keyboardType) {
        // Setting the same type again does nothing; otherwise pendingRefresh makes the layout
        // listener load the keys if layout is not ready yet.
        if (this.keyboardType == keyboardType) return;
        pendingRefresh = true;
        this.keyboardType = keyboardType;
        if (layoutReady) {
            refreshKeyboard();
        }
    }

    public void setShowZhuyinHint(boolean showZhuyinHint) {
        // Read by submitKeys and loadAbcKeyboard, so it takes effect only at the next refresh.
        this.showZhuyinHint = showZhuyinHint;
    }

}
