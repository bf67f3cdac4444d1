/*
 * Request body with success and code integers plus a list of string arguments.
 */
package com.belbevio.muse.desktop.network.httpserver.request;

import java.util.List;

public class DiskSearchUpdateRequest {
    public int success;
    public int code;
    public List<String> args;
}
