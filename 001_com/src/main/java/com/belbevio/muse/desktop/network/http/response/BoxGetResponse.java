/*
 * Adds a Box to the base reply; getBox returns null when none was filled in.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.Box;

public class BoxGetResponse extends BaseResponse {
    private Box box;

    public Box getBox() {
        return box;
    }
}
