/*
 * Sets up process-wide state in onCreate: it stores itself as the static context, initialises the
 * Umeng share SDK, creates the local tables through DbHelper, loads the shared font and registers
 * social platform keys. Most state lives in public static fields that screens read or replace
 * directly. Login state sits in PrefsStore flags, so isLoggedIn, saveToken and logout need context
 * to be set first. logout clears those flags, the in-memory user and the half-hourly alarm that
 * startAlarmTimer schedules.
 */
package com.braberia.wbfinance;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.braberia.framework.log.AppInitializer;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.PrefsStore;
import com.braberia.wbfinance.apage.main.model.CouponItem;
import com.braberia.wbfinance.apage.main.model.TokenResponse;
import com.braberia.wbfinance.apage.main_inletsys.model.CustomerInfo;
import com.braberia.wbfinance.device.Constants;
import com.braberia.wbfinance.db2.DbHelper;
import com.braberia.wbfinance.db.UserInfoDao;
import com.braberia.wbfinance.db.entity.LocalRecord;
import com.braberia.wbfinance.device.location.LocationInfo;
import com.braberia.wbfinance.model.UserInfo;
import com.braberia.wbfinance.receiver.AlarmBroadcastReceiver;
import com.lidroid.xutils.exception.DbException;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WBFinanceApplication extends Application {

	/**
	 * Loaded once in onCreate from fontPath and applied by CustomTextView in every constructor, so
	 * it stays null until onCreate has run.
	 */
	public static Typeface typeface;
    public static CustomerInfo userInfo;
	public static LocationInfo locationInfo;
	public static String accountKey;
	public static List<CouponItem> mainMenuItems;

	public static Activity currentActivity = null;

	public static Context context;
	public static int screenWidth = 1080;
	public static int screenHeight = 1920;

	public static boolean isEnabled = true;

	public static boolean isUpdating = false;

	private static AlarmManager alarmManager;
	private static PendingIntent alarmIntent;

	public static UserInfo user = new UserInfo();
	public static Map<String, String> userProfile = new HashMap<String, String>();

	/**
	 * Labels in display order; categoryCodes maps codes to these same labels, so an edit to one
	 * must be mirrored in the other.
	 */
	public static List<String> categories = new LinkedList<String>(Arrays.asList(
			new String[] { "手机数码", "租房", "教育", "健康医疗", "旅游", "其他" }));
	public static Map<String, String> categoryCodes = new HashMap<String, String>() {
		{
			put("PL02", "手机数码");
			put("PL08", "租房");
			put("PL03", "教育");
			put("PL14", "健康医疗");
			put("PL07", "旅游");
			put("PL99", "其他");
		}
	};

	public static List<String> relationTypes = new LinkedList<String>(Arrays.asList(new String[] { "父母", "兄弟姐妹" }));
	public static Map<String, String> relationCodes = new HashMap<String, String>() {
		{
			put("1", "父母");
			put("4", "兄弟姐妹");
		}
	};

	public static List<String> ageGroups = new LinkedList<String>(
			Arrays.asList(new String[] { "36" }));
	public static List<String> repaymentTypes = new LinkedList<String>(
			Arrays.asList(new String[] { "先息后本" }));
	public static List<String> cachedItems = new LinkedList<String>();

	public static Map<String, String> cache = new HashMap<String, String>();

	public static String fontPath = "fonts/seamount.ttf";

	public static boolean isInitialized = false;

	@Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.getInstance().init(this);
		context = this;

        Config.DEBUG = true;
        UMShareAPI.get(this);

        // 初始化数据库
        initDatabase();

		// 字体 type faces
		typeface = Typeface.createFromAsset(context.getAssets(), fontPath);

		// 配置第三方授权信息
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

	private void initDatabase(){
		// initDb must run before createTable, because createTable throws when no DbUtils exists
		// yet.
		DbHelper dbHelper = DbHelper.getInstance(getApplicationContext());

		// 设置数据库名和版本
        dbHelper.initDb("braberia_db", Constants.DB_VERSION);

		// 创建表
		try {
			// Each table is attempted in its own try, so a DbException for UserInfo still lets
			// LocalRecord be created.
			dbHelper.createTable(UserInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}

		try {
			dbHelper.createTable(LocalRecord.class);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 是否已登录， 强验证
	 * @return
	 */
	public static boolean isLoggedIn() {
		return PrefsStore.getBoolean(context, "is_login", false);
	}

	/**
	 * 是否已登录， 弱验证
	 * @return
	 */
	public static boolean isWeakLoggedIn() {
		return PrefsStore.getBoolean(context, "is_weak_login", false);
	}

	/**
	 * 已实名认证: logged in and the customer's real name and ID number are known
	 * @return
	 */
	public static boolean isCertified() {
		// Combines the persisted is_login flag with the in-memory user, so it can be false while
		// isLoggedIn is true if certId was never filled in.
		return isLoggedIn() && user != null && !android.text.TextUtils.isEmpty(user.certId);
	}

	/**
	 * 保存token
	 * @param token
	 */
	public static void saveToken(TokenResponse token) {
		// token must not be null; expires_in is stored as received, not converted to a point in
		// time.
		PrefsStore.putEncryptedString(context, "access_token", token.access_token);
		PrefsStore.putEncryptedString(context, "refresh_token", token.refresh_token);
		PrefsStore.putLong(context, "expires_in", token.expires_in);
	}

	/**
	 * logout
	 */
	public static void logout() {
		// Fresh objects replace the shared ones, so code still holding the old user or userProfile
		// reference keeps the previous data.
		user = new UserInfo();
		userProfile = new HashMap<String, String>();

		stopAlarmTimer();

		// The phone number must be read before it is blanked below; read afterwards it would be
		// the empty default and deleteUserInfo would receive an empty phone.
		String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
		UserInfoDao.deleteUserInfo(context, phone);

		PrefsStore.putBoolean(context, "is_gesture_password", false);

		PrefsStore.putEncryptedString(context, "access_token", "");
		PrefsStore.putEncryptedString(context, "refresh_token", "");
		PrefsStore.putBoolean(context, "is_login", false);
		PrefsStore.putBoolean(context, "is_weak_login", false);
		PrefsStore.putEncryptedString(context, "phone_number", "");
	}

	/**
	 * 启动定时器
	 */
	public void startAlarmTimer() {
		// A non-null alarmManager marks the timer as running, so repeated calls schedule only one
		// alarm until stopAlarmTimer clears it.
		if (isLoggedIn() && alarmManager == null) {
			alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(this, AlarmBroadcastReceiver.class);
			intent.setAction("Action.Alarm");
			alarmIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// 1000 * 60 * 30 = 1,800,000 ms: the first broadcast fires 30 minutes from now and
			// then every 30 minutes, waking the device if it is asleep.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60 * 30), (1000 * 60 * 30), alarmIntent);
		}
	}

	/**
	 * 停止 timer
	 */
	private static void stopAlarmTimer() {
		Logger.error(WBFinanceApplication.class, "stopAlarmTimer");
		// Both references are nulled after cancelling so a later startAlarmTimer call can schedule
		// again; when neither was set, nothing happens.
		if (alarmManager != null && alarmIntent != null) {
			alarmManager.cancel(alarmIntent);
			alarmManager = null;
			alarmIntent = null;
		}
	}

	/**
	 * These lifecycle overrides only delegate to Application.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
