/*
 * Converts BLE entity objects from the device into the app's protocol packets, frames and profile
 * records, with one static method per target type and no state shared between calls. Each method
 * reads getters from its source and copies the values field by field. applyProfile and
 * applyProfileToUser write into an object the caller supplies and return that same instance, while
 * the other methods build a new one. Values pass through unchanged except for the times-ten
 * scaling in applyProfile and the sex-code switch in applyProfileToUser.
 */
package device.converter;

import com.epson.view.ble.entity.DeviceFirmwareInfo;
import com.epson.view.ble.entity.DeviceProfileInfo;
import com.epson.view.ble.entity.DeviceTargetData;
import com.epson.view.ble.entity.DeviceTimeInformationData;
import com.epson.view.ble.entity.DeviceUserIdSettingData;

import app.device.protocol.DeviceSettingPacket;
import app.device.protocol.StatusPacket;
import app.device.protocol.TagCodePacket;
import app.device.protocol.UnitSystem;
import app.device.protocol.UserIdSettingPacket;
import app.frame.ThreeByteFrame;

import app.profile.Gender;
import app.profile.ProfileBase;

import profile.ProfileRecord;

public class DeviceDataMapper {

    /**
     * 設定情報からターゲット設定（内部形式）へ変換
     */
    public static ProfileRecord toTargetSetting(DeviceTargetData target, int profile) {
        // The record is created from the profile number first, and the target weight is then
        // passed with UnitSystem.UNIT_RAW rather than a metric unit, followed by the setting date,
        // the planned achievement date, the update time and the accumulated goals.
        ProfileRecord setting = ProfileRecord.fromModelCode(profile);
        setting.setTargetWeight(UnitSystem.UNIT_RAW, target.getTargetWeight());
        setting.setTargetSettingYear(target.getTargetSettingYear());
        setting.setTargetSettingMonth(target.getTargetSettingMonth());
        setting.setTargetSettingDay(target.getTargetSettingDay());
        setting.setTargetAchievePlanYear(target.getTargetAchievePlanYear());
        setting.setTargetAchievePlanMonth(target.getTargetAchievePlanMonth());
        setting.setTargetAchievePlanDay(target.getTargetAchievePlanDay());
        setting.setTargetUpdateAt(target.getTargetUpdateAt());
        setting.setTargetAccumulateBurnCalorie(target.getTargetAccumulateBurnCalorie());
        setting.setTargetAccumulateFatBurnHour(target.getTargetAccumulateFatBurnHour());
        setting.setTargetAccumulateFatBurnMinute(target.getTargetAccumulateFatBurnMinute());
        setting.setTargetAccumulateFatBurnSecond(target.getTargetAccumulateFatBurnSecond());
        setting.setTargetStep(target.getTargetStep());
        return setting;
    }

    /**
     * プロファイル情報をDeviceSettingPacketに反映
     */
    public static DeviceSettingPacket applyProfile(DeviceProfileInfo profile, DeviceSettingPacket packet) {
        packet.mode = profile.getSex();
        // Height and weight are multiplied by 10 before they are stored, so a height of 170
        // becomes 1700; the birth date parts and sex are copied as they are.
        packet.firstValue = profile.getHeight() * 10;
        packet.secondValue = profile.getWeight() * 10;
        packet.thirdValue = profile.getDateOfBirthYear();
        packet.fourthValue = profile.getDateOfBirthMonth();
        packet.fifthValue = profile.getDateOfBirthDay();
        return packet;
    }

    /**
     * ファームウェア情報からタグコードを生成
     */
    public static TagCodePacket toFirmwareInfo(DeviceFirmwareInfo packet) {
        TagCodePacket tagCodePacket = new TagCodePacket();
        tagCodePacket.tag = packet.getVersion();
        tagCodePacket.code = packet.getInitialSetting();
        return tagCodePacket;
    }

    /**
     * プロファイル情報からステータスパケットへ変換
     */
    public static StatusPacket toProfile(DeviceProfileInfo info) {
        StatusPacket packet = new StatusPacket();
        // Fields are filled by position rather than by matching names: the height update time goes
        // to steps, the height to distance, the weight update time to calories, the weight to
        // elevation, the birth year to heartRate, and the remaining values fill statusA through
        // statusF in order.
        packet.steps = info.getHeightUpdateAt();
        packet.distance = info.getHeight();
        packet.calories = info.getWeightUpdateAt();
        packet.elevation = info.getWeight();
        packet.heartRate = info.getDateOfBirthYear();
        packet.statusA = info.getDateOfBirthMonth();
        packet.statusB = info.getDateOfBirthDay();
        packet.statusC = info.getSex();
        packet.statusD = info.getHeartRateMax();
        packet.statusE = info.getHeartRateRest();
        packet.statusF = info.getHeartRateSetting();
        return packet;
    }

    /**
     * 時刻情報をTimeInformationパケットへ変換
     */
    public static ThreeByteFrame toTimeInformation(DeviceTimeInformationData timeData) {
        ThreeByteFrame answer = new ThreeByteFrame();
        // The time-zone adjust, smartphone sync and auto search settings map one-to-one onto mode,
        // level and status.
        answer.mode = timeData.getTimeZoneAdjust();
        answer.level = timeData.getSyncSmartPhone();
        answer.status = timeData.getAutoSearch();
        return answer;
    }

    /**
     * ユーザーID設定パケットへ変換
     */
    public static UserIdSettingPacket toUserIdSetting(DeviceUserIdSettingData userSetting) {
        UserIdSettingPacket userIdSetting = new UserIdSettingPacket();
        userIdSetting.setUserId(userSetting.getUserId());
        userIdSetting.setBdAddressCompareResult(userSetting.isBDAddressCompareResult());
        return userIdSetting;
    }

    public static ProfileBase applyProfileToUser(DeviceProfileInfo data, ProfileBase input) {
        // base settings
        input.setTimestamp(data.getWeightUpdateAt());
        // Height and weight are passed with UNIT_MKS and without the times-ten scaling that
        // applyProfile uses; the timestamp set just above comes from the weight update time, not
        // the height one.
        input.setHeight(UnitSystem.UNIT_MKS, data.getHeight());
        input.setWeight(UnitSystem.UNIT_MKS, data.getWeight());
        input.setYear(data.getDateOfBirthYear());
        input.setMonth(data.getDateOfBirthMonth());
        input.setDay(data.getDateOfBirthDay());
        // 0: 女性, 1: 男性, それ以外: 不明
        int g = data.getSex();
        // Any sex code other than 0 or 1, such as 2 or -1, falls to the default and records
        // UNKNOWN, so the gender field is always set.
        switch(g) {
            case 0:
                input.setGender(Gender.WOMAN);
            break;
            case 1:
                input.setGender(Gender.MAN);
            break;
            default:
                input.setGender(Gender.UNKNOWN);
            break;
        }
        return input;
    }
}
