/*
 * Defines device-level failure codes and translates a BLE SDK Result into a Failure. Each constant
 * carries a string code that getCode returns through the Failure interface. The translation
 * returns values from two enums: BleError for most SDK error codes, and CommandError2 for the
 * cancel, command-timeout, busy and data-size results. It never returns a DeviceErrorCode
 * constant. A null Result yields null, and an error code with no case of its own yields
 * BLESDK_UNKNOWN_ERROR.
 */
package app.device.session;

import app.ble.transfer.BleError;
import app.ble.transfer.Failure;
import app.ipc.CommandError2;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;

/** Device-specific error codes, plus a mapping from BLE SDK results to failures. */
public enum DeviceErrorCode implements Failure {

    // BluetoothLE関係, 2000
    PERMISSION_DISABLED("2004"),
    PERMISSION_NEVER_ASK_AGAIN("2005"),

    // Dclsレスポンス関係, 4100
    DCLS_ERR_FIRMWARE_IS_UPTODATE("4121"),
    DCLS_ERR_FIRMWARE_CHECKSUM("4122"),
    DATA_ANALYSIS_ERROR("4123"), // データ解析失敗

    /**
     * The lone semicolon closes the constant list, so new constants can go above it, each ending
     * with a comma, without touching this line.
     */
    ;

    /**
     * Set once by the constructor and public, so callers can read it directly as well as through
     * getCode.
     */
    public final String code;

    DeviceErrorCode(final String code) {
        this.code = code;
    }

    /**
     * Switches on the Result's error code and returns the matching failure. Null is returned only
     * when the Result itself is null, so callers must check for null before calling getCode on the
     * returned failure.
     */
    public static Failure fromResult(final Result result) {
        if (result == null) {
            return null;
        }
        switch (result.getErrorCode()) {
            case NoError:
                return BleError.NO_ERROR;
            case ScanPeripheralsFailure:
                return BleError.REQUEST_FAILURE_SCAN;
            case ConnectPeripheralFailure:
                return BleError.REQUEST_FAILURE_CONNECT;
            case ReadCharacteristicFailure:
                return BleError.REQUEST_FAILURE_READ;
            case WriteCharacteristicFailure:
                return BleError.REQUEST_FAILURE_WRITE;
            case SetCharacteristicNotificationFailure:
                return BleError.REQUEST_FAILURE_SET_NOTIFICATION;
            case InvalidParameter:
                return BleError.INVALID_PARAMETER;
            case BluetoothUnavailable:
                return BleError.BLUETOOTH_POWERED_OFF;
            case BluetoothNotConnected:
                return BleError.PERIPHERAL_NOT_CONNECTED;
            case ServiceNotFound:
                return BleError.SERVICE_NOT_FOUND;
            case CharacteristicNotFound:
                return BleError.CHARACTERISTIC_NOT_FOUND;
            case ConnectionTimeout:
                return BleError.CONNECTION_TIMEOUT;
            case BluetoothDidDisconnect:
                return BleError.DISCONNECT_PERIPHERAL;
            case CommandNotAvailable:
                return BleError.COMMAND_ERR_INFEASIBLE_COMMAND;
            case CommandExecutionFailure:
                return BleError.COMMAND_ERR_EXECUTION_FAILURE;
            case CommandFlashLocked:
                return BleError.COMMAND_ERR_FLASH_LOCKED;
            case CommandUndefined:
                return BleError.COMMAND_ERR_UNDEFINED_COMMAND_ERROR;
            case CommandInvalidSize:
                return BleError.COMMAND_ERR_DATA_SIZE_MISMATH;
            case CommandSequenceError:
                return BleError.COMMAND_ERR_SEQUENCE_ERROR;
            case CommandInvalidParameter:
                return BleError.COMMAND_ERR_INVALID_PARAMETER;
            case CommandIsBusy:
                return BleError.COMMAND_ERR_IS_BUSY;
            // Three different SDK errors map to COMMAND_ERR_UNKNOWN_RESPONSE, so callers cannot
            // tell them apart from the returned Failure.
            case CommandUnknownError:
                return BleError.COMMAND_ERR_UNKNOWN_RESPONSE;
            case CommandParseResponseError:
                return BleError.COMMAND_ERR_UNKNOWN_RESPONSE;
            case CommandInvalidReorder:
                return BleError.COMMAND_ERR_UNKNOWN_RESPONSE;
            case DataClassInvalidDataClassId:
                return BleError.DCLS_ERR_INVALID_DCLSID;
            case DataClassInvalidElementId:
                return BleError.DCLS_ERR_INVALID_ELEMENTID;
            case DataClassInvalidIndex:
                return BleError.DCLS_ERR_INVALID_INDEX;
            case DataClassInvalidFilter:
                return BleError.DCLS_ERR_INVALID_FILTER;
            case DataClassInvalidOperation:
                return BleError.DCLS_ERR_INVALID_OPERATION;
            case DataClassInvalidOffset:
                return BleError.DCLS_ERR_INVALID_OFFSET;
            case DataClassInvalidSize:
                return BleError.DCLS_ERR_INVALID_SIZE;
            case DataClassUnknownError:
                return BleError.DCLS_ERR_UNKNOWN_RESPONSE;
            case UnknownError:
                return BleError.BLESDK_UNKNOWN_ERROR;
            // From here on the results map to CommandError2 rather than BleError, so code that
            // checks which enum a failure belongs to sees a different family for these four.
            case Cancel:
                return CommandError2.CANCEL;
            case CommandTimeoutError:
                return CommandError2.TIMEOUT;
            case IsBusy:
                return CommandError2.BUSY;
            case GetInvalidDataSize:
                return CommandError2.DATA_SIZE_MISMATCH;
                // その他はデフォルトで処理する
            default:
                // An SDK error code without its own case, for example one added to the SDK later,
                // yields the same failure as UnknownError.
                return BleError.BLESDK_UNKNOWN_ERROR;
        }
    }

    @Override
    public String getCode() {
        // Returns the string given to the constructor, for example "4122" for
        // DCLS_ERR_FIRMWARE_CHECKSUM.
        return code;
    }
}
