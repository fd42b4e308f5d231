/*
 * Edits an existing delivery address passed in as the "addressModel" extra. initData fills the
 * form and posts PARSE_DATA to messageHandler, which starts a background thread that reads
 * province.json from assets and builds parallel lists of provinces, city names and district names.
 * When the DATA_PARSED message comes back to the handler, it sets dataParsed. Tapping the address
 * field opens a three-level picker only after that flag is set, and the picker's choice is kept in
 * the selected fields. Submitting validates the form, fills unpicked region parts from the
 * original address and posts the result as JSON with request id 323, whose reply onResponse
 * handles.
 */
package com.braberia.wbfinance.apage.main_youngshop.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.braberia.framework.widget.dialog.LoadingDialogManager;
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
 * 修改收货地址
 * 解析数据时间过长，进行异步操作
 */

public class EditAddressActivity extends AbsBaseActivity {

    /**
     * Index i here matches index i in cityNames and districtNames; the picker relies on these
     * positions lining up.
     */
    private ArrayList<ProvinceInfo> provinces = new ArrayList<>();//省市区数据
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * districtNames.get(i).get(j) lists the districts of city j in province i.
     */
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();
    /**
     * Set only by the DATA_PARSED message on the handler's thread; gates the picker.
     */
    private boolean dataParsed = false;
    /**
     * These stay null until the user picks in the picker, and submit then keeps the original
     * address's values.
     */
    String selectedProvince,selectedCity,selectedDistrict;
    private AddressInfo addressModel;

