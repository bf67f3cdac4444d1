/*
 * Declares the calls a client makes on the pinyin input service, keyed by an input id: start-up
 * and release, loading and unloading dictionaries, options and text mappings, the input source,
 * clearing input and registering a PinyinRecogListener. The Stub ties an implementation to
 * DESCRIPTOR so that asInterface can find it.
 */
package com.belbevio.muse.desktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of PinyinInputService. The service runs in the app's process, so
 * Stub.asInterface hands back the service's own binder as a local interface.
 */
public interface PinyinService extends IInterface {

    void init() throws RemoteException;

    void loadDictionary(String inputId) throws RemoteException;

    void unloadDictionary(String inputId) throws RemoteException;

    void setOption(String inputId, int index) throws RemoteException;

    void addMapping(String inputId, String text) throws RemoteException;

    void registerListener(String inputId, PinyinRecogListener listener) throws RemoteException;

    void setSource(String inputId) throws RemoteException;

    void clearInput(String inputId) throws RemoteException;

    void release() throws RemoteException;

    abstract class Stub extends Binder implements PinyinService {
        private static final String DESCRIPTOR = "com.belbevio.muse.desktop.PinyinService";

        public Stub() {
            // attachInterface registers this object under DESCRIPTOR, which is what
            // queryLocalInterface in asInterface looks up.
            attachInterface(this, DESCRIPTOR);
        }

        public static PinyinService asInterface(IBinder binder) {
            // A binder from another process has no local interface under DESCRIPTOR, so this
            // yields null for it as it does for a null binder.
            return binder == null ? null : (PinyinService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
