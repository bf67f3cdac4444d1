/*
 * Tracks which room-service requests (waiter, cup, dice and the others in callTypes) are active,
 * sends device commands, reports calls and cancels to the server and tells a listener about
 * changes. Each CallType carries a status, set to 1 by a call and 0 by a cancel. Names are
 * normalized before they are matched against these types. Server requests run on the io scheduler
 * and deliver results on the Android main thread, where statuses change. callWaiter and
 * cancelWaiter defer repeats within one second through a one-second timer. deviceService and api
 * are package-private and must be set before the call and cancel paths run.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.CallType;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.request.CallRoomServiceRequest;
import com.belbevio.muse.desktop.network.http.request.CancelRoomServiceRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class RoomServiceCtrl {
    private final Application application;
    /**
     * Built once in the constructor. getCallTypes hands out this same list, so any status set here
     * shows up wherever the list is held.
     */
    private final List<CallType> callTypes;
    private RecordStateListener listener;
    DeviceServiceManager deviceService;
    MuseHttpClient api;
    DesktopDataStore database;
    private final Gson serializer;
    /**
     * Only the latest server call stays subscribed; a new one disposes the previous one, so that
     * response is never handled.
     */
    private Disposable callDisposable;
    private Disposable cancelDisposable;
    /**
     * Set only when callWaiter or cancelWaiter sends at once, not when a deferred send runs. The
     * one-second window therefore counts from the last immediate send.
     */
    private long lastCallTime;
    private long lastCancelTime;
    /**
     * The pending one-second timer; scheduling a new deferral disposes it and replaces it.
     */
    private Disposable delayCallDisposable;
    private Disposable delayCancelDisposable;

    public RoomServiceCtrl(Application application) {
        this.application = application;
        this.serializer = new Gson();
        // createCallTypes reads application through getString, so application must be assigned
        // before this line.
        callTypes = createCallTypes();
    }

    /**
     * Every CallType name and every normalizeServiceName result comes from this lookup, which is
     * what lets the equals checks match.
     */
    private String getString(int id) {
        return LocaleUtil.getBilingualString(application, id);
    }

    /**
     * On failure the statuses stay as they were and the listener is not told.
     */
    private void onCancelResponse(CancelRoomServiceRequest request, BaseResponse response) {
        if (response.isOK()) {
            Logger2.i("RoomServiceCtrl cancelRoomService success.");
            updateCancelStatus(request.getCallTypes());
        } else {
            Logger2.e("RoomServiceCtrl cancelRoomService fail: %s, msg: %s", response.getErrcode(), response.getErrdetail());
        }
    }

    private void notifyCallService(String message) {
        if (listener != null) {
            listener.onFailure(message);
        }
    }

    /**
     * The raw name is passed on; updateCallType normalizes it. On failure the status stays
     * unchanged and the listener gets the localized error text.
     */
    private void onCallResponse(String serviceName, BaseResponse response) {
        if (response.isOK()) {
            Logger2.i("RoomServiceCtrl callRoomService success: %s.", serviceName);
            updateCallType(serviceName, true);
        } else {
            Logger2.e("RoomServiceCtrl callRoomService fail: %s, msg: %s", response.getErrcode(), response.getErrdetail());
            notifyCallService(getString(R.string.call_service_error));
        }
    }

    /**
     * Sets status 1 on the first type whose name equals the normalized name. An unknown name
     * changes nothing but, with needNotify, still fires onStop.
     */
    private void updateCallType(String serviceName, boolean needNotify) {
        serviceName = normalizeServiceName(serviceName);
        for (CallType callType : callTypes) {
            if (serviceName.equals(callType.getServiceName())) {
                callType.setStatus(1);
                break;
            }
        }
        if (needNotify) {
            notifyListenerUpdate();
        }
    }

    /**
     * The timer tick is unused. This runs on the main thread because the timer observes there.
     */
    private void onDelayedCall(String serviceName, boolean needReport, boolean madeCall, Long tick) {
        Logger2.i("RoomServiceCtrl delayCallService onCall");
        callRoomService(serviceName, needReport, madeCall);
    }

    private static void logDelayCancelError(Throwable th) {
        Logger2.e(th, "RoomServiceCtrl delayCancelService error.");
    }

    /**
     * For each name, clears the matching type and reports whether any other type is still calling.
     * The flag resets per name. Example with A and B both calling and list [A, B]: A is cleared
     * and B is still calling, so true is reported; then B is cleared with A idle, so false is
     * reported. An empty list sends no notification.
     */
    private void updateCancelStatus(List<String> list) {
        boolean calling;
        for (String serviceName : list) {
            serviceName = normalizeServiceName(serviceName);
            calling = false;
            for (CallType callType : callTypes) {
                if (serviceName.equals(callType.getServiceName())) {
                    callType.setStatus(0);
                } else if (callType.isCalling()) {
                    calling = true;
                }
            }
            notifyCallingStatus(calling);
        }
    }

    private void onDelayedCancel(List list, boolean needReport, boolean isMadeCmd, Long tick) {
        Logger2.i("RoomServiceCtrl delayCancelService onCancel");
        cancelServices(list, needReport, isMadeCmd);
    }

    private void notifyCallingStatus(boolean calling) {
        if (listener != null) {
            listener.onEnabledChanged(calling);
        }
    }

    /**
     * Null or empty input maps to the waiter name. Text with 拿 or 要, then 个, then 杯 or 杯子 maps to
     * cup; the same shape ending in a dice word maps to dice; anything else is returned unchanged.
     * Example: "要两个杯子" matches the first pattern and gives the cup name. The cup test runs first,
     * so text matching both patterns becomes cup.
     */
    private String normalizeServiceName(String requestBody) {
        if (TextUtils.isEmpty(requestBody)) {
            return getString(R.string.room_service_waiter);
        }
        if (Pattern.compile("(拿|要)(.*?)个(.*?)(杯|杯子)").matcher(requestBody).find()) {
            return getString(R.string.room_service_cup);
        }
        return Pattern.compile("(拿|要)(.*?)个(.*?)(骰子|筛子|筛盅|色子)").matcher(requestBody).find() ? getString(R.string.room_service_dice) : requestBody;
    }

    private static void logDelayCallError(Throwable th) {
        Logger2.e(th, "RoomServiceCtrl delayCallService error.");
    }

    /**
     * The list is captured when scheduling, so a service called during the one-second wait is not
     * part of this cancel.
     */
    private void scheduleDelayedCancel(List<String> list, boolean needReport, boolean isMadeCmd) {
        Logger2.i("RoomServiceCtrl delayCancelService");
        if (!(delayCancelDisposable == null || delayCancelDisposable.isDisposed())) {
            delayCancelDisposable.dispose();
        }
        delayCancelDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (Consumer<Long>) tick -> onDelayedCancel(list, needReport, isMadeCmd, tick),
                (Consumer<Throwable>) th -> logDelayCancelError(th));
    }

    /**
     * Collects the names of types with status 1, in callTypes order. These are already the
     * normalized names.
     */
    private List<String> getCallingServiceNames() {
        List<String> arrayList = new ArrayList();
        for (CallType callType : callTypes) {
            if (callType.getStatus() == 1) {
                arrayList.add(callType.getServiceName());
            }
        }
        return arrayList;
    }

    private static void logCallError(Throwable th) {
        Logger2.e(th, "RoomServiceCtrl callRoomService error.");
    }

    /**
     * Only the latest deferred call survives: each new one disposes the pending timer and waits a
     * full 1000 ms again.
     */
    private void scheduleDelayedCall(String serviceName, boolean needReport, boolean madeCall) {
        Logger2.i("RoomServiceCtrl delayCallService");
        if (!(delayCallDisposable == null || delayCallDisposable.isDisposed())) {
            delayCallDisposable.dispose();
        }
        delayCallDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (Consumer<Long>) tick -> onDelayedCall(serviceName, needReport, madeCall, tick),
                (Consumer<Throwable>) th -> logDelayCallError(th));
    }

    private static void logCancelError(Throwable th) {
        Logger2.e(th, "RoomServiceCtrl cancelRoomService error.");
    }

    /**
     * lastCallTime starts at 0, so the first call is never counted as recent.
     */
    private boolean isRecentCall() {
        return System.currentTimeMillis() - lastCallTime < 1000;
    }

    private boolean isRecentCancel() {
        return System.currentTimeMillis() - lastCancelTime < 1000;
    }

    private void notifyListenerUpdate() {
        if (listener != null) {
            listener.onStop();
        }
    }

    private List<CallType> createCallTypes() {
        List<CallType> arrayList = new ArrayList();
        arrayList.add(new CallType(getString(R.string.room_service_pay_bill), R.drawable.ic_room_service_pay_bill));
        arrayList.add(new CallType(getString(R.string.room_service_dice), R.drawable.ic_room_service_dice));
        arrayList.add(new CallType(getString(R.string.room_service_cup), R.drawable.ic_room_service_cup));
        arrayList.add(new CallType(getString(R.string.room_service_mic), R.drawable.ic_room_service_mic));
        arrayList.add(new CallType(getString(R.string.room_service_reminder), R.drawable.ic_room_service_reminder));
        arrayList.add(new CallType(getString(R.string.room_service_waiter), R.drawable.ic_room_service_waiter));
        return arrayList;
    }

    /**
     * Example: presses at 0 ms, 400 ms and 800 ms. The first sends at once and stamps
     * lastCallTime. The second is within 1000 ms, so it is deferred to about 1400 ms. The third
     * replaces that timer and fires near 1800 ms. Every path passes madeCall=true, so no
     * CALL_SERVICE device command is sent from here.
     */
    public void callWaiter() {
        Logger2.i("RoomServiceCtrl madeCallRoomService");
        String serviceName = getString(R.string.room_service_waiter);
        if (isRecentCall()) {
            scheduleDelayedCall(serviceName, true, true);
            return;
        }
        lastCallTime = System.currentTimeMillis();
        callRoomService(serviceName, true, true);
    }

    /**
     * Status 1 marks each listed name without notifying, then notifies once. Any other status
     * sends the cancel command, sets every per-type status to 0 and reports calling=false. Nothing
     * is reported back to the server on either path.
     */
    public void setServerCallStatus(int status, List<String> list) {
        if (status == 1) {
            for (String serviceName : list) {
                updateCallType(serviceName, false);
            }
            Logger2.i("RoomServiceCtrl setServerCallStatus onCall");
            deviceService.sendDeviceCmd(SocketCommand.CALL_SERVICE.toString());
            notifyListenerUpdate();
            return;
        }
        Logger2.i("RoomServiceCtrl setServerCallStatus cancel");
        deviceService.sendDeviceCmd(SocketCommand.CANCEL_SERVICE.toString());
        for (CallType callType : callTypes) {
            callType.setStatus(0);
        }
        notifyCallingStatus(false);
    }

    /**
     * Every notify method checks for null, so a missing listener only silences updates.
     */
    public void setListener(RecordStateListener recordStateListener) {
        listener = recordStateListener;
    }

    /**
     * The device command goes first unless isMadeCmd is set. needReport=false clears the statuses
     * locally at once, even for an empty request. Otherwise the empty check guards the server
     * call, and the statuses clear only after a successful response.
     */
    public void cancelRoomService(final CancelRoomServiceRequest request, boolean needReport, boolean isMadeCmd) {
        // Gson serializes the whole request for the log line.
        Logger2.i("RoomServiceCtrl cancelRoomService: %s, needReport: %s isMadeCmd: %s", serializer.toJson(request), Boolean.valueOf(needReport), Boolean.valueOf(isMadeCmd));
        if (!isMadeCmd) {
            deviceService.sendDeviceCmd(SocketCommand.CANCEL_SERVICE.toString());
        }
        if (!needReport) {
            updateCancelStatus(request.getCallTypes());
            return;
        }
        if (request.isEmpty()) {
            Logger2.e("RoomServiceCtrl cancelRoomService empty request");
            return;
        }
        if (!(cancelDisposable == null || cancelDisposable.isDisposed())) {
            cancelDisposable.dispose();
        }
        cancelDisposable = api.cancelRoomService(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (Consumer<BaseResponse>) baseResponse -> onCancelResponse(request, baseResponse),
                (Consumer<Throwable>) th -> logCancelError(th));
    }

    /**
     * madeCall=true skips the CALL_SERVICE command. needReport=false marks the type and notifies
     * at once. Otherwise the status changes only after a successful response, and the server
     * receives the raw name, not the normalized one.
     */
    public void callRoomService(String callingServiceName, boolean needReport, boolean madeCall) {
        Logger2.i("RoomServiceCtrl callRoomService: %s", callingServiceName);
        if (!madeCall) {
            deviceService.sendDeviceCmd(SocketCommand.CALL_SERVICE.toString());
        }
        if (!needReport) {
            updateCallType(callingServiceName, true);
            return;
        }
        if (!(callDisposable == null || callDisposable.isDisposed())) {
            callDisposable.dispose();
        }
        callDisposable = api.callRoomService(new CallRoomServiceRequest(callingServiceName)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (Consumer<BaseResponse>) baseResponse -> onCallResponse(callingServiceName, baseResponse),
                (Consumer<Throwable>) th -> logCallError(th));
    }

    public void cancelServices(List<String> list, boolean needReport, boolean isMadeCmd) {
        cancelRoomService(new CancelRoomServiceRequest(list), needReport, isMadeCmd);
    }

    /**
     * Cancels every type that has status 1 at this moment; if none are calling, the list passed on
     * is empty. Repeats within one second are deferred, just as in callWaiter.
     */
    public void cancelWaiter() {
        Logger2.i("RoomServiceCtrl madeCancelRoomService");
        if (isRecentCancel()) {
            scheduleDelayedCancel(getCallingServiceNames(), true, true);
            return;
        }
        lastCancelTime = System.currentTimeMillis();
        cancelServices(getCallingServiceNames(), true, true);
    }

    public void cancelService(String serviceName, boolean needReport, boolean isMadeCmd) {
        cancelRoomService(new CancelRoomServiceRequest(serviceName), needReport, isMadeCmd);
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers affect the matching
     * done here.
     */
    public List<CallType> getCallTypes() {
        return callTypes;
    }
}
