/*
 * Holds type, a release flag, model and rom_vn for an app store list query.
 */
package com.belbevio.muse.desktop.network.http.request;

public class GetAppStoreListRequest {
    private String type;
    private boolean release;
    private String model;
    private String rom_vn;

    public GetAppStoreListRequest(String type, boolean release, String model, String rom_vn) {
        this.type = type;
        this.release = release;
        this.model = model;
        this.rom_vn = rom_vn;
    }

    /**
     * The shorter form sets release to true, so only callers needing false pass it.
     */
    public GetAppStoreListRequest(String type, String model, String rom_vn) {
        this(type, true, model, rom_vn);
    }
}
