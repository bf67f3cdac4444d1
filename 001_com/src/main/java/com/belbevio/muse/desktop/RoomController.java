/*
 * Thin facade over two field-injected collaborators. Room state and room opening go to the
 * MuseHttpClient and come back as Observables, while every call-related method forwards straight
 * to the RoomServiceCtrl. Both fields must be set, as RoomControllerFactory does, before any
 * method is used.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import com.belbevio.muse.desktop.common.bean.CallType;
import com.belbevio.muse.desktop.network.http.request.RoomOpenRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.RoomStateResponse;

import android.text.TextUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoomController {
    RoomServiceCtrl callManager;
    MuseHttpClient roomApi;
    private int roomIndex = 0;

    public Observable<RoomStateResponse> getRoomState() {
        return roomApi.getRoomState();
    }

    public Observable<BaseResponse> openRoom(int index) {
        return roomApi.openRoom(new RoomOpenRequest(index));
    }

    /**
     * Feeds the same setServerCallStatus as setCallStatus, with pos as the status and a list the
     * caller supplies.
     */
    public void addCallMembers(int pos, List<String> roomFiguresList) {
        callManager.setServerCallStatus(pos, roomFiguresList);
    }

    public void handleCallEvent(RecordStateListener recordStateListener) {
        callManager.setListener(recordStateListener);
    }

    public void setCallActive(String deviceId, boolean call) {
        callManager.callRoomService(deviceId, call, false);
    }

    /** The song server's call status: the service types called, comma-separated. */
    public void setCallStatus(int status, String callTypes) {
        // Null or empty text gives an empty list; "a,b" gives the fixed-size list ["a", "b"] from
        // Arrays.asList.
        callManager.setServerCallStatus(status, TextUtils.isEmpty(callTypes)
                ? new ArrayList<>() : Arrays.asList(callTypes.split(",")));
    }

    public void stopCall() {
        callManager.cancelWaiter();
    }

    /**
     * Both this and setCallActive pass false as the last argument, but this one reaches
     * cancelService rather than callRoomService.
     */
    public void setCallHold(String deviceId, boolean hold) {
        callManager.cancelService(deviceId, hold, false);
    }

    public List<CallType> getCallTypes() {
        return callManager.getCallTypes();
    }

    public void startCall() {
        callManager.callWaiter();
    }
}
