/*
 * Extends the base multi-sports record with four optional nested parts: product data, detail
 * metrics, GPS data and a list of child sport IDs. Each part is held by reference and exposed
 * through a getter and setter whose JSONHint names match, so JSONIC writes and reads the same JSON
 * keys alongside the keys inherited from MultiSportsInfo. No getter creates a missing part, so any
 * part that was never set stays null.
 */
package com.epson.view.dao.entity;

import java.util.List;

import net.arnx.jsonic.JSONHint;

/**
 * MultiSports
 */
public class MultiSportsAllInfo extends MultiSportsInfo {

    /**
     * Fixed version for Java serialization; change it only when stored or transmitted instances
     * should no longer deserialize.
     */
    private static final long serialVersionUID = 1L;

    /* multiSportsdata オプション項目 */
    // 基本情報
    private MultiSportsProductInfo mProductInformation;

    // 詳細データ情報
    private MultiSportsDetailInfo mDetailInformation;

    // ＧＰＳ情報
    private MultiSportsGpsData mGpsData;

    // 含まれるスポーツ情報
    public List<MultiSportsChildInfo> mSportsInformation;

    /**
     * 詳細データ情報を取り出す
     *
     * @return 詳細データ情報
     */
    @JSONHint(name = "detailInformation")
    public MultiSportsDetailInfo getDetailInformation() {
        return mDetailInformation;
    }

    /**
     * ＧＰＳ情報を取り出す
     *
     * @return ＧＰＳ情報
     */
    @JSONHint(name = "gpsData")
    public MultiSportsGpsData getGpsData() {
        return mGpsData;
    }

    /**
     * The getter and the setter share this key; renaming only one of them would make values
     * written under one key be read back from another.
     */
    @JSONHint(name = "productInformation")
    public MultiSportsProductInfo getProductInformation() {
        return mProductInformation;
    }

    /**
     * 含まれるスポーツ情報を取得
     *
     * @return 含まれるスポーツ情報
     */
    @JSONHint(name = "sportsInformation")
    public List<MultiSportsChildInfo> getSportsInformation() {

        // Returns the stored list itself, not a copy, so a caller's changes to it show up in this
        // object.
        return mSportsInformation;
    }

    /**
     * 詳細データ情報を設定する
     *
     * @param detailInformation
     *            詳細データ情報
     */
    @JSONHint(name = "detailInformation")
    public void setDetailInformation(MultiSportsDetailInfo detailInformation) {
        this.mDetailInformation = detailInformation;
    }

    /**
     * ＧＰＳ情報を設定する
     *
     * @param gpsData
     *            ＧＰＳ情報
     */
    @JSONHint(name = "gpsData")
    public void setGpsData(final MultiSportsGpsData gpsData) {
        this.mGpsData = gpsData;
    }

    @JSONHint(name = "productInformation")
    public void setProductInformation(final MultiSportsProductInfo productInformation) {
        this.mProductInformation = productInformation;
    }

    /**
     * 含まれるスポーツ情報を設定
     *
     * @param sportsInformation
     *            含まれるスポーツ情報
     */
    @JSONHint(name = "sportsInformation")
    public void setSportsInformation(List<MultiSportsChildInfo> sportsInformation) {

        this.mSportsInformation = sportsInformation;
    }

}
