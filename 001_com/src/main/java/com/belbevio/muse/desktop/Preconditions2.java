package com.belbevio.muse.desktop;

/**
 * Static checks that throw unchecked exceptions on failure and otherwise return normally.
 */
public final class Preconditions2 {

    /**
     * 检查指定的引用是否非空：如果该引用为空, 则抛出 NullPointerException .
     * @param reference 要检查的引用
     * @return 已检查的引用
     * @throws NullPointerException 如果 {@code reference} 为空
     */
    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * 返回给定的非空对象引用。
     * @param reference 对象引用
     * @param errorMessage 如果为空，抛出的异常错误信息
     * @return {@code reference} 的值
     * @throws NullPointerException 如果 {@code reference} 为空
     */
    public static <T> T requireNonNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    /**
     * 如果不满足,就抛出 IllegalArgumentException 的 check 语句。
     */
    static void checkArgument(boolean expression) {
        // Throws with no message.
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 如果不满足,就抛出 IllegalArgumentException 的 check 语句。
     */
    static void checkArgument(boolean expression, String errorMessageTemplate) {
        // The text is used exactly as given; no placeholders are filled in.
        if (!expression) {
            throw new IllegalArgumentException(errorMessageTemplate);
        }
    }

    /**
     * 确定所有参数都不是 {@code null}，如果其中有任何一个为空时，抛出 NullPointerException 异常。
     */
    @SuppressWarnings({"ManualArrayToCollectionCopy", "UseBulkOperation"})
    public static void requireAllNonNull(Object... objects) {
        // Throws at the first null without saying which argument it was. A null array itself also
        // ends in NullPointerException.
        for (Object object : objects) {
            if (object == null) throw new NullPointerException();
        }
    }

}
