/*
 * Listens to the device's posted and removed notifications and to call-state changes, sorts each
 * notification into a category by its source package, and relays compact binary records about it
 * as broadcasts inside this app. A notification in a known category gets a sequential integer uid,
 * is cached in postedNotifications (newest 100 kept) and is announced as an 8-byte added event.
 * Removal finds the cached entry and announces a removed event with the same uid. A control-point
 * broadcast later asks for attributes of one uid: handleCommand reads them from the cached
 * notification, and sendDataSource packs them as masked type-length-value fields split into
 * 20-byte packets. Ringing and unanswered calls become synthetic notifications that follow the
 * same path.
 */
package com.epson.view.gattserver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Pair;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.core.content.ContextCompat;

import app.log.DebugLog;

/**
 * Runs as a notification listener service, so the system delivers its callbacks only once
 * notification access is granted. The callbacks, commandReceiver and mPhoneListener all share the
 * instance fields below.
 */
public class NotificationCenterService extends NotificationListenerService {
    private final static String TAG = "Notification";

    /**
     * Category byte placed third in each notification-source record. OTHER means the notification
     * is not forwarded at all.
     */
    private static final byte NOTIFICATION_SOURCE_OTHER = 0x00;
    private static final byte NOTIFICATION_SOURCE_CALL = 0x01;
    private static final byte NOTIFICATION_SOURCE_MISSEDCALL = 0x02;
    private static final byte NOTIFICATION_SOURCE_SNS = 0x04;
    private static final byte NOTIFICATION_SOURCE_SMS = 0x04;
    private static final byte NOTIFICATION_SOURCE_CALENDAR = 0x05;
    private static final byte NOTIFICATION_SOURCE_MAIL_WITHOUT_SPAM = 0x06;
    private static final byte NOTIFICATION_SOURCE_NEWS = 0x07;

    /**
     * Event byte placed first in notification-source records and in the first data-source packet.
     */
    private static final byte NOTIFICATION_EVENT_ADDED = 0x00;
    private static final byte NOTIFICATION_EVENT_REMOVED = 0x02;

    /**
     * Attribute ids read from a control-point command and written back as the first byte of each
     * data-source field. In the request, TITLE, SUB_TITLE and MESSAGE are each followed by a
     * two-byte maximum length.
     */
    private static final byte NOTIFICATION_APP_ID = 0x00;
    private static final byte NOTIFICATION_TITLE = 0x01;
    private static final byte NOTIFICATION_SUB_TITLE = 0x02;
    private static final byte NOTIFICATION_MESSAGE = 0x03;
    private static final byte NOTIFICATION_DATE = 0x05;

    /**
     * Appended where encodeTruncated cuts text. It is encoded with the platform default charset,
     * which on Android is UTF-8, giving three bytes.
     */
    public static final byte[] ellipsisBytes = "\u2026".getBytes();

    /**
     * Formats the DATE attribute as 15 characters: eight date digits, a literal T, then six
     * 24-hour time digits in the device's default time zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault());

    // APIから取ってきたメールアプリのパッケージ名セット
    public final Set<String> mailPackageSet = new HashSet<String>();
    // APIから取ってきたカレンダーアプリのパッケージ名セット
    public final Set<String> calendarPackageSet = new HashSet<String>();

    /**
     * Source of notification uids. resetState replaces it with a new counter, and so does
     * nextNotificationId when it wraps, rather than resetting it in place.
     */
    public AtomicInteger nextId = new AtomicInteger(0);
    /**
     * Notifications announced as added, paired with their uids in posting order.
     * addPostedNotification caps it at 100 entries; handleCommand searches it by uid and
     * removeNotification by package and post time.
     */
    public List<Pair<Integer,StatusBarNotification>> postedNotifications = new ArrayList<Pair<Integer,StatusBarNotification>>();

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Only notifications that fall into a known category are cached and announced; the log
        // lines below run in every case.
        sendNotification(sbn);

        DebugLog.log(TAG, "posted package: " + sbn.getPackageName());
        DebugLog.log(TAG, "posted id: " + sbn.getId());
        DebugLog.log(TAG, "posted tag: " + sbn.getTag());
        DebugLog.log(TAG, "posted postTime: " + sbn.getPostTime());
        DebugLog.log(TAG, "posted isOnGoing: " + sbn.isOngoing());
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // A removal is announced only if the notification is still in the cache, so notifications
        // never forwarded, or already evicted, produce nothing.
        removeNotification(sbn);

