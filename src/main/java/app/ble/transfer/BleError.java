/*
 * Lists every error outcome as an enum constant, each carrying a string code. Codes are grouped by
 * their leading digit: 1xxx for internal and request failures, 2xxx for the Bluetooth adapter,
 * 3xxx for peripheral, connection and transfer problems, and 4xxx for command and DCLS response
 * errors, with 9999 as the catch-all. Every constant except NO_ERROR has a distinct four-digit
 * code. Callers get the value through getCode, which is declared by the Failure interface, so code
 * written against Failure can read it without knowing the enum.
 */
package app.ble.transfer;

/**
 * Constants carry only their code, so two outcomes can be told apart only by constant or code,
 * never by other data. A new constant needs a code not already used, because lookups by code would
 * otherwise be ambiguous.
 */
public enum BleError implements Failure {
    /**
     * エラーなし
     */
    NO_ERROR(""),

    /**
     * 1001:メモリの割り当てエラー
     */
    NOT_ALLOCATE_MEMORY("1001"),

    /**
     * 1002:内部状態のエラー
     */
    SDK_INTERNAL_STATE_ERROR("1002"),

    /**
     * 1003:無効なパラメータ
     */
    INVALID_PARAMETER("1003"),

    /**
     * 1004:初期化していない状態で他の機能を利用
     */
    NOT_INITIALIZED("1004"),

    /**
     * 1006:スキャン要求エラー
     */
    REQUEST_FAILURE_SCAN("1006"),

    /**
     * 1007:接続要求エラー
     */
    REQUEST_FAILURE_CONNECT("1007"),

    /**
     * 1009:読み取り要求エラー
     */
    REQUEST_FAILURE_READ("1009"),

    /**
     * 1010:書き込み要求エラー
     */
    REQUEST_FAILURE_WRITE("1010"),

    /**
     * 1011:通知設定要求エラー
     */
    REQUEST_FAILURE_SET_NOTIFICATION("1011"),

    /**
     * 2001:Bluetoothは利用できません
     */
    BLUETOOTH_UNSUPPORTED("2001"),

    /**
     * 2002:Bluetoothの電源がオフになっている状態
     */
    BLUETOOTH_POWERED_OFF("2002"),

    /**
     * 2003:Bluetoothが許可されていない
     */
    BLUETOOTH_UNAUTHORIZED("2003"),

    /**
     * 3001:端末がOSに設定されていない
     */
    PERIPHERAL_NOT_FOUND_IN_OS_SETTING("3001"),

    /**
     * 3002:端末が未接続状態
     */
    PERIPHERAL_NOT_CONNECTED("3002"),

    /**
     * 3003:指定したサービスが見つからない
     */
    SERVICE_NOT_FOUND("3003"),

    /**
     * 3004:指定したキャラが見つからない
     */
    CHARACTERISTIC_NOT_FOUND("3004"),

    /**
     * 3005:接続試行がタイムアウトする
     */
    CONNECTION_TIMEOUT("3005"),

    /**
     * 3006:サービスまたはキャラは、AllowListに含まれていない
     */
    BLUETOOTH_UUID_NOT_ALLOWED("3006"),

    /**
     * 3007:アドバタイズの場合に、対象の端末が見つからなかった
     */
    ADVERTISE_PERIPHERAL_NOT_FOUND("3007"),

    /**
     * 3008:対象の端末が互換性がない
     */
    NOT_COMPATIBILITY("3008"),

    /**
     * 3101:コマンド送信中に対象端末が切断される
     */
    DISCONNECT_PERIPHERAL("3101"),

    /**
     * 3102:コマンド送信からタイムアウトするまで応答なし
     */
    RESPONSE_TIMEOUT("3102"),

    /**
     * 3103:受信データサイズ異常
     */
    RECIVE_DATA_SIZE_ERROR("3103"),

    /**
     * 4001:未定義コマンドエラー
     */
    COMMAND_ERR_UNDEFINED_COMMAND_ERROR("4001"),

    /**
     * 4002:データサイズ不一致エラー
     */
    COMMAND_ERR_DATA_SIZE_MISMATH("4002"),

    /**
     * 4003:コマンド不正エラー
     */
    COMMAND_ERR_SEQUENCE_ERROR("4003"),

    /**
     * 4004:無効パラメータエラー
     */
    COMMAND_ERR_INVALID_PARAMETER("4004"),

    /**
     * 4005:実行不可能エラー コマンドを実行できない状態。
     */
    COMMAND_ERR_INFEASIBLE_COMMAND("4005"),

    /**
     * 4006:実行失敗エラー
     */
    COMMAND_ERR_EXECUTION_FAILURE("4006"),

    /**
     * 4007:状態遷移エラー
     */
    COMMAND_ERR_IS_BUSY("4007"),

    /**
     * 4008:Flash File Lockエラー
     */
    COMMAND_ERR_FLASH_LOCKED("4008"),

    /**
     * 4099:不明なレスポンス受信
     */
    COMMAND_ERR_UNKNOWN_RESPONSE("4099"),

    /**
     * 4101:無効なDCLSIDの指定
     */
    DCLS_ERR_INVALID_DCLSID("4101"),

    /**
     * 4102:無効なElementIDの指定
     */
    DCLS_ERR_INVALID_ELEMENTID("4102"),

    /**
     * 4103:無効なIndex指定
     */
    DCLS_ERR_INVALID_INDEX("4103"),

    /**
     * 4104:無効なFilter指定
     */
    DCLS_ERR_INVALID_FILTER("4104"),

    /**
     * 4105:無効なOperation指定
     */
    DCLS_ERR_INVALID_OPERATION("4105"),

    /**
     * 4106:無効なOffset指定
     */
    DCLS_ERR_INVALID_OFFSET("4106"),

    /**
     * 4107:無効なSize指定
     */
    DCLS_ERR_INVALID_SIZE("4107"),

    /**
     * 4108:無効なパラメータ指定
     */
    DCLS_ERR_INVALID_PARAMETER("4108"),

    /**
     * 4120:不正なFirmware
     */
    DCLS_ERR_INVALID_FIRMWARE("4120"),

    /**
     * 4199:不明なDCLSレスポンス受信
     */
    DCLS_ERR_UNKNOWN_RESPONSE("4199"),

    /**
     * 9999:想定外エラー
     */
    BLESDK_UNKNOWN_ERROR("9999");

    /**
     * Held as a String rather than an int, so codes are compared as text, and NO_ERROR can carry a
     * code that is not a number.
     */
    public final String code;

    BleError(final String code) {
        this.code = code;
    }

    /**
     * Returns the same value as the public code field.
     */
    @Override
    public String getCode() {
        return this.code;
    }
}
