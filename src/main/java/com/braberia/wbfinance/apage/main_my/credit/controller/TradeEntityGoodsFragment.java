/*
 * Lists goods exchange orders. A pull-to-refresh or the auto-refresh in onStart calls init, which
 * sends request 318. onRequestResult parses the raw body into ExchangeOrder items and shows either
 * the list or the empty view. The adapter is created on the first non-empty result and then only
 * gets new data. Each row loads its image with Picasso, and its details button opens
 * EntityGoodsTradeDetailActivity with the clicked order.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.content.Intent;
import android.os.Bundle;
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
import com.braberia.framework.widget.textview.CustomTextView;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.credit.model.ExchangeOrder;
import com.braberia.wbfinance.config.ApiConstants;
import com.squareup.picasso.Picasso;

import java.util.List;

import okhttp3.Call;

public class TradeEntityGoodsFragment extends BaseFragment {


    @Bind(R.id.iv_noBill)
    CustomTextView ivNoBill;
    @Bind(R.id.lv_couponList)
    ListView lvCouponList;
    @Bind(R.id.swipe_layout)
    AutoSwipeRefreshLayout swipeLayout;
    /**
     * Last parsed list; it is replaced on every successful response, and the empty-view branch may
     * leave it null.
     */
    private List<ExchangeOrder> goodsList;
    /**
     * Created once by loadGoods and reused, so the ListView keeps a single adapter.
     */
    private BaseListAdapter goodsAdapter;


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entity_goods, null);
        // Binding must happen before swipeLayout is used on the next line, or the fields are still
        // null.
        ButterKnife.bind(this, view);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every pull-to-refresh sends the request again through init.
                TradeEntityGoodsFragment.this.init();
            }
        });

        return view;
    }


    @Override
    protected void init() {
        super.init();

        // No login check and no tag are applied here, unlike the other requests in this package;
        // id 318 links the request to the result and error handlers.
        RequestBuilder.get().url(ApiConstants.treasureEntityGoodsUrl)
                .id(318)
                .build()
                .execute(new BaseFragment.RequestCallback());
    }


    @Override
    public void onStart() {
        super.onStart();

        swipeLayout.autoRefresh();
    }

    private void loadGoods(List<ExchangeOrder> goodsList) {
        // Later results replace the adapter's data instead of building a new adapter.
        if (goodsAdapter != null) {
            goodsAdapter.setData(goodsList);
        } else {
            goodsAdapter = new BaseListAdapter(getActivity(), goodsList, R.layout.item_trade_goods_layout) {
                @Override
                public void convert(ViewHolder holder, Object item, int position) {
                    // Final so the click listener below can capture the order of this row.
                    final ExchangeOrder goodsModel = (ExchangeOrder) item;

                    ImageView iv = holder.findView(R.id.iv_goods_icon);

                    // Shows the launcher icon while loading and also when the image fails to load.
                    Picasso.with(TradeEntityGoodsFragment.this.getActivity())
                            .load(goodsModel.logoUrl)
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(iv);

                    holder.setText(R.id.tv_goods_name, goodsModel.name);
                    // Appending "" turns the score into text for setText.
                    holder.setText(R.id.tv_goods_code, goodsModel.score + "" );
                    TextView tvDetails = holder.findView(R.id.tvDetails);
                    tvDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TradeEntityGoodsFragment.this.getActivity(), EntityGoodsTradeDetailActivity.class);
                            // The order is passed whole under the key "goodsModel" for the detail
                            // screen.
                            intent.putExtra("goodsModel",goodsModel);
                            TradeEntityGoodsFragment.this.startActivity(intent);
                        }
                    });

                }
            };

            lvCouponList.setAdapter(goodsAdapter);
        }
    }

    @Override
    protected void onRequestResult(String body, int requestCode, boolean showLoading, Object data) {
        super.onRequestResult(body, requestCode, showLoading, data);

        switch (requestCode) {
            case 318:
                // The indicator is stopped before parsing, so it stops even when parsing throws.
                swipeLayout.stopRefresh();
                try {
                    goodsList = JsonParser.parseList(body, ExchangeOrder.class);
                    // A null or empty list shows the empty view and hides the ListView, leaving
                    // any earlier adapter data in place.
                    if (goodsList != null && goodsList.size() > 0) {
                        loadGoods(goodsList);
                        ivNoBill.setVisibility(View.GONE);
                        lvCouponList.setVisibility(View.VISIBLE);
                    } else {
                        ivNoBill.setVisibility(View.VISIBLE);
                        lvCouponList.setVisibility(View.GONE);
                    }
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
            case 318:
                // A failed request only stops the indicator; the shown content is left unchanged.
                swipeLayout.stopRefresh();
                break;
        }
    }
}
