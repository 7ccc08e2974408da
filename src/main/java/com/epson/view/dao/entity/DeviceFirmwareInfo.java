/*
 * Holds a single firmware version string, mapped by JSONIC to the key "version" and kept as text,
 * so no parsing or numeric comparison happens here.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * ファームウェアバージョンのEntity<BR>
 */
public class DeviceFirmwareInfo implements Serializable {

    /**
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    private String mVersion;

    /**
     * バージョンを取得する。
     * @return mVersion
     */
    @JSONHint(name = "version")
    public String getVersion() {
        return mVersion;
    }

    /**
     * バージョンを設定する。
     * @param version バージョン
     */
    @JSONHint(name = "version")
    public void setVersion(String version) {
        mVersion = version;
    }

}
