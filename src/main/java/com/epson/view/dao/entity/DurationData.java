/*
 * Holds a from/to pair of strings taken from an org.json JSONObject at construction, with JSONIC
 * hints for later mapping under "from" and "to".
 */
package com.epson.view.dao.entity;

import net.arnx.jsonic.JSONHint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 運動情報Fromと運動情報Toのデータを保有するEntity<BR>
 */
public class DurationData {

    /**
     * 対象開始日時
     */
    private String mFrom;
    /**
     * 対象終了日時
     */
    private String mTo;

    /**
     * Jsonからのコンストラクタ。<BR>
     * @param jsonObject Jsonオブジェクト
     */
    public DurationData(JSONObject jsonObject) {
        // Both keys must be present, because JSONObject.get throws JSONException for a missing key
        // and the catch then clears both fields. So {"from":"a"} ends with mFrom null even though
        // it was read first.
        try {
            // toString turns non-string values into text, so the number 5 is stored as "5".
            mFrom = jsonObject.get("from").toString();
            mTo = jsonObject.get("to").toString();
        } catch (JSONException e) {
            mFrom = null;
            mTo = null;
        }
    }

    /**
     * 開始日時を取得する。<BR>
     * @return mFrom
     */
    @JSONHint(name = "from")
    public String getFrom() {
        return mFrom;
    }

    /**
     * 終了日時を取得する。<BR>
     * @return mTo
     */
    @JSONHint(name = "to")
    public String getTo() {
        return mTo;
    }

    /**
     * 開始日時を設定する。<BR>
     * @param from 開始日時
     */
    @JSONHint(name = "from")
    public void setFrom(String from) {
        mFrom = from;
    }

    /**
     * 終了日時を設定する。<BR>
     * @param to 終了日時
     */
    @JSONHint(name = "to")
    public void setTo(String to) {
        mTo = to;
    }

}
