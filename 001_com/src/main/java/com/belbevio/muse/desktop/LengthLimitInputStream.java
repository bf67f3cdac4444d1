/*
 * Caps how many bytes can be read or skipped after mark: mark(n) allows n more bytes. Once those
 * are used, reads return -1 and skip returns 0 until reset lifts the cap. Integer.MIN_VALUE in
 * remaining means no cap.
 */
package com.belbevio.muse.desktop;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LengthLimitInputStream extends FilterInputStream {

    private int remaining = Integer.MIN_VALUE;

    public LengthLimitInputStream(InputStream in) {
        super(in);
    }

    /**
     * Returns -1 when the cap is used up, and otherwise n cut down to what remains: after
     * mark(10), a request for 64 bytes gets 10.
     */
    private long requestRemaining(long n) {
        if (remaining == 0) {
            return -1;
        }
        //剩余至少大于0或没有限制
        if (remaining == Integer.MIN_VALUE || n <= remaining) {
            //需要读取的字节数小于可读大小或没有限制
            return n;
        }
        //需要读的字节数大于可读字节数
        return remaining;
    }

    private void updateRemaining(long n) {
        //n 不能为 -1,表示无法再读数据了 剩余可读数-已读数 有可能为0
        if (remaining != Integer.MIN_VALUE && n != -1) remaining -= n;
    }

    @Override
    public int available() throws IOException {
        // Never reports more bytes than the cap still allows.
        if (remaining == Integer.MIN_VALUE) return super.available();
        else return Math.min(remaining, super.available());
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        remaining = readlimit;
    }

    @Override
    public int read() throws IOException {
        if (requestRemaining(1) == -1) return -1;
        int read = super.read();
        //当前读完后,剩余数 -1
        updateRemaining(1);
        return read;
    }

    @Override
    public int read(byte[] b, int offset, int len) throws IOException {
        int num = (int) requestRemaining(len);

        // Here -1 means the cap is used up, not that the underlying stream has ended.
        if (num == -1) return -1;

        int read = super.read(b, offset, num);
        updateRemaining(read);

        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // Back at the mark, the cap is removed entirely, not restored to its earlier size.
        remaining = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long n) throws IOException {
        n = requestRemaining(n);
        if (n == -1) return 0;
        long skipped = super.skip(n);
        updateRemaining(skipped);
        return skipped;
    }

}
