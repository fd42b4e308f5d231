/*
 * Lets the user review and edit a student profile passed in the studentInfo intent extra. initData
 * fills the views from it, installs input filters and requests the contact-relationship dictionary
 * as request 150. onResponse turns that dictionary into the spinner's two entries and stores them
 * in WBFinanceApplication.relationTypes and relationCodes. The save branch of onViewClicked later
 * uses relationCodes to map the chosen label back to its code. Tapping a section header toggles
 * that section's content; tapping save validates the inputs and posts a ContactDetail as JSON
 * (request 325), and onResponse then shows a toast and closes the screen.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.widget.menu.spinner_angmarch.NiceSpinner;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.setting.profile.ContactDetail;
import com.braberia.wbfinance.apage.main_my.setting.profile.EducationInfo;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.HashMap;
import java.util.LinkedList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfoActivity extends AbsBaseActivity {
    @Bind(R.id.privateInfo)
    RelativeLayout privateInfo;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.cert)
    TextView cert;
    @Bind(R.id.schoolInfo)
    RelativeLayout schoolInfo;
    @Bind(R.id.schoolName)
    TextView schoolName;
    @Bind(R.id.belong)
    TextView belong;
    @Bind(R.id.entryYear)
    TextView entryYear;
    @Bind(R.id.graduateYear)
    TextView graduateYear;
    @Bind(R.id.addressInfo)
    RelativeLayout addressInfo;
    @Bind(R.id.detailAddress)
    EditText detailAddress;
    @Bind(R.id.contactInfo)
    RelativeLayout contactInfo;
    @Bind(R.id.contactName)
    EditText contactName;
    @Bind(R.id.contactPhone)
    EditText contactPhone;
    @Bind(R.id.line1)
    LinearLayout line1;
    @Bind(R.id.line2)
    LinearLayout line2;
    @Bind(R.id.line3)
    LinearLayout line3;
    @Bind(R.id.line4)
    LinearLayout line4;
    @Bind(R.id.arrow1)
    ImageView arrow1;
    @Bind(R.id.arrow2)
    ImageView arrow2;
    @Bind(R.id.arrow3)
    ImageView arrow3;
    @Bind(R.id.arrow4) ImageView arrow4;
    @Bind(R.id.txtPrivate)
    TextView txtPrivate;
    @Bind(R.id.txtSchool)
    TextView txtSchool;
    @Bind(R.id.hint)
    TextView hint;
    @Bind(R.id.save) Button save;

    @Bind(R.id.ns_relationship) NiceSpinner nsRelationship;

    /**
     * Holds one flag per section, in the order privateInfo, schoolInfo, addressInfo, contactInfo.
     * Each click flips a flag and then applies it: true makes the section's content GONE with
     * enter_up, and false makes it VISIBLE with enter_down. Because every flag starts true, the
     * first click on a header shows that section's content; the initial visibility comes from the
     * layout.
     */
    private Boolean[] expandedStates = {true, true, true, true};
    private EducationInfo studentInfo;
    /**
     * A single ContactDetail is reused for every save, and each save overwrites certId, address,
     * contactName, contactPhoneNo and contactRelation before it is serialized.
     */
    private ContactDetail updateRequest = new ContactDetail();
    String relationCode = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base_infomation);
        // Binding must follow setContentView and come before the hint and title texts below are
        // set.
        ButterKnife.bind(this);
        setToolbarTitle("基本信息");
        // The asterisk is rendered in colour #00aa90 and marks the fields that cannot be changed;
        // the same marker is added to the two section titles.
        hint.setText(Html.fromHtml("您可以修改、补充基本信息" + "（带" + "<font color='#00aa90'>"
                + "*" + "</font>" + "项信息不可修改）"));
        txtPrivate.setText(Html.fromHtml("个人信息" + "<font color='#00aa90'>" + "*"
                + "</font>"));
        txtSchool.setText(Html.fromHtml("学校信息" + "<font color='#00aa90'>" + "*"
                + "</font>"));
        // If the extra is absent, studentInfo stays null, the views keep their layout defaults,
        // and a later save sends a null certId.
        studentInfo = (EducationInfo)getIntent().getSerializableExtra("studentInfo");
        if (studentInfo != null) {
            name.setText(NumberTextFormatter.formatName(studentInfo.name));
            phone.setText(NumberTextFormatter.formatPhone(studentInfo.mobileNo));
            cert.setText(NumberTextFormatter.formatCertId(studentInfo.certId));
            schoolName.setText(studentInfo.schoolName);
            entryYear.setText(studentInfo.entranceDate);
            graduateYear.setText(studentInfo.graduateDate);
            detailAddress.setText(studentInfo.address);
            contactName.setText(studentInfo.contactName);
            contactPhone.setText(studentInfo.contactPhoneNo);
            belong.setText(studentInfo.major);
            // Only codes "1" and "4" have labels. Any other contactRelation leaves the spinner
            // text unchanged. The same mapping is applied again in onResponse after the spinner
            // gets its data source.
            if ("1".equals(studentInfo.contactRelation)) {
                nsRelationship.setText("父母");
            } else if ("4".equals(studentInfo.contactRelation)) {
                nsRelationship.setText("兄弟姐妹");
            }
        }

        // The request is asynchronous and its result arrives in onResponse under request code 150,
        // so relationCodes is filled only after that response is handled.
        RequestBuilder.get().url(ApiConstants.commonDicMapUrl).id(150).addParam("key",
                "CONTACT_RELATIONSHIP_STUDENT").build().execute(new ApiCallback());

        // Filters run in array order: specialCharFilter rejects the input first, then LengthFilter
        // caps the address at 60 characters and the contact name at 20. contactPhone gets no
        // filter here.
        detailAddress.setFilters(new InputFilter[] { specialCharFilter, new InputFilter.LengthFilter(60)});
        contactName.setFilters(new InputFilter[] { specialCharFilter, new InputFilter.LengthFilter(20)});

    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
    }

    @OnClick({R.id.privateInfo, R.id.schoolInfo, R.id.addressInfo, R.id.contactInfo, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privateInfo:
                expandedStates[0] = !expandedStates[0];
                line1.setVisibility(expandedStates[0] ? View.GONE : View.VISIBLE);
                arrow1.setImageResource(expandedStates[0] ? R.mipmap.enter_up : R.mipmap.enter_down);
                break;
            case R.id.schoolInfo:
                expandedStates[1] = !expandedStates[1];
                line2.setVisibility(expandedStates[1] ? View.GONE : View.VISIBLE);
                arrow2.setImageResource(expandedStates[1] ? R.mipmap.enter_up : R.mipmap.enter_down);
                break;
            case R.id.addressInfo:
                expandedStates[2] = !expandedStates[2];
                line3.setVisibility(expandedStates[2] ? View.GONE : View.VISIBLE);
                arrow3.setImageResource(expandedStates[2] ? R.mipmap.enter_up : R.mipmap.enter_down);
                break;
            case R.id.contactInfo:
                expandedStates[3] = !expandedStates[3];
                line4.setVisibility(expandedStates[3] ? View.GONE : View.VISIBLE);
                arrow4.setImageResource(expandedStates[3] ? R.mipmap.enter_up : R.mipmap.enter_down);
                break;
            case R.id.save:
                //将更新后的数据提交后台
                updateRequest.certId = studentInfo != null ? studentInfo.certId : null;
                updateRequest.address = detailAddress.getText().toString();
                if (NumberTextFormatter.isEmpty((CharSequence) detailAddress.getText().toString())) {
                    ToastUtil.show(WBFinanceApplication.context, "地址信息不能为空");
                    return;
                }
                updateRequest.contactName = contactName.getText().toString();
                if (NumberTextFormatter.isEmpty((CharSequence) contactName.getText().toString())) {
                    ToastUtil.show(WBFinanceApplication.context, "姓名不能为空");
                    return;
                }
                updateRequest.contactPhoneNo = contactPhone.getText().toString();
                if (NumberTextFormatter.isEmpty((CharSequence) contactPhone.getText().toString())) {
                    ToastUtil.show(WBFinanceApplication.context, "联系电话不能为空");
                    return;
                }
                // This is only a lower bound: a 10-character phone number is rejected, while 11 or
                // more characters pass whatever they contain.
                if (contactPhone.getText().toString().length() < 11){
                    ToastUtil.show(WBFinanceApplication.context, "电话号码格式不对");
                    return;
                }
                // Does a reverse lookup of the spinner label among the values of relationCodes.
                // For example, a label equal to the value stored under "4" becomes "4". If no
                // value matches, relationCode keeps the trimmed label text, and that text is what
                // gets sent.
                relationCode = nsRelationship.getText().toString().trim();
                for(String key : WBFinanceApplication.relationCodes.keySet()){
                    if(relationCode.equals(WBFinanceApplication.relationCodes.get(key))){
                        relationCode = key;
                    }
                }
                updateRequest.contactRelation = relationCode;

                // The body is the Gson JSON of updateRequest, and a loading indicator is requested
                // while the call runs. The reply comes back to onResponse under request code 325.
                RequestBuilder.post().url(ApiConstants.profileDetailEditUrl).id(325)
                        .content(new Gson().toJson(updateRequest))
                        .showLoading(true).responseType(BaseResponse2.class).build().execute(new ApiCallback());
                break;
        }

    }

    /**
     * Dispatches on requestCode: 325 is the save reply and 150 the relationship dictionary. Any
     * other code is handled only by the superclass.
     */
    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading,
                              Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        // Every 325 callback that reaches here shows the saved toast and closes the screen;
        // showLoading is not read.
        if (requestCode == 325) {
            Toast.makeText(WBFinanceApplication.context, "保存成功", Toast.LENGTH_SHORT)
                    .show();
            finish();
        } else if (requestCode == 150) {
            try {
                // Expects a JSON object keyed by relation code with label strings as values.
                // getString throws if key "1" or "4" is missing; the exception is caught below and
                // leaves the spinner and both shared collections untouched.
                JSONObject jsonObject = new JSONObject(body);
                String code1 = jsonObject.getString("1");
                String code4 = jsonObject.getString("4");
                // New collections replace any earlier ones in WBFinanceApplication, and the
                // insertion order, code "1" then "4", sets the order of the spinner items.
                WBFinanceApplication.relationTypes = new LinkedList<>();
                WBFinanceApplication.relationTypes.add(code1);
                WBFinanceApplication.relationTypes.add(code4);
                nsRelationship.attachDataSource(WBFinanceApplication.relationTypes);
                if (studentInfo != null) {
                    if ("1".equals(studentInfo.contactRelation)) {
                        nsRelationship.setText("父母");
                    } else if ("4".equals(studentInfo.contactRelation)) {
                        nsRelationship.setText("兄弟姐妹");
                    }
                }
                // relationCodes maps code to label, and the save branch searches its values to
                // recover the code for the chosen label.
                WBFinanceApplication.relationCodes = new HashMap<>();
                WBFinanceApplication.relationCodes.put("1", code1);
                WBFinanceApplication.relationCodes.put("4", code4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e,
                              int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
    }


    // 过滤表情、私用区字符及数学符号
    public InputFilter specialCharFilter = new InputFilter() {
        // Checks each character in source from start to end. If any is a surrogate, an other
        // symbol, a private-use character or a math symbol, the whole inserted text is replaced by
        // "". Returning null keeps the input unchanged. For example, typing "ab+" is dropped
        // entirely because '+' is a math symbol, and each half of an emoji's UTF-16 surrogate pair
        // is also caught.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int ct = Character.getType(source.charAt(i));
                if (ct == Character.SURROGATE || ct == Character.OTHER_SYMBOL || ct == Character.PRIVATE_USE || ct == Character.MATH_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    };

}
