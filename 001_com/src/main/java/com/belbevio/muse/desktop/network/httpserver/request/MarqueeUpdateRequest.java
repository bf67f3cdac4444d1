/*
 * Carries one realtime marquee and a list of regular marquees in a single update body.
 */
package com.belbevio.muse.desktop.network.httpserver.request;

import com.belbevio.muse.desktop.common.bean.Marquee;
import com.belbevio.muse.desktop.common.bean.MarqueeRealtime;
import java.util.List;

public class MarqueeUpdateRequest {
    public MarqueeRealtime realtime_marquee;
    public List<Marquee> marquees;
}
