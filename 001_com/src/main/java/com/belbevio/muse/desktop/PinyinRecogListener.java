package com.belbevio.muse.desktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Callback of the pinyin input service (PinyinInputService): the engine reports the composing
 * pinyin, the candidate list and the committed text through it. The service runs in the app's
 * process, so the binder is handed on as a local interface.
 */
public interface PinyinRecogListener extends IInterface {

    void onIndexedResult(int id, String error) throws RemoteException;

    void onResult(String input) throws RemoteException;

    void onResultList(List<String> content) throws RemoteException;

    void onError(String value) throws RemoteException;

    abstract class Stub extends Binder implements PinyinRecogListener {
        private static final String DESCRIPTOR = "com.belbevio.muse.desktop.PinyinRecogListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PinyinRecogListener asInterface(IBinder binder) {
            return binder == null ? null : (PinyinRecogListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
