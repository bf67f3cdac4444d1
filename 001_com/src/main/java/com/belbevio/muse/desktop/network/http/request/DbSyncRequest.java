/*
 * Holds three public ints, run_type, update_db_task and callback, each defaulting to 0.
 */
package com.belbevio.muse.desktop.network.http.request;

public class DbSyncRequest {
    public int run_type;
    public int update_db_task;
    public int callback;
}
