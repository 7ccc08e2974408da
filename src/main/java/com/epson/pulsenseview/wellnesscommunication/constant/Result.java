/*
 * Pairs an ErrorCode with an int status. The one-argument constructor sets status to 0.
 */
package com.epson.pulsenseview.wellnesscommunication.constant;

/**
 * 結果を持つクラスです.
 */
public class Result {
    private ErrorCode errorCode;
    private int status;

    public Result(ErrorCode errorCode) {
        this.errorCode = errorCode;
        this.status = 0;
    }

    public Result(ErrorCode errorCode, int status) {
        this.errorCode = errorCode;
        this.status = status;
    }

    public ErrorCode getErrorCode() {
        return this.errorCode;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * エラーが発生していないか判定します.
     *
     * @return エラー発生なし：true エラー発生あり：false
     */
    public boolean isSuccess() {
        // Both parts must hold. new Result(ErrorCode.NoError) succeeds, but new
        // Result(ErrorCode.NoError, 3) does not, and toString shows them as [0, NoError] and [3,
        // NoError].
        if ( (this.errorCode == ErrorCode.NoError) &&
            (this.status == 0) ) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "[" + status + ", " + errorCode + "]";
    }


}
