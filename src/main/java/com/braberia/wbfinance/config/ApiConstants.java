/*
 * Holds the backend endpoints as string constants, each made by joining the resolved base with a
 * path, so every endpoint shares one host and moves with the base alone. baseUrl() computes the
 * base during static initialization, before any endpoint field is set, and the base then stays
 * fixed for the process. Setting the property after the class has loaded changes nothing.
 */
package com.braberia.wbfinance.config;

/**
 * Every URL of the backend, built from one base URL. The base is the system property
 * {@code api.base.url} (ending in "/"), read once when this class loads; without it the backend
 * is looked for on this machine's loopback at port 18080. Names ending in "PrefixUrl" take an id
 * appended by the caller.
 */
public class ApiConstants {

    /**
     * Key of the system property read by baseUrl(); it must be set before this class is first
     * touched.
     */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    /**
     * Must stay above every endpoint field. Those fields are initialized in textual order and read
     * BASE_URL by simple name, so moving it below them would be an illegal forward reference.
     */
    public static final String BASE_URL = baseUrl();

    // 账户
    public static final String tokenUrl = BASE_URL + "oauth/token";
    /**
     * Endpoints are plain concatenation onto a base that ends in '/', so a path must not start
     * with '/' or the URL gets a double slash.
     */
    public static final String verificationCodeUrl = BASE_URL + "verification-code";
    public static final String customerProfileUrl = BASE_URL + "customer/profile";
    public static final String customerEventUrl = BASE_URL + "customer/event";
    public static final String customerDocumentUrl = BASE_URL + "customer/document";
    /**
     * Prefix constants end in '/' and the caller appends the id: customerExistencePrefixUrl + "42"
     * gives the base plus "customer/existence/42".
     */
    public static final String customerExistencePrefixUrl = BASE_URL + "customer/existence/";
    public static final String customerActivationUrl = BASE_URL + "customer/activation";
    public static final String customerCreditUrl = BASE_URL + "customer/credit";
    public static final String customerStudentCreditUrl = BASE_URL + "customer/student-credit";
    public static final String customerLoanUrl = BASE_URL + "customer/loan";
    public static final String studentRegistrationUrl = BASE_URL + "student/registration";
    public static final String profileDetailUrl = BASE_URL + "profile/detail";
    public static final String profileDetailEditUrl = BASE_URL + "profile/detail/edit";

    // 首页
    public static final String bannerUrl = BASE_URL + "banner";

    // 学信网
    public static final String chsiCaptchaUrl = BASE_URL + "chsi/captcha";
    public static final String chsiCrawlerUrl = BASE_URL + "chsi/crawler";

    // 活体识别
    public static final String commonLiveVerifyUrl = BASE_URL + "common/live-verify";
    public static final String liveVerifyTokenUrl = BASE_URL + "live-verify/token";
    public static final String liveVerifyResultUrl = BASE_URL + "live-verify/result";
    public static final String cloudfaceSignUrl = BASE_URL + "cloudface/sign";
    public static final String cloudfaceVerificationUrl = BASE_URL + "cloudface/verification";

    // 公共
    public static final String commonBanksUrl = BASE_URL + "common/banks";
    public static final String commonDicMapUrl = BASE_URL + "common/dic-map";

    // 协议
    public static final String contractExistenceUrl = BASE_URL + "contract/existence";
    public static final String creditLineUrl = BASE_URL + "contract/credit-line";
    public static final String individualInfoUrl = BASE_URL + "contract/individual-info";
    public static final String bcsPersonalInfoUrl = BASE_URL + "contract/bcs-personal-info";
    public static final String agreementLoanUrl = BASE_URL + "contract/loan-agreement";
    public static final String URL_ENTRUSTED_PAYMENT = BASE_URL + "contract/entrusted-payment";
    public static final String URL_CREDIT_INVESTIGATION = BASE_URL + "contract/credit-investigation";
    public static final String URL_BRABERIA_PERSONALINFO = BASE_URL + "contract/braberia-personal-info";

