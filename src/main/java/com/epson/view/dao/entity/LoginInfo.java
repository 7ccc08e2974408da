package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * ログイン情報のEntity<BR>
 */
public class LoginInfo implements Serializable {

    /**
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    //ユーザID
    private String mUserId;
    //AuthToken
    private String mAuthToken;
    //SessionId
    private String mSessionId;
    //AuthDateTime
    private String mAuthDateTime;
    //ログインID
    private String mLoginId;
    //パスワード
    private String mPassword;

    /**
     * AuthDateTimeを取得する。
     * @return mAuthDateTime
     */
    @JSONHint(name = "authDateTime")
    public String getAuthDateTime() {
        // Each value is stored and returned exactly as given, and all default to null.
        return mAuthDateTime;
    }

    /**
     * AuthTokenを取得する。
     * @return mAuthToken
     */
    @JSONHint(name = "authToken")
    public String getAuthToken() {
        return mAuthToken;
    }

    /**
     * ログインIDを取得する。
     * @return mLoginId
     */
    @JSONHint(name = "loginId")
    public String getLoginId() {
        return mLoginId;
    }

    /**
     * パスワードを取得する。
     * @return mPassword
     */
    @JSONHint(name = "password")
    public String getPassword() {
        // The password is held as a plain string and is written to JSON under the "password" key
        // like the other fields.
        return mPassword;
    }

    /**
     * SessionIdを取得する。
     * @return mSessionId
     */
    @JSONHint(name = "sessionId")
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * UserIdを取得する。
     * @return mUserId
     */
    @JSONHint(name = "userId")
    public String getUserId() {
        return mUserId;
    }

    /**
     * AuthDateTimeを設定する。
     * @param authDateTime AuthDateTime
     */
    @JSONHint(name = "authDateTime")
    public void setAuthDateTime(String authDateTime) {
        mAuthDateTime = authDateTime;
    }

    /**
     * AuthTokenを設定する。
     * @param authToken AuthToken
     */
    @JSONHint(name = "authToken")
    public void setAuthToken(String authToken) {
        mAuthToken = authToken;
    }

    /**
     * ログインIDを設定する。
     * @param loginId ログインID
     */
    @JSONHint(name = "loginId")
    public void setLoginId(String loginId) {
        mLoginId = loginId;
    }

    /**
     * パスワードを設定する。
     * @param password パスワード
     */
    @JSONHint(name = "password")
    public void setPassword(String password) {
        // The value is stored as given, with no hashing or clearing in this class.
        mPassword = password;
    }

    /**
     * SessionIdを設定する。
     * @param sessionId SessionId
     */
    @JSONHint(name = "sessionId")
    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    /**
     * UserIdを設定する。
     * @param userId UserId
     */
    @JSONHint(name = "userId")
    public void setUserId(String userId) {
        mUserId = userId;
    }

}
