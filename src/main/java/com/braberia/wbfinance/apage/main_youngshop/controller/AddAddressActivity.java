/*
 * Form for adding a delivery address: a name, a phone number, a province, city and district picked
 * from a three-level picker, and a detailed address, posted as JSON. On start, a worker thread
 * reads province.json from assets and builds three parallel lists for the picker, reporting back
 * through parseHandler. The picker opens only after the success message has set dataParsed. Four
 * per-field flags, kept current by text watchers, decide together whether submit is enabled.
 * Submitting re-checks the fields and sends request 321, and onResponse closes the screen through
 * a dialog when the reply code is "0".
 */
package com.braberia.wbfinance.apage.main_youngshop.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.framework.widget.dialog.pickerview.OptionsPickerView;
import com.braberia.framework.widget.editview.ClearEditText;
import com.braberia.framework.widget.editview.RongDivisionEditText;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_inletsys.asset.AssetReader;
import com.braberia.wbfinance.apage.main_inletsys.controller.SchoolConfirmActivity;
import com.braberia.wbfinance.apage.main_inletsys.model.ProvinceInfo;
import com.braberia.wbfinance.apage.main_youngshop.address.AddressInfo;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @des 新增地址
 */
public class AddAddressActivity extends AbsBaseActivity {

    @Bind(R.id.cet_name)
    ClearEditText cetName;
    @Bind(R.id.cet_phone)
    RongDivisionEditText cetPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.cet_particularAddress)
    ClearEditText cetParticularAddress;
    private ArrayList<ProvinceInfo> provinceList = new ArrayList<>();
    /**
     * The three picker lists share one indexing: cityList.get(p) holds the city names of province
     * p, and districtList.get(p).get(c) holds the district names of city c in that province.
     */
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtList = new ArrayList<>();
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * One flag per field, set by the watchers in initInputWatchers; updateSubmitState enables
     * submit only while all four are true.
     */
    private boolean nameFilled;
    private boolean phoneFilled;
    private boolean addressFilled;
    private boolean detailFilled;

    private static final int MSG_START_PARSE = 1;
    private static final int MSG_PARSE_SUCCESS = 2;
    private static final int MSG_PARSE_FAILURE = 3;
    /**
     * Set on the main thread by MSG_PARSE_SUCCESS. Until then, tapping the region text shows a
     * toast instead of the picker.
     */
    private boolean dataParsed = false;
    /**
     * Last picker selection, copied into the request on submit; null until a region is chosen.
     */
    private String province;
    private String city;
    private String district;
    private String detailText;
    /**
     * Created by the first MSG_START_PARSE; the null check stops a repeated message from starting
     * a second parse.
     */
    private Thread parseThread;
    /**
     * Set on the worker thread when the JSON fails to parse; parseAddressData then holds back the
     * success message.
     */
    private volatile boolean parseFailed = false;

    /**
     * Created during construction on the main thread, so every message, including those sent from
     * the worker thread, is handled on the main thread.
     */
    private Handler parseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_PARSE:	// 开始解析数据
                    if (parseThread == null) {
                        Logger.error(SchoolConfirmActivity.class, "开始解析数据");
                        parseThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                parseAddressData();
                            }
                        });
                        parseThread.start();
                    }
                    break;
                case MSG_PARSE_SUCCESS:	// 解析数据成功
                    dataParsed = true;
                    Logger.error(SchoolConfirmActivity.class, "解析数据成功");
                    break;
                case MSG_PARSE_FAILURE:	// 解析数据失败
                    Logger.error(SchoolConfirmActivity.class, "解析数据失败");
                    break;
            }
        }
    };

    /**
     * Rejects a whole insertion, not just the bad characters. Returning "" drops the inserted text
     * if any character in it is a surrogate, other symbol, private-use or math symbol, while
     * returning null keeps it unchanged. For example, pasting "ab+1" is dropped because '+' is a
     * math symbol, and an emoji is dropped because it is stored as a surrogate pair.
     */
    public InputFilter specialCharFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String res = null;
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE
                        || type == Character.OTHER_SYMBOL
                        || type == Character.PRIVATE_USE
                        || type == Character.MATH_SYMBOL) {
                    res = "";
                    break;
                }
            }
            return res;
        }
    };


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);
        setToolbarTitle("新增收货地址");
        ButterKnife.bind(this);
        initInputWatchers();
        // The message is only queued here, so the worker thread starts after this callback returns
        // and the handler processes it.
        parseHandler.sendEmptyMessage(MSG_START_PARSE);
        // Each field gets the special-character filter plus a length cap: 20 characters for the
        // name and 60 for the detailed address.
        cetName.setFilters(new InputFilter[]{specialCharFilter, new InputFilter.LengthFilter(20)});
        cetParticularAddress.setFilters(new InputFilter[]{specialCharFilter, new InputFilter.LengthFilter(60)});
    }



    /**
     * 初始化输入框监听事件
     */
    private void initInputWatchers() {
        // Submit starts disabled and grey because all four flags start false; only the watchers
        // can turn it on.
        btnSubmit.setEnabled(false);
        btnSubmit.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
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
                } else {
                    nameFilled = false;
                }
                updateSubmitState();
            }
        });
        // 联系电话输入框监听
        cetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any length other than exactly 13, shorter or longer, clears the flag, so submit
            // stays disabled until the phone field holds exactly 13 characters.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 13) { // 输入完整时长度为13
                    phoneFilled = true;
                } else {
                    phoneFilled = false;
                }
                updateSubmitState();
            }
        });
        // 所在地区监听
        tvAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The region text is never typed into. This fires when the picker writes the chosen
            // region, and that is what marks the region as filled.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    addressFilled = true;
                } else {
                    addressFilled = false;
                }
                updateSubmitState();
            }
        });// 详细地址输入框监听
        cetParticularAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    detailFilled = true;
                } else {
                    detailFilled = false;
                }
                updateSubmitState();
            }
        });
    }
    /**
     * 刷新提交按钮可点击状态
     */
    private void updateSubmitState() {
        if (nameFilled && phoneFilled && addressFilled && detailFilled) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.drawable.selector_btn_round_main_style_bg);
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
        }
    }
    /**
     * 显示地址选择
     */
    private void showAddressPicker() {
        // 弹出选择器
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // The three indices address the parallel lists built by parseAddressData, so p, c and
            // d read provinceList[p], cityList[p][c] and districtList[p][c][d]. A city without
            // districts has one empty-string entry, which leaves nothing after the last two spaces
            // of the text.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                province = provinceList.get(options1).getName();
                city = cityList.get(options1).get(option2);
                district = districtList.get(options1).get(option2).get(options3);
                String tx = provinceList.get(options1).getName()
                        + "  " + cityList.get(options1).get(option2)
                        + "  " + districtList.get(options1).get(option2).get(options3);
                // Setting this text triggers the region watcher, which re-evaluates the submit
                // button.
                tvAddress.setText(tx);
            }
        }).setTitleText("城市选择")
                .setTitleColor(Color.BLACK)
                // 标题文字颜色
                .setSubmitColor(Color.BLACK)
                // 确定按钮文字颜色
                .setTextSize(20).setCancelable(false).build();
        // 动态更新三级数据
        pickerView.setPicker(provinceList, cityList, districtList);
        // 设置默认城市索引
        if (WBFinanceApplication.locationInfo != null) {
            // Matching is by substring: a province is chosen when the located province name
            // contains it, so "Guangdong Province" matches an entry "Guangdong". Inside that
            // province the last city whose name the located city contains wins, because the inner
            // loop does not break. The district column stays at index 0. If nothing matches, the
            // picker opens at 0, 0, 0.
            int defaultProvinceIdx = 0;
            int defaultCityIdx = 0, defaultDistrictIdx = 0;
            // 尝试匹配默认的地区设置
            for (int i = 0; i < provinceList.size(); i++) {
                if (WBFinanceApplication.locationInfo.province.contains(provinceList.get(i).getName())) {
                    defaultProvinceIdx = i;
                    List<ProvinceInfo.CityInfo> list = provinceList.get(i).getCity();
                    for (int j = 0; j < list.size(); j++) {
                        if (WBFinanceApplication.locationInfo.city.contains(list.get(j).getName())) {
                            defaultCityIdx = j;
                        }
                    }
                    break;
                }
            }
            pickerView.setSelectOptions(defaultProvinceIdx, defaultCityIdx,
                    defaultDistrictIdx);
        }
        pickerView.show();
    }

    @OnClick({R.id.tv_address, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                // The picker needs the lists the worker thread fills, so the tap is refused with a
                // toast until dataParsed is set.
                if (dataParsed) {
                    showAddressPicker();
                    hideKeyboard(context, cetPhone);
                } else {
                    ToastUtil.show(WBFinanceApplication.context, "数据暂未解析成功，请等待!");
                }
                break;
            case R.id.btn_submit:
                AddressInfo addressInfo = new AddressInfo();
                // Submit re-validates each field even though the watchers gate the button; each
                // failed check shows a toast and returns without sending anything.
                if (NumberTextFormatter.isEmpty(cetName.getText().toString())) {
                    ToastUtil.show(WBFinanceApplication.context, "姓名不能为空");
                    return;
                } else {
                    addressInfo.name = cetName.getText().toString();
                }

                if (NumberTextFormatter.isEmpty(cetPhone.getText().toString())) {
                    ToastUtil.show(WBFinanceApplication.context, "联系电话不能为空");
                    return;
                } else {
                    addressInfo.mobileNo = cetPhone.getText().toString().trim();
                }

                // This checks the untrimmed text, and anything shorter than 11 characters is
                // refused.
                if (cetPhone.getText().toString().length() < 11) {
                    ToastUtil.show(WBFinanceApplication.context, "电话号码格式不对");
                    return;
                }

                // The region parts come from the last picker selection, not from the displayed
                // region text.
                addressInfo.province = province;

                addressInfo.city = city;

                addressInfo.district = district;


                if (NumberTextFormatter.isEmpty(cetParticularAddress.getText().toString())) {
                    ToastUtil.show(WBFinanceApplication.context, "详细地址不能为空");
                    return;
                } else {
                    addressInfo.detailAddress = cetParticularAddress.getText().toString().trim();
                }

                // onResponse recognises this reply by request id 321. The body is the Gson JSON of
                // addressInfo, with id and defaultFlag left at their defaults.
                RequestBuilder.post().url(ApiConstants.addressUrl).id(321).content(new Gson().toJson(addressInfo)).showLoading
                        (true).responseType(BaseResponse2.class).build().execute(new ApiCallback());

                break;
            default:
                break;
        }
    }
    /**
     * 隐藏键盘
     */
    private void hideKeyboard(Context context, View editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        // Only request 321 gets handling beyond the base class call.
        switch (requestCode) {
            case 321:// 新增地址
                if (data != null) {
                    BaseResponse2 baseResponse2 = (BaseResponse2) data;
                    // Only code "0" counts as success and shows a dialog whose confirm button
                    // closes the screen; any other code leaves the form open with no action here.
                    if (baseResponse2.code.equals("0")) {
                        AlertDialog.getInstance(context).setStyle(1).setMessage("添加成功!").setOkText("确定")
                                .setOkListener(new AlertDialog.OkListener() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                }).showAlert();
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * 解析地区信息
     */
    private void parseAddressData() {
        // Runs on the worker thread. provinceList is replaced outright, while cityList and
        // districtList are appended to, so all three end with one entry per province in the same
        // order.
        String dataJson = new AssetReader().readAsset(this, "province.json");
        ArrayList<ProvinceInfo> list = parseAddressJson(dataJson);
        provinceList = list;
        for (int i = 0; i < list.size(); i++) {
            ArrayList<String> cityNameList = new ArrayList<>();
            ArrayList<ArrayList<String>> districtNameList = new ArrayList<>();
            for (int j = 0; j < list.get(i).getCity().size(); j++) {
                cityNameList.add(list.get(i).getCity().get(j).getName());
                ArrayList<String> cityAreaNameList = new ArrayList<>();
                // A city with a null or empty area list still gets one empty-string district, so
                // every city has at least one district entry for the picker.
                if (list.get(i).getCity().get(j).getArea() == null || list.get(i).getCity().get(j).getArea().size() == 0) {
                    cityAreaNameList.add("");
                } else {
                    for (int k = 0; k < list.get(i).getCity().get(j).getArea().size(); k++) {
                        cityAreaNameList.add(list.get(i).getCity().get(j).getArea().get(k));
                    }
                }
                districtNameList.add(cityAreaNameList);
            }
            cityList.add(cityNameList);
            districtList.add(districtNameList);
        }
        // When parseAddressJson failed, it has already posted the failure message and returned an
        // empty or partial list. Success is therefore withheld and dataParsed stays false.
        if (!parseFailed) {
            parseHandler.sendEmptyMessage(MSG_PARSE_SUCCESS);
        }
    }


    /**
     * 解析Json
     */
    public ArrayList<ProvinceInfo> parseAddressJson(String jsonData) {
        // Each array element is re-serialized and handed to Gson one at a time. Any exception,
        // such as malformed JSON or a non-object element making optJSONObject return null, stops
        // the loop, sets parseFailed and posts the failure message. The provinces read so far are
        // still returned.
        ArrayList<ProvinceInfo> provinceInfos = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                String provinceJson = jsonArray.optJSONObject(i).toString();
                ProvinceInfo provinceInfo = gson.fromJson(provinceJson, ProvinceInfo.class);
                provinceInfos.add(provinceInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            parseFailed = true;
            parseHandler.sendEmptyMessage(MSG_PARSE_FAILURE);
        }
        return provinceInfos;
    }
}
