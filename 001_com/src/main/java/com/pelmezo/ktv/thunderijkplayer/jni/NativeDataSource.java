/*
 * Wraps a native data source created for a file path with its own NativeDecrypt context, and
 * tracks each live wrapper in a map keyed by its native pointer. Deletion runs on a dedicated
 * handler thread. A message with what code 1 and a pointer deletes that native source, removes the
 * wrapper from the map and releases its decrypt context.
 */
package com.pelmezo.ktv.thunderijkplayer.jni;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.player.playerjni.thunderapi.NativeDecrypt;

import java.util.HashMap;

public class NativeDataSource {

    /**
     * Keeps each wrapper and its NativeDecrypt reachable until a delete message for its pointer
     * arrives; every access is synchronized on the map itself.
     */
    private static HashMap<Long, NativeDataSource> sourceMap = new HashMap<>();

    static{
        // The static block runs before the later handler declaration, and that declaration has no
        // initializer, so the value set here is kept.
        HandlerThread handlerThread = new HandlerThread("NativeDataSource");
        handlerThread.start();
        handler = new DeleteHandler(handlerThread.getLooper());
    }

    private static DeleteHandler handler;

    private long nativeDataSourcePtr = 0;
    private NativeDecrypt decrypt;

    public NativeDataSource(String filePath) {
        // The native source is created, given a new decrypt context and the file path, and only
        // then registered under its pointer.
        nativeDataSourcePtr = nativeCreateDataSource();
        decrypt = new NativeDecrypt();
        nativeSetDecryptContext(nativeDataSourcePtr, decrypt.getContext());
        nativeSetFilePath(nativeDataSourcePtr, filePath);

        synchronized (sourceMap) {
            sourceMap.put(nativeDataSourcePtr, this);
            Logger.debug("new NativeDataSource:" + nativeDataSourcePtr + ",sourceMap.size:" + sourceMap.size());
        }
    }
    /**
     * Posts what and pointer to the deletion thread; the pointer is boxed into a Long in msg.obj
     * and unboxed again in handleMessage.
     */
    private static void postMessageFromNative(int what, long pointer) {
        Message message = handler.obtainMessage(what);
        message.obj = pointer;
        handler.sendMessage(message);
    }

    private static class DeleteHandler extends Handler{

        DeleteHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The native source is deleted before the wrapper is looked up, and the decrypt
            // context is released only if the pointer was still registered.
            if(msg.what == 1){
                long nativeDataSourcePtr = (long) msg.obj;
                Logger.debug("before delete NativeDataSource");
                nativeDeleteDataSource(nativeDataSourcePtr);
                NativeDataSource oldNativeDataSource;
                synchronized (sourceMap) {
                    oldNativeDataSource = sourceMap.remove(nativeDataSourcePtr);
                }
                if(oldNativeDataSource != null){
                    oldNativeDataSource.release();
                }
                synchronized (sourceMap) {
                    Logger.debug("delete NativeDataSource:" + nativeDataSourcePtr + ",sourceMap.size:" + sourceMap.size());
                }
            }
        }
    }

    private void release(){
        decrypt.release();
        decrypt = null;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Passes this source's pointer to native code and returns the protocol pointer it reports.
     */
    public long getDataSourceProtocol(){
        return nativeGetDataSourceProtocolPtr(nativeDataSourcePtr);
    }

    /**
     * 数据源指针 nativeDataSourcePtr
     * */
    private static native long nativeCreateDataSource();
    private static native void nativeDeleteDataSource(long nativeDataSourcePtr);
    private static native void nativeSetFilePath(long nativeDataSourcePtr, String filePath);
    /**
     * 数据源指针 nativeDataSourcePtr
     * 解密指针 decryptContext
     * */
    private static native void nativeSetDecryptContext(long nativeDataSourcePtr, long decryptContext);
    /**
     * 数据源指针 nativeDataSourcePtr
     * */
    private static native long nativeGetDataSourceProtocolPtr(long nativeDataSourcePtr);

}
