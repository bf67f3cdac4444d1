package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.db.entity.SkinPackage;

/**
 * Holds the single skin package a reply returns, in the field skin_group.
 */
public class SkinPackageGetResponse extends BaseResponse {
    public SkinPackage skin_group;
}
