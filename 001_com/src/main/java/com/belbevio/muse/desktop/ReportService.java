/*
 * Turns each reporting call into a request object and hands it to the HTTP client, returning the
 * client's Observable without subscribing to it. The api field is package-private and is never set
 * by the constructor, so it must be assigned through ReportServiceInjector before any method runs.
 * The two box-order report methods build the same request and differ only in its type value.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.network.http.request.DiscoModeReportRequest;
import com.belbevio.muse.desktop.network.http.request.ReportBoxOrdersRequest;
import com.belbevio.muse.desktop.network.http.request.ReportCavcaChargeRequest;
import com.belbevio.muse.desktop.network.http.request.UpdateBoxOrdersRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;

import java.util.List;

public class ReportService {
    /**
     * Stays null after construction until ReportServiceInjector.setApi fills it.
     */
    MuseHttpClient api;

    public Observable<BaseResponse> discoModeReport(int discoMode) {
        DiscoModeReportRequest request = new DiscoModeReportRequest(discoMode);
        return api.reportDiscoMode(request);
    }

    public Observable<BaseResponse> cavcaCharge(String cavcaId, String costId, int cost, String aid) {
        ReportCavcaChargeRequest request = new ReportCavcaChargeRequest(cavcaId, costId, cost, aid);
        return api.reportCavcaCharge(request);
    }

    public Observable<BaseResponse> reportBoxOrders(List<Media> list) {
        ReportBoxOrdersRequest request = new ReportBoxOrdersRequest();
        request.setList(list);
        // Type 1 here versus 2 in reportBoxOrdersSecondary is the only difference between the two
        // report requests.
        request.setType(1);
        return api.reportBoxOrders(request);
    }

    public Observable<BaseResponse> reportBoxOrdersSecondary(List<Media> list) {
        ReportBoxOrdersRequest request = new ReportBoxOrdersRequest();
        request.setList(list);
        request.setType(2);
        return api.reportBoxOrders(request);
    }

    public Observable<BaseResponse> updateBoxOrders(List<Media> list) {
        UpdateBoxOrdersRequest request = new UpdateBoxOrdersRequest();
        request.setList(list);
        // Uses its own request class and endpoint but the same type value 1 as the first box-order
        // report.
        request.setType(1);
        return api.updateBoxOrders(request);
    }
}
