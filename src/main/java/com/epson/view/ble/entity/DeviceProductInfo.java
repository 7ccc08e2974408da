/*
 * Holds product details for JSON conversion through JSONIC: five String values and one int grade,
 * each paired with a boolean flag named with an Is prefix. The getter and setter of a field share
 * one JSONHint key. Values are stored and returned as given, with no checks and no link between a
 * value and its flag.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * 产品信息
 */

public class DeviceProductInfo implements Serializable {
    /**
     * Grade is the only numeric value and reads 0 until setGrade runs; the String fields read null
     * until set.
     */
    private int mGrade;
    private boolean mIsDataPackage, mIsDestination, mIsGrade, mIsLanguage, mIsModelType, mIsProductName;
    private String mDataPackage, mDestination, mLanguage, mModelType, mProductName;

    @JSONHint(name = "dataPackage")
    public String getDataPackage() {
        return this.mDataPackage;
    }

    @JSONHint(name = "destination")
    public String getDestination() {
        return this.mDestination;
    }

    @JSONHint(name = "grade")
    public int getGrade() {
        return this.mGrade;
    }

    /**
     * Flag getters here use a getIs prefix rather than is, so the bean property is already
     * isDataPackage and agrees with setIsDataPackage; the hint restates that key.
     */
    @JSONHint(name = "isDataPackage")
    public boolean getIsDataPackage() {
        return this.mIsDataPackage;
    }

    @JSONHint(name = "isDestination")
    public boolean getIsDestination() {
        return this.mIsDestination;
    }

    @JSONHint(name = "isGrade")
    public boolean getIsGrade() {
        return this.mIsGrade;
    }

    @JSONHint(name = "isLanguage")
    public boolean getIsLanguage() {
        return this.mIsLanguage;
    }

    @JSONHint(name = "isModelType")
    public boolean getIsModelType() {
        return this.mIsModelType;
    }

    @JSONHint(name = "isProductName")
    public boolean getIsProductName() {
        return this.mIsProductName;
    }

    @JSONHint(name = "language")
    public String getLanguage() {
        return this.mLanguage;
    }

    @JSONHint(name = "modelType")
    public String getModelType() {
        return this.mModelType;
    }

    @JSONHint(name = "productName")
    public String getProductName() {
        return this.mProductName;
    }

    @JSONHint(name = "dataPackage")
    public void setDataPackage(String dataPackage) {
        this.mDataPackage = dataPackage;
    }

    @JSONHint(name = "destination")
    public void setDestination(String destination) {
        this.mDestination = destination;
    }

    /**
     * Accepts any int, including 0 or negatives, and leaves the isGrade flag unchanged.
     */
    @JSONHint(name = "grade")
    public void setGrade(int grade) {
        this.mGrade = grade;
    }

    @JSONHint(name = "isDataPackage")
    public void setIsDataPackage(boolean isDataPackage) {
        this.mIsDataPackage = isDataPackage;
    }

    @JSONHint(name = "isDestination")
    public void setIsDestination(boolean isDestination) {
        this.mIsDestination = isDestination;
    }

    @JSONHint(name = "isGrade")
    public void setIsGrade(boolean isGrade) {
        this.mIsGrade = isGrade;
    }

    @JSONHint(name = "isLanguage")
    public void setIsLanguage(boolean isLanguage) {
        this.mIsLanguage = isLanguage;
    }

    @JSONHint(name = "isModelType")
    public void setIsModelType(boolean isModelType) {
        this.mIsModelType = isModelType;
    }

    @JSONHint(name = "isProductName")
    public void setIsProductName(boolean isProductName) {
        this.mIsProductName = isProductName;
    }

    @JSONHint(name = "language")
    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    @JSONHint(name = "modelType")
    public void setModelType(String modelType) {
        this.mModelType = modelType;
    }

    /**
     * Stores the reference as given; a null argument returns the name to its default.
     */
    @JSONHint(name = "productName")
    public void setProductName(String productName) {
        this.mProductName = productName;
    }
}
