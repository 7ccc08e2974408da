package app.ipc;

/**
 * DeviceSession のコマンド種別. The command a DeviceSession runs; DeviceSession.onResume switches
 * on the ordinal, so the declaration order is part of the contract.
 */
public enum Command2 {
    /**
     * IDLE must stay first, at ordinal 0. Add new commands only at the end so existing ordinals
     * keep their meaning.
     */
    IDLE,
    SCAN,
    CONNECT,
    DISCONNECT,
    GET_DATA,
    UPDATE_FLAG,
    GET_INDEX_TABLE,
    WRITE_DATA,
    GET_DATA_SIZE,
    ERASE_DATA,
    LOCK_MUTEX,
    UNLOCK_MUTEX,
    READ_DATA_STATUS,
    SET_HIGH_SPEED_MODE,
    SET_NORMAL_SPEED_MODE,
    ENABLE_DATA_EVENT,
    READ_DEVICE_STATUS,
    SEND_CONNECT_COMMAND,
    SET_DISCONNECT_CALLBACK,
    READ_REALTIME_PROFILE
}
