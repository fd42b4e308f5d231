/*
 * Fetches the customer loan list over HTTP, keeps the loans whose status passes a bitmask filter,
 * orders them and shows them in a pull-to-refresh list, or shows an empty-state text when none
 * remain. Creating the view binds the widgets, fills the map from status name to flag and starts
 * an auto refresh. A pull calls init, which sends request 160 with viewDays. The response is
 * parsed on a worker thread into fetchedLoans, and the handler then calls showBillList, which
 * filters, sorts and hands the result to the adapter. The adapter is reused across refreshes until
 * onDestroyView drops it.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.DateUtil;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.framework.widget.menu.smart_tab.utils.pager.PagerItem;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.model.LoanInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

/**
 * 交易列表界面
 *
 */
public class BorrowFragment extends BaseFragment {

	private final static String TAG = "BorrowFragment";

	/**
	 * Message codes the parsing thread posts to handler. MSG_SHOW_LIST follows a non-empty parse;
	 * MSG_SHOW_EMPTY follows an empty result, a null result or a parse exception.
	 */
	private static final int MSG_START = 1;
	private static final int MSG_SHOW_LIST = 2;
	private static final int MSG_SHOW_EMPTY = 3;

	@Bind(R.id.iv_noBill)
	TextView ivNoBill;

	@Bind(R.id.lv_billList)
	ListView lvBillList;

	@Bind(R.id.swipe_layout)
	public AutoSwipeRefreshLayout swipeRefreshLayout;

	private BaseListAdapter adapter;

	/**
	 * Written by the parsing thread and read on the handler's thread. showBillList removes the
	 * filtered-out loans from this same list in place.
	 */
	private List<LoanInfo> fetchedLoans;
	/**
	 * The list the adapter shows: overdue loans first, then the rest. A new list is built for each
	 * non-empty result, and both convert and the click listener index into it.
	 */
	private List<LoanInfo> sortedLoans;
	private List<LoanInfo> normalLoans;

	private int viewDays = 0;// 查看天数
	private int requestCode = 160;

	/**
	 * Bitmask of FILTER_ flags. A loan is kept only if its status maps to a flag whose bit is set
	 * here.
	 */
	private int statusFilter = 0;// 查看条件

	// Filter常量
	public final static int FILTER_NORMAL = 0x00001;
	public final static int FILTER_SETTLED = 0x00002;
	public final static int FILTER_COMPLETED = 0x00004;
	public final static int FILTER_UNENTERED = 0x00008;
	public final static int FILTER_OVERDUE = 0x00010;
	public final static int FILTER_FAILED = 0x00020;
	public final static int FILTER_DISBURSING = 0x00040;
	public final static int FILTER_EARLY_REPAYMENT = 0x00080;
	public final static int FILTER_CHECKING = 0x00100;

