package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.google.gson.Gson;
import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.libs.permission.PermissionCallback;
import com.braberia.framework.libs.permission.PermissionHelper;
import com.braberia.framework.libs.permission.PermissionRequest;
import com.braberia.framework.libs.permission.RationaleListener;
import com.braberia.framework.log.BitmapLoader;
import com.braberia.framework.log.FileUtils;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.PhotoTimeFormatter;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.log.WatermarkUtils;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.framework.widget.dialog.LoadingDialogManager;
import com.braberia.framework.widget.editview.ClearEditText;
import com.braberia.framework.widget.image.compress.CompressCallback;
import com.braberia.framework.widget.image.compress.ImageCompressor;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.model.LoginResponse;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_inletsys.model.ContractFile;
import com.braberia.wbfinance.apage.main_inletsys.model.RequestSign;
import com.braberia.wbfinance.apage.main_inletsys.model.TicketInfo;
import com.braberia.wbfinance.apage.main_inletsys.model.TokenInfo;
import com.braberia.wbfinance.apage.main_inletsys.model.risk.RiskPersonInfo;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.db.UserInfoDao;
import com.braberia.wbfinance.model.UserInfo;
import com.braberia.wbfinance.device.Constants;
import com.intsig.idcardscan.sdk.CommonUtil;
import com.intsig.idcardscan.sdk.ISCardScanActivity;
import com.intsig.idcardscan.sdk.ResultData;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class IDInfoActivity extends AbsBaseActivity {

    public static final int LOGIN_REQUEST_CODE = 4;
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private static final int SCAN_REQUEST_CODE = 1; // 扫描身份证REQUEST_CODE
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 2;// 拍照REQUEST_CODE
    private static final int SETTINGS_REQUEST_CODE = 3;// 权限设置页面REQUEST_CODE
    @Bind(R.id.cet_name)
    ClearEditText cetName;
    @Bind(R.id.cet_IDCard)
    ClearEditText cetIDCard;
    @Bind(R.id.address)
    ClearEditText address;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.dateline)
    ClearEditText dateline;
    @Bind(R.id.licenceAuthority)
    ClearEditText licenceAuthority;
    @Bind(R.id.line0)
    LinearLayout line0;
    @Bind(R.id.iv_scan1)
    ImageView ivScan1;
    @Bind(R.id.checkID)
    CheckBox checkID;
    @Bind(R.id.tv_protocol_creditInvestigation)
    TextView tvProtocolCreditInvestigation;
    @Bind(R.id.tv_protocol_individualInfo)
    TextView tvProtocolIndividualInfo;
    @Bind(R.id.btn_next)
    Button btnNext;

    private boolean nameFilled;// 姓名
    private boolean idCardFilled;// 身份证号码
    private boolean addressFilled;// 地址
    private boolean dateFilled;// 过期时间
    private boolean licenceFilled;// 签发机关

    private boolean isCollectIDInfo = false;
    // 金额区间选项
    private List<String> amountOptions;
    // 临时存储目录
    private File tempDir;
    // 正面图片文件
    private File idPositiveFile;
    // 反面图片文件
    private File idBackFile;
    // 结果图片存放地址
    private String resultImagePath;
    // 身份证正面图片
    private Bitmap positiveBitmap;
    // 身份证反面图片
    private Bitmap backBitmap;
    // 图片是否保存完成
    private boolean imagesSaved;

    private boolean cardLoaded = false;
    private String expireDate;

    public IDInfoActivity() {
        amountOptions = new LinkedList<String>(Arrays.asList("2000元~5000元", "5000元~10000元",
                "10000元~20000元", "20000元~50000元", "50000元以上"));
    }

    @Override
    protected void initData(Bundle mSavedInstanceState) {
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setCustomLayoutEnabled(false);
        setContentView(R.layout.activity_idinfo);
        ButterKnife.bind(this);

        RequestBuilder.post().url(ApiConstants.customerEventUrl).id(315).addParam("event", "身份证验证").responseType(LoginResponse.class).showLoading(true).build().execute(new ApiCallback());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.getInstance(context).setMessage("申请流程还未完成,\n是否确定退出申请?").setOkText("退出")
                        .setOkListener(new AlertDialog.OkListener() {
                            @Override
                            public void onConfirm() {
                                setResult(102);
                                finish();
                            }
                        }).showAlert();
            }
        });
        initCacheFiles();
        bindTextWatchers();
        // 是否是仅仅收集身份证信息
        isCollectIDInfo = getIntent().getBooleanExtra("isCollectIDInfo", false);
        if (isCollectIDInfo) {
            cetName.setText(WBFinanceApplication.user.name);
            cetIDCard.setText(WBFinanceApplication.user.certId);
        }
        cetName.setFilters(new InputFilter[]{idCharFilter, new InputFilter.LengthFilter(60)});
        address.setFilters(new InputFilter[]{idCharFilter, new InputFilter.LengthFilter(60)});
        licenceAuthority.setFilters(new InputFilter[]{idCharFilter, new InputFilter.LengthFilter(20)});

    }

    /**
     * 初始化缓存图片的文件
     */
    private void initCacheFiles() {
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/braberia/";
            cacheDir = new File(path);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            if (cacheDir == null) {
                return;
            }
        }
        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
        if (tempDir == null) {
            tempDir = new File(
                    FileUtils.ensureDirectory(cacheDir.getPath() + "/" + phone + "/"),
                    "temp");
        }
        if (idPositiveFile == null) {
            idPositiveFile = new File(FileUtils.ensureDirectory(cacheDir.getPath() + "/" + phone + "/"),
                    "IDPositive.jpg");
        }
        if (idBackFile == null) {
            idBackFile = new File(FileUtils.ensureDirectory(cacheDir.getPath() + "/" + phone + "/"),
                    "IDBack.jpg");
        }

    }

    @OnClick({R.id.iv_scan, R.id.btn_next, R.id.tv_protocol_creditInvestigation, R.id.tv_protocol_individualInfo, R.id.iv_scan1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:// 正面扫描
                isBackSideFlag = false;
                requestCameraPermission();
                break;
            case R.id.btn_next:// 下一步
                final String name = cetName.getText().toString().trim();
                final String certId = cetIDCard.getText().toString().trim().toUpperCase();
                String frontImgPath = "";
                if (imagesSaved) {
                    frontImgPath = idPositiveFile.getAbsolutePath();
                }
                String backImgPath = null;
                if (imagesSaved) {
                    backImgPath = idBackFile.getAbsolutePath();
                }
                WBFinanceApplication.user.isAnnalIDInfo = true;
                WBFinanceApplication.user.IDPositiveImagePath = frontImgPath;
                WBFinanceApplication.user.IDBackImagePath = backImgPath;
                WBFinanceApplication.user.name = name;
                WBFinanceApplication.user.certId = certId;
                PrefsStore.putEncryptedString(WBFinanceApplication.context, "certAddress", address.getText().toString());
                final String fp = frontImgPath;
                final String bp = backImgPath;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UserInfoDao.saveIdentityInfo(context, true, name, certId, fp, bp);
                        synchronized (IDInfoActivity.this) {
                            if (positiveBitmap != null) {
                                positiveBitmap.recycle();
                                positiveBitmap = null;
                            }
                            if (backBitmap != null) {
                                backBitmap.recycle();
                                backBitmap = null;
                            }
                        }
                    }
                }).start();
                submitIdCard(certId);// 身份证上传
                break;
            case R.id.tv_protocol_creditInvestigation:
                requestCreditInvestigationProtocol();// 个人征信授权协议
                break;
            case R.id.tv_protocol_individualInfo:
                requestIndividualInfoProtocol();// 个人信息授权协议
                break;
            case R.id.tv_protocol_BCS:
                requestBcsProtocol();
                break;
            case R.id.iv_scan1:// 反面扫描
                isBackSideFlag = true;
                requestCameraPermission();
                break;
        }
    }

    /**
     * 个人征信授权协议
     */
    private void requestCreditInvestigationProtocol() {
        UserInfo userInfo = UserInfoDao.getUserInfo(getApplicationContext());
        Map<String, Object> params = new HashMap<String, Object>();
        RiskPersonInfo riskInfo = new RiskPersonInfo();
        if (cetName.getText() != null && !TextUtils.isEmpty(cetName.getText().toString())) {
            riskInfo.name = cetName.getText().toString().replaceAll("\\s+", "");
        } else {
            riskInfo.name = "";
        }
        if (cetIDCard.getText() != null && !TextUtils.isEmpty(cetIDCard.getText().toString())) {
            riskInfo.certId = cetIDCard.getText().toString().replaceAll("\\s+", "");
        } else {
            riskInfo.certId = "";
        }
        riskInfo.mobileNo = userInfo.phone;
        RequestBuilder.post().url(ApiConstants.URL_CREDIT_INVESTIGATION).id(216)
                .content(new Gson().toJson(riskInfo)).responseType(ContractFile.class)
                .showLoading(true).build().execute(new ApiCallback());
    }

    /**
     * 个人信息授权协议
     */
    private void requestIndividualInfoProtocol() {
        UserInfo userInfo = UserInfoDao.getUserInfo(getApplicationContext());
        RiskPersonInfo riskInfo = new RiskPersonInfo();
        if (cetName.getText() != null && !TextUtils.isEmpty(cetName.getText().toString())) {
            riskInfo.name = cetName.getText().toString().replaceAll("\\s+", "");
        } else {
            riskInfo.name = "";
        }
        if (cetIDCard.getText() != null && !TextUtils.isEmpty(cetIDCard.getText().toString())) {
            riskInfo.certId = cetIDCard.getText().toString().replaceAll("\\s+", "");
        } else {
            riskInfo.certId = "";
        }
        riskInfo.mobileNo = userInfo.phone;
        RequestBuilder.post().url(ApiConstants.individualInfoUrl).id(314)
                .content(new Gson().toJson(riskInfo)).responseType(ContractFile.class)
                .showLoading(true).build().execute(new ApiCallback());
    }

    /**
     * BCS 协议
     */
    private void requestBcsProtocol() {
        UserInfo userInfo = UserInfoDao.getUserInfo(getApplicationContext());
        RiskPersonInfo riskInfo = new RiskPersonInfo();
        if (cetName.getText() != null && !TextUtils.isEmpty(cetName.getText().toString())) {
            riskInfo.name = cetName.getText().toString().replaceAll("\\s+", "");
        } else {
            riskInfo.name = "";
        }
        if (cetIDCard.getText() != null && !TextUtils.isEmpty(cetIDCard.getText().toString())) {
            riskInfo.certId = cetIDCard.getText().toString().replaceAll("\\s+", "");
        } else {
            riskInfo.certId = "";
        }
        riskInfo.mobileNo = userInfo.phone;
        RequestBuilder.post().url(ApiConstants.bcsPersonalInfoUrl).id(217)
                .content(new Gson().toJson(riskInfo)).responseType(ContractFile.class)
                .showLoading(true).build().execute(new ApiCallback());
    }

    /**
     * 身份证上传
     *
     * @param certId 身份证号
     */
    private void submitIdCard(String certId) {
        if (certId.contains("x")) {
            certId = certId.replace('x', 'X');
        }
        new com.webank.faceaction.code.IdCardChecker();

        if (com.webank.faceaction.code.IdCardChecker.validate(certId).equals(certId)) {
            if (idPositiveFile == null || !idPositiveFile.exists()) {
                Toast.makeText(WBFinanceApplication.context, "请扫描身份证正面", Toast.LENGTH_SHORT)
                        .show();
                return;
            } else if (idBackFile == null || !idBackFile.exists()) {
                Toast.makeText(WBFinanceApplication.context, "请扫描身份证反面", Toast.LENGTH_SHORT).show();
                return;
            } else {
                String now = PhotoTimeFormatter.currentTime();
                String content = dateline.getText().toString();
                String[] split = content.split("-");
                if (split.length >= 2) {
                    expireDate = "长期".equals(split[1]) ? "2049.01.01" : split[1];
                }
                // 判断身份证是否过期
                if (expireDate != null && compareExpireDate(now, expireDate) < 0) {
                    return;
                }
                if (Constants.FEATURE_ENABLED) {
                    RequestBuilder
                            .post()
                            .url(ApiConstants.customerDocumentUrl).id(40)
                            .addParam("docType", "IDCard")
                            .addParam("certId", cetIDCard.getText().toString())
                            .addFile("file", idPositiveFile.getAbsolutePath(), idPositiveFile)
                            .addFile("file", idBackFile.getAbsolutePath(), idBackFile).showLoading(false)
                            .responseType(BaseResponse2.class).build().execute(
                            new ApiCallback());
                } else {
                    RequestBuilder
                            .get()
                            .url(ApiConstants.customerExistencePrefixUrl
                                    + cetIDCard.getText().toString().trim().toUpperCase())
                            .id(220).showLoading(true).build()
                            .execute(new ApiCallback());
                }
            }
        } else {
            ToastUtil.show(WBFinanceApplication.context, "用户证件号错误");
        }

    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        switch (requestCode) {
            case 40: // 身份信息上传
                cardLoaded = true;
                Logger.error(IDInfoActivity.class, "load card successful!");
                // 判断用户是否存在
                RequestBuilder
                        .get()
                        .url(ApiConstants.customerExistencePrefixUrl
                                + cetIDCard.getText().toString().trim().toUpperCase())
                        .id(220).showLoading(true).build()
                        .execute(new ApiCallback());
                break;
            case 120: // 开始活体识别
                if (data != null) {
                    RequestSign requestSign = (RequestSign) data;
                    startLivenessCheck(requestSign);
                }
                break;
            case 130: // 刷脸结果查询
                if (data != null) {
                    BaseResponse2 bResponse = (BaseResponse2) data;
                    if (bResponse.code.equals("0")) {
                        ToastUtil.show(WBFinanceApplication.context, "刷脸成功");
                        UserInfoDao.setFaceVerifySuccess(context, true);
                        WBFinanceApplication.user.isFaceVerifySuccess = true;
                        PrefsStore.putEncryptedString(WBFinanceApplication.context, "certAddress", address.getText().toString());
                        startActivityForResultWithAnim(LoginLearningActivity.class, LOGIN_REQUEST_CODE);
                    }
                }
                break;
            case 216:// 个人征信授权
                if (data != null) {
                    ContractFile con = (ContractFile) data;
                    Intent in = new Intent(this, ProtocolActivity.class);
                    in.putExtra("protocolData", con.textContent);
                    in.putExtra("title", con.name);
                    startActivity(in);
                } else {
                    ToastUtil.show(WBFinanceApplication.context, "获取协议失败");
                }
                break;
            case 217:// BCS 协议
                if (data != null) {
                    ContractFile con = (ContractFile) data;
                    Intent in = new Intent(this, ProtocolActivity.class);
                    in.putExtra("protocolData", con.textContent);
                    in.putExtra("title", con.name);
                    startActivity(in);
                } else {
                    ToastUtil.show(WBFinanceApplication.context, "获取协议失败");
                }
                break;
            case 220:
                AlertDialog.getInstance(context).setStyle(1).setMessage("该用户已注册!").setOkText("确定").showAlert();
                break;
            case 314:// 个人信息授权
                if (data != null) {
                    ContractFile con = (ContractFile) data;
                    Intent in = new Intent(this, ProtocolActivity.class);
                    in.putExtra("protocolData", con.textContent);
                    in.putExtra("title", con.name);
                    startActivity(in);
                } else {
                    ToastUtil.show(WBFinanceApplication.context, "获取协议失败");
                }
                break;
            case 315:
                if (data != null) {
                    LoginResponse mResultInfo = (LoginResponse) data;
                    if ("0".equals(mResultInfo.code) && "OK".equalsIgnoreCase(mResultInfo.status)) {
                        Logger.error(IDInfoActivity.class, "身份证扫描记录");
                    }
                }
                break;
            case 316:
                if (data != null) {
                    LoginResponse mResultInfo = (LoginResponse) data;
                    if ("0".equals(mResultInfo.code) && "OK".equalsIgnoreCase(mResultInfo.status)) {
                        Logger.error(IDInfoActivity.class, "活体识别记录");
                    }
                }
                break;
            case 332://人脸认证
                if (data != null) {
                    final TokenInfo tokenInfo = (TokenInfo) data;

                    RPSDK.start(tokenInfo.token, IDInfoActivity.this,
                            new RPSDK.RPCompletedListener() {
                                @Override
                                public void onAuditResult(RPSDK.AUDIT audit) {
                                    Logger.error(IDInfoActivity.class, "" + audit);
                                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                                        TicketInfo tk = new TicketInfo();
                                        tk.certId = cetIDCard.getText().toString();
                                        tk.ticketId = tokenInfo.ticketId;
                                        RequestBuilder
                                                .post()
                                                .url(ApiConstants.liveVerifyResultUrl)
                                                .id(333)
                                                .content(new Gson().toJson(tk))
                                                .responseType(BaseResponse2.class).build().execute(new ApiCallback());

                                    } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                                    } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                                    }
                                }

                            });

                }
                break;
            case 333:// 认证结果提交
                if (data != null) {
                    BaseResponse2 bResponse = (BaseResponse2) data;
                    if ("0".equals(bResponse.code)) {
                        ToastUtil.show(WBFinanceApplication.context, "刷脸成功");
                        UserInfoDao.setFaceVerifySuccess(context, true);
                        WBFinanceApplication.user.isFaceVerifySuccess = true;
                        PrefsStore.putEncryptedString(WBFinanceApplication.context, "certAddress", address.getText().toString());
                        startActivityForResultWithAnim(LoginLearningActivity.class, LOGIN_REQUEST_CODE);
                    }
                }
                break;
        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode,
                                    boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
        switch (requestCode) {
            case 40: // 身份信息上传
                Logger.error(IDInfoActivity.class, "load card fail!");
                Toast.makeText(this, "身份证照片上传失败", Toast.LENGTH_LONG).show();
                break;
            case 220:// 用户不存在
                if (response == null || !"4".equals(response.code)) {
                    break;
                }
                PrefsStore.getEncryptedString(context, "phone_number", "");
                WBFinanceApplication.user.isFaceVerifySuccess = true;
                PrefsStore.putEncryptedString(WBFinanceApplication.context, "certAddress", address.getText().toString());
                startActivityForResultWithAnim(LoginLearningActivity.class, LOGIN_REQUEST_CODE);
                break;
        }
    }

    public void startLivenessCheck(final RequestSign requestSign) {
        RequestBuilder.post().url(ApiConstants.customerEventUrl).id(316).addParam("event", "活体识别").responseType(LoginResponse.class).showLoading(true).build().execute(new ApiCallback());
        // 姓名
        String name = cetName.getText().toString();
        // 身份证号码
        String idCard = cetIDCard.getText().toString();
        if (idCard.contains("x")) {
            idCard = idCard.replace('x', 'X');
        }
        // 设备IP
        String clientIp = getLocalIpAddress();

        clientIp = "ip=" + clientIp;

        // 经纬度
        String faceGps = "lgt=113.9537;" + "lat=22.5044;";
        // 渠道号
        String faceChannel = "YOUR_FACE_APP_ID";
        // 版本号
        String faceVersion = "1.0.0";
        String faceNonce = requestSign.nonce;
        String faceOrderNo = requestSign.userId;
        String faceSign = requestSign.sign;
        // 是否需要输出最佳帧
        Boolean bestFrame = true;
        // 动作模式
        com.webank.faceaction.ui.FaceActionView.VerifyMode actionMode = com.webank.faceaction.ui.FaceActionView.VerifyMode.MIDDLE;
        // 授权令牌
        String token = "YOUR_FACE_LICENCE";

        com.webank.faceaction.code.FaceVerifier.InputData inputData = new com.webank.faceaction.code.FaceVerifier.InputData(name, "01", idCard,
                requestSign.userId /** 业务标识 **/,
                clientIp, faceGps,
                faceChannel, faceVersion,
                faceNonce, faceOrderNo, faceSign, bestFrame, actionMode,
                token);
        Bundle params = new Bundle();
        params.putSerializable("inputData", inputData);
        // 当需要展示成功结果页面时，设置为true。
        params.putBoolean("showSuccessPage", true);
        // 当需要展示失败结果页面时，设置为true。
        params.putBoolean("showFailPage", true);
        // 设置颜色模式
        params.putString("colorMode", "white");
        com.webank.faceaction.code.FaceVerifier.getInstance().init(this, params, new com.webank.faceaction.code.FaceVerifier.ResultCallback() {
            @Override
            public void onSuccess() {
                LoadingDialogManager.getInstance().hide();
                // 跳转认证界面
                com.webank.faceaction.code.FaceVerifier.getInstance().startVerifyActivity(new com.webank.faceaction.code.FaceVerifier.VerifyListener() {
                    @Override
                    public void onResult(int errorCode, boolean loginSucc, String orderNo, String userId, String sign, Bundle resData) {
                        if (errorCode == 0) { // 0表示操作成功
                            //上传后台结果进行查询
                            RequestBuilder.get()
                                    .url(ApiConstants.cloudfaceVerificationUrl).id(130).addParam("loanProdId", "P2119").addParam("orderNo", requestSign.userId).showLoading(true).responseType(BaseResponse2.class).build().execute(new ApiCallback());
                        } else {
                            // 请求失败
                            ToastUtil.show(WBFinanceApplication.context, "人脸认证失败，请重新再试。");
                        }
                    }
                });
            }

            @Override
            public void onError(String errorCode, String reason) {
                LoadingDialogManager.getInstance().hide();
                // 请求失败
                if (errorCode.equals("-20000")) {
                    ToastUtil.show(WBFinanceApplication.context, "传入参数有误！" + reason);
                } else {
                    ToastUtil.show(WBFinanceApplication.context, "人脸认证失败，请重新再试。");
                }
            }
        });
    }

    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode, @NonNull List<String> grantedPermissions) {

            switch (requestCode) {
                case CAMERA_PERMISSION_REQUEST_CODE:
                    String fileDir = null;
                    try {
                        fileDir = tempDir.getCanonicalPath();

                    } catch (IOException e) {
                        e.printStackTrace();
                        fileDir = "/sdcard/idcardscan/";
                    }
                    // 传入文件目录
                    Intent i = new Intent(IDInfoActivity.this.context, ISCardScanActivity.class);
                    i.putExtra("EXTRA_KEY_IMAGE_FOLDER", fileDir);
                    // 设置成红色
                    i.putExtra("EXTRA_KEY_COLOR_MATCH", Color.RED);
                    // 设置成绿色
                    i.putExtra("EXTRA_KEY_COLOR_NORMAL",
                            Color.GREEN);
                    i.putExtra("EXTRA_KEY_APP_KEY", "YOUR_IDCARD_SCAN_APP_KEY");
                    i.putExtra("EXTRA_KEY_TIPS", isBackSideFlag ? "请将身份证反面放在框内识别" : "请将身份证正面放在框内识别");
                    i.putExtra("EXTRA_KEY_COMPLETECARD_IMAGE", 1);
                    startActivityForResult(i, SCAN_REQUEST_CODE);

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
            switch (requestCode) {
                case CAMERA_PERMISSION_REQUEST_CODE:
                    PermissionHelper.settingsDialog(IDInfoActivity.this, SETTINGS_REQUEST_CODE).setTitle("权限申请失败")
                            .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                            .setPositiveText("好，去设置").show();
                    break;

                default:
                    break;
            }
        }
    };
    private boolean isBackSideFlag = false;

    private void requestCameraPermission() {
        PermissionHelper.with(this).requestCode(CAMERA_PERMISSION_REQUEST_CODE)
                .permissions(new String[]{Manifest.permission.CAMERA}).callback(permissionCallback)
                .rationale(new RationaleListener() {
                    @Override
                    public void onRationale(int i, PermissionRequest permissionRequest) {
                        PermissionHelper.rationaleDialog(IDInfoActivity.this, permissionRequest).show();
                    }

                }).request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.error(IDInfoActivity.class, "requestCode =" + requestCode + " resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SCAN_REQUEST_CODE) {
            resultImagePath = data
                    .getStringExtra("EXTRA_KEY_RESULT_IMAGE");
            String facePath = data
                    .getStringExtra("EXTRA_KEY_RESULT_AVATAR");
            String regandDectTime = data
                    .getStringExtra("EXTRA_KEY_RESULT_IS_REGANDDECT_TIME");
            ResultData resultData = (ResultData) data
                    .getSerializableExtra("EXTRA_KEY_RESULT");

            if (facePath != null) {
                Logger.debug(IDInfoActivity.class, "拍的是身份证正面");
                if (!TextUtils.isEmpty(resultImagePath)) {// 身份证正面信息
                    // 姓名
                    cetName.setText(resultData.getName());
                    // 身份证号
                    cetIDCard.setText(resultData.getId());
                    // 身份证住址
                    address.setText(resultData.getAddress());
                    PrefsStore.putEncryptedString(WBFinanceApplication.context, "certAddress", resultData.getAddress());
                    final File f = new File(resultImagePath);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            processCardImage(f, 1);
                        }
                    }).start();
                }
            } else { // 身份证反面信息
                Logger.debug(IDInfoActivity.class, "拍的是身份证反面");
                if (resultData != null) {
                    PrefsStore.putEncryptedString(WBFinanceApplication.context, "issuedAuthority", resultData.getIssueauthority());
                    // 签发机关
                    licenceAuthority.setText(resultData.getIssueauthority());
                    // 身份证有效期
                    dateline.setText(resultData.getValidity());
                    String content = resultData.getValidity();
                    String[] split = content.split("-");
                    if (split.length >= 2) {
                        expireDate = split[1];
                        if ("长期".equals(split[1])) {
                            PrefsStore.putEncryptedString(WBFinanceApplication.context, "certExpireDate", "2049.01.01");
                        } else {
                            PrefsStore.putEncryptedString(WBFinanceApplication.context, "certExpireDate", split[1]);
                        }
                    }
                    final File f = new File(resultImagePath);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            processCardImage(f, 2);
                        }
                    }).start();
                }
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == SCAN_REQUEST_CODE) {
            if (null != data) {
                int resultErrorCode = data.getIntExtra(
                        "EXTRA_KEY_RESULT_ERROR_CODE", 0);
                ToastUtil.show(WBFinanceApplication.context, "Error:" + resultErrorCode + "\nMsg:"
                        + CommonUtil.commentMsg(resultErrorCode));
            }
        }
        switch (resultCode) {
            case 102:
                setResult(102);
                finish();
                break;
            case 103:
                Logger.error(MainActivity.class, "身份证页面关闭了!");
                setResult(103);
                finish();
                break;
        }
    }

    /**
     * 判断身份证是否已过期，过期时弹窗提示
     *
     * @param date1 日期一:当前日期
     * @param date2 日期二:过期日期
     * @return 已过期或解析失败返回-1，否则返回1
     */
    public int compareExpireDate(String date1, String date2) {
        int days = -1;
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        DateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
        try {
            Date dt1 = sdf.parse(date1);
            Date dt2 = sdf2.parse(date2);
            if (dt1.getTime() > dt2.getTime()) {
                Logger.error(IDInfoActivity.class, "dt1 在dt2前");
                AlertDialog.getInstance(context).setStyle(1).setMessage("您的身份证已过期不可办理业务").setOkText("确定").setOkListener(new AlertDialog.OkListener() {
                    @Override
                    public void onConfirm() {
                        navigateTo(MainActivity.class);
                        finish();
                    }
                }).showAlert();
                days = -1;
            } else if (dt1.getTime() < dt2.getTime()) {
                days = 1;
            } else {
                days = 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    /***
     * 处理卡片图片
     *
     * @param f
     * @param side 卡片正反面 1=正面 2=背面
     */
    private void processCardImage(File f, final int side) {
        // 压缩图片
        ImageCompressor.with(IDInfoActivity.this).load(f)
                .setCompressLevel(3).setCallback(new CompressCallback() {

            @Override
            public void onStart() {
                Logger.error(IDInfoActivity.class, "开始压缩图片");
            }

            @Override
            public void onSuccess(File file) {
                // 保存图片
                if (side == 1) {
                    positiveBitmap = BitmapLoader.decodeFile(file.getAbsolutePath());
                    //图片添加水印
                    if (WBFinanceApplication.locationInfo != null && !TextUtils.isEmpty(WBFinanceApplication.locationInfo.address)) {
                        final String msg = "拍摄地址: " + WBFinanceApplication.locationInfo.address;
                        positiveBitmap = WatermarkUtils.drawTextTopLeft(context, positiveBitmap,
                                msg,
                                12, R.color.red_orange, 5, 5, 8);
                    } else {
                        positiveBitmap = WatermarkUtils.drawTextTopLeft(context, positiveBitmap,
                                "拍摄地址: 定位失败",
                                12, R.color.red_orange, 5, 5, 8);
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (IDInfoActivity.this) {
                                if (positiveBitmap != null) {
                                    FileUtils.saveBitmap(positiveBitmap, idPositiveFile);
                                    imagesSaved = true;
                                }
                            }
                        }
                    }).start();
                    WBFinanceApplication.accountKey = idPositiveFile.getAbsolutePath();
                } else {
                    backBitmap = BitmapLoader.decodeFile(file.getAbsolutePath());
                    //图片添加水印
                    if (WBFinanceApplication.locationInfo != null && !TextUtils.isEmpty(WBFinanceApplication.locationInfo.address)) {
                        final String msg = "拍摄地址: " + WBFinanceApplication.locationInfo.address;
                        backBitmap = WatermarkUtils.drawTextTopLeft(context, backBitmap,
                                msg,
                                12, R.color.red_orange, 5, 5, 8);
                    } else {
                        backBitmap = WatermarkUtils.drawTextTopLeft(context, backBitmap,
                                "拍摄地址: 定位失败",
                                12, R.color.red_orange, 5, 5, 8);
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (IDInfoActivity.this) {
                                if (backBitmap != null) {
                                    FileUtils.saveBitmap(backBitmap, idBackFile);
                                    imagesSaved = true;
                                }
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }).compress();
    }

    // 字符过滤
    public InputFilter idCharFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE
                        || type == Character.OTHER_SYMBOL
                        || type == Character.PRIVATE_USE
                        || type == Character.MATH_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * 监听输入框
     */
    private void bindTextWatchers() {
        cetName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    nameFilled = true;
                    cetName.setEnabled(true);
                } else {
                    nameFilled = false;
                }
                updateNextButtonState();
            }
        });
        cetIDCard.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
        cetIDCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 15) {
                    idCardFilled = true;
                } else {
                    idCardFilled = false;
                }
                updateNextButtonState();
            }
        });

        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    addressFilled = true;
                } else {
                    addressFilled = false;
                }
                updateNextButtonState();
            }
        });
        dateline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    dateFilled = true;
                } else {
                    dateFilled = false;
                }
                updateNextButtonState();
            }
        });
        licenceAuthority.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    licenceFilled = true;
                } else {
                    licenceFilled = false;
                }
                updateNextButtonState();
            }
        });
        cetIDCard.setEnabled(false);
        checkID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateNextButtonState();
            }
        });
    }

    /**
     * 更新下一步按钮的状态
     */
    private void updateNextButtonState() {
        if (nameFilled && idCardFilled && addressFilled && dateFilled && licenceFilled && checkID.isChecked()) {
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
        // 取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WBFinanceApplication.screenWidth = dm.widthPixels;
        WBFinanceApplication.screenHeight = dm.heightPixels;
    }

    // 返回键弹出退出确认
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.getInstance(context).setMessage("申请流程还未完成,\n是否确定退出申请?").setOkText("退出")
                    .setOkListener(new AlertDialog.OkListener() {
                        @Override
                        public void onConfirm() {
                            setResult(102);
                            finish();
                        }
                    }).showAlert();
            return true;
        }
        return super.onKeyDown(keyCode, e);
    }

    public String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
        return ip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
