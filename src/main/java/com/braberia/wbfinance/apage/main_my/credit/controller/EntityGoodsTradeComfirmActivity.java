/*
 * Confirms exchanging points for a physical goods item. It shows the goods passed in the intent
 * and loads the user's default delivery address each time the screen starts. It lets the user pick
 * another saved address or add a new one, then posts the exchange request. Both requests report to
 * the shared onResponse and handleError callbacks, told apart by id: 327 for the default address,
 * 326 for the exchange. The address fields carry state between those callbacks, the click handler
 * and onActivityResult. The exchange is allowed only once one of the two address objects is set,
 * and it sends whichever addressId was stored last.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.framework.widget.dialog.PopupDialog;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.credit.model.AddressInfo;
import com.braberia.wbfinance.apage.main_my.credit.model.ExchangeRequest;
import com.braberia.wbfinance.apage.main_my.credit.model.GoodsDetail;
import com.braberia.wbfinance.apage.main_youngshop.controller.AddAddressActivity;
import com.braberia.wbfinance.apage.main_youngshop.controller.SelectAddressActivity;
import com.braberia.wbfinance.config.ApiConstants;
import com.squareup.picasso.Picasso;

import okhttp3.Call;

public class EntityGoodsTradeComfirmActivity extends AbsBaseActivity {
    /**
     * Request code for SelectAddressActivity; onActivityResult reads results only when they carry
     * this code.
     */
    private static final int REQUEST_SELECT_ADDRESS = 10;
    @Bind(R.id.addrPic)
    ImageView addrPic;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.selectAddr)
    TextView selectAddr;
    @Bind(R.id.line1)
    RelativeLayout line1;
    @Bind(R.id.userName)
    TextView userName;
    @Bind(R.id.line2)
    RelativeLayout line2;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.devider1)
    View devider1;
    @Bind(R.id.pic)
    ImageView pic;
    @Bind(R.id.picPart)
    RelativeLayout picPart;
    @Bind(R.id.devider2)
    View devider2;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.remark)
    EditText remark;
    @Bind(R.id.demoLine)
    RelativeLayout demoLine;
    @Bind(R.id.btnTrade)
    Button btnTrade;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.goodName)
    TextView goodName;
    @Bind(R.id.score)
    TextView score;

    /**
     * Read from the intent in initData and used right away, so the extra must be present.
     */
    GoodsDetail goodsModel;          //待兑换的商品
    /**
     * true while a default address exists, so the selector opens the saved-address list. After a
     * failed default fetch it is false, and the selector opens the add-address page instead.
     */
    private Boolean useSavedAddress = true;
    /**
     * Sent as deliveryAddrId; set either from the default address or from a picked one.
     */
    private String addressId;
    /**
     * A different AddressInfo type from deliveryAddress. Once a pick sets it, later
     * default-address responses no longer overwrite the shown address.
     */
    private com.braberia.wbfinance.apage.main_youngshop.address.AddressInfo shopAddress;
    AddressInfo deliveryAddress;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind looks up the views in it.
        setContentView(R.layout.activity_good_trade_comfirm);
        ButterKnife.bind(this);
        setToolbarTitle("实物兑换");
        goodsModel = (GoodsDetail) getIntent().getSerializableExtra("myEntityGoodsModel");
        // Picasso loads logoUrl into pic asynchronously, showing the default coupon icon while
        // loading and on failure.
        Picasso.with(WBFinanceApplication.context).load(goodsModel.logoUrl).placeholder(R.mipmap.icon_default_coupon).error(R.mipmap.icon_default_coupon).into(pic);
        goodName.setText(goodsModel.goodsName);
        score.setText(goodsModel.score+"积分");
        // Remark input passes through symbolFilter first, then is capped at 60 characters.
        remark.setFilters(new InputFilter[]{symbolFilter,new InputFilter.LengthFilter(60)});
    }

    /**
     * * 方法的描述：屏蔽表情
     * */
    public InputFilter symbolFilter = new InputFilter() {
        // Rejects the whole inserted text if any character in source from start to end is a
        // surrogate half, a math or other symbol, or private-use. Returning null keeps the text as
        // typed. Example: pasting "a+" is dropped entirely because '+' is a math symbol.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if(type == Character.SURROGATE || type == Character.MATH_SYMBOL || type == Character.OTHER_SYMBOL || type == Character.PRIVATE_USE){
                    return "";
                }
            }

            return null;
        }
    };

    @Override
    protected void onPrepare() {
        super.onPrepare();
    }

    @Override
    protected void onStart() {
        // Runs on every start, including the return from the address pages, so the default address
        // is fetched again each time.
        super.onStart();

        //拉取默认收货地址
        RequestBuilder
                .get()
                .url(ApiConstants.addressDefaultUrl)
                .id(327)
                .responseType(AddressInfo.class)
                .build()
                .execute(new ApiCallback());
    }


    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        // requestCode is the id given to the request builder. 326 is the exchange post and 327 is the
        // default-address fetch.
        switch (requestCode) {
            // Exchange succeeded: a popup offers either closing this screen or opening
            // MyTradeActivity with showIndex 2.
            case 326:
                //显示兑换成功弹窗
                final PopupDialog dialog = new PopupDialog(context);
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.alert_good_trade_success, null);
                dialog.showAt(view,0,0);

                TextView btn_return = (TextView) view.findViewById(R.id.btn_return);
                btn_return.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        EntityGoodsTradeComfirmActivity.this.finish();
                    }
                });

                TextView btn_ok = (TextView) view.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This screen stays open underneath MyTradeActivity, unlike with the
                        // return button.
                        dialog.dismiss();
                        Intent i = new Intent();
                        i.putExtra("showIndex", 2);

                        i.setClass(EntityGoodsTradeComfirmActivity.this.context, MyTradeActivity.class);
                        startActivity(i);
                    }
                });
                break;

            case 327:
                // A successful fetch means a saved address exists, so the selector switches to
                // choosing another saved address.
                address.setVisibility(View.VISIBLE);
                useSavedAddress = true;                                     //在此界面选择其他地址，就把标志位设成true
                selectAddr.setText("选择其他地址");
                // A null result keeps the earlier texts and deliveryAddress, and so does an address
                // the user picked (the default fetched again on return must not replace it). If no
                // address was loaded before, the exchange stays blocked.
                if (data != null && shopAddress == null) {
                    deliveryAddress = (AddressInfo) data;
                    userName.setText(deliveryAddress.name);
                    String province = deliveryAddress.province;
                    String city = deliveryAddress.city;
                    String district = deliveryAddress.district;
                    String detailAddress = deliveryAddress.detailAddress;
                    String str = province + city + district + detailAddress;
                    address.setText(str);
                    phone.setText(deliveryAddress.mobileNo);
                    addressId = deliveryAddress.id;
                }
                break;

        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
        switch (requestCode) {
            case 326:
                //请求错误
                final PopupDialog dialog = new PopupDialog(context);
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.alert_good_trade_fail, null);
                TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
                // Shows the server's message from response; the popup's only button closes this
                // screen.
                tv_message.setText(response.message);
                dialog.showAt(view,0,0);

                TextView btn_ok = (TextView) view.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        EntityGoodsTradeComfirmActivity.this.finish();
                    }
                });
                break;

            case 327:
                // A failed default fetch hides the address line and switches the selector to
                // adding a new address. An address picked earlier stays in shopAddress and still
                // enables the exchange.
                address.setVisibility(View.GONE);
                useSavedAddress = false;                                 //默认选择收货地址都是新填的
                selectAddr.setText("新增收货地址");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views a second time, alongside the bind in initData; each lookup needs the
        // layout to be set already.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.selectAddr, R.id.btnTrade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectAddr:              //点下选择收货地址
                // The branch depends on the outcome of the last default-address fetch.
                if (useSavedAddress) {
                    //点击查看其他地址：弹出预存的地址
                    Intent intent = new Intent();
                    intent.setClass(this, SelectAddressActivity.class);
                    intent.putExtra("isFromShopActivity",true);
                    // The picked address comes back through onActivityResult with
                    // REQUEST_SELECT_ADDRESS.
                    startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
                }
                else {
                    //点击新增地址：跳转到新增地址页面
                    navigateTo(AddAddressActivity.class);
                }

                break;
            case R.id.btnTrade:
                // Only a successful 327 response sets deliveryAddress. Picking an address in
                // onActivityResult sets shopAddress and addressId, which also enables this branch.
                if(deliveryAddress != null || shopAddress != null){
                    // The exchange request is sent only after the user confirms this dialog.
                    AlertDialog.getInstance(context)
                            .setStyle(2)
                            .setMessage("确认兑换？")
                            .setOkText("确定")
                            .setOkListener(new AlertDialog.OkListener() {
                                @Override
                                public void onConfirm() {
                                    //点击确认调用兑换接口
                                    ExchangeRequest exchangeRequest = new ExchangeRequest();
                                    exchangeRequest.goodsBaseId = goodsModel.goodsBaseId;             //商品的ID
                                    exchangeRequest.deliveryAddrId = EntityGoodsTradeComfirmActivity.this.addressId;     //收货地址的ID
                                    // The remark has already been limited by symbolFilter and the
                                    // 60-character cap.
                                    exchangeRequest.remark = remark.getText().toString();             //备注
                                    // Id 326 routes the outcome to the 326 branches of onResponse
                                    // and handleError.
                                    RequestBuilder.post().url(ApiConstants.loyaltyRedeemGoodsUrl).id(326).content(new Gson().toJson(exchangeRequest)).showLoading(true).responseType(BaseResponse2.class).build().execute(new ApiCallback());
                                }
                            })
                            .setCancelText("取消")
                            .showAlert();

                }else{
                    // Neither a default nor a picked address is loaded, so no request is sent.
                    ToastUtil.show(getApplicationContext(),"地址不能为空");
                }
                break;
        }
    }

    /***
     * 获取收货地址的回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with this request code and non-null data is read, whatever its resultCode.
        if(requestCode == REQUEST_SELECT_ADDRESS && data != null){
            // A missing extra resets shopAddress to null, which lets later default-address
            // responses overwrite the display again.
            shopAddress = (com.braberia.wbfinance.apage.main_youngshop.address.AddressInfo) data.getSerializableExtra("AddressModel");
            // The shown texts and addressId change only when a picked address was returned.
            if (shopAddress != null) {
                String province = shopAddress.province;
                String city = shopAddress.city;
                String area = shopAddress.district;
                String address_detail = shopAddress.detailAddress;
                String str = province + city + area + address_detail;
                address.setText(str);
                userName.setText(shopAddress.name);
                phone.setText(shopAddress.mobileNo);
                addressId = shopAddress.id;
            }
        }
    }
}
