/*
 * Holds cavca_id, cost_id, an int cost and aid, all fixed by the constructor with no way to change
 * them.
 */
package com.belbevio.muse.desktop.network.http.request;

public class ReportCavcaChargeRequest {
    private String cavca_id;
    private String cost_id;
    private int cost;
    private String aid;

    public ReportCavcaChargeRequest(String cavca_id, String cost_id, int cost, String aid) {
        this.cavca_id = cavca_id;
        this.cost_id = cost_id;
        this.cost = cost;
        this.aid = aid;
    }
}
