/*
 * Lets the user pick an integral coupon and hands the choice back to the caller as an activity
 * result. The coupons come from the application-wide mainMenuItems field. They are filtered to
 * statuses 0 and 1 and drive a list adapter, and an empty-state view replaces the list when
 * nothing remains. Tapping a row returns result 106 with the coupon, the unused-coupon button
 * returns 107 with no data, and each row's detail link opens CouponInfoActivity without finishing
 * this screen.
 */
package com.braberia.wbfinance.apage.main_loan.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.log.DateUtil;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.widget.textview.CustomTextView;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.CouponItem;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main_youngshop.controller.CouponInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponActivity extends AbsBaseActivity {


    @Bind(R.id.lv_couponList)
    ListView lvCouponList;

    @Bind(R.id.rtn_unused_coupon)
    Button rtnUnusedCoupon;

    @Bind(R.id.iv_noBill)
    CustomTextView ivNoBill;
    @Bind(R.id.listPart)
    LinearLayout listPart;


    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_select_coupon);
        setToolbarTitle("选择积分券");
        ButterKnife.bind(this);

        showCoupons(WBFinanceApplication.mainMenuItems);

    }

    /**
     * Chooses between the empty view and the list: null input, empty input, or input where every
     * coupon is filtered out shows ivNoBill and hides listPart; otherwise only the filtered
     * coupons are listed.
     */
    public void showCoupons(List<CouponItem> coupons) {

        if (coupons == null || coupons.size() <= 0) {
            ivNoBill.setVisibility(View.VISIBLE);
            listPart.setVisibility(View.GONE);
        } else {

            ivNoBill.setVisibility(View.GONE);
            listPart.setVisibility(View.VISIBLE);

            List<CouponItem> data = new ArrayList<>();

            // only coupons with status 0 or 1 can be selected
            for(CouponItem coupon:coupons){
                if (coupon.status == 0 || coupon.status == 1) {
                    data.add(coupon);
                }
            }

            if (data.size() > 0) {

                // The adapter holds only the filtered list, so row positions index data, not the
                // caller's coupons.
                final BaseListAdapter adapter = new BaseListAdapter(context, data, R.layout.item_trade_coupon) {
                    @Override
                    public void convert(ViewHolder holder, final Object item, int position) {
                        final CouponItem coupon = (CouponItem) item;

                        holder.setText(R.id.tv_zkq, coupon.name);
                        // code must be non-null for every listed coupon, since toUpperCase is
                        // called on it directly.
                        holder.setText(R.id.tv_coupon_id, "券号：" + coupon.code.toUpperCase());
                        // The rate is scaled by ten before formatting, so a discountRate of 0.8
                        // reaches NumberTextFormatter as "8.0".
                        holder.setText(R.id.tv_discount, NumberTextFormatter.format(String.valueOf(coupon.discountRate * 10.0)));


                        View view = holder.findView(R.id.line);

                        // Background and accent colour are set on every bind regardless of status,
                        // so a reused row view never keeps the styling it had before.
                        holder.setRelativeLayoutBackground(R.id.rl_coupon, R.mipmap.bg_trade_coupon);
                        holder.setTextColorHex(R.id.tv_check_detail, "#00aa90");
                        view.setBackgroundColor(Color.parseColor("#00aa90"));


                        holder.setText(R.id.tv_coupon_time, "使用期限：" + DateUtil.formatDate(coupon.effDate) + "-" + DateUtil.formatDate(coupon.expDate));
                        TextView tv_time = holder.findView(R.id.tv_check_detail);
                        // A fresh listener is set on each bind, so a recycled row's link opens the
                        // coupon it now shows, not the one it held before.
                        tv_time.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The detail screen receives type 11 and the coupon under
                                // integralCouponInfo; this activity stays open underneath.
                                Intent intent = new Intent(context, CouponInfoActivity.class);
                                intent.putExtra("type", 11);
                                intent.putExtra("integralCouponInfo", coupon);

                                startActivity(intent);

                            }
                        });

                    }
                };
                lvCouponList.setAdapter(adapter);

                lvCouponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Reading from adapter.getData() rather than from coupons keeps position
                        // aligned with the filtered rows.
                        CouponItem coupon = (CouponItem) adapter.getData().get(position);

                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("couponModel",coupon);
                        // The caller gets the coupon under couponModel with code 106; a result
                        // intent is only returned as data, so its MainActivity target is never
                        // started.
                        setResult(106, intent);
                        finish();

                    }
                });

            } else {
                ivNoBill.setVisibility(View.VISIBLE);
                listPart.setVisibility(View.GONE);
            }
        }


    }

    @OnClick(R.id.rtn_unused_coupon)
    public void onViewClicked() {

        // Result 107 carries no intent, which lets the caller tell this button apart from a row
        // pick (106).
        setResult(107);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds again after the base onCreate has run, reassigning the same fields; the lookups
        // only succeed if a layout is already set at that point.
        ButterKnife.bind(this);
    }
}
