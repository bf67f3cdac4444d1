/*
 * Bridges the keyboard to the PinyinManager engine as a process-wide singleton. Callers call init,
 * set an InputCallback, and call query with an id. That id becomes the key for every later engine
 * call and registers engineListener. addTask then queues InputTasks, which are replayed into the
 * engine one at a time as deletions and key presses. Results come back through engineListener: the
 * raw composition goes through handleInputChange to onComposition, and candidate lists are
 * normalized and forwarded only when no task is mid-replay. selectCandidate, addTask, paging and
 * clear do nothing before init.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.text.TextUtils;

import com.belbevio.keyboard.recognize.pinyin.PinyinManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZyInputHelper {

    private Context context;
    private static ZyInputHelper instance;
    private boolean           initialized        = false;
    private String            currentKey         = "";
    private InputCallback     callback;
    private List<InputTask>   pendingTasks       = new ArrayList<>();
    private InputTask         currentTask;
    public  List<Candidate>   candidates         = new ArrayList<>();
    private String            currentInput;
    private String            currentPrefix      = "";

    private ZyInputHelper(Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton; the first Context passed is kept, and the context argument of later calls is
     * ignored.
     */
    public static ZyInputHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ZyInputHelper(context);
        }
        return instance;
    }

    /**
     * expected is inserted into the regex unescaped, so it acts as a pattern.
     * removeSuffix("nihao", "hao") gives "ni"; no match or an invalid pattern returns the input
     * unchanged.
     */
    public static String removeSuffix(String input, String expected) {
        try {
            Pattern p = Pattern.compile("(.*)(" + expected + ")$");
            Matcher m = p.matcher(input);
            if (m.find()) {
                return m.group(1);
            }
        } catch (Exception e) {
            Logger2.e(e, "ZyInputHelper isEndWithFinals error");
        }
        return input;
    }

    /**
     * Returns "u" only when the input ends in v directly after j, q or x ("jv" gives "u", "lv"
     * gives "v"); every other case gives "v".
     */
    public static String resolveVowel(String input) {
        if (TextUtils.isEmpty(input)) {
            return "v";
        } else if (input.length() <
            2 || !"v".equals(input.substring(input.length() - 1))) {
            return "v";
        } else {
            try {
                Pattern p = Pattern.compile("(.*[jqx])v$");
                Matcher m = p.matcher(input);
                if (m.find()) {
                    return "u";
                }
            } catch (Exception e) {
                Logger2.e(e, "ZyInputHelper isEndWithFinals error");
            }
        }
        return "v";
    }

    private void startTask(InputTask task) {
        currentTask = task;
        // The task's candidate list becomes the one that handleInputChange reads, and its
        // previousPinyin becomes the prefix whose tail is matched there.
        candidates = task.candidates;

        currentPrefix = task.previousPinyin;

        // Sends one deleteKey per unit of negative pendingCount before any new keys are added.
        if (currentTask.isPending()) {
            while (currentTask.pendingCount < 0) {
                currentTask.pendingCount++;
                PinyinManager.getInstance(context).deleteKey(currentKey);
            }
        }
        if (currentTask.hasInput()) {
            currentTask.cursor = 0;
            while (currentTask.cursor < currentTask.inputText.length()) {
                String key = currentTask.inputText.substring(currentTask.cursor, currentTask.cursor + 1);
                currentTask.cursor++;
                if ("v".equals(key)) {
                    // Judged against the last composition from the engine, not this task's keys:
                    // if it was "x", "xv" resolves to "u".
                    key = resolveVowel(currentInput + key);
                }
                PinyinManager.getInstance(context).addKey(currentKey, key);
            }
        }
        // Clearing currentTask before recursing lets runNextTask start the next queued task, so
        // the whole queue drains synchronously inside this call.
        currentTask = null;
        runNextTask();
    }

    /**
     * Rewrites pinyin toward the engine's v spelling: "xiong" becomes "xviong", and a trailing u
     * after j, q or x becomes v ("ju" gives "jv").
     */
    private static String normalizeUv(String input) {
        input = input.replace("iong", "viong");
        try {
            Pattern p = Pattern.compile("(.*[jqx])u$");
            Matcher m = p.matcher(input);
            if (m.find()) {
                return m.group(1) + "v";
            }
        } catch (Exception e) {
            Logger2.e(e, "ZyInputHelper isEndWithFinals error");
        }
        return input;
    }

    /**
     * Builds the composition shown to the user from the engine's raw string. The leading ideograph
     * run is kept after normalizeText. When a pinyin tail follows it, the tail is replaced by
     * candidate text: with no ideograph prefix, all candidate texts are joined. Otherwise,
     * candidate spellings are accumulated until they equal the remembered prefix with the tail
     * removed, and only the texts of the candidates after that point are used.
     */
    private void handleInputChange(String input) {
        if (input == null) {
            input = "";
        } else {
            input = input.trim();
        }
        currentInput = input;

        String previousText = currentPrefix == null ? "" : currentPrefix;
        // Uses "vieng" as a placeholder so that "iong" becomes "viong" while other "ong" becomes
        // "uong" ("hong" gives "huong"), matching normalizeUv's spelling for removeSuffix.
        previousText = previousText.replaceAll("iong", "vieng").replaceAll("ong", "uong").replaceAll("vieng", "viong");

        if (!TextUtils.isEmpty(input)) {
            input = currentInput.replaceAll(" ", "");
        } else {
            // Empty or blank input returns without calling onComposition, so the last composition
            // shown stays.
            return;
        }
        String[] splits = PinyinUtils.splitChinesePrefix(input);
        if (!TextUtils.isEmpty(splits[1])) {
            if (TextUtils.isEmpty(splits[0])) {
                StringBuilder inputBuilder = new StringBuilder();
                for (Candidate candidate : candidates) {
                    inputBuilder.append(candidate.text);
                }
                input = inputBuilder.toString();
            } else {
                String removeSuffix = removeSuffix(previousText, normalizeUv(splits[1]));
                StringBuilder inputBuilder = new StringBuilder();
                StringBuilder outputBuilder = new StringBuilder();
                for (Candidate candidate : candidates) {
                    if (inputBuilder.toString().equals(removeSuffix)) {
                        outputBuilder.append(candidate.text);
                    } else {
                        inputBuilder.append(candidate.spelling);
                    }
                }
                input = outputBuilder.toString();
            }
        }
        splits[0] = PinyinUtils.normalizeText(splits[0]);
        String text = splits[0] + input;
        if (callback != null) {
            callback.onComposition(text);
        }
    }

    /**
     * Takes tasks first-in, first-out; an empty queue only logs.
     */
    private void runNextTask() {
        if (pendingTasks.size() == 0) {
            Logger2.d("ZyHelper not more task");
            return;
        }
        InputTask item = pendingTasks.get(0);
        pendingTasks.remove(0);
        startTask(item);
    }

    public void init() {
        Logger2.d("ZYHelper init.");
        initialized = true;
    }

    public void selectCandidate(int index) {
        if (!initialized) return;
        Logger2.d("ZyHelper selectCandidate: %s", index);
        PinyinManager.getInstance(context).selectCandidate(currentKey, index);
    }

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    public void addTask(InputTask task) {
        if (!initialized) return;
        pendingTasks.add(task);

        // currentTask is set only while startTask runs, so outside that window the queued task
        // starts immediately.
        if (currentTask == null) {
            runNextTask();
        }
    }

    /**
     * currentKey is the id passed to every engine call, so query must come before tasks, paging or
     * selection.
     */
    public void query(String id) {
        currentKey = id;
        PinyinManager.getInstance(context).registerListener(id, engineListener);
    }

    public void nextPage() {
        if (!initialized) return;
        Logger2.d("ZyHelper nextPage");
        PinyinManager.getInstance(context).nextPage(currentKey);
    }

    /**
     * Resets local state and the engine; pendingTasks, currentKey and the listener registration
     * are kept.
     */
    public void clear() {
        if (!initialized) return;
        Logger2.d("ZyHelper clear.");
        currentInput = "";
        currentPrefix = "";
        currentTask = null;
        candidates = new ArrayList<>();
        PinyinManager.getInstance(context).clear();
    }

    public void prevPage() {
        if (!initialized) return;
        Logger2.d("ZyHelper prevPage");
        PinyinManager.getInstance(context).prevPage(currentKey);
    }

    private PinyinRecogListener engineListener = new PinyinRecogListener.Stub() {
        @Override
        public void onIndexedResult(int id, String error) {
            // Forwards the id and error string as the failure code and message.
            Logger2.e("ZyHelper onFail: %s, %s", id, error);
            if (callback != null) {
                callback.onFail(id, error);
            }
        }

        @Override
        public void onResult(String input) {
            Logger2.d("ZyHelper onInputChange: %s", input);
            handleInputChange(input);
        }

        @Override
        public void onResultList(List<String> content) {
            List<String> normalizeList = PinyinUtils.normalizeList(content);
            // Lists that arrive while a task still owes deletions or keys are dropped, so the
            // callback only receives lists for fully replayed input.
            if (currentTask == null || currentTask.isFinished()) {
                if (callback != null) {
                    callback.onCandidates(normalizeList);
                }
            }
        }

        @Override
        public void onError(String value) {
            // The value passed here is treated as committed text: it is normalized and delivered
            // through onCommit.
            String commit = PinyinUtils.normalizeText(value);
            if (callback != null) {
                callback.onCommit(commit);
            }
        }
    };
}
