/*
 * Shows one exchanged physical-goods order taken from the launching intent. initData sets the
 * layout, binds the view fields, titles the toolbar, then reads the serialized ExchangeOrder extra
 * and passes it to showGoodsInfo. showGoodsInfo writes each order field into its view. Logistics
 * company, tracking number and remark fall back to a 暂无 placeholder when empty.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.log.DateUtil;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main_my.credit.model.ExchangeOrder;
import com.squareup.picasso.Picasso;

/**
 * 实物兑换详情页（查看订单）
 */
public class EntityGoodsTradeDetailActivity extends AbsBaseActivity {
    @Bind(R.id.goodNo)
    TextView goodNo;
    @Bind(R.id.tradeTime)
    TextView tradeTime;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.goodPic)
    ImageView goodPic;
    @Bind(R.id.goodName)
    TextView goodName;
    @Bind(R.id.score)
    TextView score;
    @Bind(R.id.deleverCompany)
    TextView deleverCompany;
    @Bind(R.id.tv_deliveryStatus)
    TextView tvDeliveryStatus;
    @Bind(R.id.deleverNo)
    TextView deleverNo;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.userName)
    TextView userName;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.tv_detailAddress)
    TextView tvDetailAddress;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.demo)
    TextView demo;


    /**
     * The order shown on this screen; it is read once in initData and not refreshed afterwards.
     */
    private ExchangeOrder goodsModel;

    @Override
    protected void initData(Bundle bundle) {
        // The layout must be set before ButterKnife.bind, which looks the bound ids up in it, and
        // binding must finish before showGoodsInfo touches the fields.
        setContentView(R.layout.activity_good_trade_detail);
        ButterKnife.bind(this);
        setToolbarTitle("实物兑换详情");

        // The launching intent must put an ExchangeOrder under this key, because showGoodsInfo
        // reads its fields without a null check.
        goodsModel = (ExchangeOrder) getIntent().getSerializableExtra("goodsModel");
        showGoodsInfo(goodsModel);

    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
    }

    /**
     * 展示数据
     */
    private void showGoodsInfo(ExchangeOrder goodsModel) {

        goodNo.setText("订单号：" + goodsModel.orderId);
        tradeTime.setText(DateUtil.formatDate(goodsModel.createDate));
        // Picasso loads logoUrl into goodPic off the main thread. It shows the launcher icon while
        // loading, and again if the load fails.
        Picasso.with(context).load(goodsModel.logoUrl).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(goodPic);
        goodName.setText(goodsModel.name);
        // For example, a score of 500 is shown as 500积分.
        score.setText(String.valueOf(goodsModel.score) + "积分");
        // An empty company name gives 快递公司：暂无 rather than a label with nothing after it; the
        // tracking number below follows the same rule.
        if (NumberTextFormatter.isEmpty((CharSequence) goodsModel.logisticsCompany)) {
            deleverCompany.setText("快递公司：暂无");
        } else {
            deleverCompany.setText("快递公司：" + goodsModel.logisticsCompany);
        }
        if (NumberTextFormatter.isEmpty((CharSequence) goodsModel.logisticsOrderId)) {
            deleverNo.setText("快递单号：暂无");
        } else {
            deleverNo.setText("快递单号：" + goodsModel.logisticsOrderId);
        }

        tvDeliveryStatus.setText(goodsModel.deliveryStatus);
        userName.setText(goodsModel.contactName);
        phone.setText(goodsModel.contactMobileNo);
        // The four address parts are joined with no separator, in the order province, city,
        // district, then the street detail.
        tvDetailAddress.setText(goodsModel.province + goodsModel.city + goodsModel.district + goodsModel.detailAddress);

        // The remark view shows 暂无 when the order carries no remark.
        if (NumberTextFormatter.isEmpty((CharSequence) goodsModel.remark)) {
            demo.setText("暂无");
        } else {
            demo.setText(goodsModel.remark);
        }


    }
}
