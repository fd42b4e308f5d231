/*
 * Shows the user's saved delivery addresses in a pull-to-refresh list and lets them add, edit,
 * delete or set a default address. When launched with the isFromShopActivity flag, it also lets
 * them pick one address to return to the caller. The list is loaded by a GET request with code 319
 * each time the activity starts or the user pulls to refresh, and onResponse parses the body into
 * the addresses field and hands it to showAddresses. Each row fires its own PUT (320) or DELETE
 * (322) request with an inline callback, and a successful change triggers another refresh so the
 * list is reloaded from the server.
 */
package com.braberia.wbfinance.apage.main_youngshop.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.libs.http.callback.HttpCallback;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.framework.widget.dialog.LoadingDialogManager;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_youngshop.address.AddressId;
import com.braberia.wbfinance.apage.main_youngshop.address.AddressInfo;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.List;

import okhttp3.Call;

public class SelectAddressActivity extends AbsBaseActivity {
    @Bind(R.id.list_address)
    ListView listAddress;
    @Bind(R.id.btn_add_address)
    Button btnAddAddress;

    @Bind(R.id.swipe_layout)
    AutoSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.iv_empty)
    TextView ivEmpty;
    /**
     * Created on the first non-empty load and kept afterwards; later loads only replace its data.
     */
    private BaseListAdapter adapter;
    /**
     * Holds the list parsed from the latest 319 response and is replaced on every reload.
     */
    private List<AddressInfo> addresses;
    private String title;
    /**
     * Read from the isFromShopActivity extra in initData; when false, tapping an address's text
     * does nothing.
     */
    boolean fromShopActivity;
    /**
     * Set just before it is returned to the caller as the AddressModel extra.
     */
    AddressInfo selectedAddress;

    @Override
    protected void initData(Bundle state) {
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_select_address);
        // Must follow setContentView, because binding looks up the list, button, refresh layout
        // and empty view in the inflated layout, and all four are required.
        ButterKnife.bind(this);

        title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the fixed default title.
        if (NumberTextFormatter.isEmpty((CharSequence) title)) {
            setToolbarTitle("选择地址");
        } else {
            setToolbarTitle(title);
        }
        ivEmpty.setTypeface(WBFinanceApplication.typeface);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull gesture reloads the list through onPrepare, the same request that onStart's
        // refresh leads to.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPrepare();
            }
        });

        fromShopActivity = getIntent().getBooleanExtra("isFromShopActivity", false);
    }

    @OnClick(R.id.btn_add_address)
    public void onViewClicked() {
        // The new address appears when onStart refreshes the list after the user returns to this
        // screen.
        navigateTo(AddAddressActivity.class);
    }

    /**
     * Called from onResponse only with a non-empty list. The first call builds the adapter and
     * attaches it to listAddress, and later calls only pass the new list to setData. The row
     * listeners below are defined once but are attached again to each row every time convert runs.
     */
    public void showAddresses(List<AddressInfo> addresses) {
        if (adapter != null) {
            adapter.setData(addresses);
        } else {
            adapter = new BaseListAdapter(context, addresses, R.layout.item_adress) {
                @Override
                public void convert(ViewHolder holder, Object obj, final int position) {
                    final AddressInfo address = (AddressInfo) obj;
                    holder.setText(R.id.tv_name, address.name);
                    holder.setText(R.id.tv_phone, address.mobileNo);
                    // The parts are joined with no separator, so province "X", city "Y", district
                    // "Z" and detail "12 Road" display as "XYZ12 Road".
                    holder.setText(R.id.tv_address, address.province + address.city + address.district + address.detailAddress);

                    final CheckBox box = holder.findView(R.id.check_deault_address);
                    // The default row is checked and disabled so it cannot be unchecked. Any other
                    // row starts unchecked and enabled, and checking it is what asks the server to
                    // make it the default.
                    if (address.defaultFlag) {
                        box.setChecked(true);
                        box.setEnabled(false);
                    } else {
                        box.setChecked(false);
                        box.setEnabled(true);
                    }

                    // Only return the picked address when opened for selection from the shop
                    ((TextView) holder.findView(R.id.tv_address)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the screen was not opened from the shop, tapping the address
                            // does nothing.
                            if (fromShopActivity) {
                                selectedAddress = address;
                                Intent data = new Intent();
                                data.putExtra("AddressModel", selectedAddress);
                                // The caller receives result code 1 with the chosen address under
                                // the AddressModel extra, and then this screen closes.
                                setResult(1, data);
                                finish();
                            }

                        }
                    });
                    box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only a check acts. Unchecking is ignored, and that includes the
                            // resets to unchecked made by the callbacks below.
                            if (isChecked) {
                                // The same id goes both into the URL path and into the JSON body.
                                AddressId addressId = new AddressId();
                                addressId.id = address.id;
                                // 320: set default address request
                                RequestBuilder.put().url(ApiConstants.addressDefaultPrefixUrl + address.id)
                                        .id(320).content(new Gson().toJson(addressId))
                                        .responseType(BaseResponse2.class).showLoading(true).build().execute(new HttpCallback() {
                                    @Override
                                    public void onFailure(String body, Call call, Exception e, int requestCode, boolean showLoading) {
                                        // Restores the unchecked, enabled state so the user can
                                        // try again, and closes the loading dialog requested for
                                        // this call.
                                        box.setChecked(false);
                                        box.setEnabled(true);
                                        LoadingDialogManager.getInstance().hide();
                                    }

                                    @Override
                                    public void onSuccess(String body, int requestCode, boolean showLoading, Object data) {
                                        if (data != null) {
                                            BaseResponse2 baseResponse2 = (BaseResponse2) data;
                                            // The server signals success with the string code "0".
                                            // Any other code shows the server's message and puts
                                            // the box back.
                                            if (baseResponse2.code.equals("0")) {
                                                ToastUtil.show(WBFinanceApplication.context, "设置默认收货地址成功!");
                                                box.setChecked(true);
                                                box.setEnabled(false);
                                                LoadingDialogManager.getInstance().hide();
                                                // Reloading redraws the previous default row as
                                                // unchecked and enabled, while this row shows as
                                                // locked.
                                                swipeRefreshLayout.autoRefresh();
                                            } else {
                                                ToastUtil.show(WBFinanceApplication.context, baseResponse2.message);
                                                box.setChecked(false);
                                                box.setEnabled(true);
                                                LoadingDialogManager.getInstance().hide();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onComplete(int requestCode, boolean showLoading) {

                                    }
                                });
                            }
                        }

                    });

                    ((TextView) holder.findView(R.id.tv_edit_address)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, EditAddressActivity.class);
                            // Passes the row's address to the edit screen under the addressModel
                            // extra, which is lower-case unlike the AddressModel result extra.
                            intent.putExtra("addressModel", address);
                            startActivity(intent);
                        }
                    });

                    ((TextView) holder.findView(R.id.tv_delete_address)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.getInstance(context).setStyle(2).setTitle("确认删除？")
                                    .setMessage("      ").setOkText("确定")
                                    .setOkListener(new AlertDialog.OkListener() {
                                        @Override
                                        public void onConfirm() {
                                            // The default check runs only after the user confirms.
                                            // A default address therefore still shows the confirm
                                            // dialog, then is refused with a toast and no request
                                            // is sent.
                                            if (address.defaultFlag) {
                                                ToastUtil.show(WBFinanceApplication.context, "默认地址不可删除");
                                            } else {
                                                AddressId addressId = new AddressId();
                                                addressId.id = address.id;
                                                // 322: delete address request
                                                RequestBuilder.delete().url(ApiConstants.addressPrefixUrl + address.id).id(322)
                                                        .content(new Gson().toJson(addressId)).responseType(BaseResponse2.class).showLoading(true).build()
                                                        .execute(new HttpCallback() {
                                                            @Override
                                                            public void onFailure(String body, Call call, Exception e, int requestCode, boolean showLoading) {
                                                                // On failure only the loading dialog is closed, and
                                                                // the list stays as it was.
                                                                LoadingDialogManager.getInstance().hide();
                                                            }

                                                            @Override
                                                            public void onSuccess(String body, int requestCode, boolean showLoading, Object data) {
                                                                if (data != null) {
                                                                    BaseResponse2 baseResponse2 = (BaseResponse2) data;
                                                                    if (baseResponse2.code.equals("0")) {
                                                                        ToastUtil.show(WBFinanceApplication.context, "删除成功");
                                                                        LoadingDialogManager.getInstance().hide();
                                                                        // Reloading removes the deleted row; if it was the
                                                                        // last one, onResponse switches to the empty view.
                                                                        swipeRefreshLayout.autoRefresh();
                                                                    } else {
                                                                        LoadingDialogManager.getInstance().hide();
                                                                        // A rejected delete is reported in a dialog with the
                                                                        // server's message rather than in a toast.
                                                                        AlertDialog.getInstance(context).setStyle(1).setTitle("删除失败").setMessage(baseResponse2.message)
                                                                                .setOkText("确定").showAlert();
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onComplete(int requestCode, boolean showLoading) {

                                                            }
                                                        });
                                            }
                                        }
                                    }).setCancelText("取消").showAlert();
                        }
                    });
                }
            };
            listAddress.setAdapter(adapter);
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // 319: address list request
        int requestCode = 319;
        // No inline callback handles this request; code 319 is what onResponse and handleError
        // below match on.
        RequestBuilder.get()
                .url(ApiConstants.addressListUrl).id(requestCode)
                .build().execute(new ApiCallback());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads each time the activity becomes visible, including on return from the add and
        // edit screens, so their changes show without a manual pull.
        swipeRefreshLayout.autoRefresh();
    }

    @Override
    protected void onResponse(final String body, final int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        switch (requestCode) {

            case 319:
                // Stops the spinner before parsing, so it ends even if parsing throws.
                swipeRefreshLayout.stopRefresh();
                try {
                    addresses = JsonParser.parseList(body, AddressInfo.class);
                    // A null or empty result shows the empty view and hides the list.
                    // showAddresses is not called in that case, so the adapter keeps its previous
                    // rows while the list is hidden.
                    if (addresses != null && addresses.size() > 0) {
                        showAddresses(addresses);
                        ivEmpty.setVisibility(View.GONE);
                        listAddress.setVisibility(View.VISIBLE);
                    } else {
                        ivEmpty.setVisibility(View.VISIBLE);
                        listAddress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and the list and empty view keep their
                    // current visibility.
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
        // Only the list request is handled here, by stopping the refresh spinner so that a failed
        // load does not leave it spinning. Requests 320 and 322 handle failure in their own
        // callbacks.
        switch (requestCode) {
            case 319:
                swipeRefreshLayout.stopRefresh();
                break;
            default:
                break;
        }
    }
}
