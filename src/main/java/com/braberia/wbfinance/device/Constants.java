/*
 * Collects the app's fixed values in one class with no methods: OAuth 2.0 grant type names and
 * token response keys, keys for locally saved preference entries, file names for captured ID card,
 * bank card and agreement images, the local database name and version, Chinese field labels for
 * showing a student record, and integer request codes from 100 to 110. Callers read the fields
 * directly. Every field is final except RETRY_LIMIT, so only that one can change while the app
 * runs.
 */
package com.braberia.wbfinance.device;

/**
 * FEATURE_ENABLED can reach FLAG_DISABLED, which is declared further down, because it names it
 * through the class and both are constant expressions. It is therefore fixed at compile time as
 * true, and Java inlines such constants into the classes that use them, so changing FLAG_DISABLED
 * only takes effect once those classes are recompiled. RETRY_LIMIT is 3 * 3 = 9. REFRESH_TOKEN_KEY
 * and GRANT_TYPE_REFRESH_TOKEN hold the same string "refresh_token". Each label ends in a
 * full-width colon, so a value can be appended directly. STATE_NONE 0, STATE_PRIMARY 1 and
 * STATE_SECONDARY 2 follow the order of entering a password and then confirming it.
 */
public class Constants {

	/**
	 * 功能开关
	 */
	public static final boolean FEATURE_ENABLED = true && !Constants.FLAG_DISABLED;


	/**===========================================================================================
	 *
	 * APP配置
	 *
	 *
	 ============================================================================================*/
	/**
	 * 应用密钥
	 */
	public static final String APP_SECRET_KEY = "YOUR_APP_SECRET_KEY";
	/**
	 * 客户端密码
	 */
	public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	/**
	 * 授权类型：密码
	 */
	public static final String GRANT_TYPE_PASSWORD = "password";
	/**
	 * 授权类型：刷新token
	 */
	public static final String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";
	/**
	 * 授权类型：客户端凭证
	 */
	public static final String GRANT_TYPE_CLIENT_CREDENTIALS = "client_credentials";


	/**
	 * 加密Key
	 */
	public static final String ENCRYPTION_KEY_1 = "YOUR_ENCRYPTION_KEY";
	/**
	 * 加密Salt
	 */
	public static final String ENCRYPTION_SALT = "YOUR_SALT";


	/**
	 * BLOB数据加密公钥
	 */
	public static final String PUBLIC_KEY_BASE64 = "YOUR_PUBLIC_KEY";


	/**
	 * BLOB数据加密
	 */
	public static final String ENCRYPTED_BLOB_DATA = "uEsqDXhT1IyLmmPRYej2bc8ZREk2Ex0f1v/9bgShY9Xp8VOooKxu1bdhFZdJvaWCTjE/UBaWESqLjYjcYPIv7ylwkYybxR/hb0OK7EIu/+zutnGPNL98yfXrxuZbAAav9PTBcgPVdds9ILjxFmEWimfMbunja/3ytKIqpgtWEFFB8f6uT78BS7K7rgwKHwYsI4HOeYu3zCxCGSOeAytsH9yXIo4FlS3HKX90nsnfKWBjWs6X9zZCoKxn2NGalmjqUqdqna2t7/SE9POzgKdMaF0GGJv5yMn+EAetKy1UnR0Y6aBMNYzjyaHEXk5KOgjH6skFVTYuB7wCOVzF65lYQA==";


	/**========================================== 默认值 ==========================================*/



	/**
	 * 重试次数限制
	 */
	public static int RETRY_LIMIT = 3 * 3;

