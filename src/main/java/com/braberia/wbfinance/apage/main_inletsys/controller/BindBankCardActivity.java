/*
 * Drives the bank-card binding screen: the user enters or scans a card number, enters a phone
 * number, requests an SMS code, ticks the agreement box and submits. Text watchers keep validity
 * flags, and the next button is enabled only when all four conditions hold. Every server call goes
 * through RequestBuilder with a numeric id, and onResponse and handleError switch on that id, so
 * one reply starts the next request: optional photo upload (41), card apply (336), then confirm
 * (337), after which the screen finishes with result 110. A scan runs a camera permission request,
 * then the scanner activity, then photo compression and watermarking off the main thread.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.libs.permission.PermissionCallback;
import com.braberia.framework.libs.permission.PermissionHelper;
import com.braberia.framework.log.FileUtils;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.log.WatermarkUtils;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.dialog.PopupDialog;
import com.braberia.framework.widget.editview.ClearEditText;
import com.braberia.framework.widget.editview.RongDivisionEditText;
import com.braberia.framework.widget.image.compress.CompressCallback;
import com.braberia.framework.widget.image.compress.ImageCompressor;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.model.LoginResponse;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_inletsys.model.ApplyInfo;
import com.braberia.wbfinance.apage.main_inletsys.model.BankCardAdapter;
import com.braberia.wbfinance.apage.main_inletsys.model.BankLimit;
import com.braberia.wbfinance.apage.main_inletsys.model.ContractFile;
import com.braberia.wbfinance.apage.main_inletsys.model.risk.RiskPersonInfo;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.db.UserInfoDao;
import com.braberia.wbfinance.model.UserInfo;
import com.intsig.ccrengine.CCREngine;
import com.intsig.ccrengine.ISCardScanActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Leaving through the toolbar or the back key returns result 102, a confirmed binding returns 110,
 * and a 103 from a child activity is passed on unchanged.
 */
public class BindBankCardActivity extends AbsBaseActivity {

