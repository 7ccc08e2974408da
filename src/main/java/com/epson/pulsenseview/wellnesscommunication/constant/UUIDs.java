package com.epson.pulsenseview.wellnesscommunication.constant;

/**
 * BLE GATTのサービスUUIDの定数です.
 */
public class UUIDs {
    /**
     * アップロード時のデータサイズ情報サービス特性UUID.
     */
    public static final String UPLOAD_DATA_SIZE_UUID = "B5A60010-2ED3-E993-896B-CCEB986F8D73";
    /**
     * アップロード時のデータ転送オーダーサービス特性UUID.
     */
    public static final String UPLOAD_DATA_ORDER_UUID = "B5A60011-2ED3-E993-896B-CCEB986F8D73";
    /**
     * アップロード時のデータサービス特性UUID.
     */
    public static final String UPLOAD_DATA_UUID = "B5A60012-2ED3-E993-896B-CCEB986F8D73";
    /**
     * ダウンロード時のデータサイズ情報サービス特性UUID.
     */
    public static final String DOWNLOAD_DATA_SIZE_UUID = "B5A60020-2ED3-E993-896B-CCEB986F8D73";
    /**
     * ダウンロード時のデータ転送オーダーサービス特性UUID.
     */
    public static final String DOWNLOAD_DATA_ORDER_UUID = "B5A60021-2ED3-E993-896B-CCEB986F8D73";
    /**
     * ダウンロード時のデータサービス特性UUID.
     */
    public static final String DOWNLOAD_DATA_UUID = "B5A60022-2ED3-E993-896B-CCEB986F8D73";
    /**
     * コントロールポイントサービス特性UUID
     */
    public static final String CONTROL_POINT_UUID = "B5A60030-2ED3-E993-896B-CCEB986F8D73";
    /**
     * データイベントサービス特性UUID
     */
    public static final String DATA_EVENT_UUID = "B5A60031-2ED3-E993-896B-CCEB986F8D73";
    /**
     * データステータスサービス特性UUID
     */
    public static final String DATA_STATUS_UUID = "B5A60032-2ED3-E993-896B-CCEB986F8D73";
    /**
     * 本体サービスUUID
     */
    public static final String SERVICE_UUID = "B5A60000-2ED3-E993-896B-CCEB986F8D73";
    /**
     * PulSenseリアルタイムプロファイルサービスUUID
     */
    public static final String PULSENSE_REALTIME_PROFLE_SERVICE = "B5A60100-2ED3-E993-896B-CCEB986F8D73";
    /**
     * 蓄積データリアルタイムプロファイルのエクササイズ特性UUID
     */
    public static final String ACCUMULATION_REALTIME_PROFILE_EXERCISE_CHARACTERISTIC = "B5A60130-2ED3-E993-896B-CCEB986F8D73";
    /**
     * 蓄積データリアルタイムプロファイルのアクティビティ特性UUID
     */
    public static final String ACCUMULATION_REALTIME_PROFILE_ACTIVITY_CHARACTERISTIC = "B5A60120-2ED3-E993-896B-CCEB986F8D73";
    /**
     * 蓄積データリアルタイムプロファイルのゾーン特性UUID
     */
    public static final String ACCUMULATION_REALTIME_PROFILE_ZONE_CHARACTERISTIC = "B5A60140-2ED3-E993-896B-CCEB986F8D73";
}
