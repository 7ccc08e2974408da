package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * Uploader information entity
 */
public class UploaderInfo implements Serializable {
    /**
     * Fixed version id keeps serialized forms readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String mApplicationVersionName;
    private String mOsVersionName;

    /**
     * get アプリケーションバージョン
     * 
     * @return application version name
     */
    @JSONHint(name = "applicationVersionName")
    public String getApplicationVersionName() {
        return mApplicationVersionName;
    }

    /**
     * get OSバージョン
     * 
     * @return OS version name
     */
    @JSONHint(name = "osVersionName")
    public String getOsVersionName() {
        return mOsVersionName;
    }

    /**
     * set アプリバージョン
     * 
     * @param name application version name
     */
    @JSONHint(name = "applicationVersionName")
    public void setApplicationVersionName(String name) {
        mApplicationVersionName = name;
    }

    /**
     * set OSバージョン
     * 
     * @param name OS version name
     */
    @JSONHint(name = "osVersionName")
    public void setOsVersionName(String name) {
        mOsVersionName = name;
    }
}
