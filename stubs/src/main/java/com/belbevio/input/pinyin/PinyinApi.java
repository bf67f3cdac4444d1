package com.belbevio.input.pinyin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the native pinyin engine (JNI over libpinyin, libhhcModules and libhhcthundersystem),
 * written in Java. It reads the dictionary that the app unpacks from the asset pinyinDicData.zip:
 * {@code config} (key=value lines: {@code dict}, the word list, and {@code page_size}), the word list
 * and the user phrases {@code pyusrphrase.mb}, one entry a line: the word, then its syllables
 * ("你好 ni hao"). Typed letters are matched as full pinyin or as the initials of each syllable
 * ("nh" and "nihao" both give 你好); a digit picks a candidate of the page, "-" and "=" turn pages;
 * a picked word consumes its letters and the rest is matched again. Text crosses the API as GBK
 * bytes, zero-terminated.
 */
public class PinyinApi {
    private static final Charset GBK = Charset.forName("GBK");

    private static String dicPath = "";
    private static final List<String[]> entries = new ArrayList<>();
    private static int pageSize = 5;

    private static final StringBuilder letters = new StringBuilder();
    private static final List<String> chosenWords = new ArrayList<>();
    private static final List<String> chosenLetters = new ArrayList<>();
    private static final List<String> candidates = new ArrayList<>();
    private static final List<Integer> consumed = new ArrayList<>();
    private static int page = 0;

    public static synchronized int setDicPath(byte[] path) {
        dicPath = new String(path, GBK);
        return 0;
    }

    /** Loads config, word list and user phrases from the dictionary path; returns the entry count. */
    public static synchronized int loadDic(int type) {
        entries.clear();
        String dict = "pydict.txt";
        for (String line : readLines(new File(dicPath, "config"))) {
            String[] kv = line.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            if (kv[0].trim().equals("dict")) {
                dict = kv[1].trim();
            } else if (kv[0].trim().equals("page_size")) {
                pageSize = Integer.parseInt(kv[1].trim());
            }
        }
        for (String file : new String[]{"pyusrphrase.mb", dict}) {
            for (String line : readLines(new File(dicPath, file))) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length > 1 && !parts[0].startsWith("#")) {
                    entries.add(parts);
                }
            }
        }
        return entries.size();
    }

    /** Writes the chosen words followed by the letters still to match. */
    public static synchronized int getCurrentPinyin(byte[] out) {
        StringBuilder text = new StringBuilder();
        for (String word : chosenWords) {
            text.append(word);
        }
        return write(text.append(letters).toString(), out);
    }

    /** Feeds one key ("a"-"z", a candidate number, "-" or "="); fills the page, returns its size. */
    public static synchronized int getPinyinData(byte[] input, byte[][] result, int[] pageInfo) {
        String key = new String(input, GBK).toLowerCase();
        if (key.equals("-")) {
            page = Math.max(0, page - 1);
        } else if (key.equals("=")) {
            page = Math.min(page + 1, Math.max(0, pageCount() - 1));
        } else if (key.matches("[1-9]")) {
            int index = page * pageSize + Integer.parseInt(key) - 1;
            if (index < Math.min(candidates.size(), (page + 1) * pageSize)) {
                chosenWords.add(candidates.get(index));
                chosenLetters.add(letters.substring(0, consumed.get(index)));
                letters.delete(0, consumed.get(index));
                match();
            }
        } else if (key.matches("[a-z]+")) {
            letters.append(key);
            match();
        }
        return fill(result, pageInfo);
    }

    /** Deletes the last letter, or gives back the letters of the last chosen word. */
    public static synchronized int deletePinyin(byte[][] result, int[] pageInfo) {
        if (letters.length() > 0) {
            letters.setLength(letters.length() - 1);
        } else if (!chosenWords.isEmpty()) {
            chosenWords.remove(chosenWords.size() - 1);
            letters.append(chosenLetters.remove(chosenLetters.size() - 1));
        }
        match();
        return fill(result, pageInfo);
    }

    public static synchronized void clearData() {
        letters.setLength(0);
        chosenWords.clear();
        chosenLetters.clear();
        match();
    }

    /** Words that take all letters come first, then those that take the longest start of them. */
    private static void match() {
        candidates.clear();
        consumed.clear();
        page = 0;
        String input = letters.toString();
        if (input.isEmpty()) {
            return;
        }
        Set<String> seen = new LinkedHashSet<>();
        for (int length = input.length(); length > 0; length--) {
            for (String[] entry : entries) {
                if (longestMatch(entry, input) == length && seen.add(entry[0])) {
                    candidates.add(entry[0]);
                    consumed.add(length);
                }
            }
        }
    }

    /** The most letters the entry's syllables take, each by a non-empty prefix of itself; -1 if none. */
    private static int longestMatch(String[] entry, String input) {
        Set<Integer> ends = new LinkedHashSet<>();
        ends.add(0);
        for (int s = 1; s < entry.length; s++) {
            Set<Integer> next = new LinkedHashSet<>();
            for (int start : ends) {
                for (int k = 1; k <= entry[s].length() && start + k <= input.length(); k++) {
                    if (!entry[s].startsWith(input.substring(start, start + k))) {
                        break;
                    }
                    next.add(start + k);
                }
            }
            ends = next;
        }
        int best = -1;
        for (int end : ends) {
            best = Math.max(best, end);
        }
        return best;
    }

    private static int pageCount() {
        return (candidates.size() + pageSize - 1) / pageSize;
    }

    private static int fill(byte[][] result, int[] pageInfo) {
        int count = 0;
        for (int i = page * pageSize; i < candidates.size() && count < pageSize && count < result.length; i++) {
            write(candidates.get(i), result[count++]);
        }
        pageInfo[0] = page;
        pageInfo[1] = pageCount();
        return count;
    }

    private static int write(String text, byte[] out) {
        byte[] bytes = text.getBytes(GBK);
        int length = Math.min(bytes.length, out.length - 1);
        System.arraycopy(bytes, 0, out, 0, length);
        java.util.Arrays.fill(out, length, out.length, (byte) 0);
        return length;
    }

    private static List<String> readLines(File file) {
        List<String> lines = new ArrayList<>();
        if (!file.isFile()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
        } catch (IOException e) {
            lines.clear();
        }
        return lines;
    }
}
