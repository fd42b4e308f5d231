/*
 * Shows the rejection screen and closes it with result code 103 whichever way the user leaves:
 * toolbar navigation, the back key or the ok button. Only the toolbar path also stores the
 * auditing-success flag through UserInfoDao, on a background thread. initData reads the FREEZE_MSG
 * extra to choose the display. A non-empty message replaces the hint text and hides the bottom
 * image; otherwise the layout's own hint stays.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.db.UserInfoDao;

/**
 *  审核失败的界面
 */
public class RepulseActivity extends AbsBaseActivity {
    @Bind(R.id.btn_ok)
    Button btnOk;

    private String freezeMessage;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tvHint)
    TextView tvHint;
    @Bind(R.id.bottomImg)
    ImageView bottomImg;
    /**
     * 1 for the plain rejection display and 2 when a non-empty FREEZE_MSG extra was supplied. It
     * is set only in initData.
     */
    private int displayMode = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setCustomLayoutEnabled(false);
        setContentView(R.layout.activity_repulse);
        // Binding must follow setContentView, because the binder looks up required views and fails
        // when they are not yet in the hierarchy.
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag write runs on a new thread, so setResult and finish below go ahead
                // without waiting for it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UserInfoDao.setAuditingSuccess(context, true);
                    }
                }).start();

                //返回结果码
                RepulseActivity.this.setResult(103);

                finish();
            }
        });

        tvHint.setTypeface(WBFinanceApplication.typeface);

        //判断冻结账户与审核未通过的区别
        freezeMessage = getIntent().getStringExtra("FREEZE_MSG");
        if (!TextUtils.isEmpty(freezeMessage))//账户冻结
        {
            //更改TextView
            tvHint.setText(freezeMessage);
            //隐藏底部图标
            bottomImg.setVisibility(View.INVISIBLE);
            //更改模式为冻结模式
            displayMode = 2;
        } else displayMode = 1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(103);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        this.setResult(103);
        finish();
    }
}
