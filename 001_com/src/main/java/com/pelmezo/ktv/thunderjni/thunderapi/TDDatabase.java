/*
 * Java side of a native database client: each Get method encodes its request string (GBK, or the
 * default charset after setUseUTF8(true)), increments the request counter nFlag, calls a native
 * routine and stores the returned count in total and a limit-capped count in recvedTotal.
 * mNativeContext holds a native context handle, set through setNativeContext and freed and zeroed
 * by ReleaseNativeContext; IsReceived decides whether a new request or finalize may free it.
 * GetDatabaseAsync passes native code a WeakReference and its nFlag, results come back through
 * postEventFromNative onto one shared HandlerThread, and the handler frees results whose request
 * number no longer matches nFlag before calling the error or completion listener. Picture methods
 * save images to files or return bytes directly.
 */
package com.pelmezo.ktv.thunderjni.thunderapi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.model.BaseInfo;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

public class TDDatabase {

    public static final int ERROR_COMMUNICATE_FAILED = -2;
    public static final int EXTRA_ERROR_UNKNOW       = -101;
    /**
     * These two values, with DATABASE_ERROR below, are the msg.what kinds MessageHandler switches
     * on; for completion and error, arg1 carries the request number and arg2 a native context that
     * is freed when the result is stale.
     */
    public static final int DATABASE_NOP = 0;
    public static final int DATABASE_RECVCOMPLETED = 1;

    public static final int THUNDERBUSINESS_VERSION_1 = 0;
    public static final int THUNDERBUSINESS_VERSION_2 = 1;


    public static final int DATABASE_ERROR         = 100;

    public static final int DATABASE_ERROR_SOCKET  = 1;
    public static final int DATABASE_ERROR_PLAYING = 2;




    public static final String TAG                 = "TDDatabase";
    /**
     * Native context handle, 0 when none is held; setNativeContext and ReleaseNativeContext change
     * it under the instance lock.
     */
    public int mNativeContext;
    private MessageHandler mEventHandler;
    private static boolean  useUTF8 = false;
    private static boolean  requestUseUTF8 = false;  /// 和数据库通讯时
    /**
     * Shared by every instance: the first constructor creates and starts it, and every later
     * MessageHandler runs on its looper, so callbacks from all instances are handled one at a time
     * in posting order.
     */
    static HandlerThread handlerThread;


    /**
     * data is filled by GetOnePicture or setData; unitSize is the caller's unit size passed to
     * native code; total is the count the latest native call returned, and recvedTotal that count
     * capped by the request limit where a method applies one.
     */
    byte [] data = null;
    int unitSize = 0;
    int total = 0;
    int recvedTotal = 0;
    /**
     * Limit of the latest GetDatabaseAsync call, kept so the completion handler can cap
     * recvedTotal by the same rule when the result arrives.
     */
    private int asyncLimit = 0;


    /**
     * Process-wide: after this, getBytes in every instance uses the default charset instead of
     * GBK; methods that encode with GBK directly, or through BaseInfo or TDStringHelper, are not
     * affected.
     */
    public static void setUseUTF8(boolean isUTF8){
        useUTF8 = isUTF8;
        requestUseUTF8 = isUTF8;
    }



    private static native boolean GetBmpPicturesFromDatabaseSaveToFile(String strSql,
                                                                       String strDirPath,
                                                                       String[] strFilenames,
                                                                       int width,
                                                                       int height,
                                                                       int[] nHeroIds,boolean useUTF8);

    private native int GetNativeCloudKtvSongDataToContext(byte[] data, int unitSize);

    private native int GetNativeCloudKtvSongDataToContextByServerIP(byte[] data, int unitSize, String strServerIP);

    private native int GetNativeCloudSongData(byte[] data, int unitSize);

    private native int GetNativeDatabase(byte[] data, int unitSize, int limit);

    private native int GetNativeDatabaseAllServer(byte[] data, int unitSize);

    private native int GetNativeDatabaseAsync(Object weakThiz, byte[] data, int unitSize, int limit, int nFlag);

    private native int GetNativeDatabaseByGroupID(byte[] data, int unitSize, int nGroupID);

