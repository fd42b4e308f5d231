/*
 * Shows the user's electronic vouchers in a pull-to-refresh list and opens a detail screen for a
 * tapped voucher. createContentView inflates and binds the layout and wires pulls to init, which
 * sends request 261; onViewCreated triggers the first refresh. A successful reply is parsed into
 * coupons and passed to showCoupons, which builds a fresh adapter or shows the empty notice. Both
 * success and failure stop the spinner.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main.model.CouponItem;
import com.braberia.wbfinance.apage.main_youngshop.controller.CouponInfoActivity;
import com.braberia.wbfinance.config.ApiConstants;
import com.squareup.picasso.Picasso;

import java.util.List;

import okhttp3.Call;

public class TradeElectronConsumeFragment extends BaseFragment {


    @Bind(R.id.iv_no_coupon)
    TextView ivNoCoupon;
    @Bind(R.id.lv_couponList)
    ListView lvCouponList;
    @Bind(R.id.swipe_layout)
    public AutoSwipeRefreshLayout swipeLayout;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_electron_consume, null);
        // Binding here, before the colors and the refresh listener are set, is what makes
        // swipeLayout non-null for the lines below.
        ButterKnife.bind(this, view);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view exists by now, so the refresh is triggered as soon as the fragment's layout is
        // ready.
        swipeLayout.autoRefresh();
    }

    @Override
    protected void init() {
        super.init();
        RequestBuilder.get()
                .url(ApiConstants.treasureVoucherUrl).id(261).build()
                .execute(new RequestCallback());
    }

    @Override
    protected void onRequestResult(String body, int requestCode, boolean showLoading, Object data) {
        super.onRequestResult(body, requestCode, showLoading, data);
        switch (requestCode) {
            case 261:
                // The check lets a reply that arrives after unbind, when the field is null, skip
                // stopping the spinner.
                if (swipeLayout != null)
                    swipeLayout.stopRefresh();
                try {
                    // A parse failure is caught below and leaves the current list untouched,
                    // because showCoupons is never reached.
                    List<CouponItem> coupons = JsonParser.parseList(body, CouponItem.class);
                    showCoupons(coupons);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onRequestError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.onRequestError(response, call, e, requestCode, showLoading);
        switch (requestCode) {
            case 261:
                if (swipeLayout != null)
                    swipeLayout.stopRefresh();
                break;
        }
    }

    private void showCoupons(final List<CouponItem> coupons) {
        // Null or empty coupons show the empty notice and hide the list; any coupons do the
        // reverse.
        if (coupons != null && coupons.size()>0){
            ivNoCoupon.setVisibility(View.GONE);
            lvCouponList.setVisibility(View.VISIBLE);

            // A new adapter is built on each load rather than refilled, so every refresh replaces
            // the list's adapter.
            BaseListAdapter adapter = new BaseListAdapter(getActivity(), coupons, R.layout.item_trade_consume_layout) {
                @Override
                public void convert(ViewHolder h, Object item, int p) {
                    final CouponItem coupon = (CouponItem) item;
                    ImageView ivConsumeIcon = h.findView(R.id.ivConsumeIcon);
                    // The same icon serves as the placeholder while the logo loads and as the
                    // fallback if loading fails.
                    Picasso.with(context).load(coupon.logoUrl).placeholder(R.mipmap.icon_coupon_young).error(R.mipmap.icon_coupon_young).into(ivConsumeIcon);
                    h.setText(R.id.tvConsumeName, coupon.name);
                    // The description line shows the coupon's code field.
                    h.setText(R.id.tvConsumeDescribe, coupon.code);
                    TextView tvDetails = h.findView(R.id.tvDetails);
                    tvDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the row's coupon, captured as final, together with type 12 to
                            // the detail screen.
                            Intent intent = new Intent(getActivity(), CouponInfoActivity.class);
                            intent.putExtra("type",12);
                            intent.putExtra("integralCouponInfo",coupon);
                            startActivity(intent);
                        }
                    });

                }
            };
            lvCouponList.setAdapter(adapter);
        }else {
            ivNoCoupon.setVisibility(View.VISIBLE);
            lvCouponList.setVisibility(View.GONE);
        }
    }
}
