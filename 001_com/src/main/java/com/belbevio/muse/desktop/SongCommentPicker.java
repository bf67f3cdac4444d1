/*
 * Chooses at most two song comments whose summed default durations fit a time budget, and also
 * caps a summed duration at that budget. pickComments shuffles the caller's list in place and
 * rewrites the text of each valid comment it visits. If nothing fits, it falls back to a single
 * short enough comment.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.SongComment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class SongCommentPicker {

    private static String stripEmoji(String commentStr) {
        try {
            // The non-greedy match removes each [em]…[/em] span separately, so
            // "a[em]x[/em]b[em]y[/em]" becomes "ab".
            Pattern pattern = Pattern.compile("(\\[em].*?\\[/em])");
            return pattern.matcher(commentStr).replaceAll("");
        } catch (Exception e) {
            Logger2.error(e, "replaceEmoji regx error.");
        }
        return commentStr;
    }

    /**
     * 随机挑选最多两条总时长不超过 duration 的有效评论
     */
    public static List<SongComment> pickComments(int duration, List<SongComment> item) {
        // The caller's list is reordered in place; an unmodifiable list throws
        // UnsupportedOperationException.
        Collections.shuffle(item);

        List<SongComment> output = new ArrayList<>();
        int sum = 0;
        for (SongComment comment : item) {
            if (comment == null || !comment.isValid())
                continue;

            // Real newlines and the literal two characters backslash-n both become spaces, and the
            // cleaned text is stored back on the comment.
            String s = stripEmoji(comment.getComment())
                    .replaceAll("\\n", " ")
                    .replaceAll("\\\\n", " ");
            comment.setComment(s);

            if (s.length() > 120) {
                continue;
            }

            // The duration is added before the check, and the loop stops at the first overflow
            // rather than skipping that comment. With a budget of 10 and durations 4 then 7, the
            // sum reaches 11 and only the 4 is kept. With 4, 5, 3, the third comment stops the
            // loop because two are already chosen.
            sum += comment.getDefaultDuration();
            if (sum > duration || output.size() >= 2) {
                break;
            }
            output.add(comment);
        }

        // The fallback takes the first valid comment, in shuffled order, whose duration is
        // strictly below the budget. It does not check the 120-character limit.
        if (output.size() == 0) {
            // 未选中时，取第一条时长小于 duration 的有效评论
            for (SongComment comment : item) {
                if (comment == null)
                    continue;

                if (comment.isValid() && comment.getDefaultDuration() < duration) {
                    output.add(comment);
                    break;
                }
            }
        }
        return output;
    }

    /**
     * Elements must be non-null. With a budget of 10 and durations 4, 5 and 3, the sum of 12 is
     * capped to 10.
     */
    public static int sumCappedDuration(int duration, List<SongComment> item) {
        int sum = 0;
        for (SongComment comment : item) {
            sum += comment.getDefaultDuration();
        }

        return Math.min(duration, sum);
    }
}