    private native int GetNativeDatabaseByIp(byte[] data, int unitSize, int limit, byte[] serverIP);

    private native int GetNativeDatabaseToContext(byte[] data, int unitSize, int limit);

    private static native int GetNativeMovieIsNotExist(byte[] data);

    private native int GetNativeThunderBusinessDataForPayToContext(byte[] data, int unitSize, int version);

    private native int GetNativeThunderBusinessDataToContext(byte[] data, int unitSize, int version);

    private native int GetNativeThunderServiceDataToContext(byte[] data, int unitSize, int limit);

    private native int GetNativeThunderServiceDataToContextByIP(byte[] data, int unitSize, int limit,String strIP);

    private native byte[] GetOnePictureFromDatabase(String strFileName);

    private static native boolean GetOnePictureFromDatabaseSaveToFile(String strFileName, String strSaveName, String strDBPwd);

    private static native boolean GetPicturesFromDatabaseSaveToFile(String strFileName,String strSaveName,
                                                                          String[] strURLs, int[] nHeroIds);

    private static native boolean GetThunderPicturesFromDatabaseSaveToBmpFile(String strFileName, String strSaveName, String[] strURLs, int[] nHeroIds,boolean flag);

    private static native void ReleaseContext(int nContext);

    /**
     * Request counter: every data request increments it, and an async result or context tagged
     * with a different (handler) or smaller (setNativeContext) number is released as stale.
     */
    protected int nFlag = 0;
    /**
     * False only between GetDatabaseAsync and its completion or error message; while false, new
     * requests and finalize leave mNativeContext unreleased.
     */
    boolean IsReceived = true;

    /**
     * Encodes with the default charset when setUseUTF8(true) was called, otherwise GBK; if GBK
     * were unsupported, callers only print the exception and pass a null array to native code.
     */
    private byte[] getBytes(String data) throws UnsupportedEncodingException{
        if(requestUseUTF8){
            return data.getBytes();
        }
        return data.getBytes("GBK");
    }

    /**
     * Only creates the handler on the shared thread's looper; the static native_init is a separate
     * call that this constructor does not make.
     */
    public TDDatabase() {
        if(handlerThread == null) {
            handlerThread = new HandlerThread("TDDatabase");
            handlerThread.start();
        }
        mEventHandler = new MessageHandler(this, handlerThread.getLooper());
    }

    public final static native void native_init();

    /**
     * Keeps a strong reference to its TDDatabase, while native code reaches the instance only
     * through the WeakReference given in GetDatabaseAsync.
     */
    private class MessageHandler extends Handler
    {
        private TDDatabase database;

        public MessageHandler(TDDatabase mp, Looper looper) {
            super(looper);
            database = mp;
        }

        @Override
        public void handleMessage(Message msg)
        {
            // The request number the result belongs to; compared with nFlag to detect results of
            // superseded requests.
            int nRequest = msg.arg1;

            Logger.info(TAG, "msg (" + msg.what + "," + msg.arg1 + "," + msg.arg2 + ")");

            switch (msg.what)
            {
                case DATABASE_NOP:
                    break;
                case DATABASE_ERROR:
                    Logger.error(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                    // Example: GetDatabaseAsync sent request 5, then another call raised nFlag to
                    // 6; an error arriving with arg1 5 only frees context arg2 and no listener is
                    // called.
                    boolean error_was_handled = false;
                    // 过期请求的结果直接释放
                    if(nRequest != database.nFlag) {
                        Logger.info(TAG, "error event! And old Data!--------->>>>>");
                        ReleaseContext(msg.arg2);
                        return;
                    }
                    // Marks the request finished so the next request or finalize may free
                    // mNativeContext.
                    IsReceived = true;
                    if (mOnErrorListener != null)
                    {
                        // A true return marks the error as handled and suppresses onCompletion;
                        // with no error listener, or a false return, onCompletion also runs for
                        // the error.
                        error_was_handled = mOnErrorListener.onError(database, msg.arg1, msg.arg2);
                    }
                    if (mOnCompletionListener != null && ! error_was_handled )
                    {
                        mOnCompletionListener.onCompletion(database);
                    }
                    return;

                case DATABASE_RECVCOMPLETED:
                    // Same stale check as for errors: a completion for an older request frees its
                    // context and never reaches the listener.
                    if(nRequest != database.nFlag) {
                        Logger.info(TAG, "received onCompletion event,but old Data!--------->>>>>");
                        ReleaseContext(msg.arg2);
                        return;
                    }
                    IsReceived = true;
                    // The limit of the async request caps recvedTotal; 0 or below means no cap.
                    if(total <= asyncLimit || asyncLimit <= 0)
                        recvedTotal = total;
                    else
                        recvedTotal = asyncLimit;
                    // By this point, with asyncLimit 100, a total of 300 has set recvedTotal to
                    // 100 and a total of 80 to 80, so the listener reads the final values.
                    if (mOnCompletionListener != null)
                    {
                        mOnCompletionListener.onCompletion(database);
                    }
                    Logger.info(TAG, "received onCompletion event!>>>>>>>>>>>>>>>>>>>>>>>");
                    return;

                default:
                    // Other message kinds are only logged; nothing is released and no listener is
                    // called.
                    Logger.error(TAG, "Unknown message type " + msg.what);
            }
        }
    }