        DebugLog.log(TAG, "removed package: " + sbn.getPackageName());
        DebugLog.log(TAG, "removed id: " + sbn.getId());
        DebugLog.log(TAG, "removed tag: " + sbn.getTag());
        DebugLog.log(TAG, "removed postTime: " + sbn.getPostTime());
        DebugLog.log(TAG, "removed isOnGoing: " + sbn.isOngoing());
    }


    // onNotificationPosted(sbn, ranking) から onNotificationPosted(sbn) を呼び出す
    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap map) {
        onNotificationPosted(sbn);
    }

    // onNotificationRemoved(sbn, ranking) から onNotificationRemoved(sbn) を呼び出す
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap map) {
        onNotificationRemoved(sbn);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DebugLog.log(TAG, "NotificationCenterService onCreate");

        // Package broadcasts carry a package: data URI, so the filter needs that scheme to match
        // them. PACKAGE_REMOVED is not listed, so the sets are rebuilt only at creation and on add
        // or change.
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packageFilter.addDataScheme("package");
        registerReceiver(commandReceiver, packageFilter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.com.epson.view.notification.startbroadcast");
        intentFilter.addAction("action.com.epson.view.notification.controlpoint");
        intentFilter.addAction("action.com.epson.view.notification.renotify");
        // The command actions come from inside the app. From API 33 the receiver is registered as
        // not exported; older releases restrict senders to holders of the named permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(commandReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(commandReceiver, intentFilter, "com.epson.view.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state callbacks drive the synthetic call and missed-call notifications handled in
        // mPhoneListener.
        telMgr.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Builds the category sets once at start so that classification works before any package
        // event arrives.
        refreshAllPackageSets();
    }

    @Override
    public void onDestroy() {
        // A single unregister call removes both filters registered for commandReceiver in
        // onCreate.
        unregisterReceiver(commandReceiver);
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telMgr.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);

        DebugLog.log(TAG, "NotificationCenterService onDestroy");

        super.onDestroy();
    }

    /**
     * Set while the phone is ringing and cleared when the call is answered. An IDLE state seen
     * while it is still set is treated as an unanswered call.
     */
    public boolean inCall = false;
    /**
     * Synthetic notification for the current ringing or missed call. It is kept after the call is
     * answered and is cleared by handleCommand once a missed-call entry's attributes are
     * requested.
     */
    public StatusBarNotification callNotif = null;

    /**
     * Maps call states onto synthetic notifications. RINGING sends a call notification titled with
     * the caller, OFFHOOK withdraws it, and IDLE after ringing withdraws it and sends a
     * missed-call notification in its place.
     */
    public PhoneStateListener mPhoneListener = new PhoneStateListener() {

        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (inCall) {
                        DebugLog.log("不在着信/着信拒否");
                        //未着信
                        if (callNotif != null) {
                            //未着信通知をする
                            removeNotification(callNotif);

                            // 待受(IDLE)には着信番号が渡されないので、着信時の名前を使う
                            String contactName = callNotif.getNotification().extras.getString(Notification.EXTRA_TITLE);
                            // The missed-call notification carries MISSED_CALL_TAG as its package
                            // name and a new post time. It is therefore cached and announced as a
                            // separate entry with its own uid and the MISSEDCALL category.
                            callNotif = createCallNotification(contactName, "", System.currentTimeMillis(), true);
                            sendNotification(callNotif);
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Clearing inCall here means the IDLE that follows the end of an answered call
                    // does not create a missed-call notification.
                    inCall = false;
                    if (callNotif != null) {
                        //通話中になったら着信通知を消す
                        removeNotification(callNotif);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    DebugLog.log("電話着信");
                    //電話着信中
                    inCall = true;

                    // Looked up while ringing, because IDLE does not pass the number; the IDLE
                    // branch reuses this title.
                    String contactName = resolveContactName(incomingNumber);
                    //Notificationをつくる
                    callNotif  = createCallNotification(contactName, "", System.currentTimeMillis(), false);

                    sendNotification(callNotif);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The tag is passed as the first constructor argument, which StatusBarNotification keeps as
     * the package name. getPackageName therefore returns CALL_TAG or MISSED_CALL_TAG, and
     * getNotificationType recognises the entry with no real package. The id, uid, pid and score
     * are all zero.
     */
    public StatusBarNotification createCallNotification(String contactName, String content, long currentTimeMillis, boolean isMissedCall) {
        Notification.Builder notiBuilder = new Notification.Builder(this);
        notiBuilder.setContentTitle(contactName);
        notiBuilder.setContentText(content);
        Notification notif = notiBuilder.build();

        String tag;
        if(isMissedCall) {
            tag = MISSED_CALL_TAG;
        } else {
            tag = CALL_TAG;
        }

        StatusBarNotification statusNotif = new StatusBarNotification(tag, "", 0, "", 0, 0, 0, notif
                , android.os.Process.myUserHandle(), currentTimeMillis);
        return statusNotif;
    }

    /**
     * 電話番号から連絡先の表示名を取得する(見つからなければ番号のまま)
     */
    public String resolveContactName(String number) {
        DebugLog.log("incoming", "number: " + number);
        // With no incoming number available, an empty name is used for the call title.
        if (number == null) {
            return "";
        }
        // Without the contacts permission, the raw number itself becomes the display name.
        if (!hasContactsPermission()) {
            return number;
        }

        ContentResolver contentResolver = getContentResolver();
        String[] projection = {"display_name"};
        // Drops one leading 0 and matches rows whose data4 column, the normalized number in the
        // Phone table, ends with the rest. For example "0312345678" becomes the pattern
        // "%312345678", which also matches the same number stored with a country prefix.
        String[] selectionArgs = {"%" + (number.indexOf("0") == 0 ? number.substring(1) : number)};
        Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                "data4 LIKE ?", selectionArgs, null);
        if (cursor != null) {
            DebugLog.log("incoming", "cursor not null");
            cursor.moveToFirst();
            DebugLog.log("incoming", "cursor count: " + cursor.getCount());
            // Only the first matching row's display name is used. If nothing matches, the number
            // is returned unchanged.
            if (!cursor.isAfterLast()) {
                number = cursor.getString(0);
                DebugLog.log("incoming", "display_name_primary: " + number);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return number;
    }

    /**
     * 連絡先の読み取り権限があるか
     */
    public boolean hasContactsPermission() {
        // Below API 23, permissions are granted at install time, so no runtime check is made. The
        // value 0 equals PackageManager.PERMISSION_GRANTED.
        return Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == 0;
    }

    public BroadcastReceiver commandReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "action.com.epson.view.notification.startbroadcast" : {
                    // 通知基本情報の再送保持状態リセット
                    resetState();
                    break;
                }
                case "action.com.epson.view.notification.controlpoint" : {
                    byte[] controlPoint = intent.getByteArrayExtra("control_point");
                    String serialNumber = intent.getStringExtra("serial_number");
                    // The serial number supplies the XOR mask for the text attributes in the
                    // reply.
                    handleCommand(controlPoint, serialNumber);
                    break;
                }
                case "action.com.epson.view.notification.renotify" : {
                    // Re-announces every active notification with new uids, plus any pending
                    // missed call.
                    resendActiveNotifications();
                    break;
                }
                case Intent.ACTION_PACKAGE_CHANGED:
                case Intent.ACTION_PACKAGE_ADDED:
                    // Rebuilds all category sets so that a newly installed mail, calendar or SMS
                    // app is recognised.
                    refreshAllPackageSets();
                    break;
            }
        }
    };

    // SNSアプリのパッケージ名（ハードコーディング）
    public final static String[] snsPackageNames = new String[]{
            "com.whatsapp",
            "com.instagram.android",
            "com.facebook.orca",
            "com.facebook.katana",
            "com.skype.raider",
            "com.pinterest",
            "jp.naver.line.android",
            "com.snapchat.android",
            "com.google.android.apps.plus",
            "com.viber.voip",
            "com.imo.android.imoim",
            "org.telegram.messenger",
            "com.tumblr",
            "com.tencent.mm",
            "com.sina.weibo",
            "com.kakao.talk",
            "com.google.android.apps.fireball",
            "kik.android",
            "jp.ameba",
            "com.zhiliaoapp.musically",
            "gogolook.callgogolook2",
            "com.weico.international",
            "com.badoo.mobile",
            "com.linkedin.android",
    };

    // ニュースアプリのパッケージ名（ハードコーディング）
    public final static String[] newsPackageNames = new String[]{
            "com.twitter.android",
    };

    /**
     * Maps a package name to the identifier returned as its APP_ID attribute. Packages not listed
     * give null, which limitBytes turns into an empty value.
     */
    public final static Map<String, String> iosAppIdByPackage = new HashMap<String, String>() {
        {
            put("com.twitter.android", "com.atebits.Tweetie2");
            put("jp.naver.line.android", "jp.naver.line");
            put("com.facebook.katana", "com.facebook.Facebook");
            put("com.sina.weibo", "com.sina.weibo");
            put("com.weico.international", "com.sina.weibo");
            put("com.tencent.mm", "com.tencent.xin");
        }
    };

    /**
     * These strings stand in as package names of the synthetic call notifications, so the call
     * checks simply compare package names against them.
     */
    private static final String CALL_TAG = "com.epson.view.call";
    private static final String MISSED_CALL_TAG = "com.epson.view.misscall";

    /**
     * Filled from the fixed arrays or from intent resolution. Each set is locked on itself while
     * it is read or rebuilt.
     */
    public final Set<String> snsPackageSet = new HashSet<String>();
    public final Set<String> newsPackageSet = new HashSet<String>();
    public final Set<String> smsPackageSet = new HashSet<String>();

    public boolean isMissedCallPackage(String pkgName) {
       return MISSED_CALL_TAG.equals(pkgName);
    }

    public boolean isCallPackage(String pkgName) {
       return CALL_TAG.equals(pkgName);
    }

    /**
     * Locked because refreshMailPackages clears and refills the set, so a lookup never sees it
     * half filled.
     */
    public boolean isMailPackage(String pkgName) {
        synchronized (mailPackageSet) {
            return mailPackageSet.contains(pkgName);
        }
    }

    public boolean isCalendarPackage(String pkgName) {
        synchronized (calendarPackageSet) {
            return calendarPackageSet.contains(pkgName);
        }
    }

    public boolean isSnsPackage(String pkgName) {
        synchronized (snsPackageSet) {
            return snsPackageSet.contains(pkgName);
        }
    }

    public boolean isNewsPackage(String pkgName) {
        synchronized (newsPackageSet) {
            return newsPackageSet.contains(pkgName);
        }
    }

    public boolean isSmsPackage(String pkgName) {
        synchronized (smsPackageSet) {
            return smsPackageSet.contains(pkgName);
        }
    }


    /**
     * パッケージ名から通知種別を判定
     * @param sbn 対象通知
     * @return 種別
     */
    public byte getNotificationType(StatusBarNotification sbn) {

        String pkgName = sbn.getPackageName();

        // Checks run in this order and the first match wins. A package that handles both mailto:
        // and smsto: is therefore mail, and shouldDisplay then sorts mail into forwarded mail or
        // OTHER.
        if (isCallPackage(pkgName)) {
            return NOTIFICATION_SOURCE_CALL;
        } else if (isMissedCallPackage(pkgName)) {
            return NOTIFICATION_SOURCE_MISSEDCALL;
        } else if (isMailPackage(pkgName)) {
            if (shouldDisplay(sbn)) {
                return NOTIFICATION_SOURCE_MAIL_WITHOUT_SPAM;
            }
            return NOTIFICATION_SOURCE_OTHER;
        } else if (isCalendarPackage(pkgName)) {
            return NOTIFICATION_SOURCE_CALENDAR;
        } else if (isSnsPackage(pkgName)) {
            return NOTIFICATION_SOURCE_SNS;
        } else if (isNewsPackage(pkgName)) {
            return NOTIFICATION_SOURCE_NEWS;
        } else if (isSmsPackage(pkgName)) {
            return NOTIFICATION_SOURCE_SMS;
        }
        return NOTIFICATION_SOURCE_OTHER;
    }

    /**
     * Per package, keywords that, when found in the ticker or title, mark a mail notification as
     * an incoming message to forward.
     */
    public static final Map<String, Set<String>> receivedTextByPackage = new HashMap<String, Set<String>>(){
        {
            put("com.kddi.android.email", new HashSet<String>() {
                {
                    add("受信しました");
                }
            });

        }
    };

    /**
     * Per package, keywords that mark a mail notification as a sending or sent status, which is
     * not forwarded.
     */
    public static final Map<String, Set<String>> sentTextByPackage = new HashMap<String, Set<String>>(){
        {
            put("jp.softbank.mb.mail", new HashSet<String>(){
                {
                    add("送信中");
                }
            });
            put("jp.co.nttdocomo.carriermail", new HashSet<String>(){
                {
                    add("送信");
                }
            });
        }
    };

    /**
     * Decides whether a mail notification is forwarded, checking rules in turn. A received keyword
     * in the ticker, then in the title, returns true; a sent keyword returns false. Otherwise
     * ongoing or foreground-service notifications are dropped. From API 26 every other
     * notification passes; on older releases only those with lights, sound or vibration pass. For
     * example, a ticker containing its package's sent keyword returns false even if the
     * notification vibrates.
     */
    public boolean shouldDisplay(StatusBarNotification sbn) {

        Notification notification = sbn.getNotification();
        NotificationInfo2 info = new NotificationInfo2(notification);

        DebugLog.log("Notification", "validation " + info.toString());

        if (NotificationInfo2.getTicker(info) != null) {

            Set<String> receiveSet = receivedTextByPackage.get(sbn.getPackageName());
            if (receiveSet != null) {
                for (String s : receiveSet) {
                    if (NotificationInfo2.getTicker(info).contains(s)) {
                        return true;
                    }
                }
            }

            Set<String> sendSet = sentTextByPackage.get(sbn.getPackageName());
            if (sendSet != null) {
                for (String s : sendSet) {
                    if (NotificationInfo2.getTicker(info).contains(s)) {
                        return false;
                    }
                }
            }
        }

        //NotificationがExtrasを使っていることがある
        Bundle extras = sbn.getNotification().extras;
        // The title in the extras is checked as a second text source, with the same
        // received-before-sent order as the ticker.
        if (extras != null) {

            CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE, null);
            if(title != null) {
                Set<String> receiveSet = receivedTextByPackage.get(sbn.getPackageName());
                if (receiveSet != null) {
                    for (String receivedKeyword : receiveSet) {
                        if (title.toString().contains(receivedKeyword)) {
                            return true;
                        }
                    }
                }

                Set<String> sendSet = sentTextByPackage.get(sbn.getPackageName());
                if (sendSet != null) {
                    for (String sendKeyword : sendSet) {
                        if (title.toString().contains(sendKeyword)) {
                            return false;
                        }
                    }
                }
            }
        }

        if (NotificationInfo2.isOngoing(info)) {
            return false;
        }

        // From API 26 onward, no check is made on lights, sound or vibration.
        if (Build.VERSION.SDK_INT > 25) {
            return true;
        }

        return NotificationInfo2.hasLights(info) || NotificationInfo2.hasSound(info)
                || NotificationInfo2.hasVibration(info);
    }

    /**
     * Snapshot of the Notification fields that shouldDisplay needs; the static getters only read
     * them back.
     */
    public static class NotificationInfo2 {
        public boolean ongoing;
        public boolean lightsFlag;
        public boolean lights;
        public boolean sound;
        public boolean vibrate;
        public String ticker;

        public NotificationInfo2(Notification n) {
            // Either FLAG_ONGOING_EVENT or FLAG_FOREGROUND_SERVICE counts as ongoing.
            ongoing = (n.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_FOREGROUND_SERVICE)) != 0;
            lightsFlag = (n.flags & Notification.FLAG_SHOW_LIGHTS) != 0;
            // Lights count as present when the show-lights flag is set or an LED colour is given.
            lights = lightsFlag | (n.ledARGB != 0);
            sound = (n.sound != null);
            vibrate = (n.vibrate != null);
            // Without ticker text, ticker stays null, and shouldDisplay then skips its ticker
            // keyword checks.
            if (n.tickerText != null) {
                ticker = n.tickerText.toString();
            }
        }

        public static boolean isOngoing(NotificationInfo2 notification) {
            return notification.ongoing;
        }

        public static boolean hasLights(NotificationInfo2 notification) {
            return notification.lights;
        }

        public static boolean hasSound(NotificationInfo2 notification) {
            return notification.sound;
        }

        public static boolean hasVibration(NotificationInfo2 notification) {
            return notification.vibrate;
        }

        public static String getTicker(NotificationInfo2 notification) {
            return notification.ticker;
        }
    }
    
    /**
     * 全パッケージのパッケージ名セットを作成する
     */
    public void refreshAllPackageSets() {
        // Each refresh locks only its own set, so a lookup made meanwhile may see some sets
        // rebuilt and others not yet.
        refreshMailPackages();
        refreshCalendarPackages();
        refreshSmsPackages();
        refreshSnsPackages();
        refreshNewsPackages();
    }

    /**
     * メールアプリのパッケージ名セットを作成(mailto:を扱うアプリ)
     */
    public void refreshMailPackages() {

        DebugLog.log(TAG, "makeMailPackageSet");
        Intent mailIntent  = new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(Uri.parse("mailto:foo@example.com"));
        // Every app with an activity that accepts ACTION_SENDTO for a mailto: URI counts as a mail
        // app. The query runs outside the lock, and only the clear and refill happen inside it.
        List<ResolveInfo> lists = getPackageManager().queryIntentActivities(mailIntent, 0);
        synchronized (mailPackageSet) {
            mailPackageSet.clear();
            for (ResolveInfo info : lists) {
                ApplicationInfo appInfo = info.activityInfo.applicationInfo;
                DebugLog.log(TAG, "pkg = " + appInfo.packageName);
                mailPackageSet.add(appInfo.packageName);
            }
        }
    }

    
    /**
     * SMSアプリのパッケージ名セットを作成(smsto:を扱うアプリ)
     */
    public void refreshSmsPackages() {

        DebugLog.log(TAG, "makeSMSPackageSet");
        Intent mailIntent  = new Intent(Intent.ACTION_SENDTO);
        // An smsto: URI with no number is enough to find the apps that can send SMS.
        mailIntent.setData(Uri.parse("smsto:"));
        List<ResolveInfo> lists = getPackageManager().queryIntentActivities(mailIntent, 0);


        synchronized (smsPackageSet) {
            smsPackageSet.clear();
            for (ResolveInfo info : lists) {
                ApplicationInfo appInfo = info.activityInfo.applicationInfo;
                DebugLog.log(TAG, "pkg = " + appInfo.packageName);
                smsPackageSet.add(appInfo.packageName);
            }
        }
    }

    /**
     * パッケージ名セットを作成 ハードコーディング
     */
    public void refreshNewsPackages() {

        DebugLog.log(TAG, "makeNewsPackageSet");

        // Copies the fixed newsPackageNames array; no system query is made.
        synchronized (newsPackageSet) {
            newsPackageSet.clear();
            for (String pkgName : newsPackageNames) {
                DebugLog.log(TAG, "pkg = " + pkgName);
                newsPackageSet.add(pkgName);
            }
        }

    }

    /**
     * パッケージ名セットを作成 ハードコーディング
     */
    public void refreshSnsPackages() {

        DebugLog.log(TAG, "makeSNSPackageSet");

        // Copies the fixed snsPackageNames array; no system query is made.
        synchronized (snsPackageSet) {
            snsPackageSet.clear();
            for (String pkgName : snsPackageNames) {
                DebugLog.log(TAG, "pkg = " + pkgName);
                snsPackageSet.add(pkgName);
            }
        }

    }

    /**
     * カレンダーのパッケージ名セットを作成
     */
    public void refreshCalendarPackages() {

        DebugLog.log(TAG, "makeCalendarPackageSet");

        // Calendar apps are those with an activity that accepts ACTION_INSERT on the calendar
        // provider's events URI.
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        List<ResolveInfo> lists = getPackageManager().queryIntentActivities(intent, 0);
        synchronized (calendarPackageSet) {
            calendarPackageSet.clear();
            for (ResolveInfo info : lists) {
                ApplicationInfo appInfo = info.activityInfo.applicationInfo;
                DebugLog.log(TAG, "pkg = " + appInfo.packageName);
                calendarPackageSet.add(appInfo.packageName);
            }
        }

    }

    /**
     * 通知基本情報の再送保持状態リセット
     */
    public void resetState() {
        // 通知基本情報の送信済み通知IDを初期化
        nextId = new AtomicInteger(0);

        // 送信済み通知基本情報キャッシュ初期化
        postedNotifications = new ArrayList<Pair<Integer, StatusBarNotification>>();
    }

    /**
     * Returns the counter's current value and advances it. At Integer.MAX_VALUE it returns that
     * value and restarts at Integer.MIN_VALUE, so uids run 0, 1, ..., MAX_VALUE, MIN_VALUE,
     * MIN_VALUE+1, and so on.
     */
    public int nextNotificationId() {

        if(nextId.get() == Integer.MAX_VALUE) {
            nextId = new AtomicInteger(Integer.MIN_VALUE);
            return Integer.MAX_VALUE;
        } else {
            return nextId.getAndIncrement();
        }
    }

    /**
     * Caches the notification under a fresh uid and returns that uid for the added event. Past 100
     * entries the oldest is dropped, so a command naming an evicted uid finds nothing.
     */
    public int addPostedNotification(StatusBarNotification sbn) {

        int newId = nextNotificationId();
        postedNotifications.add(new Pair<Integer, StatusBarNotification>(newId, sbn));

        if(postedNotifications.size() > 100) {
            postedNotifications.remove(0);
        }

        return newId;
    }

    public void resendActiveNotifications() {
        StatusBarNotification[] datas = getActiveNotifications();
        // Each active notification goes through sendNotification again and gets a new uid. Any
        // earlier cache entry for it stays until eviction.
        for(StatusBarNotification sbn : datas) {
            sendNotification(sbn);

            DebugLog.log(TAG, "posted package: " + sbn.getPackageName());
            DebugLog.log(TAG, "posted id: " + sbn.getId());
            DebugLog.log(TAG, "posted tag: " + sbn.getTag());
            DebugLog.log(TAG, "posted postTime: " + sbn.getPostTime());
            DebugLog.log(TAG, "posted isOnGoing: " + sbn.isOngoing());

        }

        // 未着信があれば未着信も再送
        if(callNotif != null && getNotificationType(callNotif) == NOTIFICATION_SOURCE_MISSEDCALL) {
            sendNotification(callNotif);
        }
    }

    /**
     * Parses a control-point request. Byte 0 is not read, bytes 1 to 4 hold the uid, and attribute
     * ids start at byte 5, so six bytes hold at least one id. The cached notification with that
     * uid supplies the values. If none matches, every text value stays null and the reply carries
     * empty or missing fields.
     */
    public void handleCommand(byte[] controlPoint, String serialNo) {

        if(controlPoint == null || controlPoint.length < 6) {
            DebugLog.log(TAG, "receive invalid command");
            return;
        }

        List<Pair<Byte,byte[]>> datas = new ArrayList<>();

        ByteBuffer buf = ByteBuffer.wrap(controlPoint);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // Little-endian, so bytes 05 00 00 00 at positions 1 to 4 give uid 5.
        int notificationUid = buf.getInt(1);

        String strAppId = null;
        String strTitle = null;
        String strSubTitle = null;
        String strMessage = null;
        String strDate = null;

        StatusBarNotification sbn = null;
        for (Pair<Integer,StatusBarNotification> statusData : postedNotifications) {
            // Unboxes the cached uid for an int comparison. The first entry with that uid is used.
            if (statusData.first != notificationUid) {
                continue;
            }

            sbn = statusData.second;

            Notification n = sbn.getNotification();
            // SMS apps get one fixed app identifier; all other packages use iosAppIdByPackage.
            if (isSmsPackage(sbn.getPackageName())) {
                strAppId = "com.apple.MobileSMS";
            } else {
                strAppId = iosAppIdByPackage.get(sbn.getPackageName());
            }

            strTitle = getTextExtra(n.extras, Notification.EXTRA_TITLE);
            strSubTitle = getTextExtra(n.extras, Notification.EXTRA_SUB_TEXT);
            strMessage = getTextExtra(n.extras, Notification.EXTRA_TEXT);
            strDate = dateFormat.format(new Date(sbn.getPostTime()));

            // Once the missed call's attributes are requested, callNotif is dropped, so later
            // renotify commands stop resending it.
            if (isMissedCallPackage(sbn.getPackageName())) {
                callNotif = null;
            }
            break;

        }

        // 要求された属性ごとに値を作る (タイトル等は2バイトの最大長が続く)
        int i = 5;
        // Unknown ids are skipped one byte at a time, and a length cut off at the end stops
        // parsing. For example, the bytes 00 01 20 00 03 40 00 after the uid request APP_ID, TITLE
        // up to 32 bytes and MESSAGE up to 64 bytes.
        while (i < controlPoint.length) {
            byte type = buf.get(i++);

            byte[] value = null;
            if(type == NOTIFICATION_APP_ID) {
                value = limitBytes(20, strAppId);
            } else if (type == NOTIFICATION_TITLE) {
                if (i + 2 > controlPoint.length) {
                    break;
                }
                // Read as a signed short, so requested lengths above 32767 come out negative.
                // encodeTruncated then returns null, and the field is omitted.
                short length = buf.getShort(i);
                i += 2;
                value = encodeTruncated(length, strTitle);
            } else if (type == NOTIFICATION_SUB_TITLE) {
                if (i + 2 > controlPoint.length) {
                    break;
                }
                short length = buf.getShort(i);
                i += 2;
                value = encodeTruncated(length, strSubTitle);
            } else if (type == NOTIFICATION_MESSAGE) {
                if (i + 2 > controlPoint.length) {
                    break;
                }
                short length = buf.getShort(i);
                i += 2;
                value = encodeTruncated(length, strMessage);
            } else if (type == NOTIFICATION_DATE) {
                // The date is never truncated. It stays null when no cached notification matched,
                // and that field is then omitted.
                value = strDate != null ? strDate.getBytes() : null;
            } else {
                continue;
            }

            datas.add(new Pair<>(type, value));
        }

        // Gives the four-or-more-byte mask applied to the title, subtitle and message fields.
        byte[] reversedSerialNo = reversedPrefixBytes(serialNo);
        sendDataSource(notificationUid, datas, reversedSerialNo);
    }

    /**
     * Returns null when maxLength is below 20; handleCommand always passes 20. Null text gives an
     * empty array. Otherwise the result is the text's default-charset bytes, cut to the first
     * maxLength bytes with no ellipsis.
     */
    public byte[] limitBytes(int maxLength, String str) {

        if (maxLength < 20) {
            return null;
        }

        if (str == null) {
            return new byte[0];
        }

        byte[] bytes = str.getBytes();
        if (bytes.length < maxLength) {
            return bytes;
        }


        return Arrays.copyOfRange(bytes, 0, maxLength);
    }

    /**
     * Cuts UTF-8 text to at most maxLength bytes, adding an ellipsis when it does not fit. For
     * example, maxLength 10 with "abcdefghijkl" (12 bytes) reserves 3 bytes, keeps "abcdefg" and
     * adds the ellipsis, for 10 bytes. An 8-byte string is returned whole. A limit below the
     * ellipsis length gives null; null text gives an empty array.
     */
    public byte[] encodeTruncated(int maxLength, String str) {

        if (maxLength < ellipsisBytes.length) {
            return null;
        }

        if (str == null) {
            return new byte[0];
        }

        byte[] bytes = str.getBytes(Charset.forName("utf-8"));
        int availableLength = maxLength;
        // Room for the ellipsis is reserved only when the whole text would not fit.
        if (bytes.length > maxLength) {
            availableLength -= ellipsisBytes.length;
        }
        bytes = new byte[0];

        // Walks the text one code point at a time, so a multi-byte character or surrogate pair is
        // never split across the cut.
        while (str.length() > 0) {

            int charLen = Character.charCount(str.codePointAt(0));
            byte[] w_bytes = str.substring(0, charLen).getBytes(Charset.forName("utf-8"));
            str = str.substring(charLen);

            if (w_bytes.length <= availableLength) {
                ByteBuffer buf = ByteBuffer.allocate(bytes.length + w_bytes.length);
                buf.put(bytes);
                buf.put(w_bytes);
                bytes = buf.array();

                availableLength -= w_bytes.length;
                continue;
            }

            // The first code point that does not fit ends the output with the ellipsis.
            ByteBuffer buf = ByteBuffer.allocate(bytes.length + ellipsisBytes.length);
            buf.put(bytes);
            buf.put(ellipsisBytes);
            bytes = buf.array();

            break;
        }

        return bytes;
    }

    /**
     * Takes the first four characters of a serial longer than four characters, reverses them and
     * encodes them as UTF-8; "AB12XYZ" gives the bytes of "21BA". A null serial, or one of four or
     * fewer characters, gives four zero bytes.
     */
    public byte[] reversedPrefixBytes(String serial) {

        byte[] revBytes = new byte[]{0, 0, 0, 0};
        if(serial != null && serial.length() > 4) {
            revBytes = new StringBuilder(serial.substring(0, 4)).reverse().toString().getBytes(Charset.forName("utf-8"));
        }
        return revBytes;
    }

    /**
     * Returns null when the key is absent or its value is not text. Styled CharSequence values are
     * flattened with toString.
     */
    public String getTextExtra(Bundle extras, String key) {

        if (!extras.containsKey(key)) {
            return null;
        }

        Object o = extras.get(key);
        if(o instanceof String) {
            return (String)o;
        } else if(o instanceof CharSequence) {
            return o.toString();
        }
        return null;
    }

    /**
     * Sends the reply as a series of packets. The first packet is the 5-byte header (event 0x00
     * and the uid) plus the 3-byte header of the first field. The rest of that field, and each
     * later field, follow in chunks of at most 20 bytes. For example, a 45-byte title gives an
     * 8-byte packet, then packets of 20, 20 and 5 bytes.
     */
    public void sendDataSource(int notificationUid, List<Pair<Byte,byte[]>> datas, byte[] serialNo) {

        List<byte[]> tmpNotifications = new ArrayList<>();
        int length = 5;

        ByteBuffer buf = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        buf.put(NOTIFICATION_EVENT_ADDED).putInt(notificationUid);
        tmpNotifications.add(0, buf.array());

        for(Pair<Byte, byte[]> data : datas) {

            // Null values, from rejected lengths or a missing date, are left out entirely.
            if(data.second == null) {
                continue;
            }

            byte dataType = data.first;
            byte[] value = null;
            switch (dataType) {
                case NOTIFICATION_APP_ID:
                {
                    // APP_ID and DATE use a fixed four-byte mask, while the text fields use the
                    // serial-derived one.
                    byte[] serialNoXOR = new byte[]{0, 0, 0, 0};
                    value = buildField(data.first, data.second, serialNoXOR);
                    break;
                }
                case NOTIFICATION_TITLE:
                case NOTIFICATION_SUB_TITLE:
                case NOTIFICATION_MESSAGE:
                    value = buildField(data.first, data.second, serialNo);
                    break;
                case NOTIFICATION_DATE:
                {
                    byte[] serialNoXOR = new byte[]{0, 0, 0, 0};
                    value = buildField(data.first, data.second, serialNoXOR);
                    break;
                }
                default:
                    continue;
            }


            if (value == null) {
                continue;
            }

            // 最初の属性のヘッダ3バイトは先頭パケットに連結する
            if(tmpNotifications.size() == 1) {
                byte[] curNotifications = Arrays.copyOfRange(value, 0, 3);
                byte[] nextNotifications = Arrays.copyOfRange(value, 3, value.length);
                byte[] prevNotifications = tmpNotifications.get(tmpNotifications.size() -1);
                tmpNotifications.remove(tmpNotifications.size() -1);
                ByteBuffer dest = ByteBuffer.allocate(prevNotifications.length + curNotifications.length).order(ByteOrder.LITTLE_ENDIAN);
                dest.put(prevNotifications).put(curNotifications);
                tmpNotifications.add(dest.array());
                tmpNotifications.addAll(splitChunks(nextNotifications, 20));

            } else {
                tmpNotifications.addAll(splitChunks(value, 20));
            }
        }

        // Each packet goes out as its own broadcast, in order, limited to this app's package.
        for(byte[] notification : tmpNotifications) {
            Intent intent = new Intent("action.com.epson.view.notification.datasource");
            intent.putExtra("data_source", notification);
            // 送信
            intent.setPackage(getApplicationContext().getPackageName());
            sendBroadcast(intent);
        }
    }

    /**
     * Builds an 8-byte record: event, a zero byte, category, a zero byte, then the uid in
     * little-endian. For example, uid 5 added as category 0x04 gives 00 00 04 00 05 00 00 00.
     */
    public void sendNotificationSource(byte eventId, byte categoryId, int notificationUid) {
        ByteBuffer buf = ByteBuffer.allocate(8);
        byte reserve = 0x00;
        buf.order(ByteOrder.LITTLE_ENDIAN).put(eventId).put(reserve).put(categoryId).put(reserve).putInt(notificationUid);

        byte[] notifications = buf.array();
        Intent intent = new Intent("action.com.epson.view.notification.notificationsource");
        intent.putExtra("notification_source", notifications);
        // 送信
        intent.setPackage(getApplicationContext().getPackageName());
        sendBroadcast(intent);
    }

    public void removeNotification(StatusBarNotification sbn) {

        String pkgName = sbn.getPackageName();
        long postTime = sbn.getPostTime();

        Pair<Integer,StatusBarNotification> remove = null;
        for (Pair<Integer,StatusBarNotification> sbnPair : postedNotifications) {
            // Matches on package and post time. The loop does not stop at a match, so if several
            // entries match, the last one in the cache is removed.
            if(pkgName.equals(sbnPair.second.getPackageName()) && postTime == sbnPair.second.getPostTime()) {
                remove = sbnPair;
            }
        }

        if (remove != null) {
            postedNotifications.remove(remove);

            byte eventId = NOTIFICATION_EVENT_REMOVED;
            // The category is worked out again from the cached notification, and the uid comes
            // from the cache entry.
            sendNotificationSource(eventId, getNotificationType(remove.second), remove.first);
        }
    }

    public void sendNotification(StatusBarNotification sbn) {

        // Notifications of category OTHER, including mail rejected by shouldDisplay, get no uid
        // and are never cached.
        byte reqType = getNotificationType(sbn);
        if (reqType != NOTIFICATION_SOURCE_OTHER) {
            sendNotificationSource(NOTIFICATION_EVENT_ADDED, reqType, addPostedNotification(sbn));
        }
    }


    /**
     * Builds one field: the type byte, the unmasked body length as a little-endian short, then the
     * masked body. A 5-byte title becomes 01 05 00 followed by 5 masked bytes.
     */
    public byte[] buildField(byte type, byte[] source, byte[] xorMask) {
        int sourceLength = source.length;

        ByteBuffer buf = ByteBuffer.allocate(3 + sourceLength).order(ByteOrder.LITTLE_ENDIAN);
        buf.put(type).putShort((short)sourceLength).put(xorMask(source, xorMask));
        byte[] value = buf.array();

        return value;
    }

    public byte[] xorMask(byte[] source, byte[] xorMask) {

        byte[] outBytes = new byte[source.length];

        for(int i = 0; i < source.length; i++) {
            // Byte i is combined with mask byte i % 4, so the mask must hold at least four bytes.
            outBytes[i] = (byte)(source[i] ^ xorMask[i % 4]);
        }
        return outBytes;
    }

    public List<byte[]> splitChunks(byte[] source, int chunkSize) {

        List<byte[]> chunks = new ArrayList<byte[]>();

        // The number of chunks is the length divided by the chunk size, rounded up; 45 bytes in
        // 20-byte chunks gives 3. An empty source gives no chunks.
        int chunkNumbers = (int) Math.ceil((float)source.length / (float)chunkSize);

        for(int i = 0; i < chunkNumbers; i++) {
            int offset = chunkSize * i;
            int rest = source.length - offset;

            // Every chunk is full except possibly the last, which takes the remaining bytes.
            int size = rest < chunkSize ? rest : chunkSize;
            byte[] raw = Arrays.copyOfRange(source, offset, offset + size);
            chunks.add(raw);
        }

        return chunks;
    }
}