	/**
	 * 零值，用于数据比较
	 */
	public static final String ZERO_VALUE = "0";
	/**
	 * 布尔真值
	 */
	public static final Boolean TRUE_FLAG = true;
	/**
	 * 布尔假值
	 */
	public static final boolean FLAG_DISABLED = false;
	/**
	 * 学生的贷款原因CODE
	 */
	public static final String LOAN_REASON_CODE = "LOAN_REASON_STUDENT";
	/**
	 * 学生常用联系人的关联关系CODE
	 */
	public static final String CONTACT_RELATIONSHIP_CODE = "CONTACT_RELATIONSHIP_STUDENT";
	/**
	 * 身份证正面照片文件名称
	 */
	public static final String ID_FRONT_IMAGE_NAME = "IDPositive.jpg";
	/**
	 * 身份证反面照片文件名称
	 */
	public static final String ID_BACK_IMAGE_NAME = "IDBack.jpg";
	/**
	 * 银行卡正面照片文件名称
	 */
	public static final String BANK_CARD_FRONT_IMAGE_NAME = "BankPositiveFile.jpg";
	/**
	 * 借款产品项CODE
	 */
	public static final String PRODUCT_CODE = "P2119";
	/**
	 * 电子协议图片模板名称
	 */
	public static final String AGREEMENT_TEMPLATE_IMAGE_NAME = "AgreementTemPlate.jpg";
	/**
	 * 数据库名称
	 */
	public static final String DB_NAME = "braberia_db";
	/**
	 * 数据库版本
	 */
	public static final int DB_VERSION = 1;

	/** SharedPreferences键值信息 */

	/**
	 * 存储冻结用户提示信息的Key
	 */
	public static final String FREEZE_MESSAGE_KEY = "FREEZE_MSG";
	/**
	 * 存放已存在的联系人信息KEY
	 */
	public static final String CONTACT_EXISTS_KEY = "CONTACT_IS_EXIST";
	/**
	 * 退出APP的提醒信息
	 */
	public static final String EXIT_NOTICE_KEY = "EXIT_NOTICE";
	/**
	 * 可用额度的存放KEY
	 */
	public static final String AVAILABLE_SCORE_KEY = "AVALABLE_SCORE";
	/**
	 * 身份证有效期截至时间
	 */
	public static final String CERT_EXPIRE_DATE_KEY = "certExpireDate";
	/**
	 * 身份证发证机关
	 */
	public static final String ISSUED_AUTHORITY_KEY = "issuedAuthority";
	/**
	 * 身份证住址
	 */
	public static final String CERT_ADDRESS_KEY = "certAddress";
	/**
	 * 保存用户存放的联系地址KEY
	 */
	public static final String SAVE_ADDRESS_KEY = "SAVE_ADDRESS";

	/**
	 * 钱包APK名称
	 */
	public static final String WALLET_APK_NAME = "YoungWallet.apk";
	/**
	 * 优惠券信息页面名称
	 */
	public static final String COUPON_INFO_PAGE = "couponinfo.html";

	/**
	 * 加密Key
	 */
	public static final String ENCRYPTION_KEY_2 = "YOUR_ENCRYPTION_KEY_2";

	/**============================================第三方平臺=====================================*/
	/**
	 * QQ/微信联合登陆AppID
	 */
	public static final String PLATFORM_APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * QQ/微信联合登陆秘钥
	 */
	public static final String PLATFORM_APP_SECRET = "YOUR_QQ_APP_KEY";
	/**
	 * 微信分享时的APPID
	 */
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";


	/**
	 * 空状态，初始状态
	 */
	public static final int STATE_NONE = 0;

	/**
	 * 存储用户给出的主密码时的状态
	 */
	public static final int STATE_PRIMARY = 1;

	/**
	 * 存储用户确认的密码时的状态
	 */
	public static final int STATE_SECONDARY = 2;


