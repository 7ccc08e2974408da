/*
 * Describes one card's display settings (card ID, display order and status) as integers mapped by
 * JSONIC. The order value is exchanged under the JSON key "order" rather than displayOrderNum. All
 * three fields default to 0 when not set.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * カード表示設定のEntity<BR>
 */
public class CardDisplayConfig implements Serializable {

    /**
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    private int mCardId;
    /**
     * No check here keeps order values unique or contiguous across cards, so any int is stored as
     * given.
     */
    private int mDisplayOrderNum;
    private int mStatus;

    /**
     * カードIDを取得する。
     * @return mCardId
     */
    @JSONHint(name = "cardId")
    public int getCardId() {
        return mCardId;
    }

    /**
     * 表示順を取得する。
     * @return mDisplayOrderNum
     */
    @JSONHint(name = "order")
    public int getDisplayOrderNum() {
        return mDisplayOrderNum;
    }

    /**
     * ステータスを取得する。
     * @return mStatus
     */
    @JSONHint(name = "status")
    public int getStatus() {
        return mStatus;
    }

    /**
     * カードIDを設定する。
     * @param cardId カードID
     */
    @JSONHint(name = "cardId")
    public void setCardId(int cardId) {
        mCardId = cardId;
    }

    /**
     * 表示順を設定する。
     * @param displayOrderNum 表示順
     */
    @JSONHint(name = "order")
    public void setDisplayOrderNum(int displayOrderNum) {
        mDisplayOrderNum = displayOrderNum;
    }

    /**
     * ステータスを設定する。
     * @param status ステータス
     */
    @JSONHint(name = "status")
    public void setStatus(int status) {
        mStatus = status;
    }

}
