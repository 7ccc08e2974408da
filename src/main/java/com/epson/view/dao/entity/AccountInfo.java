/*
 * Carries the account country, an etag and two date-time strings as a serializable bean; JSONIC
 * maps each getter and setter pair to the JSON key in its JSONHint.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * ユーザ情報を格納するクラスです
 */
public class AccountInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mCountry;
    private String mEtag;
    /**
     * Each date-time is stored as the raw string from JSON, and no format is checked here.
     */
    private String mLastLoginDateTime;
    private String mPreInfoDateTime;

    @JSONHint(name = "country")
    public String getCountry() {
        return mCountry;
    }

    @JSONHint(name = "etag")
    public String getEtag() {
        return mEtag;
    }

    /**
     * The JSON key spells Datetime with a lowercase t, unlike the Java property name, and the hint
     * is what lets JSONIC match it.
     */
    @JSONHint(name = "lastLoginDatetime")
    public String getLastLoginDateTime() {
        return mLastLoginDateTime;
    }

    @JSONHint(name = "preInfoDatetime")
    public String getPreInfoDateTime() {
        return mPreInfoDateTime;
    }

    @JSONHint(name = "country")
    public void setCountry(String country) {
        this.mCountry = country;
    }

    @JSONHint(name = "etag")
    public void setEtag(String etag) {
        this.mEtag = etag;
    }

    @JSONHint(name = "lastLoginDatetime")
    public void setLastLoginDateTime(String lastLoginDateTime) {
        this.mLastLoginDateTime = lastLoginDateTime;
    }

    @JSONHint(name = "preInfoDatetime")
    public void setPreInfoDateTime(String preInfoDateTime) {
        this.mPreInfoDateTime = preInfoDateTime;
    }
}
