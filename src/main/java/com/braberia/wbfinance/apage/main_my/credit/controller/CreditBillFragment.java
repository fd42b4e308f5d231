/*
 * Shows the user's points bill: usable, earned and consumed totals, plus a list of point records
 * filtered by type ("1" earned, "0" consumed). Data arrives through the pull-to-refresh listener,
 * which sends request 253 only when the user is logged in; onStart calls refreshBill, which asks
 * the swipe layout to auto-refresh. onRequestResult stores the full record list in loyaltyList and
 * builds a new adapter. The two tab layouts then switch the view through selectScoreType. That
 * method and onRequestResult share scoreTypeFilter, loyaltyList and the per-type counts, which
 * filterLoyalty recomputes on every call.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.credit.model.ScoreRecordAdapter;
import com.braberia.wbfinance.apage.main_my.credit.model.ScoreSummary;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CreditBillFragment extends BaseFragment implements View.OnClickListener {

	private final static String TAG = "CreditBillFragment";
	private FrameLayout contentFrame;
	private ListView billList;
	private TextView availableScoreView,getCreditHintView;
	private TextView getCreditScoreView;
	private TextView consumeCreditScoreView;
    private RelativeLayout consumeCreditLayout;
    private RelativeLayout getCreditLayout;
    private View getCreditLine,consumeCreditLine;

    //获取积分按钮
	private TextView allGetCreditView;
    //消耗积分按钮
    private TextView allConsumeCreditView;
	/**
	 * Full, unfiltered record list from the last successful response; tab switches re-filter it
	 * without a new request.
	 */
	private List<ScoreSummary.ScoreRecord> loyaltyList;
	/**
	 * Stays null until the first successful response, so selectScoreType checks it before use.
	 */
	private ScoreRecordAdapter billAdapter = null;

	private AutoSwipeRefreshLayout swipeLayout; // 下拉刷新

	/**
	 * Starts as "1" to match the earned tab, which createContentView marks as selected.
	 */
	private String scoreTypeFilter = "1";

	//消耗/得到积分的条数
	private int getCreditCount = 0;
	/**
	 * Both counts are taken over the whole list whatever the filter, and are refreshed only when
	 * filterLoyalty gets a non-null list.
	 */
	private int consumeCreditCount = 0;
	

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.credit_bill_layout, null);
		
		billList = (ListView) view.findViewById(R.id.list);
		availableScoreView = (TextView) view.findViewById(R.id.avalableScore);
        getCreditScoreView = (TextView) view.findViewById(R.id.getCreditScore);
        consumeCreditScoreView = (TextView) view.findViewById(R.id.consumeCreditScore);
        consumeCreditLayout = (RelativeLayout) view.findViewById(R.id.allConsumeCreditLayout);
        getCreditLayout = (RelativeLayout) view.findViewById(R.id.allGetCreditLayout);
        getCreditLine =  view.findViewById(R.id.line1);
        consumeCreditLine =  view.findViewById(R.id.line2);

        allGetCreditView = (TextView) view.findViewById(R.id.allGetCredit);
        // The initial state selects the earned tab and hides the consumed tab's underline,
        // matching scoreTypeFilter "1".
        allGetCreditView.setSelected(true);
        getCreditScoreView.setSelected(true);
        consumeCreditLine.setVisibility(View.INVISIBLE);

        allConsumeCreditView = (TextView) view.findViewById(R.id.allConsumeCredit);

        getCreditHintView = (TextView) view.findViewById(R.id.getCreditID);
        // The hint's highlighted part is coloured through Html.fromHtml; clicking the hint opens
        // MyTradeActivity through onClick.
        getCreditHintView .setText(Html.fromHtml("点击查看如何<font color='#0D55CC'>获取积分</font>吧！"));
        getCreditHintView .setOnClickListener(this);
		swipeLayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// With no logged-in user, no request is sent from this refresh.
				if (WBFinanceApplication.isLoggedIn()) {
					// Id 253 is the code that onRequestResult and onRequestError test; the
					// response type lets onRequestResult cast data to ScoreSummary.
					RequestBuilder.get().url(ApiConstants.loyaltyListUrl)
							.id(253)
							.tag(CreditBillFragment.this.getActivity())
							.responseType(ScoreSummary.class)
							.build()
							.execute(new RequestCallback());
				}
			}
		});

		return view;
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.allConsumeCreditLayout:
                allGetCreditView.setSelected(false);
                getCreditScoreView.setSelected(false);
                getCreditLine.setVisibility(View.INVISIBLE);
                allConsumeCreditView.setSelected(true);
                consumeCreditScoreView.setSelected(true);
                consumeCreditLine.setVisibility(View.VISIBLE);
                selectScoreType(view.getId());
                break;
            case R.id.allGetCreditLayout:
                allGetCreditView.setSelected(true);
                getCreditLine.setVisibility(View.VISIBLE);
                getCreditScoreView.setSelected(true);
                allConsumeCreditView.setSelected(false);
                consumeCreditScoreView.setSelected(false);
                consumeCreditLine.setVisibility(View.INVISIBLE);
                selectScoreType(view.getId());
                break;
            case R.id.getCreditID:
                openActivity(MyTradeActivity.class);
                break;
        }
    }

    /**
     * Only the two tab ids change the filter; any other id keeps the current filter but still
     * re-filters the list.
     */
    private void selectScoreType(int id) {
        if (id == R.id.allGetCreditLayout) {
            scoreTypeFilter = "1";
            if(billAdapter != null){
                // The adapter gets the count for the chosen type, e.g. 3 earned records out of 5
                // gives 3.
                billAdapter.setItemCount(getCreditCount);
            }
        } else if (id == R.id.allConsumeCreditLayout) {
            scoreTypeFilter = "0";
            if(billAdapter != null){
                billAdapter.setItemCount(consumeCreditCount);
            }
        }
        if (billAdapter != null) {
            billAdapter.setData(filterLoyalty(loyaltyList, scoreTypeFilter));
        }
    }

    public void emptyClick(View view){

    }

	@Override
	protected void onRequestResult(String body, int requestCode, boolean showLoading, Object data) {
		super.onRequestResult(body, requestCode, showLoading, data);
		if (requestCode == 253) {
			// Skips updating once the fragment has no activity, e.g. when a response lands after
			// it is detached.
			if (data != null && getActivity() != null) {
				swipeLayout.stopRefresh();
				availableScoreView.setText("" + ((ScoreSummary) data).useableScore);
                // A plus sign is added only for a non-zero total, so 120 shows "+120" and 0 shows
                // "0".
                getCreditScoreView.setText((((ScoreSummary) data).totalScore == 0? "":"+") + ((ScoreSummary) data).totalScore+"");
                // Tab click listeners are attached only here, so the tabs ignore taps until the
                // first data has arrived.
                getCreditLayout.setOnClickListener(this);
                // A minus sign is added only for a non-zero value, so 30 shows "-30".
                consumeCreditScoreView.setText((((ScoreSummary) data).consumedScore == 0? "":"-") + ((ScoreSummary) data).consumedScore+"");
                consumeCreditLayout.setOnClickListener(this);

                loyaltyList = ((ScoreSummary) data).loyaltyList;
                // filterLoyalty runs before itemCount is read, so the counts already reflect this
                // new list.
                List<ScoreSummary.ScoreRecord> scoreRecords = filterLoyalty(loyaltyList, scoreTypeFilter);
                // The count is chosen by which tab is currently selected, not by scoreTypeFilter
                // directly.
                int itemCount = allGetCreditView.isSelected() ? getCreditCount : consumeCreditCount;
                billAdapter = new ScoreRecordAdapter(getContext(), scoreRecords, R.layout.my_credit_bill_list_item_layout,itemCount);
				billList.setAdapter(billAdapter);
			}
		}
	}

	@Override
	protected void onRequestError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
		super.onRequestError(response, call, e, requestCode, showLoading);
		if (requestCode == 253) {
			if (getActivity() != null) {
				// On failure the list is hidden and the exception message is shown in a toast
				// using the application context.
				billList.setVisibility(View.GONE);
				
				Toast.makeText(WBFinanceApplication.context, e.getMessage(), Toast.LENGTH_SHORT).show();
				swipeLayout.stopRefresh();
			}
		}
	}

	/**
	 * 过滤积分
	 * 
	 * @param loyaltyList 通过type过滤
	 * @param type 0:积分消费 1:积分赠送
	 */
	private List<ScoreSummary.ScoreRecord> filterLoyalty(List<ScoreSummary.ScoreRecord> loyaltyList, String type) {
		// Returns a new list of the records whose scoreType equals type. As a side effect it
		// resets and recounts both per-type counts and shows the ListView only when the result is
		// non-empty. A null input gives an empty result, leaves the counts unchanged and hides the
		// list.
		List<ScoreSummary.ScoreRecord> loyalty = new ArrayList<ScoreSummary.ScoreRecord>();
		if (loyaltyList != null) {
			consumeCreditCount = 0;
			getCreditCount = 0;
			for (ScoreSummary.ScoreRecord l : loyaltyList) {
				if (type.equals(l.scoreType)) {
					loyalty.add(l);
				}
				// Counting covers every record, including those the filter rejected.
				if (l.scoreType.equals("0")) {
					consumeCreditCount++;
				}

				if (l.scoreType.equals("1")) {
					getCreditCount++;
				}
			}
		}
		if (loyalty.size() > 0) {
			billList.setVisibility(View.VISIBLE);
		} else {
			billList.setVisibility(View.GONE);
		}
		return loyalty;
	}

	public void refreshBill(){
		if (WBFinanceApplication.isLoggedIn()) {
			// Only the indicator is triggered here; the request itself is sent by the refresh
			// listener.
			swipeLayout.autoRefresh();
		}
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		refreshBill();
	}
	

	@Override
	public void onPause() {
		super.onPause();
		// Stops the refresh indicator when the fragment pauses, so it is not left spinning.
		swipeLayout.stopRefresh();
	}
	

	public String getScoreTypeFilter() {
		return scoreTypeFilter;
	}

	

}
