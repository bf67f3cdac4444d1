/*
 * Turns database and disk requests into calls on the injected MuseHttpClient, building the request
 * object where the call needs one. Each method returns the client's Observable as it is, with no
 * mapping or scheduling added here. The api field is empty after new DbApi(), so
 * DbApiInjector.injectApi has to run before any method is called.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import com.belbevio.muse.desktop.network.http.request.DbSyncRequest;
import com.belbevio.muse.desktop.network.http.request.DbVersionRequest;
import com.belbevio.muse.desktop.network.http.request.DiskSearchRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.DbSyncInfoResponse;
import com.belbevio.muse.desktop.network.http.response.DbVcCheckResponse;
import com.belbevio.muse.desktop.network.http.response.DiskPathResponse;
import com.belbevio.muse.desktop.network.http.response.GetDbVersionResponse;

import java.util.List;

/**
 * 数据库接口
 * */
public class DbApi {

    /**
     * This field is package-private so that DbApiInjector can set it; DbApiFactory does so right
     * after construction.
     */
    MuseHttpClient api;

    /**
     * 检查数据库版本
     * */
    public Observable<DbVcCheckResponse> fetchDbVcCheck() {
        return api.checkDbVc();
    }

    /**
     * 获取数据库同步状态
     * */
    public Observable<DbSyncInfoResponse> fetchDbSyncInfo() {
        return api.getDbSyncInfo();
    }

    /**
     * 重置数据库同步
     * */
    public Observable<BaseResponse> resetDbSync() {
        DbSyncRequest request = new DbSyncRequest();
        // run_type 0 marks a reset, while syncDb sends 1 or 2 on the same call.
        request.run_type = 0;
        return api.syncDb(request);
    }

    /**
     * 同步数据库
     * */
    public Observable<BaseResponse> syncDb(boolean deepRun, boolean callback) {
        DbSyncRequest request = new DbSyncRequest();
        // For example, syncDb(true, false) sends run_type 2, update_db_task 1 and callback 0.
        request.run_type = deepRun ? 2 : 1;
        request.update_db_task = 1;
        request.callback = callback ? 1 : 0;
        return api.syncDb(request);
    }

    /**
     * 更新数据库
     * */
    public Observable<BaseResponse> fetchDbTask() {
        return api.upgradeDb();
    }

    /**
     * 获取数据库版本
     * */
    public Observable<GetDbVersionResponse> fetchDbVersion() {
        return api.getDbVersion(new DbVersionRequest());
    }

    /**
     * 搜索磁盘
     * */
    public Observable<BaseResponse> searchDisk(boolean any, List<String> cmds) {
        // The boolean is sent as 1 or 0, together with the command list.
        return api.searchDisk(new DiskSearchRequest((any ? 1 : 0), cmds));
    }

    public Observable<DiskPathResponse> fetchDiskPath() {
        return api.getDiskPath();
    }
}
