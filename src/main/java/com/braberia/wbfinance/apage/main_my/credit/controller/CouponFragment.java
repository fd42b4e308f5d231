/*
 * Shows one tab of coupons. Callers pass the full coupon list and a tab type, and showCoupons
 * keeps only the coupons whose status fits that tab. It then fills the ListView with them, or
 * shows the empty-state text when none remain. Pull-to-refresh loads nothing itself; it asks the
 * parent TradeYoungCouponFragment to reload through init. Each row's detail link opens
 * CouponInfoActivity for that row's coupon.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.log.DateUtil;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main.model.CouponItem;
import com.braberia.wbfinance.apage.main_youngshop.controller.CouponInfoActivity;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * 优惠券fragment
 */

public class CouponFragment extends BaseFragment {

	@Bind(R.id.iv_no_coupon)
	TextView ivNoCoupon;
	@Bind(R.id.lv_couponList)
	ListView lvCouponList;

	@Bind(R.id.swipe_layout)
	public AutoSwipeRefreshLayout swipeLayout;

	private static final String TAG = "NewCouponFragment";

	/**
	 * The tab last passed to showCoupons: 0 available, 1 used, 2 expired. It is set before the
	 * empty check, so it updates even when nothing is shown.
	 */
	public int couponType;
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_coupon_fragment_layout, null);
		// Must run before the swipeLayout calls below, because it fills the three @Bind fields
		// from view.
		ButterKnife.bind(this,view);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// This fragment must be a child of a TradeYoungCouponFragment; any other parent,
				// or none, makes this cast or the init call throw.
				TradeYoungCouponFragment fragment = ((TradeYoungCouponFragment)getParentFragment());
				fragment.init();
			}
		});
		return view;
	}


	/**
	 * type both filters the list and picks each row's styling inside the adapter, which captures
	 * it as final. Example: statuses [0,2,4,1] with type 0 keep the first and last coupons.
	 */
	public void showCoupons(List<CouponItem> couponModelList, final int type) {
		couponType = type;
		// A null or empty list shows the empty text without replacing the adapter, so rows from an
		// earlier call stay in the hidden ListView.
		if (couponModelList == null || couponModelList.size() <= 0) {
			ivNoCoupon.setVisibility(View.VISIBLE);
			lvCouponList.setVisibility(View.GONE);
			return;
		}
		List<CouponItem> availableList = new ArrayList<CouponItem>();
		// Type 0 keeps status 0 or 1, type 1 keeps 2 or 3, and type 2 keeps 4. Any other type
		// keeps nothing and ends in the empty view.
		switch (type) {
			// 可用，即状态为未使用的券
			case 0:
				for(CouponItem m:couponModelList){
					if(m.status == 0 || m.status == 1){
						availableList.add(m);
					}
				}
				break;
			// 已使用
			case 1:
				for(CouponItem m:couponModelList){
					if(m.status == 2 || m.status == 3){
						availableList.add(m);
					}
				}
				break;
			// 已过期
			case 2:
				for(CouponItem m:couponModelList) {
					if (m.status == 4) {
						availableList.add(m);
					}
				}
				break;
			default:
				break;
		}
		if(availableList.size() > 0 ) {
			ivNoCoupon.setVisibility(View.GONE);
			lvCouponList.setVisibility(View.VISIBLE);
			// A new adapter is built on each call over the filtered copy, so the caller's list is
			// not modified here.
			BaseListAdapter adapter = new BaseListAdapter(getActivity(), availableList, R
					.layout.item_trade_coupon) {
				@Override
				public void convert(ViewHolder holder, Object t, int i) {
					final CouponItem coupon = (CouponItem) t;
					holder.setText(R.id.tv_zkq, coupon.name);
					// code must be non-null, or toUpperCase throws while the row is bound.
					holder.setText(R.id.tv_coupon_id, "券号：" + coupon.code.toUpperCase());
					// discountRate is scaled by ten before formatting; for example, a rate of 0.8
					// gives the string 8.0.
					holder.setText(R.id.tv_discount, NumberTextFormatter.format(String.valueOf(coupon.discountRate *
							10.0)));
					View lineView = holder.findView(R.id.line);
					// Available coupons get the colored background and their validity range. Used
					// and expired ones share the gray style and show a fixed status text instead
					// of dates.
					switch (type) {
						// 可用，即状态为未使用的券
						case 0:
							holder.setRelativeLayoutBackground(R.id.rl_coupon, R.mipmap.bg_trade_coupon);
							holder.setTextColorHex(R.id.tv_check_detail, "#00aa90");
							lineView.setBackgroundColor(Color.parseColor("#00aa90"));
							holder.setText(R.id.tv_coupon_time, "使用期限：" + DateUtil.formatDate(coupon.effDate) + "-" + DateUtil
									.formatDate(coupon.expDate));
							break;
						// 已使用
						case 1:
							holder.setRelativeLayoutBackground(R.id.rl_coupon, R.mipmap.bg_trade_coupon_normal);
							holder.setTextColorHex(R.id.tv_check_detail, "#c9c9ca");
							lineView.setBackgroundColor(Color.parseColor("#c9c9ca"));
							holder.setText(R.id.tv_coupon_time, "使用期限：已使用");
							break;
						// 已过期
						case 2:
							holder.setRelativeLayoutBackground(R.id.rl_coupon, R.mipmap.bg_trade_coupon_normal);
							holder.setTextColorHex(R.id.tv_check_detail, "#c9c9ca");
							lineView.setBackgroundColor(Color.parseColor("#c9c9ca"));
							holder.setText(R.id.tv_coupon_time, "使用期限：已过期");
							break;
					}

					TextView tvCheckDetail = holder.findView(R.id.tv_check_detail);
					// A new listener is set on each bind, replacing the one left on a recycled
					// row, so a click opens the coupon of the current position.
					tvCheckDetail.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), CouponInfoActivity.class);
							// CouponInfoActivity receives type 11 and the coupon under
							// integralCouponInfo.
							intent.putExtra("type", 11);
							intent.putExtra("integralCouponInfo", coupon);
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

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields. A showCoupons call after this point would hit null fields.
		ButterKnife.unbind(this);    // remove binding
	}

}
