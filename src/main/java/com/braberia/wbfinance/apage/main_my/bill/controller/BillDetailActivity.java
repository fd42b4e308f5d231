/*
 * Shows one loan's details and offers the actions that apply to it: the repayment plan, the
 * repayment record, the loan contract, early repayment and a change of repayment card. The screen
 * is driven entirely by the LoanInfo passed in the "loan" extra. initData binds the views, hides
 * rows based on the loan status, then calls onPrepare to fill the text fields and show or hide
 * buttons. Clicks go through onViewClicked, which opens other screens or sends requests. Request
 * ids are shared by the senders, onResponse and handleError: 200 for the contract and 210 for
 * early settlement. The contract is decoded on a worker thread and then reported to the main
 * thread through contractHandler.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.DateUtil;
import com.braberia.framework.log.FileUtils;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.widget.dialog.LoadingDialogManager;
import com.braberia.framework.widget.dialog.PopupDialog;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_loan.controller.LoanContractActivity;
import com.braberia.wbfinance.apage.main_loan.controller.LoanResultActivity;
import com.braberia.wbfinance.apage.main_my.bill.model.Attachment;
import com.braberia.wbfinance.apage.main_my.bill.model.BillSummary;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.card.BankCard;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.controller.ChangeLoanBankCardActivity;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.db.LoanInfoDao;
import com.braberia.wbfinance.model.LoanInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONObject;

public class BillDetailActivity extends AbsBaseActivity {

    @Bind(R.id.plan_line)
    LinearLayout planLine;
    @Bind(R.id.record_line)
    LinearLayout recordLine;
    @Bind(R.id.contact_line)
    LinearLayout contactLine;
    @Bind(R.id.tv_receipt_no)
    TextView tvReceiptNo;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_collection_no)
    TextView tvCollectionNo;
    @Bind(R.id.tv_interest)
    TextView tvInterest;
    @Bind(R.id.tv_start_end_date)
    TextView tvStartEndDate;
    @Bind(R.id.tv_first_date)
    TextView tvFirstDate;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_idcard)
    TextView tvIdcard;
    @Bind(R.id.tv_repayment_date)
    TextView tvRepaymentDate;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_use)
    TextView tvUse;
    @Bind(R.id.tv_repayment_no)
    TextView tvRepaymentNo;
    @Bind(R.id.tv_residue_money)
    TextView tvResidueMoney;
    @Bind(R.id.tv_overdue_day)
    TextView tvOverdueDay;
    @Bind(R.id.tv_interest_penalty)
    TextView tvInterestPenalty;
    @Bind(R.id.tv_plan)
    TextView tvPlan;
    @Bind(R.id.tv_record)
    TextView tvRecord;
    @Bind(R.id.tv_contractd)
    TextView tvContractd;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.nextRepayDate)
    LinearLayout nextRepayDate;
    @Bind(R.id.payDate)
    LinearLayout payDate;
    @Bind(R.id.btn_updateBank)
    Button btnUpdateBank;
    @Bind(R.id.llLayout)
    LinearLayout llLayout;
    /**
     * Read once from the intent in initData and dereferenced without a null check throughout. A
     * change of repayment card updates its account fields in place.
     */
    private LoanInfo loanInfo;
    /**
     * Holds the amount typed for the trial settlement request, so the confirming request sends the
     * same principal even after the input dialog is gone.
     */
    private String settleAmount;
    /**
     * Selects how a request-210 reply is handled. 0 means the reply is a trial quote to be
     * confirmed, and 1 means it is the result of the confirmed request.
     */
    private int applyMode = 0;
    private EditText amountEdit;
    /**
     * Created lazily in initAgreementFile. It is both the target the contract is decoded into and
     * the path handed to LoanContractActivity.
     */
    private File agreementFile;
    /**
     * Once true, tapping the contract reopens the saved file instead of requesting it again.
     */
    private boolean contractReady;
    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity, the main
     * thread. That lets the worker thread in onResponse hand back dialog and navigation work
     * safely.
     */
    Handler contractHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Only this message is handled. It is sent after the contract has been written to
                // agreementFile, so the file exists when LoanContractActivity opens it.
                case MSG_CONTRACT_SAVED:
                    LoadingDialogManager.getInstance().hide();
                    contractReady = true;
                    Intent it = new Intent(BillDetailActivity.this, LoanContractActivity.class);
                    it.putExtra("fileUrl", agreementFile.getAbsolutePath());
                    startActivity(it);
                    break;
            }
        }
    };
    /**
     * The message code that contractHandler acts on.
     */
    private static final int MSG_CONTRACT_SAVED = 0x01;
    private static final int REQUEST_REPAYMENT_RESULT = 0x02;
    /**
     * Request code for ChangeLoanBankCardActivity, matched in onActivityResult to refresh the
     * repayment account text.
     */
    private static final int REQUEST_CHANGE_BANK_CARD = 0x03;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the views bound next would not exist
        // yet.
        setContentView(R.layout.bill_detail_activity);

        setToolbarTitle("账单详情");
        ButterKnife.bind(this);
        // Every later step reads this object, so the screen cannot start without a LoanInfo in the
        // "loan" extra.
        loanInfo = (LoanInfo) this.getIntent().getSerializableExtra("loan");

        // These three statuses are matched exactly. For them the plan, record and contract rows
        // are all hidden.
        if ("放款失败".equals(loanInfo.loanStatus) || "放款中".equals(loanInfo.loanStatus) || "电核中".equals(loanInfo.loanStatus)) {
            planLine.setVisibility(View.GONE);
            recordLine.setVisibility(View.GONE);
            contactLine.setVisibility(View.GONE);
        }
        // For "完成" or "结清" only the plan row is hidden. The record and contract rows stay
        // available.
        if ("完成".equals(loanInfo.loanStatus) || "结清".equals(loanInfo.loanStatus))
            planLine.setVisibility(View.GONE);
        // Prepares the contract path before the fields are filled. Nothing reads it until the
        // contract is tapped.
        initAgreementFile();
        onPrepare();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initAgreementFile() {
        // getExternalCacheDir returns null when shared storage is not available. In that case a
        // folder under the external storage root is used instead.
        File dir = getExternalCacheDir();
        if (dir == null) {
            File fullPath = Environment.getExternalStorageDirectory();
            String path = fullPath.getAbsolutePath() + "/sampleapp/";
            dir = new File(path);
            if (!dir.exists()) {
                dir.mkdir();
            }
            if (dir == null) {
                return;
            }
        }
        // The stored phone number becomes a subfolder, so each signed-in number has its own cached
        // contract file.
        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
        // The path is only built once per activity instance.
        if (agreementFile == null) {
            agreementFile = new File(FileUtils.ensureDirectory(dir.getPath() + "/" + phone + "/"), "AgreementTemPlate.jpg");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.gc();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Unlike initData, these checks use contains. A status containing "逾期" gets the bank-card
        // button but not the early-repayment button.
        if ((loanInfo.loanStatus.contains("正常")) || (loanInfo.loanStatus.contains("逾期"))) {
            btnUpdateBank.setVisibility(View.VISIBLE);
            if (!loanInfo.loanStatus.contains("逾期")) {
                btnNext.setVisibility(View.VISIBLE);
            } else {
                btnNext.setVisibility(View.GONE);
            }

            llLayout.setBackgroundResource(R.mipmap.bg_no_title_no_logo);
        } else {
            // INVISIBLE rather than GONE keeps the space of both buttons in the layout for every
            // other status.
            btnUpdateBank.setVisibility(View.INVISIBLE);
            btnNext.setVisibility(View.INVISIBLE);
            llLayout.setBackgroundResource(R.mipmap.bg_no_title_no_logo);
        }
        tvReceiptNo.setText(TextUtils.isEmpty(loanInfo.loanNo) ? "----" : loanInfo.loanNo);
        // principal goes through String.valueOf before formatting, so the formatter always
        // receives text.
        tvMoney.setText("¥" + NumberTextFormatter.format(String.valueOf(loanInfo.principal)));

        // Only the last four characters of the account are shown. For example, "0123456789" shows
        // as "6789" and is appended as "(尾号 6789)".
        String accountNo = isEmptyText(loanInfo.accountNo) ? "----" : loanInfo.accountNo.substring(loanInfo.accountNo.length() - 4, loanInfo.accountNo.length());
        tvCollectionNo.setText(isEmptyText(loanInfo.accountName) ? "----" : loanInfo.accountName + "(尾号 " + accountNo + ")");
        tvInterest.setText(isEmptyText(loanInfo.rate) ? "----" : NumberTextFormatter.format(loanInfo.rate) + "%");
        // When startDate is missing the whole range is "----". Otherwise a missing endDate leaves
        // the right side of the "-" empty.
        if(TextUtils.isEmpty(loanInfo.startDate)){
            tvStartEndDate.setText("----");
        }else{
            tvStartEndDate.setText((TextUtils.isEmpty(loanInfo.startDate)?"": DateUtil.formatDate(loanInfo.startDate)) + "-"
                    + (TextUtils.isEmpty(loanInfo.endDate) ? "" : DateUtil.formatDate(loanInfo.endDate)));
        }

        // For finished or settled loans there is no next repayment date, so this field shows
        // "----" whatever repayDate holds.
        if (loanInfo.loanStatus.contains("完成") || loanInfo.loanStatus.contains("结清")) {
            tvFirstDate.setText("----");
        } else
            tvFirstDate.setText(isEmptyText(loanInfo.repayDate) ? "----" : DateUtil.formatDate(loanInfo.repayDate));
        tvName.setText(TextUtils.isEmpty(loanInfo.custName) ? "----" : loanInfo.custName);
        String idcard = loanInfo.certId;
        // For IDs of at least 18 characters, the first four and last four characters are kept and
        // the middle is replaced by 11 asterisks. An 18-character ID therefore still displays as
        // 19 characters. Shorter values are shown as they are.
        if (idcard.length() >= 18) {//如果身份证号不是18位直接全输出
            String idCardhead = idcard.substring(0, 4);
            String idCardEnd = idcard.substring(idcard.length() - 4, idcard.length());
            String idCardCenter = idcard.substring(6, idcard.length() - 4);

            tvIdcard.setText(idCardhead + "***********" + idCardEnd);
        } else {
            tvIdcard.setText(idcard);
        }

        // Takes the last two characters of repayDate as the day of the month. A repayDate ending
        // in "15" shows as "每月15日".
        String fristDate = isEmptyText(loanInfo.repayDate) ? "" : loanInfo.repayDate.substring(loanInfo.repayDate.length() - 2, loanInfo.repayDate.length());//获取月份天数
        tvRepaymentDate.setText(isEmptyText(fristDate) ? "----" : "每月"+ fristDate + "日");
        tvMonth.setText(isEmptyText(loanInfo.term) ? "----" : loanInfo.term + " 期（月）");
        tvUse.setText(loanInfo.purpose);
        String repayAccountNo = isEmptyText(loanInfo.repayAccountNo) ? "----" : loanInfo.repayAccountNo.substring(loanInfo.repayAccountNo.length() - 4, loanInfo.repayAccountNo.length());
        tvRepaymentNo.setText(isEmptyText(repayAccountNo) ? "----" : loanInfo.repayAccountName + "(尾号 " + repayAccountNo + ")");
        // Concatenating a null reference with "" gives the text "null", which isEmptyText counts
        // as empty, so a missing value shows "----".
        tvResidueMoney.setText(isEmptyText(loanInfo.remainPrincipal + "") ? "----" : "¥" + NumberTextFormatter.format(String.valueOf(loanInfo.remainPrincipal)));
        tvOverdueDay.setText("逾期" + loanInfo.overdueDays + "天");
        tvInterestPenalty.setText("产生罚息¥" + loanInfo.penaltyInterest);
        // This runs after the branch above and hides early repayment for every status without
        // "正常", including ones the branch made INVISIBLE.
        if (!loanInfo.loanStatus.contains("正常"))
            btnNext.setVisibility(View.GONE);
    }


    @OnClick({R.id.tv_plan, R.id.tv_record,  R.id.btn_next, R.id.tv_contractd, R.id.btn_updateBank})
    public void onViewClicked(View view) {
        // Handles the five views bound for clicks, matched by id.
        switch (view.getId()) {
            case R.id.btn_next:
                showEarlyRepaymentDialog();
                break;
            case R.id.tv_plan:
                //还款计划
                if (loanInfo.loanStatus.contains("结清")) {
                    ToastUtil.show(WBFinanceApplication.context, "暂无还款计划!");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("loanNo", loanInfo.loanNo);
                intent.putExtra("limitMoney", loanInfo.principal);//借款金额
                intent.putExtra("loanTime", loanInfo.term);//借款期数
                intent.putExtra("rate", loanInfo.rate);//利率
                intent.setClass(getApplicationContext(), MyRepaymentPlanActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_record:
                //还款记录
                Intent intent1 = new Intent();
                intent1.putExtra("loanNo", loanInfo.loanNo);
                intent1.setClass(getApplicationContext(), NewRepaymentPlanActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_contractd:
                // The contract has already been saved once, so the cached file is opened without a
                // new request.
                if (contractReady) {
                    Intent it = new Intent(this, LoanContractActivity.class);
                    it.putExtra("fileUrl", agreementFile.getAbsolutePath());
                    startActivity(it);
                    break;
                }
                // requestCode 200 routes the reply to the contract branches of onResponse and
                // handleError.
                RequestBuilder.get().url(ApiConstants.loanContractUrl).id(200).addParam("loanNo", loanInfo.loanNo).responseType(Attachment.class).showLoading(true).build().execute(new ApiCallback());
                break;
            case R.id.btn_updateBank:
                // The result comes back to onActivityResult with REQUEST_CHANGE_BANK_CARD. There
                // the new default card replaces the repayment account.
                Intent intent2 = new Intent(this, ChangeLoanBankCardActivity.class);
                intent2.putExtra("loan", loanInfo);
                startActivityForResult(intent2, REQUEST_CHANGE_BANK_CARD);
                break;

        }
    }

    /**
     * 处理返回结果
     */
    @Override
    protected void onResponse(final String body, int requestCode, boolean showLoading, Object data) {
        // The base class is called first. After that, each branch acts only on the request id it
        // recognises.
        super.onResponse(body, requestCode, showLoading, data);
        switch (requestCode) {
            case 200:
                // Decoding and writing happen off the UI thread. UI work is sent back through
                // contractHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The body is parsed as JSON. A missing "binaryContent" key or bad
                            // JSON goes to the catch below.
                            JSONObject obj = new JSONObject(body);
                            Logger.error(LoanContractActivity.class, "开始解析");
                            String fileBase64 = obj.getString("binaryContent");
                            Logger.error(LoanContractActivity.class, "解析完成, 保存文件");
                            // The "binaryContent" string is passed as-is to FileUtils.saveBase64. It
                            // overwrites agreementFile.
                            FileUtils.saveBase64(fileBase64, agreementFile.getAbsolutePath());
                            Logger.error(LoanContractActivity.class, "文件保存完成");
                            // This only signals the main thread. The handler hides the loading
                            // dialog, sets contractReady and opens the contract screen.
                            contractHandler.sendEmptyMessage(MSG_CONTRACT_SAVED);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On failure the loading dialog is still hidden on the main thread, so
                            // the spinner does not stay up.
                            contractHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialogManager.getInstance().hide();
                                    ToastUtil.show(WBFinanceApplication.context, "借款合同获取失败!");
                                }
                            });
                        }
                    }
                }) {
                }.start();
                break;
            // Both early-settlement requests use id 210. applyMode tells whether this reply is the
            // trial quote or the confirmation.
            case 210:
                if (applyMode == 0) {
                    // With applyMode 0 the reply is cast to BillSummary without a null check, and
                    // its totalAmount is shown for the user to confirm.
                    final BillSummary summary = (BillSummary) data;
                    final PopupDialog dialog = new PopupDialog(context);
                    final View viewPopup = LayoutInflater.from(getApplicationContext()).inflate(R.layout.try_apply_repayment_early_layout, null);
                    ((TextView) viewPopup.findViewById(R.id.title)).setTypeface(WBFinanceApplication.typeface);
                    dialog.showAt(viewPopup, 0, 0);
                    final TextView btnOk = (TextView) viewPopup.findViewById(R.id.btn_ok);
                    final TextView btnCancel = (TextView) viewPopup.findViewById(R.id.btn_cancel);
                    final TextView amount = (TextView) viewPopup.findViewById(R.id.amount);
                    amount.setText(summary.totalAmount + "元");
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Switching to 1 before sending makes the reply to this second request
                            // take the success branch below.
                            applyMode = 1;
                            JSONObject param = new JSONObject();
                            try {
                                param.put("loanNo", loanInfo.loanNo);
                                // Sends the amount saved from the trial request. The action
                                // changes from "T" to "M", so the server receives the same
                                // principal for the confirmation.
                                param.put("settlePrincipal", settleAmount);
                                param.put("actionType", "M");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            RequestBuilder.post().url(ApiConstants.loanSettleUrl).id(210).content(param.toString()).responseType(BillSummary.class).build().execute(new ApiCallback());
                            dialog.dismiss();
                        }
                    });
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else if (data != null) {
                    final PopupDialog dialog = new PopupDialog(context);
                    final View viewPopup = LayoutInflater.from(getApplicationContext()).inflate(R.layout.alertview_success_icon_layout, null);
                    final TextView tvMessage = (TextView) viewPopup.findViewById(R.id.tv_message);
                    tvMessage.setTypeface(WBFinanceApplication.typeface);
                    dialog.showAt(viewPopup, 0, 0);
                    tvMessage.setText("申请提前还款成功!");
                    ((TextView) viewPopup.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Result code 104 is returned to the caller before this screen closes
                            // after a successful application.
                            setResult(104);
                            finish();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 处理接口返回错误
     */
    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        // After the base class runs, only the request-level codes below get extra handling here.
        super.handleError(response, call, e, requestCode, showLoading);
        switch (requestCode) {
            case 200:
                // Only error code "4" gets its own toast. Other contract errors get no extra
                // handling here.
                if (response != null && response.code.equals("4")) {
                    ToastUtil.show(WBFinanceApplication.context, "无借款合同!");
                }
                break;
            case 210:
                // A failure with no parsed response has no code to test, so nothing more is done.
                if (response == null) {
                    break;
                }
                // Code "10031" opens the result screen with isSuccess 2 and returns. Code "10013"
                // does the same with isSuccess 1. Any other code ends with no navigation.
                if ("10031".equals(response.code)) {
                    Intent intent = new Intent(this, LoanResultActivity.class);
                    intent.putExtra("isSuccess", 2);
                    intent.putExtra("isRepayment", true);
                    intent.putExtra("errorMessage", response.message);
                    startActivityForResult(intent, REQUEST_REPAYMENT_RESULT);
                    return;
                }
                if ("10013".equals(response.code)) {
                    Intent intent = new Intent(this, LoanResultActivity.class);
                    intent.putExtra("isSuccess", 1);
                    intent.putExtra("isRepayment", true);
                    intent.putExtra("errorMessage", response.message);
                    startActivityForResult(intent, REQUEST_REPAYMENT_RESULT);
                }
                break;
        }
    }

    /**
     * 处理页面返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case REQUEST_CHANGE_BANK_CARD:
                if (null != data) {
                    BankCard bankCard = (BankCard) data.getSerializableExtra("defaultBankCard");
                    // The returned card replaces the repayment account. The text is then rebuilt
                    // with the same last-four-characters rule as in onPrepare.
                    loanInfo.repayAccountNo = bankCard.accountNo;
                    loanInfo.repayAccountName = bankCard.bankName;
                    String repayAccountNo = isEmptyText(loanInfo.repayAccountNo) ? "----" : loanInfo.repayAccountNo.substring(loanInfo.repayAccountNo.length() - 4, loanInfo.repayAccountNo.length());
                    tvRepaymentNo.setText(isEmptyText(repayAccountNo) ? "----" : loanInfo.repayAccountName + "(尾号 " + repayAccountNo + ")");
                }
                break;
        }
    }

    /**
     * A string reading "null" counts as empty, as well as a null or zero-length string. This
     * covers values that were concatenated from a null reference.
     */
    private static boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    /**
     * Opens the amount dialog that starts the two-step early settlement. A trial request ("T") is
     * sent first, and its reply in onResponse leads to the confirming one.
     */
    private void showEarlyRepaymentDialog() {
        // 标记
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Records the early-repayment attempt for this loan on a separate thread, before
                // the dialog is shown and whether or not the user goes on.
                LoanInfoDao.markAdvanceRepayment(context, loanInfo.loanNo);
            }
        }).start();

        final PopupDialog dialog = new PopupDialog(context);
        final View viewPopup = View.inflate(context,
                R.layout.apply_repayment_early_layout, null);
        ((TextView) viewPopup.findViewById(R.id.title))
                .setTypeface(WBFinanceApplication.typeface);
        dialog.showAt(viewPopup, 0, 0);
        final TextView btnOk = (TextView) viewPopup.findViewById(R.id.btn_ok);
        final TextView btnCancel = (TextView) viewPopup
                .findViewById(R.id.btn_cancel);
        amountEdit = (EditText) viewPopup.findViewById(R.id.amountID); // 金额

        // Uses Locale.ROOT so the decimal separator is always "." on any device. It drops trailing
        // zeros and rounds to at most two decimals: 1500.0 becomes "1500" and 1234.567 becomes
        // "1234.57".
        DecimalFormat df = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.ROOT));
        amountEdit.setText(df.format(loanInfo.remainPrincipal));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here. The text is not checked further before it
                // is sent as settlePrincipal.
                if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "金额不能为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Reset to 0 so this reply is treated as a trial quote, even after a previous
                    // confirmation set it to 1.
                    applyMode = 0;

                    // Saved so the confirming request in onResponse can send the same amount after
                    // this dialog is dismissed.
                    settleAmount = amountEdit.getText().toString();
                    JSONObject param = new JSONObject();
                    try {
                        param.put("loanNo", loanInfo.loanNo);
                        param.put("settlePrincipal", amountEdit.getText().toString());
                        param.put("actionType", "T");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    RequestBuilder
                            .post()
                            .url(ApiConstants.loanSettleUrl)
                            .id(
                                    210)
                            .content(param.toString())
                            .responseType(
                                    BillSummary.class)
                            .build()
                            .execute(new ApiCallback());
                    // The input dialog closes as soon as the request is sent. The quote appears in
                    // a new dialog when the reply arrives.
                    dialog.dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
