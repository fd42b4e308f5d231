/*
 * Shows a grid of physical goods that can be bought with score, and sends no network request of
 * its own. The presenter given by setPresenter fills the grid through showEntityGoods, while
 * pull-to-refresh and onStart call its onLoadFailed. Tapping a cell's image or details opens
 * CouponInfoActivity with type 2. Redeeming checks credit permission and the stored score, then
 * opens EntityGoodsTradeComfirmActivity with the item. A handler stops the refresh spinner one
 * second after init.
 */
package com.braberia.wbfinance.apage.main_youngshop.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main_my.credit.model.GoodsDetail;
import com.braberia.wbfinance.apage.main_my.credit.controller.EntityGoodsTradeComfirmActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
     * @description 描 述：实物商品兑换列表
     */
public class ShopEntityFragment extends BaseFragment {

    @Bind(R.id.iv_noBill)
    TextView ivNoBill;

    @Bind(R.id.gridview)
    GridView gridview;

    @Bind(R.id.swipe_layout)
    public AutoSwipeRefreshLayout swipeLayout;

    /**
     * Null until setPresenter is called. Both places that use it check for null first.
     */
    public ShopYoungListener presenter;

    /**
     * The only what-code the handler acts on.
     */
    private static final int MSG_STOP_REFRESH = 0;
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_entity, null);
        ButterKnife.bind(this, view);

        ivNoBill.setTypeface(WBFinanceApplication.typeface);
        // 设置进度动画背景颜色
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (null != presenter) {
                    presenter.onLoadFailed();
                }
            }
        });
        return view;
    }

    /**
         * 初始化数据，一秒后停止刷新动画
         */
    @Override
    protected void init() {
        super.init();
        // The spinner stops after 1000 ms whether or not data has arrived. The handler checks
        // swipeLayout for null in case the view has been unbound by the time the message runs.
        handler.sendEmptyMessageDelayed(MSG_STOP_REFRESH, 1000);
    }

    /**
     * The Handler is bound to the looper of the thread that creates the fragment. It overrides
     * dispatchMessage and calls super first, so normal callback handling still runs before the
     * switch.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_STOP_REFRESH:
                    if (null != swipeLayout)
                        swipeLayout.stopRefresh();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != presenter) presenter.onLoadFailed();
    }

    public void showEntityGoods(List<GoodsDetail> list) {
        if (null != list && list.size() > 0) {
            ivNoBill.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);

            BaseListAdapter adapter = new BaseListAdapter(getActivity(), list, R.layout.item_shop_entity_goods) {
                @Override
                public void convert(ViewHolder helper, Object item, int position) {
                    // A null item leaves the cell exactly as it was, with no new text, image or
                    // listeners.
                    if(item != null) {
                        final GoodsDetail entityGoodsDetailModel = (GoodsDetail) item;
                        // One listener is shared by the details text and the image, so tapping
                        // either one opens the same details screen.
                        View.OnClickListener detailClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ShopEntityFragment.this.getActivity(), CouponInfoActivity.class);
                                // The type here is 2, while the voucher list sends 0, and the item
                                // travels under the key "myEntityGoodsModel".
                                intent.putExtra("type", 2);
                                intent.putExtra("myEntityGoodsModel", entityGoodsDetailModel);
                                startActivityForResult(intent, 0);
                            }
                        };
                        TextView detailsView = helper.findView(R.id.tvDetails);
                        detailsView.setOnClickListener(detailClickListener);
                        // 设置优惠卷背景
                        ImageView ivCouponBackground = helper.findView(R.id.ivCouponBackground);
                        ivCouponBackground.setOnClickListener(detailClickListener);

                        //使用默认图片
                        Picasso.with(context)
                                .load(entityGoodsDetailModel.logoUrl)
                                .placeholder(R.mipmap.icon_default_coupon)
                                .error(R.mipmap.icon_default_coupon)
                                .into(ivCouponBackground);


                        TextView goodName = helper.findView(R.id.goodName);
                        goodName.setText(entityGoodsDetailModel.goodsName);
                        // 积分
                        TextView tvScore = helper.findView(R.id.tvScore);
                        // Example: a score of 300 is shown as "300积分".
                        tvScore.setText(entityGoodsDetailModel.score + "积分");

                        // 兑换
                        TextView tvConversion = helper.findView(R.id.tvConversion);
                        tvConversion.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cast assumes the host activity is MainActivity. When
                                // permission is denied, the tap does nothing more.
                                if(((MainActivity) getActivity()).checkCreditPermission()) {
                                    // The stored score comes from the same "AVALABLE_SCORE" key,
                                    // with 0 as the default. An item costing more than that shows
                                    // the toast, and an equal cost passes.
                                    int score = PrefsStore.getInt(WBFinanceApplication.context, "AVALABLE_SCORE", 0);
                                    if (entityGoodsDetailModel.score > score) {
                                        ToastUtil.show(WBFinanceApplication.context, "积分不足。");
                                        return;
                                    } else {
                                        // Unlike vouchers, there is no confirmation dialog or
                                        // request here. The trade screen receives the item under
                                        // the same key that the details screen uses.
                                        Intent intent = new Intent();
                                        intent.putExtra("myEntityGoodsModel", entityGoodsDetailModel);
                                        intent.setClass(getActivity(), EntityGoodsTradeComfirmActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                }

            };
            gridview.setAdapter(adapter);
        } else {//无内容展示
            ivNoBill.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
        }

    }

    public void setPresenter(ShopYoungListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any spinner still running when the fragment leaves the foreground. This also
        // covers the case where the one-second message has not yet run.
        swipeLayout.stopRefresh();
    }
}
