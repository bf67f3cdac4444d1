/*
 * Exposes recharge and license actions to a screen by passing most calls straight to the injected
 * LicenseViewModel, SysConfigManager and EffectorReporter. It also keeps a little local state of
 * its own: the option picked through postOption, a song id, the auto-renew flag and the OpData
 * used when purchases are reported. setAutoRenew has to come before setOpData or
 * reportPurchaseWithOption, because both read the flag at call time to fill in the dialog status.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.PaysingRechargeOption;
import com.belbevio.muse.desktop.common.bean.RechargeOption;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;

import java.util.List;

public class RechargeViewModel extends ViewModel {
    LicenseViewModel orderRepository;
    SysConfigManager configRepository;
    EffectorReporter rechargeSource;

    /**
     * Holds the most recent option posted by postOption; submitSelectedOption and
     * getSelectedOption read it back.
     */
    private SingleLiveEvent<RechargeOption> selectedOption = new SingleLiveEvent<>( );
    private String songId;
    private boolean autoRenew;
    private OpData opData;

    public Observable<BaseResponse> requestOrder ( String code ) {
        return orderRepository.activateWithCode( code );
    }

    public License getLicense () {
        return orderRepository.getLicense();
    }

    public void setSource ( int sc ) {
        rechargeSource.reportBoxScene( sc );
    }

    public void setOpData ( OpData opData ) {
        this.opData = opData;
        // Dialog status is 1 when auto-renew is on and 2 otherwise, read from the flag as it is at
        // this moment. A null opData throws NullPointerException here.
        opData.setDialogSt(autoRenew ? 1 : 2);
    }

    public void buyOption ( RechargeOption option ) {
        // Passes false as the second argument, where submitSelectedOption passes true to the same
        // method.
        orderRepository.scheduleRechargeOrder( option, false );
    }

    public void reportPurchase ( String orderId, String option ) {
        // Reports with the stored opData, which is still null if setOpData has not been called.
        OpReporter.getInstance( ).record( orderId,  option, opData );
    }

    public void reportPurchaseWithOption (String orderId, String option , String id) {
        // Builds a new OpData, so the stored one is left as it is. Without a stored opData, only
        // the option id is set.
        OpData data = new OpData();
        data.setRechargeOptionId( id );
        if (opData != null) {
            data.setPlaylistId( opData.getPlaylistId() );
            data.setSingerId( opData.getSingerId() );
            data.setSrc( opData.getSrc() );
            data.setDialogSt( autoRenew ? 1 : 2 );
        }
        OpReporter.getInstance( ).record( orderId, option, data);
    }

    public void setAutoRenew ( boolean autoRenew ) {
        this.autoRenew = autoRenew;
    }

    public String getPayUrl () {
        return orderRepository.getRechargeBgUrl();
    }

    public void postOption ( RechargeOption option ) {
        // postValue delivers on the main thread later, so getSelectedOption may still return the
        // previous option right after this call.
        selectedOption.postValue( option );
    }

    public void setSongId ( String sid ) {
        songId = sid;
    }

    public void cancelPay () {
        orderRepository.clearPendingOrder();
    }

    public LiveData<License> getLicenseState () {
        return orderRepository.getLicenseLive();
    }

    public void startPay () {
        orderRepository.fetchGiftCodeUrl();
    }

    public void stopPay () {
        orderRepository.refreshLicenseAndLog();
    }

    public LiveData<List<RechargeOption>> getOptions () {
        return orderRepository.getRechargeOptions();
    }

    public LiveData<String> getPayMessage () {
        return orderRepository.getBgImageUrl();
    }

    public void submitSelectedOption () {
        // Does nothing when no option has been posted yet or the posted one has not arrived.
        if (selectedOption.getValue( ) != null) {
            orderRepository.scheduleRechargeOrder( selectedOption.getValue( ), true );
        }
    }

    public LiveData<Long> getPayTime () {
        return orderRepository.getValidTo();
    }

    public LiveData<String> getPayError () {
        return orderRepository.getPayCodeUrl();
    }

    public LiveData<Boolean> getPayFinished () {
        return orderRepository.getOrderPaid();
    }

    public String getPayStatusUrl () {
        return configRepository.getCdnUrl();
    }

    public RechargeOption getSelectedOption () {
        return selectedOption.getValue( );
    }

    public LiveData<RechargeOption> getSelectedOptionState () {
        return selectedOption;
    }

    public void refreshPayState () {
        orderRepository.cancelOrderPolling();
        orderRepository.cancelRechargeOrder();
        orderRepository.cancelLoginTimeout();
    }

    public boolean isVip () {
        return configRepository.isStoreOpen();
    }

    public boolean isAutoRenew () {
        return autoRenew;
    }

    public boolean isRenewable () {
        return configRepository.isStoreReady();
    }

    public String getSongIdValue () {
        return songId;
    }

    public LiveData<PaysingRechargeOption> getPaysingOption () {
        return orderRepository.getPaysingOption();
    }

    public boolean isPayEnabled () {
        return configRepository.isStoreLocked();
    }

    public void stopPolling () {
        orderRepository.startLoginTimeout();
    }
}
