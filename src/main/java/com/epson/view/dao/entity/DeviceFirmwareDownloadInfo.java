package com.epson.view.dao.entity;

import java.io.Serializable;
import java.util.List;

import net.arnx.jsonic.JSONHint;

/**
 * ファームウェアダウンロード情報のEntity<BR>
 */
public class DeviceFirmwareDownloadInfo implements Serializable {

    /**
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    private String mLocation;
    private String mName;
    private List<String> mOS;
    private int mSize;
    private String mVersion;

    /**
     * 場所を取得する。
     * @return mLocation
     */
    @JSONHint(name = "location")
    public String getLocation() {
        return mLocation;
    }

    /**
     * 名称を取得する。
     * @return mName
     */
    @JSONHint(name = "name")
    public String getName() {
        return mName;
    }

    /**
     * OSを取得する。
     * @return mOS
     */
    @JSONHint(name = "os")
    public List<String> getOS() {
        // Returns the stored list itself, not a copy.
        return mOS;
    }

    /**
     * サイズを取得する。
     * @return mSize
     */
    @JSONHint(name = "size")
    public int getSize() {
        // The size is an int, so it can only hold values up to Integer.MAX_VALUE.
        return mSize;
    }

    /**
     * バージョンを取得する。
     * @return mVersion
     */
    @JSONHint(name = "version")
    public String getVersion() {
        return mVersion;
    }

    /**
     * 場所を設定する。
     * @param location 場所
     */
    @JSONHint(name = "location")
    public void setLocation(String location) {
        mLocation = location;
    }

    /**
     * 名称を設定する。
     * @param name 名称
     */
    @JSONHint(name = "name")
    public void setName(String name) {
        mName = name;
    }

    /**
     * OSを設定する。
     * @param oS OS
     */
    @JSONHint(name = "os")
    public void setOS(List<String> oS) {
        // The list reference is stored as given, and null is allowed.
        mOS = oS;
    }

    /**
     * サイズを設定する。
     * @param size サイズ
     */
    @JSONHint(name = "size")
    public void setSize(int size) {
        mSize = size;
    }

    /**
     * バージョンを設定する。
     * @param version バージョン
     */
    @JSONHint(name = "version")
    public void setVersion(String version) {
        // The version is kept as a string, so any comparison would be textual unless parsed
        // elsewhere.
        mVersion = version;
    }

}
