/*
 * Turns device time, pace and stopwatch structures into a formatted timestamp string or into plain
 * numeric totals. Each method is static and independent of the others. The stopwatch conversions
 * range-check their fields first and return 0 when any field is out of bounds, so a zero result
 * cannot be told apart from a real zero duration.
 */
package device.converter;

import com.epson.runsense.api.entity.runsensesmoothing.PaceInfo;
import com.epson.runsense.api.entity.runsensesmoothing.SwTimeInfo;
import com.epson.runsense.api.entity.runsensesmoothing.UtcInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeFormatter {

    /**
     * UTC 時間 (UtcInfo) をフォーマット済みの文字列に変換する。
     * @param info utc info
     * @param tzo time zone offset
     * @return yyyy-MM-ddTHH:mm:ssZ
     */
    public static String formatUtcTime(UtcInfo info, final int tzo) {
        // Calender setup
        Calendar cal = Calendar.getInstance();
        // The device year is an offset from 2000, so 2000 is added to get the full year; every
        // field down to milliseconds is set, so nothing is left over from the current time.
        cal.set(Calendar.YEAR, ((int) info.ucYear) + 2000);
        // 0～11 なのでマイナス
        cal.set(Calendar.MONTH, ((int) info.ucMonth) - 1);
        // 実際の日
        cal.set(Calendar.DATE, (int) info.ucDay);
        // hour of day
        cal.set(Calendar.HOUR_OF_DAY, (int) info.ucHour);
        // minute 実際の分を指定
        cal.set(Calendar.MINUTE, (int) info.ucMinute);
        // second 実際の秒を指定
        cal.set(Calendar.SECOND, (int) info.ucSecond);
        // mSec
        cal.set(Calendar.MILLISECOND, (int) info.usMilliSecond);
        // タイムゾーンのオフセット（分）を加算
        cal.add(Calendar.MINUTE, tzo);
        // The pattern prints the shifted fields in the default time zone, and cal.add rolls over
        // day boundaries, so an offset of 540 turns 20:00 into 05:00 on the next day; the trailing
        // Z is a literal character.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                .format(cal.getTime());

        return timeStamp;
    }

    /**
     * ペースデータを秒単位の数値に変換する
     */
    public static long paceToSeconds(PaceInfo pace) {
        // The 60L literal makes the sum use long arithmetic, so 5 minutes 30 seconds gives 330.
        return (pace.ucMinute * 60L) + pace.ucSecond;
    }

    /**
     * ミリ秒を含む時間を1/100秒単位に変換する（範囲外は0）
     */
    public static long swTimeToHundredths(SwTimeInfo stopWatch) {
        if(stopWatch.ucHour > 0xFF ||
           stopWatch.ucMinute > 59 ||
           stopWatch.ucSecond > 59 ||
           stopWatch.ucMilliSecond > 99 ||
           stopWatch.ucHour < 0 ||
           stopWatch.ucMinute < 0 ||
           stopWatch.ucSecond < 0 ||
           stopWatch.ucMilliSecond < 0
        ) return 0;

        // The sub-second field is capped at 99 and added as hundredths, so 1 h 2 min 3 s 45 gives
        // 360000 + 12000 + 300 + 45 = 372345.
        long h = 60L * 60L * 100L * stopWatch.ucHour;
        long m = 60L * 100L * stopWatch.ucMinute;
        long s = 100L * stopWatch.ucSecond;
        long d = stopWatch.ucMilliSecond;
        return h + m + s + d;
    }

    /**
     * 時間を秒単位に変換する（ミリ秒は含まない、範囲外は0）
     */
    public static long swTimeToSeconds(SwTimeInfo stopWatch) {
        if(stopWatch.ucHour > 0xFF ||
           stopWatch.ucMinute > 59 ||
           stopWatch.ucSecond > 59 ||
           stopWatch.ucMilliSecond > 99 ||
           stopWatch.ucHour < 0 ||
           stopWatch.ucMinute < 0 ||
           stopWatch.ucSecond < 0 ||
           stopWatch.ucMilliSecond < 0
        ) return 0;

        // The sub-second field is validated as in swTimeToHundredths but then dropped, so 1 h 2
        // min 3 s gives 3723.
        long h = 60L * 60L * stopWatch.ucHour;
        long m = 60L * stopWatch.ucMinute;
        long s = stopWatch.ucSecond;
        return h + m + s;
    }

    /**
     * 時間を秒単位に変換する（ミリ秒は検査も含めない）
     */
    public static long swTimeToSecondsNoMillis(SwTimeInfo stopWatch) {
        // Unlike the two methods above, this one neither checks nor uses the sub-second field, so
        // an out-of-range value there still yields a result.
        if( stopWatch.ucHour > 0xFF ||
            stopWatch.ucMinute > 59 ||
            stopWatch.ucSecond > 59 ||
            stopWatch.ucHour < 0 ||
            stopWatch.ucMinute < 0 ||
            stopWatch.ucSecond < 0
        ) return 0;

        long h = 60L * 60L * stopWatch.ucHour;
        long m = 60L * stopWatch.ucMinute;
        long s = stopWatch.ucSecond;
        return h + m + s;
    }

    /**
     * 時間データ ミリ秒無し（時は999まで）
     */
    public static long swTimeToSecondsLongHour(SwTimeInfo stopWatch) {
        // Hours may reach 999 here instead of 255, so the largest result is 999 × 3600 + 59 × 60 +
        // 59 = 3599999 seconds.
        if( stopWatch.ucHour > 999 ||
            stopWatch.ucMinute > 59 ||
            stopWatch.ucSecond > 59 ||
            stopWatch.ucMilliSecond > 99 ||
            stopWatch.ucHour < 0 ||
            stopWatch.ucMinute < 0 ||
            stopWatch.ucSecond < 0 ||
            stopWatch.ucMilliSecond < 0
        ) return 0;

        long h = 60L * 60L * stopWatch.ucHour;
        long m = 60L * stopWatch.ucMinute;
        long s = stopWatch.ucSecond;
        return h + m + s;
    }
}
