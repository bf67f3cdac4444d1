/*
 * Lets subclasses only fill in a response: onStartUpComplete stores the listener, and each
 * onAction builds a response, hands it to onDealAction, then reports it to that listener.
 */
package com.pelmezo.ktv.player.mediaplayer.callback;

import com.pelmezo.ktv.player.mediaplayer.listener.VodListener;
import com.pelmezo.ktv.player.vod.VodReponseAction;
import com.pelmezo.ktv.player.vod.VodRequestAction;

public abstract class SimpleVodCallBack implements VodCallback {

    VodListener vodListener;


    @Override
    public void onStartUpComplete(VodListener vodListener) {
        this.vodListener=vodListener;
    }

    @Override
    public void onActionComplete(VodReponseAction action) {

    }

    @Override

    public  void onAction(VodRequestAction request){
        // The response code starts at 1 and the action is copied from the request when there is
        // one. onDealAction may still get a null request, and it can overwrite either field.
        VodReponseAction reponseActionCopy =new VodReponseAction();
        reponseActionCopy.setResponseCode(1);
        if(request!=null){
            reponseActionCopy.setAction(request.getAction());
        }
        onDealAction(request,reponseActionCopy);
        // Until onStartUpComplete has run, the listener is null and the finished response is
        // dropped.
        if (vodListener!=null)
            vodListener.onActionComplete(reponseActionCopy);
    }

    public abstract void onDealAction(VodRequestAction request,VodReponseAction reponseAction);



}
