/*
 * Wraps a non-blocking SocketChannel that an EventLoop drives through its SelectionKey. init must
 * run before attach and before any I/O, because it creates the channel writer and the buffer pool.
 * The loop calls onReadable and onWritable. Reads land in pooled buffers that are queued in
 * pendingData and handed out through EmitterUtil, while writes from other threads are reposted to
 * the loop thread. Close and end are separate notifications, each delivered at most once, and an
 * end is held back while buffered data remains undelivered.
 */
package com.belbevio.muse.desktop;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

public class NioSocket implements SocketConnection {
    private SelectionKey selectionKey;
    private EventLoop eventLoop;
    InetSocketAddress remoteAddress;
    DataCallback2 dataCallback;
    CloseCallback closeCallback;
    private ChannelWriter channelWriter;
    /**
     * Holds an end exception that deferException kept back while pendingData still had data;
     * resume delivers it once the socket is no longer open.
     */
    Exception pendingException;
    boolean ended;
    boolean closed;
    private CloseCallback endCallback;
    ByteBufferPool bufferPool;
    WriteCallback writer;
    private ByteBufferList pendingData;

    NioSocket() {
        pendingData = new ByteBufferList();
        paused = false;
    }

    /**
     * Requests OP_WRITE only while bytes remain unwritten, so that onWritable fires to drain them;
     * otherwise the flag is cleared, because an idle socket is almost always writable and would
     * keep waking the loop. A cancelled key becomes an IOException.
     */
    private void updateInterest(int remaining) throws IOException {
        if (!selectionKey.isValid()) throw new IOException(new CancelledKeyException());

        if (remaining > 0) {
            assert !channelWriter.hasPending();
            selectionKey.interestOps(selectionKey.interestOps() | SelectionKey.OP_WRITE);
        } else {
            selectionKey.interestOps(selectionKey.interestOps() & ~SelectionKey.OP_WRITE);
        }
    }

    private void flushPending() {
        if (pendingData.hasData()) {
            EmitterUtil.dispatch(this, pendingData);
        }
    }

    private void closeChannel() {
        selectionKey.cancel();

        try {
            channelWriter.close();
        } catch (IOException e) {
        }
    }

    @Override
    public void flush() {
        channelWriter.flush();
    }

    void attach(EventLoop eventLoop, SelectionKey selectionKey) {
        this.eventLoop = eventLoop;
        this.selectionKey = selectionKey;
    }

    @Override
    public void write(final ByteBufferList bb) {
        // Channel operations run only on the loop thread; a call from any other thread is reposted
        // and re-enters this method there.
        if (eventLoop.getThread() != Thread.currentThread()) {
            eventLoop.post(new Runnable() {
                @Override
                public void run() {
                    NioSocket.this.write(bb);
                }
            });
        } else if (!channelWriter.isOpen()) {
            assert !channelWriter.hasPending();
        } else {
            try {
                // The count reported to the loop is remaining-before minus remaining-after; for
                // example, 100 queued with 40 left gives 60.
                int before = bb.remaining();
                ByteBuffer[] arr = bb.takeAll();
                channelWriter.write(arr);
                bb.recycle(arr);
                updateInterest(bb.remaining());
                this.eventLoop.onBytesWritten(before - bb.remaining());
            } catch (IOException e) {
                // On a write failure, the channel closes first, then the end is reported or
                // deferred, and the close callback fires last.
                this.closeChannel();
                this.deferException(e);
                this.report(e);
            }

        }
    }

    @Override
    public void setCloseCallback(CloseCallback callback) {
        closeCallback = callback;
    }

    @Override
    public void setWriteCallback(WriteCallback callback) {
        writer = callback;
    }

    @Override
    public void setDataCallback(DataCallback2 callback) {
        dataCallback = callback;
    }

    protected void report(Exception e) {
        if (closed) return;
        closed = true;

        if (closeCallback != null) {
            closeCallback.onCompleted(e);
            closeCallback = null;
        }
    }