    /**
     * Receives the WeakReference that GetDatabaseAsync handed to native code, so a pending
     * callback does not keep the instance alive. If the instance has been collected, completion
     * and error results free their context arg2 here because no handler will see them; otherwise
     * the event is posted unchanged to the shared handler thread.
     */
    private static void postEventFromNative(Object weak_this,
                                            int DatabaseType,
                                            int arg1, int arg2, Object obj)
    {
        TDDatabase mp = (TDDatabase) ((WeakReference) weak_this).get();
        Logger.info(TAG, "post111!--------->>>>>");
        if (mp == null) {
            Logger.info(TAG, "post111222!--------->>>>>");
            if ((DatabaseType == DATABASE_RECVCOMPLETED) || (DatabaseType == DATABASE_ERROR))
            {
                ReleaseContext(arg2);
            }
            return;
        }
        Logger.info(TAG, "post222!--------->>>>>");
        if (mp.mEventHandler != null)
        {
            Message m = mp.mEventHandler.obtainMessage(DatabaseType, arg1, arg2, obj);
            mp.mEventHandler.sendMessage(m);
            Logger.info(TAG, "post333!--------->>>>>");
        }
    }

    /**
     * 同步获取数据；
     * @param searchSt
     * @return
     */
    public int GetDatabaseToContext(String searchSt, int unitSize, int limit)
    {
        this.setUnitSize(unitSize);

        byte[] bytes = null;
        try {
            bytes = this.getBytes(searchSt);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Frees the previous context only when no async request is pending; a pending result is
        // instead released by the stale check once nFlag has moved past it.
        if(IsReceived)
        {
            this.ReleaseNativeContext();
        }
        mNativeContext = 0;
        // Incrementing here turns any pending async result stale.
        nFlag++;
        total = GetNativeDatabaseToContext(bytes, unitSize, limit);
        // The native call is synchronous, so the request counts as received as soon as it returns.
        IsReceived = true;


        // Example: total 500 with limit 200 gives recvedTotal 200; a limit of 0 or below keeps all
        // 500.
        if(total <= limit || limit <= 0)
            recvedTotal = total;
        else
            recvedTotal = limit;
        return total;
    }

    /**
     * Runs the same native cloud-song call as GetDataFromCloudKtvSong, then returns the current
     * data field decoded with the default charset, or null when data is null or empty; it neither
     * frees the old context nor changes IsReceived.
     */
    public String GetDataFromCloudKtvSongStr(String searchSt, int unitSize)
    {

        this.setUnitSize(unitSize);
        byte[] bytes = null;
        byte[] byteArr = null;

        try {
            bytes = this.getBytes(searchSt);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        nFlag++;
        total = GetNativeCloudKtvSongDataToContext(bytes, unitSize);

        recvedTotal = total;
        byteArr = this.getData();
        String resultStr = null;
        if(byteArr == null || byteArr.length <= 0)
        {
            return resultStr;
        }

        resultStr = new String(this.getData());

        return resultStr;
    }

    /**
     * Uncapped: recvedTotal always equals the native total, and the previous context is not freed
     * first.
     */
    public int GetDataFromCloudKtvSong(String strTypeID, int unitSize)
    {
        this.setUnitSize(unitSize);

        byte[] bytes = null;
        try {
            bytes = this.getBytes(strTypeID);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        nFlag++;
        total = GetNativeCloudKtvSongDataToContext(bytes, unitSize);
        recvedTotal = total;
        return  total;
    }

    /**
     * Same flow as GetDataFromCloudKtvSong, with strServerIP passed to native code as a Java
     * string rather than encoded bytes.
     */
    public int GetDataFromCloudKtvSongByIP(String strTypeID, int unitSize, String strServerIP)
    {
        this.setUnitSize(unitSize);

        byte[] bytes = null;
        try {
            bytes = this.getBytes(strTypeID);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        nFlag++;

        total = GetNativeCloudKtvSongDataToContextByServerIP(bytes, unitSize, strServerIP);
        recvedTotal = total;
        return  total;
    }

    /**
     * Always encodes with GBK, whatever setUseUTF8 chose; nVersion is passed to native code
     * unchanged.
     */
    public int GetDataFromThunderBusiness(String strTypeID, int unitSize, int nVersion)
    {
        this.setUnitSize(unitSize);

        byte[] tt = null;
        try {
            tt = strTypeID.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logger.debug("cSet length " + tt.length);
        nFlag++;

        total = GetNativeThunderBusinessDataToContext(tt, unitSize, nVersion);
        recvedTotal = total;
        return  total;
    }

    /**
     * Same flow as GetDataFromThunderBusiness through the pay variant of the native call, without
     * the length log.
     */
    public int GetDataFromThunderBusinessForPay(String strTypeID, int unitSize, int nVersion)
    {
        this.setUnitSize(unitSize);

        byte[] tt = null;
        try {
            tt = strTypeID.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        nFlag++;

        total = GetNativeThunderBusinessDataForPayToContext(tt, unitSize, nVersion);
        recvedTotal = total;
        return  total;
    }

    /**
     * 同步获取数据；
     * @param strRequest
     * @param serverIP
     * @return
     */
    public int GetDataFromThunderServiceByIP(String strRequest, int unitSize, int limit, String serverIP)
    {
        this.setUnitSize(unitSize);

        byte[] bytes = null;
        try {
            bytes = this.getBytes(strRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        nFlag++;

        // limit reaches native code, but recvedTotal is not capped by it here and equals total.
        total = GetNativeThunderServiceDataToContextByIP(bytes, unitSize, limit, serverIP);
        recvedTotal = total;
        return total;
    }

    /**
     * Uncapped, and IsReceived is left as it was.
     */
    public int GetCloudSongData(String searchSt, int unitSize){

        this.setUnitSize(unitSize);
        byte[] bytes = null;
        try {
            bytes = this.getBytes(searchSt);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        nFlag++;
        total = GetNativeCloudSongData(bytes, unitSize);
        recvedTotal = total;
        return total;
    }

    /**
     * Synchronous; unlike GetDatabaseToContext it does not free the previous context before the
     * call.
     */
    public int GetDatabase(String strRequest, int unitSize, int limit)
    {
        this.setUnitSize(unitSize);

        byte[] bytes = null;
        try {
            bytes = this.getBytes(strRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        nFlag++;
        total = GetNativeDatabase(bytes, unitSize, limit);
        IsReceived = true;
        // A limit of 0 or below means no cap. Example: total 120 with limit 0 gives
        // recvedTotal 120.
        recvedTotal = limit <= 0 ? total : Math.min(total, limit);
        return total;
    }
    /**
     *对GetDatabase接口的封装,传入一个参数表示传入的语言类型
     */
    public int GetDatabase(String strRequest, int unitSize, int limit,int kind) {
        this.setUnitSize(unitSize);
        byte[] bytes = null;
        try {
            // The encoding comes from BaseInfo for the given kind, not from setUseUTF8.
            bytes = BaseInfo.getBytesWithLanguageType(strRequest, kind);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        nFlag++;
        total = GetNativeDatabase(bytes, unitSize, limit);
        IsReceived = true;
        recvedTotal = Math.min(total, limit);
        return total;
    }

    /**
     * Both the server IP, through TDStringHelper, and the request are encoded as GBK regardless of
     * setUseUTF8.
     */
    public int GetDatabase(String strRequest, int unitSize, int limit, String serverIP)
    {
        this.setUnitSize(unitSize);

        byte[] tt = null;
        try {
            tt = TDStringHelper.encodeGbk(serverIP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] request = null;
        try {
            request = strRequest.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        nFlag++;
        total = GetNativeDatabaseByIp(request, unitSize, limit, tt);

        IsReceived = true;
        recvedTotal = Math.min(total, limit);
        return total;
    }

    public int GetDatabase(String strRequest, int unitSize){
        // Passes limit 0, so recvedTotal becomes the full total.
        return GetDatabase(strRequest, unitSize, 0);
    }

    /**
     * The result arrives later through postEventFromNative; the value returned here is what the
     * native call reports at once, and the completion handler recomputes recvedTotal from total
     * and asyncLimit.
     */
    public int GetDatabaseAsync(String strRequest, int unitSize, int limit)
    {
        this.setUnitSize(unitSize);
        byte[] bytes = null;
        try {
            bytes = this.getBytes(strRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if(IsReceived){
            this.ReleaseNativeContext();
        }

        mNativeContext = 0;
        // Marks the request pending, so later requests and finalize leave its context alone until
        // the handler sets IsReceived again.
        IsReceived = false;
        asyncLimit = limit;
        // This incremented value is the request number native code returns in arg1; any later
        // request increments nFlag again and makes this result stale.
        nFlag++;
        // The WeakReference lets the callback find this instance without keeping it reachable.
        total = GetNativeDatabaseAsync(new WeakReference(TDDatabase.this), bytes, unitSize, limit, nFlag);
        if(total <= limit || limit <= 0)
            recvedTotal = total;
        else
            recvedTotal = limit;
        return total;
    }


    /**
     * Returns the picture bytes directly and also keeps them in data, setting total and unitSize
     * to 1; incrementing nFlag makes any pending async result stale.
     */
    public byte[] GetOnePicture(String strFileName)
    {
        this.total = 1;
        this.unitSize = 1;
        nFlag++;

        data = this.GetOnePictureFromDatabase(strFileName);
        return data;
    }

    /**
     * Synchronous and uncapped; marks the request received once the native call returns.
     */
    public int GetDatabaseByGroupID(String strRequest, int unitSize, int nGroupID)
    {
        this.setUnitSize(unitSize);

        byte[] bytes = null;
        try {
            bytes = this.getBytes(strRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        nFlag++;
        total = GetNativeDatabaseByGroupID(bytes, unitSize, nGroupID);
        recvedTotal = total;
        IsReceived = true;
        return total;
    }

    /**
     * Same flow as GetDatabaseByGroupID without a group argument.
     */
    public int GetDatabaseAllServer(String strRequest, int unitSize)
    {
        this.setUnitSize(unitSize);
        byte[] bytes = null;
        try {
            bytes = this.getBytes(strRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        nFlag++;
        total = GetNativeDatabaseAllServer(bytes, unitSize);
        recvedTotal = total;
        IsReceived = true;
        return total;
    }

    /**
     * Sets total and unitSize to 1 but leaves nFlag unchanged, so a pending async result stays
     * current.
     */
    public boolean GetOnePictureSaveToFile(String strFileName, String strSaveName, String strDBPwd)
    {
        this.total =1;
        this.unitSize = 1;

        return GetOnePictureFromDatabaseSaveToFile(strFileName, strSaveName, strDBPwd);
    }

    /**
     * limit is passed to native code, but recvedTotal is not capped by it.
     */
    public int GetNativeThunderService(String strRequest, int unitSize, int limit)
    {
        this.setUnitSize(unitSize);

        byte[] bytes = null;
        try {
            bytes = this.getBytes(strRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        nFlag++;
        total = GetNativeThunderServiceDataToContext(bytes, unitSize, limit);
        recvedTotal = total;
        return total;
    }

    /**
     * total becomes the number of URLs, or keeps its old value when strURLs is null; nFlag and the
     * context are untouched.
     */
    public boolean GetPicturesSaveToFile(String strFileName,
                                         String strSaveName,
                                         String[] strURLs,
                                         int[] nHeroIds)
    {
        if(strURLs != null){
            this.total = strURLs.length;
        }
        return GetPicturesFromDatabaseSaveToFile(strFileName, strSaveName, strURLs, nHeroIds);
    }

    /**
     * Same as GetPicturesSaveToFile through the Thunder BMP native call, with its flag argument
     * always true.
     */
    public boolean GetThunderPicturesSaveToBmp(String strFileName,
                                               String strSaveName,
                                               String[] strURLs,
                                               int[] nHeroIds)
    {
        if(strURLs != null){
            this.total = strURLs.length;
        }
        return GetThunderPicturesFromDatabaseSaveToBmpFile(strFileName, strSaveName, strURLs, nHeroIds,true);
    }

    /**
     * Same pattern with width and height passed through and the native flag argument always true.
     */
    public boolean GetBmpPicturesSaveToFile(String strFileName,
                                            String strSaveName,
                                            String[] strURLs,
                                            int width,int height,
                                            int[] nHeroIds)
    {
        if(strURLs != null){
            this.total = strURLs.length;
        }
        return GetBmpPicturesFromDatabaseSaveToFile(strFileName, strSaveName, strURLs, width , height, nHeroIds,true);
    }

    /**
     * Static native call with no effect on total, nFlag or the context; the encoding follows
     * setUseUTF8.
     */
    public int GetMovieIsNotExist(String strFileName)
    {
        byte[] bytes = null;
        try {
            bytes = this.getBytes(strFileName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return GetNativeMovieIsNotExist(bytes
        );
    }
    public int getTotal() {
        return total;
    }

    /**
     * what and extra receive the message's arg1 and arg2, that is the request number and the
     * native context value; returning true keeps onCompletion from also firing.
     */
    public interface ErrorListener
    {
        boolean onError(TDDatabase mp, int what, int extra);
    }

    public void setOnErrorListener(ErrorListener l)
    {
        mOnErrorListener = l;
    }
    private ErrorListener mOnErrorListener;


    /**
     * Called on the shared handler thread after IsReceived, and for completions recvedTotal, are
     * updated; also called after an error no error listener handled.
     */
    public interface CompletionListener
    {
        /**
         * 数据接收完成时回调
         *
         * @param mp 完成接收的 TDDatabase
         */
        void onCompletion(TDDatabase mp);
    }
    private CompletionListener mOnCompletionListener;
    public void setOnCompletionListener(CompletionListener listener)
    {
        mOnCompletionListener = listener;
    }

    /**
     * Frees the native context on collection, but only when no async request is pending.
     */
    protected void finalize() throws Throwable
    {
        super.finalize();
        if(IsReceived)
        {
            ReleaseNativeContext();
        }
    }

    /**
     * Zeroing after the release means a repeated call passes 0 to ReleaseContext.
     */
    public void ReleaseNativeContext()
    {
        synchronized (TDDatabase.this)
        {
            ReleaseContext(mNativeContext);
            mNativeContext = 0;
        }
    }

    public int getUnitSize() {
        return unitSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public byte[] getData() {


        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setUnitSize(int unitSize)
    {
        this.unitSize = unitSize;
    }

    /**
     * Adopts a context only for the current request: with nFlag 7, a context tagged 6 is freed at
     * once, while one tagged 7 or higher becomes mNativeContext.
     */
    public void setNativeContext(int mContext, int nCallId)
    {
        synchronized (TDDatabase.this)
        {
            if(nCallId < this.nFlag)
            {
                ReleaseContext(mContext);
            }
            else
            {
                mNativeContext = mContext;
            }

        }
    }

    /**
     * Unlike the two-argument form, no request number is checked.
     */
    public void setNativeContext(int mContext)
    {
        synchronized (TDDatabase.this)
        {
            mNativeContext = mContext;
        }
    }
}
