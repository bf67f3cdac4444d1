package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.common.bean.MobileQrcode;
import com.belbevio.muse.desktop.network.http.request.GetQrcodeRequest;
import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.schedulers.Schedulers;

/**
 * The box's QR codes for phones (ordering, paying, signing in, signing for pay-to-sing): refresh()
 * asks the cloud for each kind and keeps the answers; the getters read what is kept ("" until an
 * answer arrives; the first read starts the first fetch) and the changed listener hears of each new one. The sign state is kept here too.
 * ServiceFieldInjector fills the fields.
 */
public class ServiceContext {
    static final String TYPE_MOBILE = "mobile";
    static final String TYPE_PAY = "pay";
    static final String TYPE_LOGIN = "login";
    static final String TYPE_PAY_SIGN = "pay_sign";
    static final String TYPE_IMAX = "imax";
    private static final java.util.List<String> TYPES = java.util.Arrays.asList(TYPE_MOBILE, TYPE_PAY, TYPE_LOGIN, TYPE_PAY_SIGN, TYPE_IMAX);

    Application application;
    MuseHttpClient api;
    DeviceIdManager deviceIdManager;
    Gson serializer;

    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private Runnable onChangedListener;
    private String signState = "";
    private boolean paySign;
    private boolean fetched;

    public void setOnChangedListener(Runnable listener) {
        this.onChangedListener = listener;
    }

    /** Asks the cloud for every kind of code; each answer is kept and announced as it arrives. */
    public void refresh() {
        fetched = true;
        for (String type : TYPES) {
            GetQrcodeRequest request = new GetQrcodeRequest();
            request.type = type;
            api.getQrcode(request)
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        if (response.isOK() && response.qrcode != null) {
                            codes.put(type, response.qrcode);
                            if (onChangedListener != null) onChangedListener.run();
                        }
                    }, e -> Logger2.e(e, "ServiceContext refresh %s", type));
        }
    }

    /** The first read starts the first fetch. Any other key is a song keyword (the user-MV page): the phone page's code for it. */
    public String getConfig(String key) {
        if (!fetched) refresh();
        String value = codes.get(key);
        if (value == null && !TYPES.contains(key) && codes.containsKey(TYPE_MOBILE)) {
            value = android.net.Uri.parse(codes.get(TYPE_MOBILE)).buildUpon().appendQueryParameter("keyword", key).build().toString();
        }
        return value == null ? "" : value;
    }

    /** The code the room system (IMAX) scans to pair with this box. */
    public String getPathName() {
        return getConfig(TYPE_IMAX);
    }

    public String getQrcodeUrl() {
        return getConfig(TYPE_MOBILE);
    }

    public MobileQrcode getMobileQrcode() {
        MobileQrcode qrcode = new MobileQrcode();
        qrcode.qrcode = getQrcodeUrl();
        return qrcode;
    }

    public String getPayQrcodeUrl() {
        return getConfig(TYPE_PAY);
    }

    public String getPayUrl() {
        return getConfig(TYPE_PAY);
    }

    public String getLoginUrl() {
        return getConfig(TYPE_LOGIN);
    }

    public String getPaySignUrl() {
        return getConfig(TYPE_PAY_SIGN);
    }

    public String getPayText() {
        return getPaySignUrl();
    }

    public String getSigningText() {
        return signState;
    }

    public void setSignState(String state) {
        this.signState = state == null ? "" : state;
    }

    public boolean isPaySigning() {
        return paySign;
    }

    public void setPaySign(boolean sign) {
        this.paySign = sign;
    }
}