    void init(SocketChannel channel, InetSocketAddress remote) {
        remoteAddress = remote;
        bufferPool = new ByteBufferPool();

        channelWriter = new SocketChannelWriter(channel);
    }

    public void onWritable() {
        if (!channelWriter.hasPending()) {
            selectionKey.interestOps(selectionKey.interestOps() & ~SelectionKey.OP_WRITE);
        }

        if (writer != null) {
            writer.onDrained();
        }
    }

    @Override
    public void setEndCallback(CloseCallback callback) {
        endCallback = callback;
    }

    /**
     * Fires at most once; when no end callback is set, a non-null error is only logged.
     */
    void reportEnd(Exception e) {
        if (ended) return;
        ended = true;

        if (endCallback != null) {
            endCallback.onCompleted(e);
        } else if (e != null) {
            Log.e("NIO", "Unhandled exception", e);
        }
    }

    @Override
    public void close() {
        closeChannel();
        report(null);
    }

    boolean paused;

    /**
     * Delivers any buffered data first, then reads at most one buffer. Returns the number of bytes
     * read, which is 0 when paused, when nothing arrived, or at end of stream.
     */
    int onReadable() {
        flushPending();
        if (paused) return 0;
        int total = 0;

        ByteBuffer b = bufferPool.obtain();
        // read stays -1 if the read throws, so the failure path also runs the end-of-stream steps
        // below; the ended and closed flags turn those second notifications into no-ops.
        long read = -1;

        try {
            read = channelWriter.read(b);
        } catch (Exception exception) {
            this.closeChannel();
            this.deferException(exception);
            this.report(exception);
        }

        boolean closed = read < 0L;

        if (closed) {
            closeChannel();
        } else {
            total += read;
        }

        // Only a positive read keeps the buffer: its size is recorded with the pool and it is
        // flipped so the consumer reads from its start; otherwise the buffer is returned for
        // reuse.
        if (read > 0L) {
            bufferPool.track(read);
            ((Buffer) b).flip();

            pendingData.add(b);
            EmitterUtil.dispatch(this, pendingData);
        } else {
            ByteBufferList.reclaim(b);
        }

        if (closed) {
            deferException(null);
            report(null);
        }

        return total;
    }

    /**
     * Delays the end notification while data is still buffered, so a paused consumer gets all the
     * data before it learns the stream ended.
     */
    void deferException(Exception exception) {
        if (pendingData.hasData()) {
            pendingException = exception;
            return;
        }

        reportEnd(exception);
    }

    @Override
    public EventLoop getEventLoop() {
        return eventLoop;
    }

    @Override
    public WriteCallback getWriter() {
        return writer;
    }

    @Override
    public DataCallback2 getDataCallback() {
        return dataCallback;
    }

    public boolean isOpen() {
        return channelWriter.isOpen() && selectionKey.isValid();
    }

    @Override
    public void pause() {
        if (eventLoop.getThread() != Thread.currentThread()) {
            eventLoop.post(new Runnable() {
                @Override
                public void run() {
                    pause();
                }
            });
            return;
        }

        // Clearing OP_READ stops the selector from reporting this socket as readable; errors from
        // a cancelled key are ignored.
        if (paused) return;

        paused = true;

        try {
            selectionKey.interestOps(selectionKey.interestOps() & ~SelectionKey.OP_READ);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void resume() {
        if (eventLoop.getThread() != Thread.currentThread()) {
            eventLoop.post(new Runnable() {
                @Override
                public void run() {
                    resume();
                }
            });
            return;
        }

        if (!paused) return;

        paused = false;

        try {
            selectionKey.interestOps(selectionKey.interestOps() | SelectionKey.OP_READ);
        } catch (Exception e) {
        }

        // Once reads are re-enabled, buffered data goes out first, and the deferred end follows
        // only if the socket closed in the meantime.
        flushPending();

        if (!isOpen()) {
            deferException(pendingException);
        }
    }

    @Override
    public String getCharset() {
        return "UTF-8";
    }
}
