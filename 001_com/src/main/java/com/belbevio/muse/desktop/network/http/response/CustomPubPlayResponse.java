/*
 * Carries a public list of CustomPubPlay entries, null unless filled.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.media.CustomPubPlay;
import java.util.List;

public class CustomPubPlayResponse extends BaseResponse {
    public List<CustomPubPlay> list;
}
