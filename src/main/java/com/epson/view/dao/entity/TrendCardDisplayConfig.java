/*
 * Describes how one trend card is shown, with its card id, its place in the display order and its
 * display status, each read and written through JSONHint-named accessors.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * TrendCardDisplayConfig entity class<br>
 * 取得項目.
 * <ul>
 * <li>{@link TrendCardDisplayConfig#getCardId()}: カードID</li>
 * <li>{@link TrendCardDisplayConfig#getDisplayOrderNum()}: カードのorder_num</li>
 * <li>{@link TrendCardDisplayConfig#getStatus()}: カード毎の表示・非表示</li>
 * </ul>
 */
public class TrendCardDisplayConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    private int mCardId;
    private int mDisplayOrderNum;
    private int mStatus;

    @JSONHint(name = "cardId")
    public int getCardId() {
        return this.mCardId;
    }

    /**
     * The JSON key is order, not displayOrderNum, so payloads must use order for this value to
     * bind; the setter carries the same name.
     */
    @JSONHint(name = "order")
    public int getDisplayOrderNum() {
        return this.mDisplayOrderNum;
    }

    @JSONHint(name = "status")
    public int getStatus() {
        return this.mStatus;
    }

    @JSONHint(name = "cardId")
    public void setCardId(int cardId) {
        this.mCardId = cardId;
    }

    @JSONHint(name = "order")
    public void setDisplayOrderNum(int displayOrderNum) {
        this.mDisplayOrderNum = displayOrderNum;
    }

    @JSONHint(name = "status")
    public void setStatus(int status) {
        this.mStatus = status;
    }

}
