/*
 * Holds two string lists from a reply: file paths and package names.
 */
package com.belbevio.muse.desktop.network.http.response;

import java.util.List;

public class ThirdCacheResponse extends BaseResponse {
    public List<String> paths;
    public List<String> packages;
}
