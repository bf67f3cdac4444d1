/*
 * Sends numbered requests to a MediaPlayer through its hidden invoke(Parcel, Parcel) method, which
 * the constructor looks up once by reflection. invokeWithValue passes request 5006 and one int to
 * invokeRequest. invokeRequest builds the request parcel, calls invoke and returns an int read
 * from the reply. A result of -1 means the method was not found or the call threw.
 */
package com.belbevio.muse.desktop;

import android.media.MediaPlayer;
import android.os.Parcel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用于使用系统隐藏的控制选项
 */
public class MediaPlayerInvoker {
    private MediaPlayer mediaPlayer;
    private Method invokeMethod;
    private int timeoutMs = 12000;


    public MediaPlayerInvoker(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        try {
            Class mediaPlayerClass = Class.forName("android.media.MediaPlayer");
            // getMethod sees only public methods. If the lookup fails, the exception is printed
            // and invokeMethod stays null, so every later request returns -1 without touching the
            // player.
            invokeMethod = mediaPlayerClass.getMethod("invoke", Parcel.class, Parcel.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    private int invokeRequest(int requestId, int value, boolean skipFirst) {
        if (invokeMethod == null) {
            return -1;
        }
        // Both parcels come from Parcel.obtain and are recycled on every return path below,
        // including the two failure paths.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInterfaceToken("android.media.IMediaPlayer");
        request.writeInt(requestId);
        request.writeInt(value);
        try {
            // If invoke throws, the error is printed and -1 is returned.
            invokeMethod.invoke(mediaPlayer, request, reply);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            request.recycle();
            reply.recycle();
            return -1;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            request.recycle();
            reply.recycle();
            return -1;
        }
        // With skipFirst set, the first int of the reply is discarded and the second is returned.
        // invokeWithValue passes false, so it gets the first int.
        if (skipFirst) {
            reply.readInt();
        }
        int ret = reply.readInt();
        request.recycle();
        reply.recycle();
        return ret;
    }

    // 通过隐藏的invoke接口发送请求5006
    public int invokeWithValue(int value) {
        return invokeRequest(5006, value, false);
    }
}
