package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.db.entity.SkinBanner;
import java.util.List;

/**
 * Holds the list of skin banners a server reply returns.
 */
public class SkinBannerResponse extends BaseResponse {
    public List<SkinBanner> list;
}
