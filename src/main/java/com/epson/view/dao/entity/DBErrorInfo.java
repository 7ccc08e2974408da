/*
 * Carries an error code and message pair under the JSON keys "errorCode" and "errorMessage".
 * Values are stored as given, with the code defaulting to 0 and the message to null until set.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * DBのエラー情報のEntity<BR>
 */
public class DBErrorInfo implements Serializable {

    /**
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    private int mErrorCode;
    private String mErrorMessage;

    /**
     * エラーコードを取得する。
     * @return mErrorCode
     */
    @JSONHint(name = "errorCode")
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * エラーメッセージを取得する。
     * @return mErrorMessage
     */
    @JSONHint(name = "errorMessage")
    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * エラーコードを設定する。
     * @param errorCode エラーコード
     */
    @JSONHint(name = "errorCode")
    public void setErrorCode(int errorCode) {
        // Any int is accepted, and no range of valid codes is enforced here.
        mErrorCode = errorCode;
    }

    /**
     * エラーメッセージを設定する。
     * @param errorMessage エラーメッセージ
     */
    @JSONHint(name = "errorMessage")
    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

}
