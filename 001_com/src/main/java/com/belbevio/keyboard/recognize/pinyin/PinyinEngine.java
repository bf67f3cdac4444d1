/*
 * Drives a native pinyin input library from Java. init loads the shared libraries once, makes sure
 * the dictionary files exist on external storage (unpacking them from a bundled asset when they do
 * not) and loads the dictionary. Each public input call first stores the caller's key in
 * currentKey, then feeds the library and reads back candidate rows and the current composing text,
 * so the callbacks that follow reach the listener registered under that key. Composing text that
 * still holds a Latin letter is reported through onResult; text without one counts as finished, is
 * reported through onError and clears the native state. Every input call returns early until init
 * has run.
 */
package com.belbevio.keyboard.recognize.pinyin;

import com.google.gson.Gson;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.belbevio.input.pinyin.PinyinApi;
import com.belbevio.muse.desktop.DictPaths;
import com.belbevio.muse.desktop.FileUtils3;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.PinyinRecogListener;
import com.belbevio.muse.desktop.ZipUtils4;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PinyinEngine {
    private Context context;
    private boolean initialized = false;
    /**
     * Listeners keyed by the caller's input id; register replaces any earlier listener for the
     * same key.
     */
    private HashMap<String, PinyinRecogListener> listeners = new HashMap<>();
    /**
     * Key of the caller whose input is being processed; each input method sets it before any
     * callback, so results are routed to that caller's listener.
     */
    private String currentKey = "";
    private static PinyinEngine instance;

    private PinyinEngine(Context context) {
        this.context = context;
    }

    /**
     * Lazily created single shared engine; only the context of the first caller is kept.
     */
    public static PinyinEngine getInstance(Context context) {
        if (instance == null) {
            instance = new PinyinEngine(context);
        }

        return instance;
    }

    /**
     * Delivers a candidate list to the current key's listener; a throwing listener is logged so it
     * cannot break the input flow, and with no listener the list is only logged.
     */
    private void notifyCandidates(List<String> candidates) {
        Logger2.debug("PYHelper onCandidateChange: %s", new Gson().toJson(candidates));

        PinyinRecogListener listener = listeners.get(currentKey);

        if (listener != null) {
            try {
                listener.onResultList(candidates);
            }
            catch (Exception e) {
                Logger2.error(e);
            }
        }
    }

    /**
     * Reads the library's composing text into a 256-byte buffer and decodes it up to the first
     * zero byte; yields "" when nothing is composing.
     */
    private String getInputPinyin() {
        byte[] pinyinBuffer = new byte[256];
        PinyinApi.getCurrentPinyin(pinyinBuffer);

        String pinyin = PinyinUtils.bytesToString(pinyinBuffer);

        if (TextUtils.isEmpty(pinyin)) {
            return "";
        }

        return pinyin;
    }

    /**
     * Copies the zipped dictionary from assets to app-private storage and unpacks it into the
     * dictionary dir. A failed copy is logged and nothing is unpacked.
     */
    private void copyDictionary() {
        File destFilePath = new File(context.getFilesDir(), DictPaths.pinyinZipPath);
        // The copy target's parent folders must exist before the asset can be written there.
        destFilePath.getParentFile().mkdirs();

        String assetFileName = DictPaths.pinyinZipName;
        String destFileName = destFilePath.getPath();

        AssetManager assetManager = context.getResources().getAssets();
        boolean result = FileUtils3.copyAsset(assetManager, assetFileName, destFileName);

        Logger2.debug("PYHelper copyDic result: %s", result);

        if (!result) {
            return;
        }

        // Unpacked into the external dictionary dir, the location isDictionaryReady checks
        // afterwards.
        File destDir = PinyinUtils.getDictionaryDir();

        try {
            ZipUtils4.unzip(destFileName, destDir.getPath());
        }
        catch (Exception e) {
            Logger2.error(e, "PYHelper unzip error.");
        }
    }

    /**
     * Same read as getInputPinyin but into a 301-byte buffer; used for the text reported when
     * input finishes.
     */
    private String getFinalPinyin() {
        byte[] buffer = new byte[301];
        PinyinApi.getCurrentPinyin(buffer);

        String pinyin = PinyinUtils.bytesToString(buffer);
        if (TextUtils.isEmpty(pinyin)) {
            return "";
        }

        return pinyin;
    }

    /**
     * Feeds text to the library and publishes the resulting candidates. Returns true when input
     * ended (no candidates, or composing text with no letters left) and false while composing
     * continues. Example: typing "ni" leaves letters in the composing text, so up to five
     * candidate rows are sent and false is returned; once a choice leaves only Chinese text,
     * onInputFinish runs before the candidates are sent.
     */
    private boolean fetchPinyinData(String text) {
        Logger2.debug("PYHelper getPinyinData: %s", text);

        int MAX_PAGE_NUM = 5;
        int MAX_LEN = 128;

        byte[] senting = PinyinUtils.stringToBytes(String.valueOf(text));
        // Up to five rows of 128 bytes; the library returns the word count and fills pageInfo with
        // the current page and the page count.
        byte[][] result = new byte[MAX_PAGE_NUM][MAX_LEN];

        int[] pageInfo = new int[2];
        int wordCount = PinyinApi.getPinyinData(senting, result, pageInfo);
        Logger2.debug("PYHelper selectCandidate currentPage: %s, max: %s, total: %s", pageInfo[0], pageInfo[1], wordCount);

        String key = getInputPinyin();
        Logger2.debug("PYHelper get current pinyin: %s", key);

        // With no words, listeners still get an empty list so stale candidates are cleared.
        if (wordCount == 0) {
            notifyCandidates(new ArrayList<>());

            return true;
        }

        if (PinyinUtils.isFinalPinyin(key)) {
            Logger2.debug("PYHelper get final pinyin: %s", key);

            // Finish runs first so the final text is read before clear() resets the native state.
            onInputFinish();
            notifyCandidates(PinyinUtils.bytesToCandidates(result, wordCount));

            return true;
        }

        notifyCandidates(PinyinUtils.bytesToCandidates(result, wordCount));

        return false;
    }

    /**
     * Reports the finished composing text through the listener's onError callback, then clears the
     * library state so the next keystroke starts fresh input.
     */
    private void onInputFinish() {
        String result = getFinalPinyin();
        Logger2.debug("PYHelper onInputFinish: %s", result);

        PinyinRecogListener listener = listeners.get(currentKey);

        if (listener != null) {
            try {
                listener.onError(result);
            }
            catch (Exception e) {
                Logger2.error(e);
            }
        }

        clear();
    }

    /**
     * Passes the current composing text to the current key's listener through onResult.
     */
    private void onInputChange(String key) {
        Logger2.debug("PYHelper onInputChange: %s", key);

        PinyinRecogListener listener = listeners.get(currentKey);

        if (listener != null) {
            try {
                listener.onResult(key);
            }
            catch (Exception e) {
                Logger2.error(e);
            }
        }
    }

    /**
     * One-time setup; repeated calls only log. The flag is set right after the libraries load,
     * before the dictionary step, so a missing dictionary does not make init run again.
     */
    public void init() {
        Logger2.debug("PYHelper init.");

        if (initialized) {
            return;
        }

        // The three libraries are loaded in this order before any PinyinApi call.
        System.loadLibrary("hhcModules");
        System.loadLibrary("hhcthundersystem");
        System.loadLibrary("pinyin");

        initialized = true;

        // The path handed to the library ends with a separator and is GBK-encoded.
        String dicPath = PinyinUtils.getDictionaryDir().getAbsolutePath() + File.separator;
        Logger2.debug("PYHelper dicPath: %s", dicPath);

        byte[] data = PinyinUtils.encodeDicPath(dicPath);
        if (data == null || data.length == 0) {
            Logger2.warn("PYHelper dic path null");
            return;
        }

        // When the dictionary is not ready it is unpacked from assets and checked again; the path
        // is set only if that second check passes.
        if (PinyinUtils.isDictionaryReady()) {
            PinyinApi.setDicPath(data);
        }
        else {
            copyDictionary();

            if (PinyinUtils.isDictionaryReady()) {
                PinyinApi.setDicPath(data);
            }
        }

        Logger2.debug("PYHelper loadDic.");
        PinyinApi.loadDic(0);

        Logger2.debug("PYHelper init finish.");
    }

    public void unregister(String key) {
        listeners.remove(key);
    }

    /**
     * Sends the chosen index as text to the library, then decides from the composing text left
     * whether input goes on or is finished.
     */
    public void selectCandidate(String key, int index) {
        if (!initialized) {
            return;
        }

        Logger2.debug("PYHelper selectCandidate: %s", index);
        currentKey = key;

        fetchPinyinData(String.valueOf(index));

        String rawPinyin = getInputPinyin();
        Logger2.debug("PYHelper select current pinyin: %s", rawPinyin);

        if (!PinyinUtils.isFinalPinyin(rawPinyin)) {
            onInputChange(rawPinyin);
        }
        // Empty when fetchPinyinData has already finished and cleared the input.
        else if (!TextUtils.isEmpty(rawPinyin)) {
            onInputFinish();
        }
    }

    public void register(String key, PinyinRecogListener listener) {
        listeners.put(key, listener);
    }

    public void addKey(String key, String value) {
        if (!initialized) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            Logger2.warn("PYHelper addKey empty.");
            return;
        }

        String input = value.toLowerCase();
        Logger2.debug("PYHelper addKey: %s", input);

        // Lower-cased keystrokes are fed to the library; afterwards the composing text is read
        // again and reported through onResult.
        currentKey = key;
        fetchPinyinData(input);
        onInputChange(getInputPinyin());
    }

    /**
     * Resets the library's input state; does nothing before init.
     */
    public void clear() {
        if (!initialized) {
            return;
        }

        Logger2.debug("PYHelper clear.");
        PinyinApi.clearData();
    }

    /**
     * Calls the library's deletePinyin, then publishes the candidates it returns before reporting
     * finish or change; unlike fetchPinyinData, the list goes out first.
     */
    public void deleteKey(String key) {
        if (!initialized) {
            return;
        }

        currentKey = key;

        // 拼音联想结果
        int MAX_PAGE_NUM = 5;
        int MAX_PINYIN_LEN = 128;
        int[] pageInfo = new int[2];

        byte[][] candidateWords = new byte[MAX_PAGE_NUM][MAX_PINYIN_LEN];

        int wordCount = PinyinApi.deletePinyin(candidateWords, pageInfo);
        Logger2.debug("PYHelper deleteKey currentPage: %s, max: %s, total: %s", pageInfo[0], pageInfo[1], wordCount);

        String rawPinyin = getInputPinyin();
        Logger2.debug("PYHelper delete current pinyin: %s", rawPinyin);

        notifyCandidates(PinyinUtils.bytesToCandidates(candidateWords, wordCount));

        if (PinyinUtils.isFinalPinyin(rawPinyin)) {
            onInputFinish();
        }
        else {
            onInputChange(rawPinyin);
        }
    }

    /**
     * Feeds "-" through the same path as typed text, so the candidates the library returns for it
     * are published to this key's listener.
     */
    public void prevPage(String key) {
        if (!initialized) {
            return;
        }

        Logger2.debug("PYHelper prevPage");
        currentKey = key;

        fetchPinyinData("-");
    }

    /**
     * Feeds "=" through fetchPinyinData, the same way prevPage does with "-".
     */
    public void nextPage(String key) {
        if (!initialized) {
            return;
        }

        Logger2.debug("PYHelper nextPage");
        currentKey = key;
        fetchPinyinData("=");
    }

}
