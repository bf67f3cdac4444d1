/*
 * Adds a public list of RechargeOption configs, a long valid_to and a bg_image string.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.RechargeOption;
import java.util.List;

public class RechargeOptionResponse extends BaseResponse {
    public List<RechargeOption> configs;
    public long valid_to;
    public String bg_image;
}
