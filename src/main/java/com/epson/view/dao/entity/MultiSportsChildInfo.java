/*
 * Holds one child sport ID as a string that JSONIC reads and writes under the key id; it is the
 * element type of the sports list in MultiSportsAllInfo.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class MultiSportsChildInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** スポーツID(child) */
    private String mId;

    /**
     * スポーツID(child)を取り出す
     *
     * @return スポーツID(child)(mId)
     */
    @JSONHint(name = "id")
    public String getId() {
        return mId;
    }

    /**
     * スポーツID(child)を設定する
     *
     * @param id
     *            スポーツID(child)
     */
    @JSONHint(name = "id")
    public void setId(String id) {
        this.mId = id;
    }
}
