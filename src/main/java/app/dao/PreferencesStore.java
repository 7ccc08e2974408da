/*
 * Reads and writes app settings in the private SharedPreferences file named by PREF_NAME, with one
 * key per setting. The login record is stored as one JSON string. Its auth token, login id and
 * password pass through TokenCrypto.encrypt on save and TokenCrypto.decrypt on load, while the
 * other fields are stored as given. Every setter and clearer writes synchronously with commit and
 * returns its success flag. Getters fall back to a default when their key is absent.
 */
package app.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.epson.view.dao.entity.LoginInfo;

import net.arnx.jsonic.JSON;

import app.json.TokenCrypto;

/**
 * 環境設定 SharedPreferences入出力クラス
 * 
 * 
 */
public class PreferencesStore {

    /** 環境設定ファイル名 : */
    private static final String PREF_NAME = "epsonview";

    /**
     * 暗号化したログイン情報を取得します。
     * 
     * @param context
     *            コンテキスト
     * @return ログイン情報 暗号化されている情報はいずれも文字列となります。
     */
    public static LoginInfo getLoginInfo(Context context) {

        // Returns null when no login record has been saved.
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        LoginInfo loginInfo = null;
        String json = preferences.getString("LOGIN_INFO", null);
        if (json != null) {

            // JSONIC builds the LoginInfo from the stored JSON, and the three secret fields are
            // then decrypted in place. User id, auth time and session id come back as stored.
            loginInfo = new JSON().parse(json, LoginInfo.class);
            loginInfo.setAuthToken(TokenCrypto.decrypt(loginInfo.getAuthToken()));
            loginInfo.setLoginId(TokenCrypto.decrypt(loginInfo.getLoginId()));
            loginInfo.setPassword(TokenCrypto.decrypt(loginInfo.getPassword()));
        }
        return loginInfo;
    }

    /**
     * 暗号化したログイン情報を設定します。
     * 
     * @param context
     *            コンテキスト
     * @param loginInfo
     *            暗号化したいログイン情報 暗号化されている情報はいずれも文字列である必要があります。
     * @return 成功したかどうか
     */
    public static boolean setLoginInfo(Context context, LoginInfo loginInfo) {

        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // A fresh object is filled, so the caller's LoginInfo keeps its plain values. Only these
        // six fields are copied, and three of them are encrypted.
        LoginInfo newLoginInfo = new LoginInfo();
        newLoginInfo.setUserId(loginInfo.getUserId());
        newLoginInfo.setAuthDateTime(loginInfo.getAuthDateTime());
        newLoginInfo.setAuthToken(TokenCrypto.encrypt(loginInfo.getAuthToken()));
        newLoginInfo.setLoginId(TokenCrypto.encrypt(loginInfo.getLoginId()));
        newLoginInfo.setSessionId(loginInfo.getSessionId());
        newLoginInfo.setPassword(TokenCrypto.encrypt(loginInfo.getPassword()));

        editor.putString("LOGIN_INFO", new JSON().format(newLoginInfo));
        // commit writes to storage before it returns, so a false result means the record was not
        // saved.
        return editor.commit();
    }