	/**
	 * Maps status text from the server to a FILTER_ flag. The short and long spellings of the
	 * settled and completed statuses share one flag, so either spelling passes the same bit.
	 */
	private HashMap<String, Integer> statusFilterMap = new HashMap<String, Integer>();

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
									 Bundle savedInstanceState) {
		Logger.debug(BorrowFragment.class, "initView");

		View mView = inflater.inflate(R.layout.borrow_fragment_layout, null);
		ButterKnife.bind(this, mView);

		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// A pull-to-refresh reloads the whole list through init.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				init();
			}
		});

		ivNoBill.setTypeface(WBFinanceApplication.typeface);

		// A status missing from this map never passes the filter in showBillList, whatever
		// statusFilter holds.
		statusFilterMap.put("正常", FILTER_NORMAL);
		statusFilterMap.put("结清", FILTER_SETTLED);
		statusFilterMap.put("已结清", FILTER_SETTLED);
		statusFilterMap.put("完成", FILTER_COMPLETED);
		statusFilterMap.put("已完成", FILTER_COMPLETED);
		statusFilterMap.put("未入账", FILTER_UNENTERED);
		statusFilterMap.put("逾期", FILTER_OVERDUE);
		statusFilterMap.put("放款失败", FILTER_FAILED);
		statusFilterMap.put("放款中", FILTER_DISBURSING);
		statusFilterMap.put("已申请提前还款", FILTER_EARLY_REPAYMENT);
		statusFilterMap.put("电核中", FILTER_CHECKING);
		swipeRefreshLayout.autoRefresh();
		return mView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 505 is 0x1F9, which sets NORMAL, UNENTERED, OVERDUE, FAILED, DISBURSING, EARLY_REPAYMENT
		// and CHECKING. 6 sets SETTLED and COMPLETED. So the first pager tab lists open loans and
		// the other tabs list finished ones.
		if(PagerItem.getPosition(getArguments()) == 0) {
			this.setStatusFilter(505);
		} else {
			this.setStatusFilter(6);
		}

	}

	@Override
	protected void init() {
		Logger.debug(BorrowFragment.class, "initData start");
		Logger.debug(BorrowFragment.class, "status =" + statusFilter);
		super.init();

		// The id 160 is the code that onRequestResult and onRequestError switch on. viewDays is
		// sent as a string parameter and stays 0 unless setViewDays ran first.
		RequestBuilder.get().url(ApiConstants.customerLoanUrl)
				.id(160)
				.tag(getActivity())
				.addParam("viewDays", String.valueOf(viewDays))
				.build()
				.execute(new RequestCallback());
	}

	/**
	 * 初始化列表
	 *
	 * @param list2
	 *            交易列表
	 */
	private void showBillList(List<LoanInfo> list2) {

		Logger.debug(BorrowFragment.class, "initBillList START");

		// 过滤 list
		for (Iterator<LoanInfo> it = list2.iterator(); it.hasNext(); ) {
			LoanInfo lano = it.next();
			if (lano.loanStatus != null) {
				Logger.debug(BorrowFragment.class, "lano.loanStatus =" + lano.loanStatus);
				if (statusFilterMap.get(lano.loanStatus) != null
						&& (statusFilter & statusFilterMap.get(lano.loanStatus)) > 0) {
					continue;
				}
				it.remove();
			}
		}

		// Filtering can empty a non-empty response. The handler has already made the list visible,
		// so it is hidden again here.
		if (list2.size() == 0) {

			ivNoBill.setVisibility(View.VISIBLE);
			lvBillList.setVisibility(View.GONE);

		} else {

			// 按照时间降序排列,逾期的日期提前
			sortedLoans = new ArrayList<LoanInfo>();
			normalLoans = new ArrayList<LoanInfo>();

			for (LoanInfo datum : list2) {
				if ("逾期".equals(datum.loanStatus)) {
					sortedLoans.add(datum);
					continue;
				}
				normalLoans.add(datum);
			}
			if (sortedLoans.size() > 0) {
				Collections.sort(sortedLoans, new LoanDateComparator());
			}

			if (normalLoans.size() > 0) {
				Collections.sort(normalLoans, new LoanDateComparator()); // 正常的按照时间降序排列
			}

			for (LoanInfo data : normalLoans) {
				sortedLoans.add(data);
			}

			// The adapter is built once per view. Later refreshes only swap in the new sortedLoans, so
			// the click listener and convert read the field, not the first list.
			if (adapter != null) {
				adapter.setData(sortedLoans);
			} else {
				adapter = new BaseListAdapter(getActivity(), sortedLoans, R.layout.item_bill) {

					@Override
					public void convert(ViewHolder holder, Object item, int position) {
						LoanInfo lano = (LoanInfo) item;

						TextView tvPriceNoDate = holder.findView(R.id.tv_price_no_date);
						LinearLayout ll_existDate = holder.findView(R.id.ll_exist_date);

						// A loan without a start date shows only its principal. Otherwise the row
						// shows the formatted start date and the remaining principal.
						if (TextUtils.isEmpty(lano.startDate)) { // 尚未放款，则不显示时间
							tvPriceNoDate.setVisibility(View.VISIBLE);
							ll_existDate.setVisibility(View.INVISIBLE);
							holder.setText(R.id.tv_price_no_date, "借款: ¥" + NumberTextFormatter.format(String.valueOf(lano.principal)));
						} else {
							tvPriceNoDate.setVisibility(View.GONE);
							ll_existDate.setVisibility(View.VISIBLE);
							holder.setText(R.id.tv_data, "借款日期: " + DateUtil.formatDate(lano.startDate));
							holder.setText(R.id.tv_price, "未还本金: ¥" + NumberTextFormatter.format(String.valueOf(lano.remainPrincipal)));
						}

						if (!TextUtils.isEmpty(lano.loanStatus)) {
							// The unentered status is displayed with the same text as a normal
							// loan. Only the overdue status is colored red.
							if ("未入账".equals(lano.loanStatus)) {
								holder.setText(R.id.tv_status, "正常");
							} else {
								holder.setText(R.id.tv_status, lano.loanStatus);
							}

							if (lano.loanStatus.equals("逾期")) {
								holder.setTextColorHex(R.id.tv_status, "#ff5454");
							} else {
								holder.setTextColorHex(R.id.tv_status, "#2b3b4a");
							}
						}

						// Picks the separator lines from the row's position. A single row gets top
						// and bottom lines. The first of several rows gets top and middle lines,
						// inner rows get only the middle line, and the last row gets only the
						// bottom line.
						if (sortedLoans.size() == 1) {
							holder.setVisibility(R.id.top_line, View.VISIBLE);
							holder.setVisibility(R.id.line_middle, View.GONE);
							holder.setVisibility(R.id.line_bottom, View.VISIBLE);
						} else {
							if (position == 0) {
								holder.setVisibility(R.id.top_line, View.VISIBLE);
								holder.setVisibility(R.id.line_bottom, View.GONE);
								holder.setVisibility(R.id.line_middle, View.VISIBLE);
							}
							if (position != 0 && position != sortedLoans.size() - 1) {
								holder.setVisibility(R.id.top_line, View.GONE);
								holder.setVisibility(R.id.line_bottom, View.GONE);
								holder.setVisibility(R.id.line_middle, View.VISIBLE);
							}
							if (position == sortedLoans.size() - 1) {
								holder.setVisibility(R.id.top_line, View.GONE);
								holder.setVisibility(R.id.line_middle, View.GONE);
								holder.setVisibility(R.id.line_bottom, View.VISIBLE);
							}
						}
					}
				};

				lvBillList.setAdapter(adapter);
				lvBillList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						// The position indexes the current sortedLoans field, which is the same
						// list last given to the adapter.
						LoanInfo loan = sortedLoans.get(position);
						Logger.debug(BorrowFragment.class, "loan =" + loan);
						Intent intent = new Intent(getActivity(), BillDetailActivity.class);
						intent.putExtra("loan", loan);
						startActivityForResult(intent, 1);
					}

				});

				Logger.debug(BorrowFragment.class, "initBillList END");
			}
		}
	}

	/**
	 * After onDestroyView the view fields are null, so this does nothing while no view exists.
	 */
	public void refresh() {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.autoRefresh();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Clearing the adapter makes the next showBillList build a new adapter and attach it to
		// the new ListView. A leftover adapter would only receive setData and would never be set
		// on the new list.
		adapter = null;
	}

	@Override
	protected void onRequestResult(final String body, int requestCode, boolean showLoading, Object data) {
		super.onRequestResult(body, requestCode, showLoading, data);
		switch (requestCode) {
			case 160:// 账单查询
				// If the fragment is no longer attached, the response is dropped without being
				// parsed.
				if (getActivity() != null) {

					// Parsing runs off the main thread. Views are touched only through handler, so
					// results reach the UI on the handler's thread. If parsing throws, the empty
					// state is shown.
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								fetchedLoans = JsonParser.parseList(body, LoanInfo.class);
								if (fetchedLoans == null || fetchedLoans.size() <= 0) {
									handler.sendEmptyMessage(MSG_SHOW_EMPTY);
								} else {
									handler.sendEmptyMessage(MSG_SHOW_LIST);
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(MSG_SHOW_EMPTY);
							}
						}
					}).start();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onRequestError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
		super.onRequestError(response, call, e, requestCode, showLoading);
		switch (requestCode) {
			case 160:// 账单查询
				// On a failed request, the spinner is stopped and the views keep whatever they
				// last showed.
				if (getActivity() != null && swipeRefreshLayout != null) {
					swipeRefreshLayout.stopRefresh();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		swipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment.
	 * Messages from the parsing thread are therefore handled there, and that is where the views
	 * are updated.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			switch (msg.what) {
				case MSG_SHOW_LIST:
					// The null check skips the UI update when the view was destroyed after the
					// request started.
					if (swipeRefreshLayout != null) {
						swipeRefreshLayout.stopRefresh();

						ivNoBill.setVisibility(View.GONE);
						lvBillList.setVisibility(View.VISIBLE);
						showBillList(fetchedLoans);
					}
					break;
				case MSG_SHOW_EMPTY:
					if (swipeRefreshLayout != null) {
						swipeRefreshLayout.stopRefresh();
						ivNoBill.setVisibility(View.VISIBLE);
						lvBillList.setVisibility(View.GONE);
					}
					break;

				default:
					break;
			}
		}
	};

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setViewDays(int viewDays) {
		this.viewDays = viewDays;
	}

	/**
	 * The new filter takes effect at the next showBillList. Rows already on screen are not
	 * filtered again.
	 */
	public void setStatusFilter(int statusFilter) {
		this.statusFilter = statusFilter;
	}

	/**
	 * Orders loans by startDate string, largest first, because the comparison is reversed (rhs
	 * compared to lhs). A null date is treated as an empty string, which is smaller than any other
	 * string, so loans without a start date sort last within their group.
	 */
	private static class LoanDateComparator implements Comparator<Object> {

		@Override
		public int compare(Object lhs, Object rhs) {
			LoanInfo loan = (LoanInfo) lhs;
			LoanInfo loan2 = (LoanInfo) rhs;
			String date = loan.startDate == null ? "" : loan.startDate;
			String date2 = loan2.startDate == null ? "" : loan2.startDate;
			return date2.compareTo(date);
		}

	}

}
