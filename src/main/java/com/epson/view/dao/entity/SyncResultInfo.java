/*
 * Holds the outcome of one sync run, with its start and end times, a result code, an error code
 * and an error phase code, each mapped to a JSON key through JSONHint on its accessor pair.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * サーバー側に登録する同期結果。
 */
public class SyncResultInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mErrorCode;
    /**
     * The two int codes serialize as 0 when never set, which cannot be told apart from an explicit
     * 0; mErrorCode, a String, stays null instead.
     */
    private int mErrorPhaseCode;
    private String mSyncEndDatetime;
    private int mSyncResultCode;
    private String mSyncStartDatetime;

    @JSONHint(name = "errorCode")
    public String getErrorCode() {
        return this.mErrorCode;
    }

    @JSONHint(name = "errorPhaseCode")
    public int getErrorPhaseCode() {
        return this.mErrorPhaseCode;
    }

    @JSONHint(name = "syncEndDatetime")
    public String getSyncEndDatetime() {
        return this.mSyncEndDatetime;
    }

    @JSONHint(name = "syncResultCode")
    public int getSyncResultCode() {
        return this.mSyncResultCode;
    }

    @JSONHint(name = "syncStartDatetime")
    public String getSyncStartDatetime() {
        return this.mSyncStartDatetime;
    }

    @JSONHint(name = "errorCode")
    public void setErrorCode(String errorCode) {
        this.mErrorCode = errorCode;
    }

    @JSONHint(name = "errorPhaseCode")
    public void setErrorPhaseCode(int errorPhaseCode) {
        this.mErrorPhaseCode = errorPhaseCode;
    }

    @JSONHint(name = "syncEndDatetime")
    public void setSyncEndDatetime(String syncEndDatetime) {
        this.mSyncEndDatetime = syncEndDatetime;
    }

    @JSONHint(name = "syncResultCode")
    public void setSyncResultCode(int syncResultCode) {
        this.mSyncResultCode = syncResultCode;
    }

    @JSONHint(name = "syncStartDatetime")
    public void setSyncStartDatetime(String syncStartDatetime) {
        this.mSyncStartDatetime = syncStartDatetime;
    }
}
