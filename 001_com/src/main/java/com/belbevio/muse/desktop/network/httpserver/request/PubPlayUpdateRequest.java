/*
 * Request body carrying the updated list of PubPlay entries in one public field.
 */
package com.belbevio.muse.desktop.network.httpserver.request;

import com.belbevio.muse.desktop.common.bean.media.PubPlay;
import java.util.List;

public class PubPlayUpdateRequest {
    public List<PubPlay> pub_plays;
}
