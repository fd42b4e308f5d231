/*
 * Shows one FAQ entry: it binds the two text views, then takes the FaqItem passed under the key
 * answer and puts its question in the title and its answer in the message.
 */
package com.braberia.wbfinance.apage.main_my.abutus.controller;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main_my.abutus.faq.FaqItem;

public class CommonIssueAnswerActivity extends AbsBaseActivity {


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.message)
    TextView message;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_issue_answer);
        setToolbarTitle("常见问题");

        ButterKnife.bind(this);

        FaqItem item = (FaqItem) getIntent().getSerializableExtra("answer");
        title.setText(item.question);
        message.setText(item.answer);
    }

}