    /**
     * These fields are filled by the generated binder, so each id must exist in
     * activity_bindbankcard.
     */
    @Bind(R.id.contact)
    LinearLayout contact;
    @Bind(R.id.cet_bankcard_number)
    RongDivisionEditText cetBankcardNumber;
    @Bind(R.id.iv_username)
    ImageView ivUsername;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.cet_IDCard)
    TextView cetIDCard;
    @Bind(R.id.iv_idnumber)
    ImageView ivIdnumber;
    @Bind(R.id.cet_phone)
    RongDivisionEditText cetPhone;
    @Bind(R.id.cet_verification_code)
    ClearEditText cetVerificationCode;
    @Bind(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @Bind(R.id.checkID)
    CheckBox checkID;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_idcard)
    TextView tvIDCard;
    @Bind(R.id.tv_check_use_bankcards)
    TextView tvCheckUserCard;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tv_protocol_entrustedPayment)
    TextView tvProtocolEntrustedPayment;
    @Bind(R.id.tv_protocol_creditInvestigation)
    TextView tvProtocolCreditInvestigation;
    @Bind(R.id.tv_protocol_BRABERIA)
    TextView tvProtocolBRABERIA;
    @Bind(R.id.tv_protocol_BCS)
    TextView tvProtocolBCS;
    @Bind(R.id.tv_protocol_individualInfo)
    TextView tvProtocol_IndividualInfo;

    /**
     * photoPath first holds the compressed file's path and then the saved watermark file's path;
     * photoBitmap holds the watermarked image between decoding and saving.
     */
    private String photoPath;
    private Bitmap photoBitmap;
    /**
     * The three flags are written only by the text watchers and read only by updateNextButton, and
     * each reflects the latest text of its field.
     */
    private boolean bankCardValid;
    private boolean phoneValid;
    private boolean codeValid;
    /**
     * Seconds left before another code may be requested; startCountdown resets it to 60 and
     * countdownRunnable counts it down.
     */
    private int countdown = 60;
    private String phone;
    /**
     * False from the code click until the countdown ends. The phone watcher reads it, so editing
     * the phone number mid-countdown does not re-enable the code button.
     */
    private boolean canSendCode = true;
    /**
     * Both files sit in the same per-phone folder: the scanner writes the raw image to
     * tempPhotoFile, and processPhoto writes the watermarked result to bankCardPhotoFile.
     */
    private File bankCardPhotoFile;
    private File tempPhotoFile;
    /**
     * Holds the last reply to request 30 or 212.
     */
    private BaseResponse2 response;
    private LoginResponse accountResult;

    /**
     * 紧急联系人信息
     */
    private String contactName,locationAddress,contactRelation,contactPhoneNo,address;
    /**
     * Set once processPhoto has produced the watermarked bitmap and started saving it. btn_next
     * checks it together with the file's existence to decide whether to upload first.
     */
    private boolean photoUploaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The keyboard stays hidden on entry, and when it opens the window pans instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setCustomLayoutEnabled(false);

        // The layout has to be set before ButterKnife.bind, since the binder looks up every bound
        // id in it and throws if one is missing.
        setContentView(R.layout.activity_bindbankcard);
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 102 tells the caller the user left without binding a card; the back key
                // sends the same code.
                setResult(102);
                finish();
            }
        });

        // Creates both photo File objects that the scan result, processPhoto and btn_next use
        // directly, so it runs before any of them can be reached.
        initPhotoFiles();

        bindTextWatchers();

        // Fills the name and ID number from the logged-in user and reads the contact extras from
        // the intent.
        onPrepare();

        // Reports a customer event (request 315) each time the screen is set up; the reply is only
        // logged in onResponse.
        RequestBuilder.get().url(ApiConstants.customerEventUrl)
                .id(315)
                .addParam("event", "绑定银行卡")
                .responseType(LoginResponse.class)
                .showLoading(true).build()
                .execute(new ApiCallback());

    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        // Name and ID number come from the user held by the application, not from the intent, and
        // are passed through NumberTextFormatter before display.
        tvName.setText(NumberTextFormatter.formatName(WBFinanceApplication.user.name));
        tvIDCard.setText(NumberTextFormatter.formatCertId(WBFinanceApplication.user.certId));
        contactName = getIntent().getStringExtra("contactName");
        contactRelation = getIntent().getStringExtra("contactRelation");
        contactPhoneNo = getIntent().getStringExtra("contactPhoneNo");
        address = getIntent().getStringExtra("address");

        PrefsStore.getEncryptedString(context, "phone_number", "");
        // When the caller reports an existing contact, the contact section is hidden. If the extra
        // is absent it defaults to false and the section is shown.
        contactExists = getIntent().getBooleanExtra("CONTACT_IS_EXIST", false);
        contact.setVisibility(contactExists ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.tv_check_use_bankcards,R.id.iv_scan, R.id.tv_verification_code, R.id.btn_next,
            R.id.tv_protocol_entrustedPayment, R.id.tv_protocol_creditInvestigation,
            R.id.tv_protocol_BRABERIA, R.id.tv_protocol_individualInfo, R.id.tv_protocol_BCS})
    public void onViewClicked(View view) {
        // Each case either starts a request whose id is dispatched again in onResponse, or
        // launches the scanner through the permission flow.
        switch (view.getId()) {
            case R.id.tv_check_use_bankcards:
                // The reply, request 213, is parsed in onResponse into a list of banks shown in a
                // dialog.
                RequestBuilder.get().url(ApiConstants.commonBanksUrl).needLogin(false)
                        .id(213)
                        .showLoading(true).build()
                        .execute(new ApiCallback());
                break;
            case R.id.iv_scan:
                openCardScanner();
                break;

            case R.id.tv_verification_code:
                // The old code is cleared, and the countdown starts before the request is sent. A
                // failed request ends the countdown again in handleError (request 30).
                cetVerificationCode.setText("");
                startCountdown();
                // Shows 60 at once, because the first tick of countdownRunnable only comes one
                // second later.
                tvVerificationCode.setText("重新获取("+countdown+")");
                tvVerificationCode.setEnabled(false);
                tvVerificationCode.setTextColor(getResources().getColor(R.color.selector_btn_main_black_text_bg));
                // request verification code
                requestVerificationCode();
                break;
            case R.id.btn_next:
                // With no card photo saved on this screen the upload is skipped and the apply request goes out
                // directly. Otherwise the photo is uploaded first (request 41), and only a
                // successful upload goes on to the apply call. A failed upload stops the chain
                // there.
                if (!photoUploaded || !bankCardPhotoFile.exists()) {
                    submitBankCardPhoto();
                } else {
                    /* 上传银行卡照片 */
                    UserInfo user = UserInfoDao.getUserInfo(context);
                    RequestBuilder.post().url(ApiConstants.customerDocumentUrl)
                            .id(41)
                            .addParam("docType", "BankCard")
                            .addParam("certId", user.certId).addFile("file", bankCardPhotoFile.getName(), bankCardPhotoFile)
                            .showLoading(false).responseType(BaseResponse2.class)
                            .build().execute(new ApiCallback());
                }
                break;
            case R.id.tv_protocol_entrustedPayment:
                openEntrustedPaymentProtocol();
                break;
            case R.id.tv_protocol_creditInvestigation:
                openCreditInvestigationProtocol();
                break;
            case R.id.tv_protocol_BRABERIA:
                openHNCY58Protocol();
                break;
            case R.id.tv_protocol_individualInfo:
                openIndividualInfoProtocol();
                break;
            case R.id.tv_protocol_BCS:
                openBCSProtocol();
                break;
        }
    }

    /**
     * The scanner starts only from permissionCallback once CAMERA is granted under
     * REQUEST_CARD_SCANNER_ACCESS; a denial opens the settings dialog instead.
     */
    private void openCardScanner() {
        PermissionHelper.with(this)
                .requestCode(REQUEST_CARD_SCANNER_ACCESS)
                .permissions(new String[]{Manifest.permission.CAMERA})
                .callback(this.permissionCallback)
                .request();
    }

    /**
     * Photos go in a per-phone subfolder, so different accounts on one device do not share card
     * images. External storage under /braberia/ is used only when the app cache directory is
     * unavailable.
     */
    private void initPhotoFiles() {
        // getExternalCacheDir returns null when shared storage is not available, and that case
        // sends control to the fallback folder.
        File dir = getExternalCacheDir();
        if (dir == null) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/braberia/";
            dir = new File(path);
            if (!dir.exists())
                dir.mkdir();

            if (dir == null) {
                return;
            }
        }

        String phoneNum = PrefsStore.getEncryptedString(context, "phone_number", "");
        // The null checks keep the same File objects if this method runs again.
        if (tempPhotoFile == null) {
            tempPhotoFile = new File(FileUtils.ensureDirectory(dir.getPath() + "/" + phoneNum + "/"),
                    "tempBankPositiveFile.jpg");
        }

        if (bankCardPhotoFile == null) {
            // The existence of this file, together with photoUploaded, is what btn_next checks to
            // decide whether an upload is needed.
            bankCardPhotoFile = new File(FileUtils.ensureDirectory(dir.getPath() + "/" + phoneNum + "/"),
                    "BankPositiveFile.jpg");
        }

    }

    /**
     * MSG_BANKCARD_UPLOAD_FINISHED is posted to countdownHandler after the watermarked photo is
     * saved; the other values are request codes for startActivityForResult and the permission
     * request.
     */
    private static final int MSG_BANKCARD_UPLOAD_FINISHED = 1;
    private static final int REQUEST_CARD_SCANNER_ACCESS = 2; // 进入扫描界面
    private static final int REQUEST_CARD_SCAN = 4; // 完成银行卡扫描
    private static final int REQUEST_PHOTO = 3;
    private static final int REQUEST_CAMERA_AND_PHOTO = 6;
    /**
     * Used to start LoanExaminationActivity from the 212 reply.
     */
    public static final int REQUEST_LOAN_EXAMINATION = 5;

    /**
     * Created while the activity is being constructed on the main thread, so runnables posted to
     * it from worker threads run on the UI thread. dispatchMessage only calls the default
     * handling.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan carries a result, read from the scanner's serializable result
        // extra.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CARD_SCAN) {
            CCREngine.ResultData resultData = (CCREngine.ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
            // The scanned number may contain spaces. For example, "1234 5678 9012 3456" becomes
            // "1234567890123456", whose 16 characters also pass the card watcher's more-than-15
            // check.
            String cardNo = resultData.getCardNumber().replaceAll(" ", "");
            cetBankcardNumber.setText(cardNo);

            // Compression and decoding are kept off the main thread. The scanner wrote its
            // original image to tempPhotoFile, the path passed as EXTRA_KEY_GET_ORIGINAL_IMG.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    processPhoto(tempPhotoFile);
                }
            }).start();
        } else if(resultCode == RESULT_CANCELED && requestCode == REQUEST_CARD_SCAN && data != null){
            int errorCode = 0;
            ToastUtil.show(WBFinanceApplication.context, "Error >>> " + errorCode);
        }

        // This check does not look at requestCode: any child that returns 103 also closes this
        // screen with 103, for example the loan examination screen.
        switch (resultCode) {
            case 103:
                setResult(103);
                finish();
                break;
        }
    }

    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode, @NonNull List<String> grantedPermissions) {
            switch (requestCode) {
                case REQUEST_CARD_SCANNER_ACCESS:    // 获得相机权限
                    // This is the path where the scanner saves its original image. If resolving
                    // the canonical path throws, a fixed path on external storage is passed
                    // instead.
                    String imagePath;
                    try {
                        imagePath = tempPhotoFile.getCanonicalPath();
                    } catch (IOException e) {
                        e.printStackTrace();
                        imagePath = "/sdcard/trimedcard.jpg";
                    }

                    Intent intent = new Intent(BindBankCardActivity.this, ISCardScanActivity.class);
                    intent.putExtra("EXTRA_KEY_COLOR_MATCH", -65536);
                    intent.putExtra("EXTRA_KEY_COLOR_NORMAL", -16711936);
                    intent.putExtra("EXTRA_KEY_TIPS", "请将银行卡放在框内识别"); // 提示语
                    intent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_APP_KEY");
                    intent.putExtra("EXTRA_KEY_GET_ORIGINAL_IMG", imagePath); // 原图保存路径
                    // The result comes back to onActivityResult under REQUEST_CARD_SCAN.
                    startActivityForResult(intent, REQUEST_CARD_SCAN);

                    break;
            }
        }

        @Override
        public void onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
            switch (requestCode) {
                case REQUEST_CARD_SCANNER_ACCESS:
                    // Only the scanner's camera request is handled here. A denial asks the user to
                    // grant the permission from the settings page.
                    PermissionHelper.settingsDialog(BindBankCardActivity.this, 3)
                            .setTitle("权限申请失败")
                            .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                            .setPositiveText("好，去设置")
                            .show();
                    break;
            }

        }
    };

    /**
     * Compresses the scanned image, stamps the shooting address at the top left and saves the
     * result as bankCardPhotoFile, the file btn_next uploads. A compression error does nothing, so
     * photoUploaded keeps its value and btn_next goes straight to the apply request.
     */
    private void processPhoto(File file) {
        ImageCompressor.with(this)
                .load(file)
                .setCompressLevel(3)
                .setCallback(new CompressCallback() {
                    @Override
                    public void onStart() {
                        Logger.error(BindBankCardActivity.class, "开始压缩图片");
                    }

                    @Override
                    public void onSuccess(File file) {
                        photoPath = file.getAbsolutePath();
                        photoBitmap = BitmapFactory.decodeFile(photoPath);
                        // When no location is known or its address is empty, the stamp shows a
                        // location-failed text in place of an address.
                        if (WBFinanceApplication.locationInfo == null
                                || TextUtils.isEmpty(WBFinanceApplication.locationInfo.address)) {
                            photoBitmap = WatermarkUtils.drawTextTopLeft(context, photoBitmap,
                                    "拍摄地址: " + "定位失败", 12, R.color.red_orange, 5, 5, 8);
                        } else {
                            String addr = "拍摄地址: " + WBFinanceApplication.locationInfo.address;
                            // 加图片水印
                            photoBitmap = WatermarkUtils.drawTextTopLeft(context, photoBitmap, addr, 12,
                                    R.color.red_orange, 5, 5, 8);
                        }
                        // The file write runs on its own thread. photoUploaded below is set right
                        // after the thread starts, before the write is known to have finished.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                FileUtils.saveBitmap(photoBitmap, bankCardPhotoFile);
                                photoPath = bankCardPhotoFile.getAbsolutePath();
                                // Sent through countdownHandler, which only applies default
                                // handling to it.
                                countdownHandler.sendEmptyMessage(MSG_BANKCARD_UPLOAD_FINISHED);
                            }
                        }).start();
                        photoUploaded = true;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).compress();
    }

    /**
     * Runs once a second on countdownHandler while a code request is cooling down. startCountdown sets 60,
     * so the first tick shows 59. The button becomes usable again after the 60th tick, about 60 s
     * after the click.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown --;
            if (countdown > 0){
                tvVerificationCode.setText("重新获取("+countdown+")");
                tvVerificationCode.setEnabled(false);
                tvVerificationCode.setTextColor(getResources().getColor(R.color.selector_btn_main_black_text_bg));
                countdownHandler.postDelayed(this, 1000);
            }else{
                // handleError for request 30 sets countdown to 0 without removing this runnable.
                // The next tick then decrements it to -1 and lands here, which is what restores
                // canSendCode and the button.
                canSendCode = true;
                tvVerificationCode.setText("获取验证码");
                tvVerificationCode.setEnabled(true);
                tvVerificationCode.setTextColor(getResources().getColor(R.color.selector_btn_main_style_text_bg));
                countdownHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * Removing any pending tick first keeps a single chain running. Two chains would each
     * decrement countdown, and the wait would end in about 30 seconds instead of 60.
     */
    private void startCountdown() {
        canSendCode = false;
        countdown = 60;
        countdownHandler.removeCallbacks(countdownRunnable);
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Sends the trimmed phone number as msisdn (request 30). A reply shows a toast, and a failure
     * re-enables the code button in handleError.
     */
    private void requestVerificationCode() {
        phone = cetPhone.getContent().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("msisdn", phone);
        RequestBuilder.get().url(ApiConstants.verificationCodeUrl)
                .id(30)
                .params(map)
                .responseType(BaseResponse2.class)
                .showLoading(true).build()
                .execute(new ApiCallback());
    }

    /**
     * Posts the card number and the bank phone number as JSON (request 336). The reply's applyNo
     * feeds confirmBindCard. btn_next reaches this method directly, or after a successful upload.
     */
    private void submitBankCardPhoto() {
        Map<String, String> map = new HashMap<>();
        // All whitespace is removed from the field text, for example "1234 5678" becomes
        // "12345678", so only the digits are sent.
        map.put("accountNo", cetBankcardNumber.getText().toString().replaceAll("\\s+", ""));
        map.put("bankMobileNo", cetPhone.getText().toString().replaceAll("\\s+", ""));
        RequestBuilder.post().url(ApiConstants.URL_BANK_APPLY)
                .id(336)
                .content(new Gson().toJson(map))
                .responseType(ApplyInfo.class)
                .showLoading(true).build()
                .execute(new ApiCallback());
    }

    /**
     * Fetches the entrusted-payment agreement (request 215); the reply opens ProtocolActivity.
     */
    private void openEntrustedPaymentProtocol() {
        RequestBuilder.get().url(ApiConstants.URL_ENTRUSTED_PAYMENT)
                .id(215)
                .responseType(ContractFile.class)
                .showLoading(true).build()
                .execute(new ApiCallback());
    }

    /**
     * Sends the stored user's name, certId and phone as a JSON body. The BCS and BRABERIA variants
     * send name and certId as query parameters instead.
     */
    private void openCreditInvestigationProtocol() {
        // The user is read from UserInfoDao, not from WBFinanceApplication.user, which onPrepare
        // uses.
        final UserInfo user = UserInfoDao.getUserInfo(getApplicationContext());

        RiskPersonInfo riskPersonInfo = new RiskPersonInfo();
        riskPersonInfo.name = user.name;
        riskPersonInfo.mobileNo = user.phone;
        riskPersonInfo.certId = user.certId;

        RequestBuilder.post().url(ApiConstants.URL_CREDIT_INVESTIGATION)
                .id(216)
                .content(new Gson().toJson(riskPersonInfo))
                .responseType(ContractFile.class)
                .showLoading(true).build()
                .execute(new ApiCallback());
    }

    /**
     * Requests the agreement under id 217, sending name and certId as query parameters.
     */
    private void openBCSProtocol() {
        final UserInfo user = UserInfoDao.getUserInfo(getApplicationContext());

        Map<String, String> params = new HashMap<>();
        params.put("custName", user.name);
        params.put("certId", user.certId);

        RequestBuilder.get().url(ApiConstants.bcsPersonalInfoUrl)
                .id(217)
                .params(params)
                .responseType(ContractFile.class)
                .showLoading(true).build()
                .execute(new ApiCallback());
    }

    /**
     * Requests the agreement under id 218, with the same query parameters as the BCS variant.
     */
    private void openHNCY58Protocol() {
        final UserInfo user = UserInfoDao.getUserInfo(getApplicationContext());

        Map<String, String> params = new HashMap<>();
        params.put("custName", user.name);
        params.put("certId", user.certId);

        RequestBuilder.get().url(ApiConstants.URL_BRABERIA_PERSONALINFO)
                .id(218)
                .params(params)
                .responseType(ContractFile.class)
                .showLoading(true).build()
                .execute(new ApiCallback());
    }

    /**
     * Posts the stored user's name, certId and phone as a JSON body under request 314.
     */
    private void openIndividualInfoProtocol() {
        final UserInfo user = UserInfoDao.getUserInfo(getApplicationContext());

        Map<String, String> params = new HashMap<>();
        params.put("custName", user.name);
        params.put("certId", user.certId);

        RiskPersonInfo riskPersonInfo = new RiskPersonInfo();
        riskPersonInfo.name = user.name;
        riskPersonInfo.certId = user.certId;
        riskPersonInfo.mobileNo = user.phone;

        RequestBuilder.post().url(ApiConstants.individualInfoUrl)
                .id(314)
                .content(new Gson().toJson(riskPersonInfo))
                .responseType(ContractFile.class)
                .showLoading(true).build()
                .execute(new ApiCallback());
    }


    /**
     * Set by the 336 reply and read by confirmBindCard, which needs its applyNo.
     */
    private ApplyInfo applyResponse = null;

    /**
     * Set in onPrepare from the CONTACT_IS_EXIST extra.
     */
    private boolean contactExists = false;
    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        // super runs first, so the base class handles each reply before the id dispatch below.
        super.onResponse(body, requestCode, showLoading, data);

        switch (requestCode) {
            case 30:
                if (data != null) {
                    response = (BaseResponse2) data;
                    // Code "0" counts as success for BaseResponse2 replies; any other code shows
                    // the server's message.
                    if (response.code.equals("0")) {
                        ToastUtil.show(WBFinanceApplication.context, "验证码发送成功!");
                    } else {
                        ToastUtil.show(WBFinanceApplication.context, response.message);
                    }
                }
                break;
            case 41:
                if (data != null) {
                    BaseResponse2 response = (BaseResponse2) data;
                    if (response.code.equals("0")) {
                        Logger.error(BindBankCardActivity.class, "银行卡图片上传成功!");
                        WBFinanceApplication.user.isUploadBankCardPositiveImagePhotoSuccess = true;
                        UserInfoDao.setUploadBankCardPositiveImagePhotoSuccess(context, true);
                        // Only a successful upload goes on to the apply request. A reply with
                        // another code stops the chain here without a toast.
                        submitBankCardPhoto();
                    }
                }
                break;
            case 212:
                if (data != null) {
                    response = (BaseResponse2) data;
                    if (response.code.equals("0")) {
                        ToastUtil.show(WBFinanceApplication.context, "申请账户成功");
                        Intent intent = new Intent();
                        // On success, opens the loan examination screen; a 103 result from it is
                        // passed back through onActivityResult.
                        intent.setClass(this, LoanExaminationActivity.class);
                        intent.putExtra("FirstEnter", true);
                        startActivityForResult(intent, REQUEST_LOAN_EXAMINATION);
                    }
                    break;
                }
                ToastUtil.show(WBFinanceApplication.context, response.message);
                break;
            case 336:
                if (data != null) {
                    applyResponse = (ApplyInfo) data;
                    // applyResponse has to be set before confirmBindCard runs, because that method
                    // reads it.
                    confirmBindCard();
                }
                break;
            case 337:
                // Success here means status "ok", compared without regard to case; result 110 then
                // ends the flow.
                if (data != null && "ok".equalsIgnoreCase(((LoginResponse) data).status)) {
                    Logger.error(BindBankCardActivity.class, "绑定银行卡确认成功。");
                    setResult(110);
                    finish();
                }
                break;

            case 315:
                if (data != null) {
                    LoginResponse response = (LoginResponse) data;
                    // Both code "0" and status "OK" are required, and the outcome is only logged.
                    if ("0".equals(response.code) && "OK".equalsIgnoreCase(response.status)) {
                        Logger.error(BindBankCardActivity.class, "绑定银行卡记录");
                    }
                }
                break;
            case 213:
                try {
                    // The raw body is parsed as a JSON list, not the typed data. A null or empty
                    // list shows no dialog, and any exception is printed and ignored.
                    List<BankLimit> bankLimitList = JsonParser.parseList(body, BankLimit.class);
                    if (bankLimitList != null && bankLimitList.size() > 0) {

                        final View view = View.inflate(context, R.layout.dialog_layout_common_bank, null);
                        ListView lv = (ListView) view.findViewById(R.id.list_bankcrads);
                        TextView btnOk = (TextView) view.findViewById(R.id.btn_ok);
                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        tvTitle.setTypeface(WBFinanceApplication.typeface);
                        lv.setAdapter(new BankCardAdapter(this, bankLimitList));
                        final PopupDialog dialog = new PopupDialog(context);
                        // The dialog can be closed with its OK text, a tap outside or the back
                        // key.
                        dialog.showAt(view, 0, 0);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);

                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The five agreement replies (215, 216, 314, 217, 218) are handled the same way: the
            // agreement text and name go to ProtocolActivity, and a null reply shows a
            // failed-to-get-agreement toast.
            case 215:
                if (data != null) {
                    ContractFile contractFile = (ContractFile) data;
                    Intent intent = new Intent(this, ProtocolActivity.class);
                    intent.putExtra("protocolData", contractFile.textContent);
                    intent.putExtra("title", contractFile.name);
                    startActivity(intent);
                } else {
                    ToastUtil.show(WBFinanceApplication.context, "获取协议失败");
                }
                break;
            case 216:
                if (data != null) {
                    ContractFile contractFile = (ContractFile) data;
                    Intent intent = new Intent(this, ProtocolActivity.class);
                    intent.putExtra("protocolData", contractFile.textContent);
                    intent.putExtra("title", contractFile.name);
                    startActivity(intent);
                } else {
                    ToastUtil.show(WBFinanceApplication.context, "获取协议失败");
                }
                break;

            case 314:
                if (data != null) {
                    ContractFile contractFile = (ContractFile) data;
                    Intent intent = new Intent(this, ProtocolActivity.class);
                    intent.putExtra("protocolData", contractFile.textContent);
                    intent.putExtra("title", contractFile.name);
                    startActivity(intent);
                } else {
                    ToastUtil.show(WBFinanceApplication.context, "获取协议失败");
                }
                break;

            case 217:
                if (data != null) {
                    ContractFile contractFile = (ContractFile) data;
                    Intent intent = new Intent(this, ProtocolActivity.class);
                    intent.putExtra("protocolData", contractFile.textContent);
                    intent.putExtra("title", contractFile.name);
                    startActivity(intent);
                } else {
                    ToastUtil.show(WBFinanceApplication.context, "获取协议失败");
                }
                break;

            case 218:
                if (data != null) {
                    ContractFile contractFile = (ContractFile) data;
                    Intent intent = new Intent(this, ProtocolActivity.class);
                    intent.putExtra("protocolData", contractFile.textContent);
                    intent.putExtra("title", contractFile.name);
                    startActivity(intent);
                } else {
                    ToastUtil.show(WBFinanceApplication.context, "获取协议失败");
                }
                break;

        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
        // Only the code request and the photo upload need cleanup when a request fails.
        switch (requestCode) {
            case 30:
                tvVerificationCode.setEnabled(true);
                tvVerificationCode.setText("获取验证码");
                tvVerificationCode.setTextColor(getResources().getColor(R.color.selector_btn_main_style_text_bg));
                // Setting countdown to 0 makes the pending tick end the countdown on its next run,
                // within a second.
                countdown = 0;
                break;
            case 41:
                Logger.error(BindBankCardActivity.class, "银行卡图片上传是失败!");
                // The failed upload is recorded both in memory and through UserInfoDao, and no
                // apply request follows it.
                WBFinanceApplication.user.isUploadBankCardPositiveImagePhotoSuccess = false;
                UserInfoDao.setUploadBankCardPositiveImagePhotoSuccess(context, false);
                break;
        }
    }

    /**
     * Each watcher and the checkbox call updateNextButton after updating their flag, so the button
     * follows the latest input.
     */
    private void bindTextWatchers() {
        cetBankcardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length counts every character of the field text. For example, 16 characters
                // is valid and 15 is not.
                if (s.toString().length() > 15) {
                    bankCardValid = true;
                } else {
                    bankCardValid = false;
                }

                updateNextButton();
            }
        });

        cetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Eleven or more characters counts as a phone number. While canSendCode is false
                // the code button stays disabled even when the number is valid.
                if (s.toString().length() >= 11) {
                    phoneValid = true;
                    if(canSendCode){
                        tvVerificationCode.setEnabled(true);
                        tvVerificationCode.setTextColor(getResources().getColor(R.color.selector_btn_main_style_text_bg));
                    }else{
                        tvVerificationCode.setEnabled(false);
                        tvVerificationCode.setTextColor(getResources().getColor(R.color.selector_btn_main_black_text_bg));
                    }
                } else {
                    tvVerificationCode.setEnabled(false);
                    tvVerificationCode.setTextColor(getResources().getColor(R.color.selector_btn_main_black_text_bg));
                    phoneValid = false;
                }
                updateNextButton();
            }
        });

        cetVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four or more characters of any kind count as a code.
                if (s.toString().length() >= 4) {
                    codeValid = true;
                } else {
                    codeValid = false;
                }
                updateNextButton();
            }
        });

        checkID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateNextButton();
            }
        });
    }

    /**
     * Enabled with the active style only when the card, phone and code flags are all true and the
     * agreement box is checked; otherwise disabled with the cancel background.
     */
    private void updateNextButton() {
        if (bankCardValid && phoneValid && codeValid && checkID.isChecked()) {
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.selector_btn_round_main_style_bg);
        } else {
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size is copied into application-wide fields each time this screen starts.
        WBFinanceApplication.screenWidth = dm.widthPixels;
        WBFinanceApplication.screenHeight = dm.heightPixels;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no tick runs against the views after the activity is
        // destroyed.
        countdownHandler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 102, as the toolbar does, and the key event is still passed to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(102);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the applyNo from the apply reply, the card number without whitespace and the entered
     * code as JSON (request 337). With no applyNo it shows a toast and sends nothing.
     */
    private void confirmBindCard() {
        if (applyResponse != null && !TextUtils.isEmpty(applyResponse.applyNo)) {
            Map<String, String> map = new HashMap<>();
            map.put("applyNo", applyResponse.applyNo);
            map.put("accountNo", cetBankcardNumber.getText().toString().replaceAll("\\s+", ""));
            map.put("verificationCode", cetVerificationCode.getText().toString());
            RequestBuilder.post().url(ApiConstants.URL_BANK_CONFIRM)
                    .id(337)
                    .content(new Gson().toJson(map))
                    .responseType(LoginResponse.class)
                    .showLoading(true).build()
                    .execute(new ApiCallback());
        } else {
            ToastUtil.showLong(getApplicationContext(), "银行卡申请号为空！");
        }

    }

}
