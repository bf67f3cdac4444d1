/*
 * Lays out a grid of square key views and sends each key press to one listener. The constructor
 * reads the key text color, text size and background from XML attributes. Cell size needs a
 * measured width and height, so a one-shot global-layout listener sizes the cells, builds the key
 * views and then unregisters itself. computeCellSize must run before populateKeys, because
 * createCellParams copies the cell size and margin fields into every view's layout params. Clicks
 * go through onKeyClick to the KeyDownListener, if one is set.
 */
package com.belbevio.keyboard.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;

import com.belbevio.muse.desktop.KeyDownListener;
import com.belbevio.muse.desktop.KeyItemData;
import com.belbevio.muse.desktop.KeyItemView;
import com.belbevio.muse.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class BaseKeyboardView extends GridLayout {

    private int cellWidth = 0;
    private int cellHeight = 0;
    /**
     * Only one of the two margins is set by computeCellSize, and the margins center a square cell
     * in its grid slot.
     */
    private int verticalMargin = 0;     // 上下间距
    private int horizontalMargin = 0;   // 左右间距

    private List<KeyItemData> keyItems = new ArrayList<>();
    /**
     * One-shot flag, so only the first build moves focus to the first key.
     */
    private boolean needsFocus = true;
    private KeyItemView firstKeyView;

    private int keyTextSize;
    private int keyTextColor;
    private int keyBgRes;

    private KeyDownListener keyboardListener;

    public BaseKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    // 布局完成后计算格子大小并添加按键
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int width = getWidth();
            int height = getHeight();
            // A zero size skips the build, but the listener is still removed below, so it never
            // runs again.
            if (width > 0 && height > 0) {
                computeCellSize(width, height);
                populateKeys();
            }

            // 避免重复刷新
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    private void populateKeys() {
        removeAllViews();
        int column = getColumn();
        int row = getRow();

        // Integer division truncates: 30 keys in 7 columns gives 4, so a 4-row grid keeps 4 rows.
        if (keyItems.size() / column > row) {
            setRowCount(keyItems.size() / column);
        }

        for (int i = 0; i < keyItems.size(); i++) {
            KeyItemData keyItem = keyItems.get(i);
            int rowIndex = i / column;
            int colIndex = i % column;
            KeyItemView keyView = new KeyItemView(getContext());
            keyView.setBg(keyBgRes);
            keyView.setTextColor(keyTextColor);
            keyView.setTextSize(keyTextSize);
            keyView.bindKey(keyItem);

            GridLayout.LayoutParams params = createCellParams(rowIndex, colIndex);
            addView(keyView, params);
            keyView.setOnClickListener(v -> onKeyClick(keyItem, v));
            // 自动选中第一项
            if (i == 0) {
                firstKeyView = keyView;
                if (needsFocus) {
                    // The 300 ms delay gives the new views time to attach before focus is
                    // requested.
                    new Handler().postDelayed(() -> {
                        keyView.requestFocus();
                    }, 300);
                    needsFocus = false;
                }
            }
        }
    }

    /**
     * 计算格子的大小
     */
    private void computeCellSize(int width, int height) {
        // Example: an 800x400 view with 4 columns and 4 rows gives 200x100 slots, so cells become
        // 100x100 with a 50 px left and right margin.
        cellWidth = width / getColumn();
        cellHeight = height / getRow();
        // 计算实际大小（方格，宽高相等）
        if (cellWidth > cellHeight) {
            horizontalMargin = (cellWidth - cellHeight) / 2;
            cellWidth = cellHeight;
        } else {
            verticalMargin = (cellHeight - cellWidth) / 2;
            cellHeight = cellWidth;
        }
    }

    /**
     * This runs from the constructor, where the size is usually still 0, so the layout listener
     * normally does the first sizing.
     */
    private void readAttributes(AttributeSet attrs) {
        // 获取自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OttKeyboardView);
        // Default text size is 16 px, because getDimension returns pixels.
        keyTextColor = typedArray.getColor(R.styleable.OttKeyboardView_keyTextColor, -2);
        keyTextSize = (int) typedArray.getDimension(R.styleable.OttKeyboardView_keyTextSize, 16);
        keyBgRes = typedArray.getResourceId(R.styleable.OttKeyboardView_keyBg, R.drawable.ott_bg_key);
        typedArray.recycle();

        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            computeCellSize(width, height);
        } else {
            // 布局完成后才有宽高，在listener里完成初始化
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    private void onKeyClick(KeyItemData data, View v) {
        if (keyboardListener != null) {
            keyboardListener.onKeyDown(data.getCode(), data.getLabel(), data.getHint());
        }
    }

    private GridLayout.LayoutParams createCellParams(int row, int col) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = cellWidth;
        params.height = cellHeight;
        params.leftMargin = horizontalMargin;
        params.rightMargin = horizontalMargin;
        params.topMargin = verticalMargin;
        params.bottomMargin = verticalMargin;
        return params;
    }

    /**
     * A column or row count of 0 is reported as 1, so the divisions in computeCellSize and
     * populateKeys never divide by zero.
     */
    public int getColumn() {
        int column = getColumnCount();
        return column == 0 ? 1 : column;
    }

    public int getRow() {
        int row = getRowCount();
        return row == 0 ? 1 : row;
    }

    public void setKeyboardListener(KeyDownListener listener) {
        keyboardListener = listener;
    }
}
