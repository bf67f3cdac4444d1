/*
 * Static helpers for hash combining, bitmap byte sizes, hex encoding, null-aware equality,
 * dimension checks and thread checks. The helpers do not depend on one another. Only toHex keeps
 * shared state, a reusable char buffer guarded by its own lock.
 */
package com.belbevio.muse.desktop;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public final class Utils2 {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    /**
     * Reused by toHex for inputs of up to 32 bytes, and only touched while its lock is held.
     */
    private static final char[] hexBuffer = new char[8 * 8];

    /**
     * Seeds with 17: hashFloat(1.0f) is 17 * 31 + 1065353216 = 1065353743.
     */
    public static int hashFloat(float value) {
        return hashFloat(value, 17);
    }

    public static int hashFloat(float value, int current) {
        return combineHashCodes(Float.floatToIntBits(value), current);
    }

    /**
     * The running hash b is multiplied first, so hashObject(x, h) chains as h * 31 + x.hashCode().
     */
    public static int combineHashCodes(int a, int b) {
        return b * 31 + a;
    }

    /**
     * 计算位图大小
     */
    public static int getBitmapByteSize (int width, int height, Bitmap.Config config) {
        // For example, 100x50 in ARGB_8888 is 100 * 50 * 4 = 20000 bytes; very large sizes can
        // overflow int.
        return width * height * getBytesPerPixel(config);
    }

    private static int getBytesPerPixel(Bitmap.Config config) {
        // A null config is counted as ARGB_8888, at 4 bytes per pixel.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        int bytesPerPixel;
        switch (config) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case RGBA_F16:
                bytesPerPixel = 8;
                break;
            case ARGB_8888:
            // Any config not listed above also counts as 4 bytes.
            default:
                bytesPerPixel = 4;
                break;
        }
        return bytesPerPixel;
    }

    public static int getBitmapSize(Bitmap bitmap) {

        // A recycled bitmap has no pixel data left to measure, so it is rejected.
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: "
                    + bitmap + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] "
                    + bitmap.getConfig());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // getAllocationByteCount 抛出 NullPointerException 时改用行字节数计算
            try {
                // From API 19 this is the full allocation, which can exceed the current pixels
                // when a bitmap has been reused.
                return bitmap.getAllocationByteCount();
            } catch (NullPointerException e) {
            }
        }
        // The fallback is the row count times the bytes per row.
        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    public static int hashObject(Object object, int current) {
        return combineHashCodes(object == null ? 0 : object.hashCode(), current);
    }

    public static int hashBoolean(boolean value, int current) {
        return combineHashCodes(value ? 1 : 0, current);
    }

    public static String toHex(byte[] bytes) {
        // The lock keeps concurrent callers from writing into the same shared buffer.
        synchronized (hexBuffer) {
            return encodeHex(bytes, hexBuffer);
        }
    }

    private static String encodeHex(byte[] bytes, char[] hex) {
        // Inputs over 32 bytes get a private array, leaving the shared one untouched.
        if (hex.length < bytes.length * 2) {
            hex = new char[bytes.length * 2];
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a negative byte into 0-255, so -1 encodes as "ff" and 0x0A as "0a".
            int byteValue = bytes[i] & 0xFF;
            hex[i * 2] = HEX_DIGITS[byteValue >>> 4];
            hex[i * 2 + 1] = HEX_DIGITS[byteValue & 0x0F];
        }
        // Only the first 2 * length chars are used, since the shared buffer may hold leftovers
        // from a longer call.
        return new String(hex, 0, bytes.length * 2);
    }

    /**
     * Keeps the iteration order and drops nulls; an empty input gives an empty list.
     */
    public static <T> List<T> copyNonNull(Collection<T> collection) {
        List<T> list = new ArrayList<>(collection.size());
        for (T t : collection) {
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }

    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }


    /**
     * Throws IllegalArgumentException when called off the main thread.
     */
    public static void assertMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    /**
     * Zero, or any negative value other than Integer.MIN_VALUE, makes the pair invalid.
     */
    public static boolean areValidDimensions(int width, int height) {
        return isPositiveOrUnset(width) && isPositiveOrUnset(height);
    }

    /**
     * 宽度或高度为正值或 Integer.MIN_VALUE 时视为有效。
     */
    private static boolean isPositiveOrUnset(int value) {
        return value > 0 || value == Integer.MIN_VALUE;
    }

    /**
     * Two nulls are equal; a null and a non-null never are.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }


    public static boolean safeEquals(Object a, Object b) {
        if (a == null) {
            return b == null;
        } else if (a instanceof Equatable) {
            // An Equatable left operand decides through isEquivalentTo instead of equals, so the
            // result can depend on argument order.
            return ((Equatable) a).isEquivalentTo(b);
        }
        return a.equals(b);
    }


    public static void assertBackgroundThread() {
        if (!isOnBackgroundThread()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
    }

    public static boolean isOnMainThread() {
        // A thread with no Looper gets null here and so counts as a background thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }

}
