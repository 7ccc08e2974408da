/*
 * Lists the reasons a Result can carry, with NoError the only one that lets Result.isSuccess
 * return true. The constants have no explicit values, so only their names and declaration order
 * identify them, and inserting or reordering entries changes ordinal(). Result.toString prints the
 * constant's name.
 */
package com.epson.pulsenseview.wellnesscommunication.constant;

/**
 * エラーコードのエノミレーターです.
 */
public enum ErrorCode {
    /**
     * エラーが発生しませんでした.
     */
    NoError,

    /**
     * ユーザーが処理をキャンセルしました.
     */
    Cancel,

    /**
     * BluetoothAdapter is unavailable.
     */
    BluetoothUnavailable,

    /**
     * 機器に未接続です.
     */
    BluetoothNotConnected,

    /**
     * BluetoothDisconnect.
     */
    BluetoothDidDisconnect,

    /**
     * 不正な引数です.
     */
    InvalidParameter,

    /**
     * Service is not found.
     */
    ServiceNotFound,

    /**
     * Characteristic is not found.
     */
    CharacteristicNotFound,

    /**
     * Codes from here down carry no Javadoc, so their meaning rests on where each code is
     * produced.
     */
    IsBusy,

    ScanPeripheralsFailure,
    ConnectPeripheralFailure,
    ReadCharacteristicFailure,
    WriteCharacteristicFailure,
    SetCharacteristicNotificationFailure,

    PeripheralNotPaired,

    GetInvalidDataSize,

    /**
     * Command-prefixed and DataClass-prefixed codes sit beside the Bluetooth ones, and a Result
     * pairs any of them with a separate int status.
     */
    CommandSequenceError,
    CommandInvalidParameter,
    CommandNotAvailable,
    CommandExecutionFailure,
    CommandFlashLocked,
    CommandIsBusy,
    CommandParseResponseError,

    CommandTimeoutError,

    DataClassInvalidDataClassId,
    DataClassInvalidElementId,
    DataClassInvalidIndex,
    DataClassInvalidFilter,
    DataClassInvalidOperation,
    DataClassInvalidOffset,
    DataClassInvalidSize,

    CommandInvalidSize,
    CommandUndefined,
    CommandInvalidReorder,

    CommandUnknownError,
    DataClassUnknownError,

    ConnectionTimeout,
    UnknownError
}
