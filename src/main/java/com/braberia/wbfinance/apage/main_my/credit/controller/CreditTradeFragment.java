/*
 * Lists loyalty goods that can be bought with credit points and redeems one after a confirmation
 * popup. loadGoods sends request 254, and onRequestResult parses the reply into GoodsInfo items
 * and installs a fresh TradeAdapter. Each row's click opens a popup whose OK button calls
 * exchange, which sends request 263. A reply with code "0" shows success and asks MyCreditActivity
 * to refresh its first page; any other code shows the server's message. onStart starts the refresh
 * and onPause stops the indicator.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.dialog.PopupDialog;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.credit.model.GoodsInfo;
import com.braberia.wbfinance.apage.main_my.credit.model.ResponseInfo;
import com.braberia.wbfinance.config.ApiConstants;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Call;

/**
 * 积分兑换
 * 
 */
public class CreditTradeFragment extends BaseFragment{

	private ListView listView;
	private TradeAdapter adapter;
	private AutoSwipeRefreshLayout swipeLayout;
	/**
	 * Null until the first successful parse; a later parse that fails keeps the last good list.
	 */
	private List<GoodsInfo> goodsList = null;

	/**
	 * Goods are loaded from the refresh listener, which onStart starts. loadGoods() is public so
	 * others can trigger it.
	 */
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.credit_trade_layout, null);
		listView = (ListView) view.findViewById(R.id.list);
		listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		// Transparent 10-pixel dividers act as spacing between the cards.
		listView.setDividerHeight(10);

		swipeLayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipeLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						loadGoods();
					}
				});

		return view;
	}

	@Override
	protected void onRequestResult(String body, int requestCode, boolean showLoading, Object data) {
		super.onRequestResult(body, requestCode, showLoading, data);
		// 254 parses the raw body string, not data. A parse failure keeps the previous
		// goodsList.
		if (254 == requestCode) {// 兑换积分商品列表
			swipeLayout.stopRefresh();
			try {
				goodsList = JsonParser.parseList(body, GoodsInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An empty or missing list leaves the previous adapter in place, so the screen keeps
			// showing the old items; every non-empty reply builds a new adapter.
			if (goodsList != null && goodsList.size() > 0 && getActivity() != null) {
				adapter = new TradeAdapter(getContext(), goodsList, R.layout.credit_trade_item_layout);
				listView.setAdapter(adapter);
			}
		} else if(263 == requestCode) {//积分兑换
			if(data != null && getActivity() != null) {
				ResponseInfo responseInfo = (ResponseInfo)data;
				// Only the string "0" counts as success; the cast to MyCreditActivity requires
				// that host.
				if("0".equals(responseInfo.code)){
					Toast.makeText(getActivity().getApplicationContext(), "兑换成功", Toast.LENGTH_SHORT).show();
					((MyCreditActivity)getActivity()).refreshFirstPage();
				} else {
					Toast.makeText(getActivity().getApplicationContext(), responseInfo.message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onRequestError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
		super.onRequestError(response, call, e, requestCode, showLoading);
		if(getActivity() != null) {
			// Every failed request shows its exception message, but only 254 stops the indicator,
			// since exchange never starts it.
			Toast.makeText(WBFinanceApplication.context, e.getMessage(),Toast.LENGTH_SHORT ).show();
			if(254 == requestCode) {
				swipeLayout.stopRefresh();
			}
		}

	}

	// 积分兑换请求
	private void exchange(String goodsBaseId) {
		// POSTs the goods id. The response is handled in the 263 branch.
		RequestBuilder.post().url(ApiConstants.loyaltyRedeemUrl)
				.id(263).tag(getActivity())
				.addParam("goodsBaseId", goodsBaseId)
				.responseType(ResponseInfo.class).build().execute(new RequestCallback());
	}

	private class TradeAdapter extends BaseListAdapter<GoodsInfo> {
		/**
		 * Holds the most recent popup so the OK and cancel handlers can dismiss it.
		 */
		private PopupDialog dialog;
		public TradeAdapter(Context context, List<GoodsInfo> data, int layoutResID) {
			super(context, data, layoutResID);
		}

		@Override
		public void convert(ViewHolder holder, final GoodsInfo goods,int position) {

			TextView discountTv = holder.findView(R.id.discountID);


			// discountRate is a fraction scaled to the shown rate: 0.85 gives 8.5, which formats
			// as "8.5", and the label becomes "8.5折".
			final String value = formatRate(goods.discountRate * 10);
			SpannableString discountString = new SpannableString(value + "折");

			// start marks where the red span ends. "8.5" (length 3) colors all three characters
			// red and "10" (length 2) colors both; any other length, such as "8" or "8.75", colors
			// only the first character.
			int start = 3;
			if (value.length() == 3) {
				start = 3;
			} else if (value.length() == 2) {
				start = 2;
			} else {
				start = 1;
			}
			discountString.setSpan(new TextAppearanceSpan(context, R.style.creditRedTxt), 0, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			// The black span runs from start to value.length() + 1, the end of the label including
			// "折"; for "8" that is characters 1 to 2, only the suffix.
			discountString.setSpan(new TextAppearanceSpan(context, R.style.creditBlackTxt), start, value.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			discountTv.setText(discountString, TextView.BufferType.SPANNABLE);

			// A new listener is set on every bind, so a recycled row view always acts on the goods
			// item it currently shows.
			holder.getItemView().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog = new PopupDialog(context);
					View dialogView = LayoutInflater.from(context).inflate(R.layout.credit_trade_dialog_layout, null);
					dialog.showAt(dialogView, 0, 0);
					//点击外部能否取消
					dialog.setCanceledOnTouchOutside(true);
					//按back键时能否取消
					dialog.setCancelable(true);
					dialogView.findViewById(R.id.okID).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// The popup is dismissed before the request is sent; the reply arrives
							// later through the 263 branch.
							dialog.dismiss();
							exchange(goods.goodsBaseId);
						}
					});
					dialogView.findViewById(R.id.cancelID).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
					TextView contentTv = (TextView) dialogView.findViewById(R.id.contentID);
					// Uses the same formatted value as the row label, so the popup and the card
					// show the same rate.
					contentTv.setText("  您确认使用"+ goods.score +"积分兑换一张" + value + "折利息折扣券？");
				}
			});

			TextView goodName = holder.findView(R.id.txt1);
			goodName.setText(goods.goodsName);

			TextView yeffect = holder.findView(R.id.quanID);
			yeffect.setText("有效天数：" + goods.ownDays + "天");

			TextView effectiveDateTv = holder.findView(R.id.dateline);
			SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
			// "0.##" drops trailing zeros and keeps at most two decimals: 500.0 prints as "500"
			// and 1000.5 as "1000.5".
			DecimalFormat df = new DecimalFormat("0.##");
			effectiveDateTv.setText("使用范围：" + df.format(goods.consumeMinPrincipal)
					+ "～" + df.format(goods.consumeMaxPrincipal) + "元可用");

			TextView scoreTv = holder.findView(R.id.score);
			scoreTv.setText("" + goods.score);
		}

		private  String formatRate(double rate) {
			DecimalFormat df = new DecimalFormat("0.##");
			return df.format(rate);
		}

	}

	/**
	 * 获取积分商品列表
	 */
	public void loadGoods() {
		// Asks only for goods of type "C"; the reply comes back as request 254.
		RequestBuilder.get().url(ApiConstants.loyaltyGoodsUrl)
				.id(254).addParam("goodsType", "C").build().execute(new RequestCallback());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning to this page reloads the goods.
		swipeLayout.autoRefresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the indicator on pause so it is not left spinning while the page is hidden.
		swipeLayout.stopRefresh();
	}

}
