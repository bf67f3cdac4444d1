package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.db.entity.SkinPackage;
import java.util.List;

/**
 * Holds the list of skin packages a reply returns, in one public field.
 */
public class SkinPackageGetAllResponse extends BaseResponse {
    public List<SkinPackage> list;
}
