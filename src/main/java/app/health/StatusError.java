/*
 * Turns a code and message, or a Play services ConnectionResult or Status, into one serializable
 * code plus message. Several source codes are collapsed into one app code, and unlisted codes fall
 * to a shared default.
 */
package app.health;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.io.Serializable;

public class StatusError implements Serializable {
    public int code;
    public String message;

    public StatusError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public StatusError(ConnectionResult result) {
        // A ConnectionResult built with -1, as HealthAccessor.reportPermission does when
        // permissions are missing, takes the default branch and gets 9502726.
        switch (result.getErrorCode()) {
            case 1:
            case 2:
            case 3:
            case 9:
            case 18:
            case 19:
                this.code = 9502724;
                break;
            case 7:
                this.code = 9502723;
                break;
            case 13:
                this.code = 9502721;
                break;
            case 14:
                this.code = 9502725;
                break;
            default:
                this.code = 9502726;
                break;
        }
        this.message = result.getErrorMessage();
    }

    public StatusError(Status status) {
        // Status codes 5000, 5005 and 5010 share one app code. Code 7 maps to the same value as
        // ConnectionResult code 7.
        switch (status.getStatusCode()) {
            case 7:
                this.code = 9502723;
                break;
            case 5000:
            case 5005:
            case 5010:
                this.code = 9502722;
                break;
            case 15:
                this.code = 9502725;
                break;
            case 16:
                this.code = 9502721;
                break;
            default:
                this.code = 9502726;
                break;
        }
        this.message = status.getStatusMessage();
    }
}
