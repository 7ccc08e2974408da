package com.epson.view.dao.entity;

import net.arnx.jsonic.JSONHint;

/**
 * アクティビティのサポート設定エンティティ.(バイタルデータの通知設定)
 */
public class SupportActivitySetting {
    /**
     * Boxed Boolean, so null means not yet set or not received, distinct from false; callers
     * unboxing these getters must check for null first.
     */
    private Boolean mCanNotifyAchievement;
    private Boolean mCanNotifyProgress;

    /**
     * バイタルデータの達成通知(on/off)を取得
     *
     * @return Vital achievement notification(on/off)
     */
    @JSONHint(name = "canNotifyAchievement")
    public Boolean getCanNotifyAchievement() {
        return mCanNotifyAchievement;
    }

    /**
     * バイタルデータの進捗通知(on/off)を取得
     *
     * @return Vital progress notification(on/off)
     */
    @JSONHint(name = "canNotifyProgress")
    public Boolean getCanNotifyProgress() {
        return mCanNotifyProgress;
    }

    /**
     * バイタルデータの達成通知(on/off)を設定
     *
     * @param notify Vital achievement notification(on/off)
     */
    @JSONHint(name = "canNotifyAchievement")
    public void setCanNotifyAchievement(Boolean notify) {
        this.mCanNotifyAchievement = notify;
    }

    /**
     * バイタルデータの進捗通知(on/off)を設定
     *
     * @param notify Vital progress notification(on/off)
     */
    @JSONHint(name = "canNotifyProgress")
    public void setCanNotifyProgress(Boolean notify) {
        this.mCanNotifyProgress = notify;
    }
}
