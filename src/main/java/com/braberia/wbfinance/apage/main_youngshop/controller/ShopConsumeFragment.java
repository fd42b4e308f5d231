/*
 * Shows a grid of vouchers that can be bought with score and sends the redeem request for one of
 * them. A presenter given through setPresenter passes the list to showCoupons, while
 * pull-to-refresh and onStart only call back into that presenter. A cell's redeem button checks
 * credit permission and the locally stored score, asks for confirmation, then sends request 263.
 * onRequestResult or onRequestError handles that code and shows a success or error popup. Tapping
 * OK on the success popup tells the presenter through onExchangeSuccess.
 */
package com.braberia.wbfinance.apage.main_youngshop.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.libs.http.RequestBuilder;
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
import com.squareup.picasso.Picasso;

import java.util.List;

import okhttp3.Call;

/**
     * 描    述：商城优惠卷兑换列表
     */
public class ShopConsumeFragment extends BaseFragment {

    @Bind(R.id.iv_noBill)
    TextView ivNoBill;

    @Bind(R.id.gridview)
    GridView gridview;

    @Bind(R.id.swipe_layout)
    public AutoSwipeRefreshLayout swipeLayout;

    /**
     * Null until setPresenter is called. Each use checks for null first, so without a presenter
     * the fragment still works but never reloads or reports a redemption.
     */
    public ShopYoungListener presenter;

