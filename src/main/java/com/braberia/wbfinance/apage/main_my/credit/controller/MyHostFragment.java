/*
 * Shows a menu of eight help topics and opens the question list for whichever topic is tapped.
 * createContentView inflates the layout and binds it, which also attaches the click handler.
 * onViewClicked maps the clicked view's id to a title and a category string and starts
 * QuestionsListActivity with both as extras. No state is kept between clicks.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.BaseFragment;
import com.braberia.inletsys.R;

public class MyHostFragment extends BaseFragment {
    /**
     * Set by ButterKnife in createContentView; clicks reach the code through onViewClicked rather
     * than through these fields.
     */
    @Bind(R.id.rl_about_company)
    RelativeLayout rlAboutCompany;
    @Bind(R.id.rl_young_wallet)
    RelativeLayout rlYoungWallet;
    @Bind(R.id.rl_about_sqed)
    RelativeLayout rlAboutSqed;
    @Bind(R.id.rl_jkxg)
    RelativeLayout rlJkxg;
    @Bind(R.id.rl_grxx)
    RelativeLayout rlGrxx;
    @Bind(R.id.rl_jfsc)
    RelativeLayout rlJfsc;
    @Bind(R.id.rl_hkxg)
    RelativeLayout rlHkxg;
    @Bind(R.id.rl_zxxg)
    RelativeLayout rlZxxg;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not resolved against
        // container at this point.
        View view = inflater.inflate(com.braberia.inletsys.R.layout.fragment_my_host, null);
        // Must follow inflation, since binding looks every row up in this view and fails if one is
        // missing.
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Each id listed here needs a matching case below: the switch has no default, so an unmatched
     * id would be clicked with no effect.
     */
    @OnClick({R.id.rl_about_company, R.id.rl_young_wallet, R.id.rl_about_sqed, R.id.rl_jkxg, R.id.rl_grxx, R.id.rl_jfsc, R.id.rl_hkxg, R.id.rl_zxxg})
    public void onViewClicked(View view) {


        // Every case builds a fresh Intent with two string extras under the keys "title" and
        // "catagory"; the receiving screen has to read exactly these key names, spelling included.
        switch (view.getId()) {
            case R.id.rl_about_company://点击公司相关
                Intent intent = new Intent(getActivity(), QuestionsListActivity.class);
                intent.putExtra("title", "公司相关");
                intent.putExtra("catagory", "1");
                startActivity(intent);

                break;

            // Id names and topics differ here: rl_young_wallet opens the topic named in its title
            // extra with category "2", so the title and case comment, not the id, say which topic
            // a row opens.
            case R.id.rl_young_wallet://点击关于产品
                Intent intent_product = new Intent(getActivity(), QuestionsListActivity.class);
                intent_product.putExtra("title", "关于产品");
                intent_product.putExtra("catagory", "2");
                startActivity(intent_product);

                break;

            case R.id.rl_about_sqed://点击申请额度
                Intent intent_sqed = new Intent(getActivity(), QuestionsListActivity.class);
                intent_sqed.putExtra("title", "申请额度");
                intent_sqed.putExtra("catagory", "3");
                startActivity(intent_sqed);
                break;
            case R.id.rl_jkxg://点击借款相关
                Intent intent_jk = new Intent(getActivity(), QuestionsListActivity.class);
                intent_jk.putExtra("title", "借款相关");
                intent_jk.putExtra("catagory", "4");
                startActivity(intent_jk);

                break;
            case R.id.rl_grxx://点击个人相关
                Intent intent_grxg = new Intent(getActivity(), QuestionsListActivity.class);
                intent_grxg.putExtra("title", "个人相关");
                intent_grxg.putExtra("catagory", "5");
                startActivity(intent_grxg);

                break;
            case R.id.rl_jfsc://点击积分与商城
                Intent intent_jfsc = new Intent(getActivity(), QuestionsListActivity.class);
                intent_jfsc.putExtra("title", "积分与商城");
                intent_jfsc.putExtra("catagory", "6");
                startActivity(intent_jfsc);

                break;
            case R.id.rl_hkxg://点击还款相关
                Intent intent_hk = new Intent(getActivity(), QuestionsListActivity.class);
                intent_hk.putExtra("title", "还款相关");
                intent_hk.putExtra("catagory", "7");
                startActivity(intent_hk);


                break;
            case R.id.rl_zxxg://点击征信相关
                Intent intent_zx = new Intent(getActivity(), QuestionsListActivity.class);
                intent_zx.putExtra("title", "征信相关");
                intent_zx.putExtra("catagory", "8");
                startActivity(intent_zx);
                break;
        }
    }

}
