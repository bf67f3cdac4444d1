/*
 * Backs a login screen. It starts a login request through lazily resolved device and session
 * managers, and forwards connection controls to the repository. It also keeps success, failure,
 * retry and timeout counters and a rolling log of timestamped lines. These fields are plain with
 * no synchronization, and resetCounters clears all of them together.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.network.http.response.LoginResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LoginViewModel extends ViewModel {

    /**
     * Lazy wrappers; the managers are created on first get(), which happens in login or
     * getAccountName.
     */
    Lazy<DeviceIdManager> accountProvider;
    Lazy<DeviceSessionManager> apiProvider;

    AgeTestManager repository;

    private int successCount = 0;
    private int failureCount = 0;

    private int retryCount = 0;
    private int timeoutCount = 0;

    /**
     * Capped at nine entries. appendLog removes the oldest when the size is above 8 before adding,
     * so 9 becomes 8 and then 9 again.
     */
    private List<String> logLines = new ArrayList<>();
    /**
     * Created on first appendLog with the default locale and reused for every later line.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Both lazy providers are resolved at call time. The device built by DeviceIdManager goes to
     * DeviceSessionManager.login, which is subscribed on the io scheduler.
     */
    public Observable<LoginResponse> login() {
        return apiProvider.get().login(accountProvider.get().buildDevice()).subscribeOn(Schedulers.io());
    }

    public void setCallback(AgeTestManager.AgeTestCallback callback) {
        repository.setCallback(callback);
    }

    public void appendLog(String message) {
        // TextUtils.isEmpty is true for both null and "", so neither adds a log line.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        String item = dateFormat.format(System.currentTimeMillis()) + " " + message;
        // Removing index 0 drops the oldest line, keeping the list in insertion order.
        if (logLines.size() > 8) {
            logLines.remove(0);
        }
        logLines.add(item);
    }

    public String getAccountName() {
        String pureDeviceId = accountProvider.get().getPureDeviceId();
        // A 13-character id starting with "b" loses that first character, so the 12 remaining
        // characters are upper-cased. Any other length or first character is upper-cased whole.
        if (pureDeviceId.length() == 13 && pureDeviceId.startsWith("b")) {
            return pureDeviceId.substring(1).toUpperCase();
        }
        return pureDeviceId.toUpperCase();
    }

    public void startConnection() {
        repository.startVideoDownload();
    }

    public void stopConnection() {
        repository.stopDownload();
    }

    public void pauseService() {
        repository.startFileDownload();
    }

    public String getServerAddress() {
        return repository.getVideoPath();
    }

    public String getToken() {
        return repository.getServerIp();
    }

    /**
     * Replaces the log list instead of clearing it; dateFormat is kept and reused.
     */
    public void resetCounters() {
        successCount = 0;
        failureCount = 0;
        retryCount = 0;
        timeoutCount = 0;
        logLines = new ArrayList<>();
    }

    public void incrementFailureCount() {
        failureCount++;
    }

    public void incrementSuccessCount() {
        successCount++;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getFailureCount() {
        return failureCount;
    }

    /**
     * Each line is followed by a newline, so a non-empty result ends with "\n" and an empty log
     * gives "".
     */
    public String getLogText() {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> it = logLines.iterator();
        while (it.hasNext()) {
            stringBuilder.append(it.next());
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }

    public void incrementTimeoutCount() {
        timeoutCount++;
    }

    public void incrementRetryCount() {
        retryCount++;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTimeoutCount() {
        return timeoutCount;
    }
}