    // 银行卡
    public static final String bankcardListUrl = BASE_URL + "bankcard/list";
    public static final String bankcardPrefixUrl = BASE_URL + "bankcard/";
    /**
     * Takes the card id after "bankcard/default/", just as bankcardPrefixUrl takes it after
     * "bankcard/".
     */
    public static final String bankcardDefaultPrefixUrl = BASE_URL + "bankcard/default/";
    public static final String URL_BANK_APPLY = BASE_URL + "bankcard/apply";
    public static final String URL_BANK_CONFIRM = BASE_URL + "bankcard/confirm";

    // 借款
    public static final String loanRequestUrl = BASE_URL + "loan/request";
    public static final String loanStateUrl = BASE_URL + "loan/state";
    public static final String loanPlanUrl = BASE_URL + "loan/plan";
    public static final String loanContractUrl = BASE_URL + "loan/contract";
    public static final String loanSettleUrl = BASE_URL + "loan/settle";
    public static final String loanUnpaidUrl = BASE_URL + "loan/unpaid";
    /**
     * The version segment comes directly after the base and ahead of "loan"; it is not part of the
     * base itself.
     */
    public static final String loanV11Url = BASE_URL + "v1.1/loan";
    public static final String changeLoanBankCardUrl = BASE_URL + "loan/bankcard";
    public static final String repayDetailUrl = BASE_URL + "repay/detail";

    // 优惠券
    public static final String couponAvailableUrl = BASE_URL + "coupon/available";
    public static final String couponListUrl = BASE_URL + "coupon/list";

    // 积分
    public static final String loyaltyListUrl = BASE_URL + "loyalty/list";
    public static final String loyaltyScoreUrl = BASE_URL + "loyalty/score";
    public static final String loyaltyGoodsUrl = BASE_URL + "loyalty/goods";
    public static final String loyaltyGoodsDetailUrl = BASE_URL + "loyalty/goods/detail";
    public static final String loyaltyRedeemUrl = BASE_URL + "loyalty/redeem";
    public static final String loyaltyRedeemGoodsUrl = BASE_URL + "loyalty/redeem/goods";
    public static final String treasureVoucherUrl = BASE_URL + "treasure/voucher";
    public static final String treasureEntityGoodsUrl = BASE_URL + "treasure/entity-goods";
    public static final String exchangeCodeUrl = BASE_URL + "exchange-code";

    // 邀请
    public static final String invitationUrl = BASE_URL + "invitation";
    public static final String inviteLinkUrl = BASE_URL + "invitation/link";

    // 收货地址
    public static final String addressUrl = BASE_URL + "address";
    public static final String addressSaveUrl = BASE_URL + "address/save";
    public static final String addressListUrl = BASE_URL + "address/list";
    /**
     * addressPrefixUrl and addressDefaultPrefixUrl take an appended id. addressUrl and
     * addressDefaultUrl are the same paths without the trailing slash and are used as they stand.
     */
    public static final String addressPrefixUrl = BASE_URL + "address/";
    public static final String addressDefaultUrl = BASE_URL + "address/default";
    public static final String addressDefaultPrefixUrl = BASE_URL + "address/default/";

    // 常见问题
    public static final String faqUrl = BASE_URL + "faq";
    public static final String faqPopularUrl = BASE_URL + "faq/popular";
    public static final String faqSearchUrl = BASE_URL + "faq/search";
    public static final String questionAnswerUrl = BASE_URL + "question/answer";

    private static String baseUrl() {
        // Read with System.getProperty, so the value can come from a -D launch option or from a
        // System.setProperty call made before this class loads. Without it, the loopback default
        // applies.
        String base = System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:18080/");
        // Adds the trailing slash only when it is missing. A base ending in "/api" becomes
        // "/api/", so tokenUrl reads "/api/oauth/token" rather than "/apioauth/token".
        return base.endsWith("/") ? base : base + "/";
    }
}
