package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.network.http.response.LoginResponse;

/**
 * An implementation answers an expiry by returning an Observable2 of LoginResponse.
 */
public interface ExpiredListener {
    Observable2<LoginResponse> onExpired();
}
