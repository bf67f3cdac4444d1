/*
 * Single-method callback returning an RxJava Observable of LoginResponse values.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import com.belbevio.muse.desktop.network.http.response.LoginResponse;

public interface ExpiredListener {
    Observable<LoginResponse> onExpired();
}