    /**
     * ログイン情報を削除します。
     * 
     * @param context
     *            コンテキスト
     * @return 成功したかどうか
     */
    public static boolean clearLoginInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removing the key makes getLoginInfo return null again.
        editor.remove("LOGIN_INFO");
        return editor.commit();
    }

    /**
     * ファームウェアアップデート開始日時を取得します。
     * 
     * @param context
     *            コンテキスト
     * @return ファームウェアアップデート開始日時
     */
    public static String getFwUpdateStartDateTime(Context context) {

        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // null means no firmware update start time is recorded. The value is an opaque string to
        // this class.
        return preferences.getString("FW_UPDATE_START_DATETIME", null);
    }

    /**
     * ファームウェアアップデート開始日時を設定します。
     * 
     * @param context
     *            コンテキスト
     * @param startdatetime
     *            設定したいファームウェアアップデート開始日時
     * @return 成功したかどうか
     */
    public static boolean setFwUpdateStartDateTime(Context context, String startdatetime) {

        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // SharedPreferences treats a null value like a remove, so passing null clears the stored
        // time.
        editor.putString("FW_UPDATE_START_DATETIME", startdatetime);
        return editor.commit();
    }

    /**
     * ファームウェアアップデート開始日時を削除します。
     * 
     * @param context
     *            コンテキスト
     * @return 成功したかどうか
     */
    public static boolean clearFwUpdateStartDateTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // After clearing, getFwUpdateStartDateTime returns null again.
        editor.remove("FW_UPDATE_START_DATETIME");
        return editor.commit();
    }

    /**
     * ユーザーの利用規約同意を取得します。
     * 
     * @param context
     *            コンテキスト
     * @return ユーザーの利用規約同意
     */
    public static boolean isTermsAgreed(Context context) {

        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // Defaults to false until setTermsAgreed stores a value.
        return preferences.getBoolean("TERMS_AGREED", false);
    }

    /**
     * ユーザーの利用規約同意を設定します。
     * 
     * @param context
     *            コンテキスト
     * @param termsAgreed
     *            ユーザーの利用規約同意
     * @return 成功したかどうか
     */
    public static boolean setTermsAgreed(Context context, boolean termsAgreed) {

        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("TERMS_AGREED", termsAgreed);
        return editor.commit();
    }

    /**
     * ユーザーの初期処理完了を取得します。
     * 
     * @param context
     *            コンテキスト
     * @return ユーザーの初期処理完了
     */
    public static boolean isInitializeCompleted(Context context) {

        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // Defaults to false, so a fresh install reads as not initialized.
        return preferences.getBoolean("INITIALIZE_COMPLETED", false);
    }

    /**
     * ユーザーの初期処理完了を設定します。
     * 
     * @param context
     *            コンテキスト
     * @param initializeCompleted
     *            ユーザーの初期処理完了
     * @return 成功したかどうか
     */
    public static boolean setInitializeCompleted(Context context, boolean initializeCompleted) {

        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("INITIALIZE_COMPLETED", initializeCompleted);
        return editor.commit();
    }

    /**
     * 前回ログインユーザーIDを取得します。
     * 
     * @param context
     *            コンテキスト
     * @return
     *      保存されているユーザID<br>
     *      未保存の場合：{@code null}
     */
    public static String getLastLoginUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // null when no user id has been stored.
        return preferences.getString("LAST_LOGIN_USER_ID", null);
    }

    /**
     * 前回ログインユーザーIDを設定します。
     * 
     * @param context コンテキスト
     * @param userId ユーザーID
     * @return 成功したかどうか
     */
    public static boolean setLastLoginUserId(Context context, String userId) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("LAST_LOGIN_USER_ID", userId);
        return editor.commit();
    }

    /**
     * レビュー依頼ダイアログ表示日時を取得します。
     *
     * @param context コンテキスト
     * @return レビュー依頼ダイアログ表示日時
     */
    public static String getReviewDialogDisplayedDateTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Stored and returned as a plain string, or null when no time was ever saved.
        return preferences.getString("REVIEW_DIALOG_DISPLAYED_DATE_TIME", null);
    }

    /**
     * レビュー依頼ダイアログ表示日時を設定します。
     *
     * @param context コンテキスト
     * @param dateTime 表示日時
     * @return 成功したかどうか
     */
    public static boolean setReviewDialogDisplayedDateTime(Context context, String dateTime) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("REVIEW_DIALOG_DISPLAYED_DATE_TIME", dateTime);
        return editor.commit();
    }

    /**
     * レビュー依頼実行可否を取得します。
     *
     * @param context コンテキスト
     * @return レビュー依頼実行可否
     */
    public static boolean isReviewPrompt(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so prompting is allowed until setReviewCanReviewPrompt stores false.
        // This getter and that setter share the REVIEW_CAN_REVIEW_PROMPT key despite their
        // different names.
        return preferences.getBoolean("REVIEW_CAN_REVIEW_PROMPT", true);
    }

    /**
     * レビュー依頼実行可否を設定します。
     *
     * @param context コンテキスト
     * @param flag レビュー依頼実行可否
     * @return 成功したかどうか
     */
    public static boolean setReviewCanReviewPrompt(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("REVIEW_CAN_REVIEW_PROMPT", flag);
        return editor.commit();

    }
}
