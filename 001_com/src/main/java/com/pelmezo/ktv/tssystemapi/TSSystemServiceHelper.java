/*
 * Binds to a remote system service and hands callers an API object built from its binder. A caller
 * gets the shared instance with getInstance, registers one or both listener kinds, then calls
 * bindService. When the platform connects, ApiProvider turns the binder into an ITSSystemApi2,
 * which is kept in systemApi and passed to the listeners. On disconnect both listeners are told
 * first, and the cached API is dropped after that. unBindService passes the same ServiceConnection
 * object, so it undoes only a bind made through this instance.
 */
package com.pelmezo.ktv.tssystemapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.belbevio.muse.desktop.AppUtil;
import com.pelmezo.ktv.tssystemapi.api.ApiProvider;
import com.pelmezo.ktv.tssystemapi.api.ITSSystemApi2;

/**
 * @Note: TSSystemService Helper
 */
public class TSSystemServiceHelper {


    /**
     * Single shared instance, created on first use under the class lock in getInstance.
     */
    private static TSSystemServiceHelper instance;

    private Context context;
    private Object lock = new Object();
    private boolean connected = false;
    private OnConnectListener connectListener;
    private OnConnectListener2 connectListener2;

    private ITSSystemApi2 systemApi = null;

    // 私有构造函数
    private TSSystemServiceHelper(Context context){
        this.context = context;
    }

    /**
     * Only the first call's context is stored; later calls get the existing instance and their
     * context is ignored.
     */
    public static synchronized TSSystemServiceHelper getInstance(Context context){

        if (instance == null)
            instance = new TSSystemServiceHelper(context);

        return instance;
    }

    public void setOnConnectListener(OnConnectListener2 connectListener) {
        Log.d("TSSystemServiceHelper", "setOnConnectListener: " + "call by "+context.getPackageManager());
        this.connectListener2 = connectListener;
    }

    @Deprecated
    public void setOnConnectListener(OnConnectListener connectListener){
        Log.d("TSSystemServiceHelper", "OnConnectListener: " + "call by "+context.getPackageManager());
        this.connectListener = connectListener;
    }

    /**
     * Setting the package makes the intent explicit, which Android requires for binding a service.
     * BIND_AUTO_CREATE starts the service if it is not running. A false result means the bind did
     * not start and no connection callback will follow.
     */
    public boolean bindService() {
        Log.d("TSSystemServiceHelper", "bindService: " + "call by "+context.getPackageName());
        Intent itsIntent = new Intent();

        itsIntent.setAction(AppUtil.getTsSystemServiceName());
        itsIntent.setPackage(AppUtil.getTsPackageName());
        return this.context.bindService(itsIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unBindService(){
        Log.d("TSSystemServiceHelper", "unBindService: " + "call by "+context.getPackageName());
        Intent itsIntent = new Intent();

        itsIntent.setAction(AppUtil.getTsSystemServiceName());
        itsIntent.setPackage(AppUtil.getTsPackageName());

        this.context.unbindService(this.serviceConnection);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            setConnected(true);
            Log.d("TSSystemServiceHelper", "onServiceConnected: " + "call by "+TSSystemServiceHelper.this.context.getPackageManager());
            // Built before either listener runs; the deprecated listener gets it wrapped in
            // TSSystemApi, while the newer listener gets the object itself.
            systemApi = toSystemApi(iBinder);
            Log.d("TSSystemServiceHelper", "itsSystemApi2:" + systemApi.getDeviceInfo());
            if (null != connectListener) {
                connectListener.onConnected(new TSSystemApi(systemApi));
            }
            if (null != connectListener2)
                connectListener2.onConnected(systemApi);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            setConnected(false);
            Log.d("TSSystemServiceHelper", "onServiceDisconnected: " + "call by "+TSSystemServiceHelper.this.context.getPackageManager());
            if (null != connectListener)
                connectListener.onDisconnected();

            if (null != connectListener2)
                connectListener2.onDisconnected();

            // Cleared only after both listeners have run, so code they call from onDisconnected
            // still sees the old object.
            systemApi = null;
        }
    };

    private ITSSystemApi2 toSystemApi(IBinder iBinder) {
       return ApiProvider.create(context.getApplicationContext(), iBinder);
    }

    private void setConnected(boolean connected){
        synchronized (lock){
            this.connected = connected;
        }
    }
}
