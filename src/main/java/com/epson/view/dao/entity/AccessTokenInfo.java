/*
 * Holds an access token with its refresh token, token type, lifetime, issue date and user id as a
 * serializable bean. JSONIC reads and writes each value through the getter and setter pair that
 * carries the same JSONHint name, so both members of a pair must keep matching names.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class AccessTokenInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mAccessToken;
    /**
     * This is a primitive int, so a response without expiresIn leaves it at 0 rather than null.
     */
    private int mExpiresIn;
    private String mRefreshToken;
    private String mTokenIssueDate;
    private String mTokenType;
    private String mUserId;

    @JSONHint(name = "accessToken")
    public String getAccessToken() {
        return mAccessToken;
    }

    @JSONHint(name = "expiresIn")
    public int getExpiresIn() {
        return mExpiresIn;
    }

    @JSONHint(name = "refreshToken")
    public String getRefreshToken() {
        return mRefreshToken;
    }

    /**
     * The JSON key is issueDate, not the property name tokenIssueDate; the setter with the
     * matching hint keeps reading and writing under the same key.
     */
    @JSONHint(name = "issueDate")
    public String getTokenIssueDate() {
        return mTokenIssueDate;
    }

    @JSONHint(name = "tokenType")
    public String getTokenType() {
        return mTokenType;
    }

    @JSONHint(name = "userId")
    public String getUserId() {
        return mUserId;
    }

    @JSONHint(name = "accessToken")
    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    @JSONHint(name = "expiresIn")
    public void setExpiresIn(int expiresIn) {
        this.mExpiresIn = expiresIn;
    }

    @JSONHint(name = "refreshToken")
    public void setRefreshToken(String refreshToken) {
        this.mRefreshToken = refreshToken;
    }

    @JSONHint(name = "issueDate")
    public void setTokenIssueDate(String tokenIssueDate) {
        this.mTokenIssueDate = tokenIssueDate;
    }

    @JSONHint(name = "tokenType")
    public void setTokenType(String tokenType) {
        this.mTokenType = tokenType;
    }

    @JSONHint(name = "userId")
    public void setUserId(String userId) {
        this.mUserId = userId;
    }
}
