/*
 * Builds a Zhuyin spelling string as keys arrive and reports each change to one listener. addKey
 * records every accepted Candidate in history. For the three special codes it then appends a
 * letter chosen from context; for any other key it appends the key's pinyin and may shorten the
 * ending. delete pops the newest entry and trims inputText by that entry's stored spelling. Every
 * change goes through notifyInputChange, which sends the old and new text, the added fragment, a
 * cursor offset and the joined text of history.
 */
package com.belbevio.keyboard.ui.base.zhuyin;

import android.text.TextUtils;

import com.belbevio.muse.desktop.Candidate;
import com.belbevio.muse.desktop.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ZhuyinInputHelper {
    private OnInputChangedListener listener;
    /**
     * Key being processed; set by addKey and cleared by delete and clear. The process methods
     * write its spelling, which delete later uses to know how many characters to trim.
     */
    private Candidate currentKey;
    /**
     * Accepted keys in input order; delete pops from the end, and the joined text of these keys is
     * the first value sent to the listener.
     */
    public List<Candidate> history = new ArrayList<>();
    /**
     * 已输入的注音字母，例如xi, yu, xia
     */
    private String inputText = "";

    /**
     * 特殊键在声母之后取 u / v / i，否则取 w / yu / y
     */
    private String getVariantLetter(int code, boolean isStartWithZCS, String lastLetter) {
        if (isStartWithZCS) {
            if (code == 74) {
                return "u";
            } else if (code == 77) {
                return "v";
            } else if (code == 85) {
                return "i";
            }
        } else {
            if (code == 74) {
                return "w";
            } else if (code == 77) {
                return "yu";
            } else if (code == 85) {
                return "y";
            }
        }
        return "";
    }

    private static String joinKeyText(List<Candidate> keys) {
        StringBuilder sb = new StringBuilder();
        for (Candidate k : keys) {
            sb.append(k.text);
        }
        return sb.toString();
    }

    /**
     * Only the first matching ending, in the order veng, ueng, iou, uei, uen, is rewritten. For
     * example "xiou" becomes "xiu" with key "u" and offset 0, and "jveng" becomes "jiong" with key
     * "iong" and offset -1. With no match, the caller's values pass through with offset 0. The
     * short ending also becomes currentKey.spelling, so delete trims by its length.
     */
    private void processVariant(String oldVal, String newVal, String key) {
        if (TextUtils.isEmpty(inputText)) return;

        int offset;
        String keyText, toReplace, replacement;
        offset = -1;

        if (inputText.endsWith("veng")) {
            toReplace = "veng";
            replacement = "iong";
            keyText = "iong";

        } else if (inputText.endsWith("ueng")) {
            toReplace = "ueng";
            replacement = "ong";
            keyText = "ong";

        } else if (inputText.endsWith("iou")) {
            toReplace = "iou";
            replacement = "iu";
            keyText = "u";
            offset = 0;

        } else if (inputText.endsWith("uei")) {
            toReplace = "uei";
            replacement = "ui";
            keyText = "i";
            offset = 0;

        } else if (inputText.endsWith("uen")) {
            toReplace = "uen";
            replacement = "un";
            keyText = "n";
            offset = 0;

        } else {
            toReplace = "";
            replacement = "";
            keyText = "";
            offset = 0;
        }

        if (!TextUtils.isEmpty(replacement)) {
            newVal = inputText.replace(toReplace, replacement);
            Logger2.i("ZyInputHelper processVariant now: %s, after: %s, origin: %s, variant: %s", inputText, newVal, toReplace, replacement);
            currentKey.spelling = keyText;
            inputText = newVal;
            key = keyText;
        }
        notifyInputChange(oldVal, newVal, key, offset);
    }

    /**
     * The joined history text is rebuilt on every call; with no listener set, the change is only
     * logged.
     */
    private void notifyInputChange(String oldVal, String newVal, String key, int offset) {
        Logger2.d("ZyInputHelper onInputChange: %s -> %s, key: %s, offset: %s", oldVal, newVal, key, offset);
        String text = joinKeyText(history);
        if (listener != null) {
            listener.onInputChanged(text, oldVal, newVal, key, offset, history);
        }
    }

    private static boolean isSpecialKey(int code) {
        return 74 == code || 77 == code || 85 == code;
    }

    private static boolean isVowel(String s) {
        return s.matches("([aoeiuv])");
    }

    /**
     * True when s ends in one of the listed finals, such as "zhan" or "ming"; any exception is
     * logged and counts as no match.
     */
    private static boolean isEndWithFinals(String s) {
        try {
            Pattern p = Pattern.compile(".*(er|an|en|in|un|vn|ang|eng|ing|ong)$");
            return p.matcher(s).find();
        } catch (Exception e) {
            Logger2.e(e, "ZyInputHelper isEndWithFinals error");
            return false;
        }
    }

    /**
     * Empty text, a single-vowel last character, or text ending in a final takes the w/yu/y form;
     * anything else takes the u/v/i form. For example, "zh" with code 74 becomes "zhu", and empty
     * text with code 77 becomes "yu". No ending rewrite follows, and the offset is 0.
     */
    private void processSpecialItem() {
        String toAdd, after;
        String oldVal = inputText;
        String lastChar = oldVal.length() > 0 ? inputText.substring(inputText.length() - 1) : "";
        if (TextUtils.isEmpty(inputText)) {
            toAdd = getVariantLetter(currentKey.length, false, lastChar);
        } else {
            if (isVowel(lastChar) || isEndWithFinals(inputText)) {
                toAdd = getVariantLetter(currentKey.length, false, lastChar);
            } else {
                toAdd = getVariantLetter(currentKey.length, true, lastChar);
            }
        }
        after = inputText + toAdd;
        currentKey.spelling = toAdd;
        Logger2.i("ZyInputHelper jqx onSpecialItem now: %s, toAdd: %s, after: %s", inputText, toAdd, after);
        currentKey.spelling = toAdd;
        inputText = after;
        notifyInputChange(oldVal, after, toAdd, 0);
    }

    /**
     * Appends the key's pinyin and records it as the spelling before processVariant, which may
     * shorten the ending and then notifies.
     */
    private void processNormalItem() {
        String oldVal = inputText;
        String toAdd = "";
        String after = "";
        if (currentKey != null) {
            toAdd = currentKey.pinyin;
            after = inputText + toAdd;
        }
        Logger2.i("ZyInputHelper onNormalItem now: %s, toAdd: %s, after: %s", inputText, toAdd, after);
        currentKey.spelling = toAdd;
        inputText = after;
        processVariant(oldVal, after, toAdd);
    }


    /**
     * With empty history it resets the text and still notifies with empty values; otherwise it
     * pops the newest key and trims inputText.
     */
    public void delete() {
        Logger2.d("ZyInputHelper delete");
        if (history.size() == 0) {
            inputText = "";
            notifyInputChange("", "", "", 0);
            return;
        }
        currentKey = null; // 清空选中状态
        Candidate lastKey = history.get(history.size() - 1);
        history.remove(lastKey);

        String now, toAdd;
        Candidate nextLastKey = history.size() > 0 ? history.get(history.size() - 1) : null;
        String oldVal = inputText;
        int offset;

        // A code-47 key right after a code-74 key drops three characters and puts back "u", so
        // "abcdef" becomes "abcu" with offset -3. The code-77 case below drops four and puts back
        // "v". The length checks keep substring in range.
        if (lastKey.length == 47 && nextLastKey != null && nextLastKey.length == 74 && inputText.length() > 3) {
            now = inputText.substring(0, inputText.length() - 3);
            toAdd = "u";
            now += toAdd;
            offset = -3;

        } else if (lastKey.length == 47 && nextLastKey != null && nextLastKey.length == 77 && inputText.length() > 4) {
            now = inputText.substring(0, inputText.length() - 4);
            toAdd = "v";
            now += toAdd;
            offset = -4;
        } else {
            toAdd = "";
            String spelling = lastKey.spelling;
            // For example "xia" with spelling "a" becomes "xi" with offset -1; a spelling as long
            // as the text or longer empties it.
            if (inputText.length() > spelling.length()) {
                now = inputText.substring(0, inputText.length() - spelling.length());
            } else {
                now = "";
            }
            offset = -spelling.length();
        }
        Logger2.i("ZyInputHelper delete old: %s, new: %s, toAdd: %s, offset: %s", oldVal, now, toAdd, offset);
        inputText = now;
        notifyInputChange(oldVal, now, toAdd, offset);
    }

    public void setOnInputChangedListener(OnInputChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The key joins history before processing, so the notified joined text already includes it.
     */
    public void addKey(Candidate key) {
        if (key == null || key.length == 0) {
            Logger2.e("ZyInputHelper invalid key!");
            return;
        }
        Logger2.d("ZyInputHelper add: %s, %s", key.text, key.pinyin);
        currentKey = key;
        history.add(key);
        if (isSpecialKey(currentKey.length)) {
            processSpecialItem();
        } else {
            processNormalItem();
        }
    }

    /**
     * History gets a new list rather than being emptied, so a list earlier passed to the listener
     * keeps its entries.
     */
    public void clear(boolean notify) {
        String oldVal = inputText;
        currentKey = null;
        inputText = "";
        history = new ArrayList<>();
        if (notify) {
            notifyInputChange(oldVal, "", "", 0);
        }
    }

    public boolean hasInput() {
        return !TextUtils.isEmpty(inputText);
    }

    /**
     * offset is 0 for appends, -1 after a veng or ueng rewrite, and from delete either -3, -4 or
     * the negated spelling length.
     */
    public interface OnInputChangedListener {
        void onInputChanged(String keyText, String oldText, String newText, String key, int offset, List<Candidate> history);
    }
}
