package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.VideoBroadcast;
import java.util.List;

/**
 * Holds the list of video broadcasts a server reply returns, in one public field.
 */
public class VideoBroadcastResponse extends BaseResponse {
    public List<VideoBroadcast> list;
}
