package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * 製品名などのEntity<BR>
 */
public class DeviceProductInfo implements Serializable {

    /**
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    //グレード
    private int mGrade;
    //製品名
    private String mProductName;
    //データパッケージ
    private String mDataPackage;
    //デスティネーション
    private String mDestination;
    //言語
    private String mLanguage;
    //モデルタイプ
    private String mModelType;

    /**
     * データパッケージを取得する。
     * @return mDataPackage
     */
    @JSONHint(name = "dataPackage")
    public String getDataPackage() {
        // The string fields default to null and grade defaults to 0 when absent from the input.
        return mDataPackage;
    }

    /**
     * デスティネーションを取得する。
     * @return mDestination
     */
    @JSONHint(name = "destination")
    public String getDestination() {
        return mDestination;
    }

    /**
     * グレードを取得する。
     * @return mGrade
     */
    @JSONHint(name = "grade")
    public int getGrade() {
        // Grade is the only numeric field in this class.
        return mGrade;
    }

    /**
     * 言語を取得する。
     * @return mLanguage
     */
    @JSONHint(name = "language")
    public String getLanguage() {
        // The language value is not checked or normalized here.
        return mLanguage;
    }

    /**
     * モデルタイプを取得する。
     * @return mModelType
     */
    @JSONHint(name = "modelType")
    public String getModelType() {
        // The JSON key is "modelType", and every key matches its accessor name.
        return mModelType;
    }

    /**
     * 製品名を取得する。
     * @return mProductName
     */
    @JSONHint(name = "productName")
    public String getProductName() {
        return mProductName;
    }

    /**
     * データパッケージを設定する。
     * @param dataPackage データパッケージ
     */
    @JSONHint(name = "dataPackage")
    public void setDataPackage(String dataPackage) {
        mDataPackage = dataPackage;
    }

    /**
     * デスティネーションを設定する。
     * @param destination デスティネーション
     */
    @JSONHint(name = "destination")
    public void setDestination(String destination) {
        mDestination = destination;
    }

    /**
     * グレードを設定する。
     * @param grade グレード
     */
    @JSONHint(name = "grade")
    public void setGrade(int grade) {
        mGrade = grade;
    }

    /**
     * 言語を設定する。
     * @param language 言語
     */
    @JSONHint(name = "language")
    public void setLanguage(String language) {
        mLanguage = language;
    }

    /**
     * モデルタイプを設定する。
     * @param modelType モデルタイプ
     */
    @JSONHint(name = "modelType")
    public void setModelType(String modelType) {
        mModelType = modelType;
    }

    /**
     * 製品名を設定する。
     * @param productName 製品名
     */
    @JSONHint(name = "productName")
    public void setProductName(String productName) {
        mProductName = productName;
    }

}