    /**
     * Sent as the "type" extra when CouponInfoActivity is opened for a voucher. The goods list
     * sends 2 for the same extra.
     */
    private static final int TYPE_COUPON = 0;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, and ButterKnife must bind straight after, because
        // the lines that follow use the bound fields.
        View view = inflater.inflate(R.layout.fragment_shop_consume, null);
        ButterKnife.bind(this, view);
        ivNoBill.setTypeface(WBFinanceApplication.typeface);
        // 设置进度动画背景颜色
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull asks the presenter to reload the voucher list (stopRefresh). This fragment starts
        // no list request itself.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.stopRefresh();
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
         * 显示优惠卷列表
         */
    public void showCoupons(final List<GoodsInfo> list) {
        // A null or empty list hides the grid and shows the empty-state text. Any other list
        // builds a new adapter that replaces the previous one. When a reload returns 0 items, the
        // old adapter stays attached to the hidden grid.
        if (null != list && list.size() > 0) {
            ivNoBill.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);

            BaseListAdapter adapter = new BaseListAdapter(getActivity(), list, R.layout.item_shop_consume_coupon) {
                @Override
                public void convert(ViewHolder helper, Object item, int position) {
                    // Items are cast to GoodsInfo because the adapter is raw. Any other item type
                    // throws ClassCastException here.
                    final GoodsInfo shopCouponInfo = (GoodsInfo) item;

                    // 设置优惠卷背景
                    ImageView ivCouponBackground = helper.findView(R.id.ivCouponBackground);
                    //使用默认图片
                    Picasso.with(context)
                            .load(shopCouponInfo.logoUrl)
                            .placeholder(R.mipmap.icon_default_coupon)
                            .error(R.mipmap.icon_default_coupon)
                            .into(ivCouponBackground);

                    // 设置优惠卷相关内容
                    helper.setText(R.id.tvName, shopCouponInfo.goodsName);
                    helper.setText(R.id.tvCoupont, shopCouponInfo.goodsDescription);
                    // The shared cell layout has day and time fields, but this list hides them and
                    // shows only the logo, name, description and score.
                    helper.setVisibility(R.id.tvDays, View.GONE);
                    helper.setVisibility(R.id.tvCoupontTime, View.GONE);
                    helper.setText(R.id.tvScore, String.valueOf(shopCouponInfo.score));

                    // 详情
                    TextView tvDetails = helper.findView(R.id.tvDetails);
                    // convert sets this listener again on every call. A reused cell therefore
                    // always opens the details of its current item, which the final local
                    // captures.
                    tvDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShopConsumeFragment.this.getActivity(), CouponInfoActivity.class);
                            intent.putExtra("type", TYPE_COUPON);
                            // The whole GoodsInfo goes into the Intent, which is only possible if
                            // it is Serializable or Parcelable.
                            intent.putExtra("shopCouponInfo", shopCouponInfo);
                            startActivityForResult(intent, 0);
                        }
                    });

                    // 兑换
                    TextView tvConversion = helper.findView(R.id.tvConversion);
                    tvConversion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cast assumes the host activity is MainActivity. When
                            // checkCreditPermission returns false, the tap does nothing more.
                            if(((MainActivity) getActivity()).checkCreditPermission()) {
                                // The available score is read from PrefsStore under the key
                                // "AVALABLE_SCORE", with 0 as the default. Example: with 500
                                // stored, an item costing 600 shows the toast, while one costing
                                // 500 is not greater and opens the dialog. With nothing stored,
                                // any item with a positive score is refused.
                                int score = PrefsStore.getInt(WBFinanceApplication.context, "AVALABLE_SCORE", 0);
                                if (shopCouponInfo.score > score) {
                                    ToastUtil.show(WBFinanceApplication.context, "积分不足。");
                                    return;
                                } else {
                                    AlertDialog.getInstance(getActivity()).setTitle("确认兑换?")
                                            .setMessage(" ")
                                            .setOkListener(new AlertDialog.OkListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // The id 263 must match the case 263 branches below.
                                                    // The response is parsed into ResponseInfo, the type
                                                    // that onRequestResult casts data to.
                                                    RequestBuilder.get().url(ApiConstants.loyaltyRedeemUrl).id(263).context(getActivity())
                                                            .addParam("goodsBaseId", shopCouponInfo.goodsBaseId)
                                                            .responseType(ResponseInfo.class).build().execute(new RequestCallback());

                                                }
                                            }).showAlert();
                                }
                            }
                        }
                    });
                }
            };
            gridview.setAdapter(adapter);
        } else {//无内容展示
            ivNoBill.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
        }
    }

    /**
         * 网络API回调
         */
    @Override
    protected void onRequestResult(String body, int requestCode, boolean showLoading, Object data) {
        // The base handling runs first, and this fragment's popups come after it.
        super.onRequestResult(body, requestCode, showLoading, data);
        switch (requestCode) {
            //兑换商品
            case 263:
                // Nothing is shown if no data was parsed or if the fragment is no longer attached,
                // because the popup layout is inflated from the activity's application context.
                if (data != null && getActivity()!=null) {
                    ResponseInfo resultInfo = (ResponseInfo) data;
                    // Only the code "0" counts as success. Any other code leaves the screen
                    // unchanged, with no popup.
                    if (resultInfo.code.equals("0")) {
                        PopupDialog dialog = new PopupDialog(this.context);
                        View layout = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.alertview_success_icon_layout, null);
                        TextView tvMessage  = (TextView) layout.findViewById(R.id.tv_message);
                        tvMessage.setTypeface(WBFinanceApplication.typeface);
                        dialog.showAt(layout, 0, 0);
                        tvMessage.setText("兑换成功!");
                        TextView okBtn   = (TextView) layout.findViewById(R.id.btn_ok);
                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (presenter != null) {
                                    // The presenter hears about the redemption only after the user
                                    // taps OK, so any follow-up it runs waits for that tap.
                                    presenter.onExchangeSuccess();
                                }
                            }
                        });
                    }
                }

                break;

        }
    }

    /**
         * 网络API请求失败
         */
    @Override
    protected void onRequestError(final BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.onRequestError(response, call, e, requestCode, showLoading);
        switch (requestCode) {
            //兑换商品
            case 263:
                // A detached fragment shows no error popup, because getActivity() is needed for
                // the inflater below.
                if (getActivity() == null) {
                    break;
                }
                PopupDialog dialog = new PopupDialog(this.context);
                View layout = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.alertview_error_icon_layout, null);
                TextView tvMessage  = (TextView) layout.findViewById(R.id.tv_message);
                tvMessage.setTypeface(WBFinanceApplication.typeface);
                dialog.showAt(layout, 0, 0);
                // The server's message is shown when there is one. If the response or its message
                // is null, a fixed failure text is shown.
                if(response != null && response.message != null) {
                    tvMessage.setText(response.message);
                } else {
                    tvMessage.setText("兑换失败!");
                }
                TextView okBtn   = (TextView) layout.findViewById(R.id.btn_ok);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                break;

        }
    }

    public void setPresenter(ShopYoungListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound views are null. onPause has already run by this point, so its
        // swipeLayout call still had a view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every time the fragment starts, the presenter reloads the voucher list.
        if (null != presenter) presenter.stopRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any spinner still running when the fragment leaves the foreground, whether a pull
        // or onStart started it.
        swipeLayout.stopRefresh();
    }


}
