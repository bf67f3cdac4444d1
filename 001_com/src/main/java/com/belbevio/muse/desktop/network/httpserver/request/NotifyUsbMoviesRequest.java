/*
 * Request body carrying a list of USB movie paths as strings.
 */
package com.belbevio.muse.desktop.network.httpserver.request;

import java.util.List;

public class NotifyUsbMoviesRequest {
    public List<String> paths;
}