    @Bind(R.id.cet_name)
    ClearEditText cetName;            //收货人姓名
    @Bind(R.id.cet_particularAddress)
    ClearEditText cetParticularAddress;  //详细地址
    @Bind(R.id.btn_submit)
    Button btnSubmit;              //保存
    @Bind(R.id.cet_phone)
    RongDivisionEditText cetPhone;      //手机号码
    @Bind(R.id.tv_address)
    TextView tvAddress;


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);
        setToolbarTitle("编辑地址");
        ButterKnife.bind(this);

        // The extra must be present, since every field below reads from it.
        addressModel=(AddressInfo)getIntent().getSerializableExtra("addressModel");
        cetName.setText(addressModel.name);
        if(!TextUtils.isEmpty(addressModel.mobileNo)){
            // Phone numbers longer than 16 characters are cut to the first 16; for example, an
            // 18-character value keeps characters 0 to 15.
            if(addressModel.mobileNo.length()>16){
                cetPhone.setText(addressModel.mobileNo.substring(0,16));
            }else {
                cetPhone.setText(addressModel.mobileNo);
            }
        }else {
            cetPhone.setText(addressModel.mobileNo);
        }
        tvAddress.setText(addressModel.province+"  "+addressModel.city+"  "+addressModel.district);
        cetParticularAddress.setText(addressModel.detailAddress);

        // Parsing starts through the handler, whose null check on parseThread lets only one parser
        // thread start.
        messageHandler.sendEmptyMessage(PARSE_DATA);
        //过滤器
        cetName.setFilters(new InputFilter[]{addressFilter,new InputFilter.LengthFilter(20)});
        cetParticularAddress.setFilters(new InputFilter[]{addressFilter,new InputFilter.LengthFilter(60)});

    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        switch (requestCode) {
            case 323://编辑地址
                if(data != null){
                    BaseResponse2 res = (BaseResponse2) data;
                    // The loading dialog is hidden only on success; on failure the server's
                    // message is shown instead.
                    if (res.code.equals("0")) {
                        ToastUtil.show(WBFinanceApplication.context, "编辑成功");
                        finish();
                        LoadingDialogManager.getInstance().hide();
                    } else {
                        ToastUtil.show(WBFinanceApplication.context, res.message);
                    }
                }
                break;
        }
    }
    /**
     * 异步解析数据
     */
    private Thread parseThread;
    /**
     * Set when the JSON cannot be parsed; it suppresses the DATA_PARSED message, so dataParsed
     * stays false.
     */
    private volatile boolean parseFailed = false;
    private static final int PARSE_DATA = 1;
    private static final int DATA_PARSED = 2;
    private static final int DATA_PARSED_ERROR = 3;


    /**
     * Created with no Looper argument, so it handles messages on the thread that constructs the
     * activity; the parsing thread uses it to hand results back.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case PARSE_DATA:
                    //开启线程进行解析
                    if (null == parseThread) {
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
                case DATA_PARSED:

                    // Only this flag changes here; the lists were already filled by the parsing
                    // thread.
                    dataParsed = true;
                    Logger.error(SchoolConfirmActivity.class, "解析数据成功");

                    break;
                case DATA_PARSED_ERROR:
                    Logger.error(SchoolConfirmActivity.class, "解析数据失败");
                    break;
            }

        }
    };

    /**
     * Runs on the background thread. For each province it collects the city names into one list
     * and, for each city, a list of district names, then appends both to the shared lists.
     */
    private void parseAddressData() {
        String addressData = new AssetReader().readAsset(this, "province.json");
        provinces = parseProvinceJson(addressData);       // 获取JsonData对象。获取数据。赋值。
        //将resultBean对象解析，获得省份和每个省份包含的城市，每个城市的地区
        for (int i = 0; i < provinces.size(); i++) {
            // 遍历 每个省份 注意if语句
            ArrayList<String> province = new ArrayList<>();// 该省的城市列表（第二级）
            ArrayList<ArrayList<String>> area = new ArrayList<>();// 该省的所有地区列表（第三极）
            // 遍历该省份的所有城市
            for (int j = 0; j < provinces.get(i).getCity().size(); j++) {
                // 添加城市名
                province.add(provinces.get(i).getCity().get(j).getName());
                ArrayList<String> areaDistrictName = new ArrayList<String>();
                //如果无地区数据
                if (provinces.get(i).getCity().get(j).getArea() == null
                        || provinces.get(i).getCity().get(j).getArea().size() == 0) {
                    // A city with no districts gets one empty entry, so the picker's third column
                    // always has an item at index 0.
                    areaDistrictName.add("");
                } else {
                    for (int k = 0; k < provinces.get(i).getCity().get(j).getArea().size(); k++) {
                        // 添加该城市所有地区数据
                        areaDistrictName.add(provinces.get(i).getCity().get(j).getArea().get(k));
                    }
                }
                area.add(areaDistrictName);

            }
            /**
             * 添加城市数据
             */
            cityNames.add(province);

            /**
             * 添加地区数据
             */
            districtNames.add(area);
        }
        // If parsing failed, the province list is partial or empty and the error message has
        // already been posted.
        if (!parseFailed) {
            messageHandler.sendEmptyMessage(DATA_PARSED);
        }


    }

    /**
     * Parses the array item by item with Gson. On any exception it returns the provinces read so
     * far, flags the failure and posts DATA_PARSED_ERROR.
     */
    public ArrayList<ProvinceInfo> parseProvinceJson(String result) {//Gson 解析
        ArrayList<ProvinceInfo> provinces = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                ProvinceInfo provinceBean = gson.fromJson(jsonArray.optJSONObject(i).toString(), ProvinceInfo.class);
                provinces.add(provinceBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
            parseFailed = true;
            messageHandler.sendEmptyMessage(DATA_PARSED_ERROR);
        }
        return provinces;
    }
    /**
     * 展示详细的地址信息
     */
    private void showCityPicker() {
        OptionsPickerView cityPicker=new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectedProvince=provinces.get(options1).getName();
                // The three indexes come from the picker, which was fed the parallel lists, so
                // they address the same positions built during parsing.
                selectedCity=cityNames.get(options1).get(option2);
                selectedDistrict=districtNames.get(options1).get(option2).get(options3);
                String tx =
                        provinces.get(options1).getName()
                                + "  " +
                                cityNames.get(options1).get(option2)
                                + "  " +
                                districtNames.get(options1).get(option2).get(options3);
                tvAddress.setText(tx);
            }
        }).setTitleText("城市选择").setTitleColor(0xff000000).setSubmitColor(0xff000000).setTextSize(20).setCyclic(false).build();
        //把数据添加到控件上
        cityPicker.setPicker(provinces,cityNames,districtNames);
        // Preselects the located region. It takes the first province whose name is contained in
        // the located province string and, within it, the last city whose name is contained in the
        // located city string; the district column starts at 0. With no match, both positions stay
        // 0.
        if(WBFinanceApplication.locationInfo != null){
            int provincePosition = 0;
            int cityPosition = 0;
            for(int i = 0;i<provinces.size();i++){
                if(WBFinanceApplication.locationInfo.province.contains(provinces.get(i).getName())){
                    provincePosition = i;
                    List<ProvinceInfo.CityInfo> cities = provinces.get(i).getCity();
                    for(int j=0;j < cities.size();j++){
                        if(WBFinanceApplication.locationInfo.city.contains(cities.get(j).getName())){
                            cityPosition = j;
                        }
                    }
                    // Stops at the first matching province, so a later province whose name is also
                    // contained cannot override it.
                    break;
                }
            }
            cityPicker.setSelectOptions(provincePosition, cityPosition,0);

        }
        cityPicker.show();
    }
    @OnClick({R.id.tv_address,R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_address:
                // Until parsing finishes the lists are not ready, so the user is asked to wait.
                if(dataParsed){
                    showCityPicker();
                    hideKeyboard(context,cetPhone);
                }else {
                    ToastUtil.show(WBFinanceApplication.context, "数据暂未解析成功，请等待!");
                }
                break;
            case R.id.btn_submit:   //保存

                AddressInfo address=new AddressInfo();
                // Carries the original id over into the new object sent to the save call.
                address.id=addressModel.id;
                if(NumberTextFormatter.isEmpty(cetName.getText().toString())){
                    ToastUtil.show(WBFinanceApplication.context, "姓名不能为空");
                    return;
                }else {
                    address.name=cetName.getText().toString();
                }
                if(NumberTextFormatter.isEmpty(cetPhone.getText().toString())){
                    ToastUtil.show(WBFinanceApplication.context, "联系电话不能为空");
                    return;
                }else {
                    address.mobileNo=cetPhone.getText().toString().trim();
                }
                // Length is measured on the untrimmed text, and anything under 11 characters is
                // rejected; for example, a 10-digit entry shows the format toast.
                if(cetPhone.getText().toString().length()<11){
                    ToastUtil.show(WBFinanceApplication.context,"电话号码格式不对");
                    return;
                }else {
                    // Region parts the user did not pick fall back to the original address, so
                    // editing only the name keeps the old region.
                    if(NumberTextFormatter.isEmpty(selectedProvince)){
                        address.province=addressModel.province;
                    }else {
                        address.province=selectedProvince;
                    }
                    if(NumberTextFormatter.isEmpty(selectedCity)){
                        address.city=addressModel.city;
                    }else {
                        address.city=selectedCity;
                    }
                    if(NumberTextFormatter.isEmpty(selectedDistrict)){
                        address.district=addressModel.district;
                    }else {
                        address.district=selectedDistrict;
                    }
                }
                if(NumberTextFormatter.isEmpty(cetParticularAddress.getText().toString())){
                    ToastUtil.show(WBFinanceApplication.context, "详细地址不能为空");
                    return;
                }else {
                    address.detailAddress=cetParticularAddress.getText().toString().trim();
                }

                // The whole AddressInfo is sent as a JSON body, and the reply arrives in
                // onResponse under id 323.
                RequestBuilder.post()
                        .url(ApiConstants.addressSaveUrl)
                        .id(323)
                        .content(new Gson().toJson(address))
                        .responseType(BaseResponse2.class)
                        .build().execute(new ApiCallback());

                break;
        }

    }
    /**
     * 过滤表情及特殊符号
     */
    public InputFilter addressFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // If any character in the inserted range is a surrogate (as in emoji), an other
            // symbol, a private-use character or a math symbol, the whole insertion is replaced by
            // empty text. For example, pasting "a+b" inserts nothing because '+' is a math symbol.
            // Returning null accepts the input unchanged.
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type== Character.SURROGATE
                        ||type== Character.OTHER_SYMBOL
                        ||type== Character.PRIVATE_USE
                        ||type==Character.MATH_SYMBOL){
                    return "";
                }
            }
            return null;
        }
    };

    private void hideKeyboard(Context context,View view){
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the window that the given view belongs to.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
