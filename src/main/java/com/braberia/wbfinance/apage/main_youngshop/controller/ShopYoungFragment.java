/*
 * Shows redeemable coupon goods in a grid and runs the points-redemption flow for them. The host
 * supplies data through a ShopYoungListener: onStart and the pull-to-refresh gesture ask it to
 * loadCoupons, and showCoupons renders whatever list it is given. Each cell's redeem button checks
 * credit permission and the locally stored score, asks for confirmation, then sends a request with
 * id 263. The outcome arrives in onRequestResult or onRequestError, which show a success or error
 * popup. Dismissing a success popup calls back onExchangeSuccess.
 */
package com.braberia.wbfinance.apage.main_youngshop.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.framework.widget.dialog.PopupDialog;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main_my.credit.model.GoodsInfo;
import com.braberia.wbfinance.apage.main_my.credit.model.ResponseInfo;
import com.braberia.wbfinance.config.ApiConstants;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;

public class ShopYoungFragment extends BaseFragment {

    /**
     * Request code passed when launching the coupon details screen.
     */
    private static final int REQUEST_COUPON_INFO = 1;

    @Bind(R.id.iv_noBill)
    TextView ivNoBill;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.swipe_layout)
    public AutoSwipeRefreshLayout swipeLayout;
    /**
     * Host callback target, set by setListener. Every use is null-checked, so without a listener
     * nothing crashes, but coupons are never loaded and success is never reported.
     */
    public ShopYoungListener    listener;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent. Binding must happen before swipeLayout is configured below,
        // because the bound fields are null until then.
        final View fragment = inflater.inflate(R.layout.fragment_shop_young, null);
        ButterKnife.bind(this, fragment);

        swipeLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pulling down hands reloading to the host. The fragment itself only stops the spinner in
        // onPause.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.loadCoupons();
                }
            }
        });
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 展示优惠券
     */
    public void showCoupons(final List<GoodsInfo> list) {
        // A null or empty list shows the placeholder view and hides the grid instead of building
        // an adapter.
        if (list != null && list.size() > 0) {
            ivNoBill.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);
            // A new adapter is built on every call and replaces the previous one, so each refresh
            // fully rebinds the grid.
            BaseListAdapter baseListAdapter = new BaseListAdapter(getActivity(), list, R.layout.item_shop_young_coupon) {

                @Override
                public void convert(ViewHolder h, Object t, int position) {
                    final GoodsInfo info = (GoodsInfo)t;

                    RelativeLayout rlCouponLayout = h.findView(R.id.rlCouponLayout);
                    // Item type "D" gets one background colour and every other type gets the
                    // other. A null itemType would throw here.
                    if (info.itemType.equals("D")) {
                        rlCouponLayout.setBackgroundColor(Color.parseColor("#00aa90"));
                    } else {
                        rlCouponLayout.setBackgroundColor(Color.parseColor("#659dbb"));
                    }

                    // The rate is scaled by ten before formatting; for example, a discountRate of
                    // 0.8 becomes the string "8.0" handed to NumberTextFormatter.
                    h.setText(R.id.tvDiscount, NumberTextFormatter.format(String.valueOf(info.discountRate * 10.0)));
                    h.setText(R.id.tvCoupont, info.goodsName);
                    h.setText(R.id.tvDays, "有效天数:" + info.ownDays + "天");
                    // The pattern "0.##" drops trailing zeros and keeps at most two decimals, so
                    // 200.0 prints as "200" and 100.5 as "100.5".
                    DecimalFormat df = new DecimalFormat("0.##");
                    h.setText(R.id.tvCoupontTime,
                               "使用范围" + df.format(info.consumeMinPrincipal) + "～"
                               + df.format(info.consumeMaxPrincipal) + "元可用");
                    h.setText(R.id.tvScore, String.valueOf(info.score));
                    ((TextView)h.findView(R.id.tvDetails)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the details screen with type 0 and the whole GoodsInfo as an
                            // extra, so GoodsInfo must be an extra-compatible type for putExtra to
                            // accept it.
                            Intent intent = new Intent(getActivity(), CouponInfoActivity.class);
                            intent.putExtra("type", 0);
                            intent.putExtra("shopCouponInfo", info);
                            startActivityForResult(intent, REQUEST_COUPON_INFO);
                        }
                    });
                    ((TextView)h.findView(R.id.tvConversion)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cast assumes the fragment is hosted by MainActivity. Without
                            // credit permission the tap does nothing further here.
                            if (((MainActivity)getActivity()).checkCreditPermission()) {
                                // Compares against the score cached in preferences under
                                // "AVALABLE_SCORE" (0 if never stored). For example, an item
                                // costing 500 with 300 stored shows the shortage toast and stops.
                                final int score = PrefsStore.getInt(
                                        WBFinanceApplication.context, "AVALABLE_SCORE", 0);
                                if (info.score > score) {
                                    ToastUtil.show(WBFinanceApplication.context, "积分不足。");
                                    return;
                                }
                                AlertDialog.getInstance(getActivity())
                                        .setTitle("确认兑换?").setMessage(" ")
                                        .setOkListener(new AlertDialog.OkListener() {
                                            @Override
                                            public void onConfirm() {
                                                AlertDialog.getInstance(getActivity()).dismiss();
                                                // Id 263 is the request code that onRequestResult
                                                // and onRequestError switch on. The activity is used
                                                // as the tag, and the body is parsed as
                                                // ResponseInfo.
                                                RequestBuilder.get().url(ApiConstants.loyaltyRedeemUrl)
                                                        .id(263)
                                                        .tag(ShopYoungFragment.this.getActivity())
                                                        .addParam("goodsBaseId", info.goodsBaseId).responseType(
                                                        ResponseInfo.class).build()
                                                        .execute(ShopYoungFragment.this.new RequestCallback());
                                            }
                                        })
                                        .showAlert();
                            }
                        }
                    });
                }

            };
            gridview.setAdapter(baseListAdapter);
        } else {
            ivNoBill.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onRequestResult(String body, int requestCode, boolean showLoading, Object data) {
        super.onRequestResult(body, requestCode, showLoading, data);
        switch (requestCode) {
            // Only response code "0" counts as success; any other code shows nothing. Null data or
            // a detached fragment is ignored.
            case 263:
                if (data != null && getActivity() != null) {
                    ResponseInfo response = (ResponseInfo)data;
                    if (response.code.equals("0")) {
                        final PopupDialog alertView = new PopupDialog(context);
                        final View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(
                                R.layout.alertview_success_icon_layout, null);

                        TextView tvMessage = (TextView)view.findViewById(R.id.tv_message);
                        tvMessage.setTypeface(WBFinanceApplication.typeface);
                        // The popup is shown before the message text is set, which works because
                        // both refer to the same inflated view.
                        alertView.showAt(view, 0, 0);
                        tvMessage.setText("兑换成功!");
                        TextView btnConfirm = (TextView)view.findViewById(R.id.btn_ok);
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertView.dismiss();
                                // The host is notified only when the user confirms the success
                                // popup, not when the response arrives.
                                if (listener != null) {
                                    listener.onExchangeSuccess();
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    protected void onRequestError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.onRequestError(response, call, e, requestCode, showLoading);
        switch (requestCode) {
            case 263:
                // A detached fragment has no activity to inflate the popup against, so the error
                // is dropped.
                if (getActivity() == null) {
                    break;
                }
                final PopupDialog alertView = new PopupDialog(context);
                final View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(
                        R.layout.alertview_error_icon_layout, null);
                TextView tvMessage = (TextView)view.findViewById(R.id.tv_message);
                tvMessage.setTypeface(WBFinanceApplication.typeface);
                alertView.showAt(view, 0, 0);
                // Prefers the server's message and falls back to a fixed failure text when the
                // response or its message is null.
                if (response != null && response.message != null) {
                    tvMessage.setText(response.message);
                } else {
                    tvMessage.setText("兑换失败!");
                }
                TextView btnConfirm = (TextView)view.findViewById(R.id.btn_ok);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertView.dismiss();
                    }
                });
                break;
        }
    }

    public void setListener(ShopYoungListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the ViewBinder, after which showCoupons would hit null
        // fields.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks for a reload each time the fragment starts, not only on first creation.
        if (listener != null) {
            listener.loadCoupons();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 加载数据时如果切换页面 关闭刷新控件
        swipeLayout.stopRefresh();
    }

}