	/**
	 * 用于接口比对的access_token
	 */
	public static final String ACCESS_TOKEN_KEY = "access_token";
	/**
	 * 刷新token的Key
	 */
	public static final String REFRESH_TOKEN_KEY = "refresh_token";
	/**
	 * token过期失效时间KEY
	 */
	public static final String EXPIRES_IN_KEY = "expires_in";
	/**
	 * 判断是否登录的Key
	 */
	public static final String IS_LOGIN_KEY = "is_login";
	/**
	 * 判断手势密码是否失效
	 */
	public static final String IS_WEAK_LOGIN_KEY = "is_weak_login";
	/**
	 * 存放电话号码的键值对
	 */
	public static final String PHONE_NUMBER_KEY = "phone_number";
	/**
	 * 是否认证成功
	 */
	public static final String IS_EXAMINATION_SUCCESS_KEY = "is_examination_success";
	/**
	 * 是否需要手势密码
	 */
	public static final String IS_GESTURE_PASSWORD_KEY = "is_gesture_password";
	/**
	 * 存放手势密码的键值对
	 */
	public static final String GESTURE_PASSWORD_KEY = "gesture_password";
	/**
	 * 手势密码次数的Key
	 */
	public static final String GESTURE_COUNT_KEY = "gesture_count";
	/**
	 * 客服电话
	 */
	public static final String OFFICIAL_TELEPHONE_KEY = "officialtelephone";
	/**
	 * 判断是否广告的Key
	 */
	public static final String AD_RESULT_KEY = "ad_result";
	/**
	 * 是否首次初始化APP的Key
	 */
	public static final String IS_FIRST_INITIALIZATION_KEY = "isFirstInitialization";


	/**
	 * 学历类别
	 */
	public final static String EDUCATION_LEVEL_LABEL = "学历类别：";
	/**
	 * 学制
	 */
	public final static String SYSTEM_LABEL = "学制：";
	/**
	 * 出生日期
	 */
	public final static String BIRTH_DATE_LABEL = "出生日期：";
	/**
	 * 证件号码
	 */
	public final static String ID_NUMBER_LABEL = "证件号码：";
	/**
	 * 离校日期
	 */
	public final static String LEAVE_SCHOOL_DATE_LABEL = "离校日期：";
	/**
	 * 预计毕业日期
	 */
	public final static String EXPECTED_GRADUATION_DATE_LABEL = "预计毕业日期：";
	/**
	 * 学生的性别
	 */
	public final static String GENDER_LABEL = "性别：";
	/**
	 * 学号
	 */
	public final static String STUDENT_NO_LABEL = "学号：";
	/**
	 * 学校名称
	 */
	public final static String SCHOOL_NAME_LABEL = "学校名称：";
	/**
	 * 分院
	 */
	public final static String DEPARTMENT_LABEL = "分院：";
	/**
	 * 入学日期
	 */
	public final static String ENROLLMENT_DATE_LABEL = "入学日期：";
	/**
	 * 层次信息
	 */
	public final static String LEVEL_LABEL = "层次：";
	/**
	 * 系（所、函授站）
	 */
	public final static String DEPARTMENT_SITE_LABEL = "系（所、函授站）：";
	/**
	 * 姓名
	 */
	public final static String NAME_LABEL = "姓名：";
	/**
	 * 民族
	 */
	public final static String ETHNICITY_LABEL = "民族：";
	/**
	 * 班级
	 */
	public final static String CLASS_LABEL = "班级：";
	/**
	 * 专业
	 */
	public final static String MAJOR_LABEL = "专业：";
	/**
	 * 学生学习形式
	 */
	public final static String STUDY_MODE_LABEL = "学习形式：";
	/**
	 * 学生状态
	 */
	public final static String STUDENT_STATUS_LABEL = "学籍状态：";


	/**
	 * 上传图片名称
	 */
	public static final int REQUEST_CODE_100 = 100;
	/**
	 * 图片格式校验
	 */
	public static final int REQUEST_CODE_101 = 101;
	/**
	 * 图片尺寸校检
	 */
	public static final int REQUEST_CODE_102 = 102;
	/**
	 * 图片质量检测
	 */
	public static final int REQUEST_CODE_103 = 103;
	/**
	 * 图片水印检测
	 */
	public static final int REQUEST_CODE_104 = 104;
	/**
	 * 图片边框检测
	 */
	public static final int REQUEST_CODE_105 = 105;
	/**
	 * 证件反复翻拍检测
	 */
	public static final int REQUEST_CODE_106 = 106;
	/**
	 * 单次人脸比对
	 */
	public static final int REQUEST_CODE_107 = 107;
	/**
	 * 证件1VN对比
	 */
	public static final int REQUEST_CODE_108 = 108;
	/**
	 * 人证1VN对比
	 */
	public static final int REQUEST_CODE_109 = 109;
	/**
	 * 人脸比对
	 */
	public static final int REQUEST_CODE_110 = 110;


}
