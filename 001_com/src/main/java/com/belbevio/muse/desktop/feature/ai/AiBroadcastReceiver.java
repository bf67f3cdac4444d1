/*
 * Handles AI action broadcasts, which AiManager registers at runtime on Oreo and later. onReceive
 * checks for a null context or intent. handleIntent then reads the "uri" extra, strips its fixed
 * scheme prefix and hands the rest to AiManager.parseAiuiAnswer. Only an order_song answer that
 * arrives while the app is not in the foreground brings MainActivity up.
 */
package com.belbevio.muse.desktop.feature.ai;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.belbevio.muse.desktop.App;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.ifly.bean.AiuiAnswer;

import java.util.List;

public class AiBroadcastReceiver extends BroadcastReceiver {

  private void startMainActivity(Context context) {
    Logger2.info("AiManager start muse app...");
    Intent intent = new Intent(context, MainActivity.class);
    // A receiver's context is not an activity, so Android requires a new task to start an activity
    // from here.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  private void handleIntent(Context context, Intent intent) {
    String msg = intent.getStringExtra("uri");
    Log.i("AiManager", "ai onReceive: " + msg);
    Logger2.info("AiManager onReceive: %s", msg);
    if (!TextUtils.isEmpty(msg) && msg.startsWith("huiaichang://?")) {
      // parseAiuiAnswer returns null for a call within two seconds of the previous one;
      // isOrderSongAnswer treats null as no match.
      AiuiAnswer answer = AiManager.parseAiuiAnswer(msg.replace("huiaichang://?", ""));

      Logger2.info("AiManager isOrderSong: %s", isOrderSongAnswer(answer));

      if (isOrderSongAnswer(answer) && !isAppInForeground(context)) {
        startMainActivity(context);
      }
    }
  }

  private boolean isOrderSongAnswer(AiuiAnswer answer) {
    return answer != null && "order_song".equals(answer.getAction());
  }

  private boolean isAppInForeground(Context context) {
    // Both conditions must hold: the main activity's visible flag, and a foreground-importance
    // process whose name matches this app's process name.
    return App.isMainActivityVisible() && hasRunningProcess(context);
  }

  private boolean hasRunningProcess(Context context){
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
    for (ActivityManager.RunningAppProcessInfo info : list) {
      if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.processName
          .equals(context.getApplicationInfo().processName)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.i("AiManager", "ai onReceive ******");
    if(intent == null || context == null){
      Log.i("AiManager", "Receive empty intent.");
      return;
    }
    handleIntent(context, intent);
  }
}
