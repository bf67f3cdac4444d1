/*
 * Connects a serial-port key panel to the voice assistant. initBBS starts a one-time background
 * thread that runs the native serial-port setup. The static updateBBSKey callback turns each
 * reported panel and key code into a manual wake-up or a speech stop. The class is an eagerly
 * created singleton.
 */
package com.pelmezo.miaimedia.jni;

import com.pelmezo.miaimedia.MiBrainManager;
import com.pelmezo.miaimedia.utils.L;
import com.pelmezo.plugin.MiBrainPlugin;

public class BBSSerialPort {

    private Thread mThread;
    String TAG ="BBSSerialPort";
    /**
     *
     * 从串口接收到的指令回调信息接口
     */
     public static void updateBBSKey(int panel,int key){
        // Panels 1 and 2 act alike: key 1 calls miAiManualWakeUp(1), and key 2 calls stopSpeech.
        // Any other key in panel 1 falls through into panel 2's switch, which matches nothing, so
        // the event is only logged, as it is for any other panel.
        L.d("BBSSerialPort", "updateBBSKey: type: "+ panel+"value: "+key);

         switch (panel){
             case 1:
                 switch (key){
                     case 1:
                         L.d("updateBBSKey", "  left wake up ");
                         MiBrainPlugin.getInstance().miAiManualWakeUp(1);
                         return;
                     case 2:
                         MiBrainManager.getInstance().stopSpeech();
                         return;
                 }
             case 2:
            switch (key){
                      case 1:
                          L.d("updateBBSKey", "  right wake up ");
                        MiBrainPlugin.getInstance().miAiManualWakeUp(1);
                          return;
                          case 2:
                              MiBrainManager.getInstance().stopSpeech();
                              return;
            }
         }
     }

     /**
      * 串口唤醒初始化（JNI 方法，名称不可更改）
      */
    private static native void initBBSSerialPort(boolean is_zhaoxin);

    private BBSSerialPort(){

    }
    private static final BBSSerialPort ourInstance = new BBSSerialPort();

    public static BBSSerialPort getInstance() {
        return ourInstance;
    }
    public void  initBBS() {
        L.d(TAG, "initBBS: ");
        // Repeated calls start nothing new, because mThread is never cleared after the first call.
        if (mThread == null) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean is_zhaoxin = false;
                    if (MiBrainPlugin.getInstance().getParamData() != null) {
                        is_zhaoxin = MiBrainPlugin.getInstance().getParamData().isZhaoXin();
                        L.d(TAG, "initBBS:   is zhaoxin = " + is_zhaoxin);
                    }
                                   //在单独线程中初始化串口节点
                    initBBSSerialPort(is_zhaoxin);

                }
            }, "BBSListen");
            mThread.start();
        }
    }
}
