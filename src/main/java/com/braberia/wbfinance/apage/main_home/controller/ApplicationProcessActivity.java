/*
 * Shows a fixed application-steps picture in a zoomable SubsamplingScaleImageView, using the
 * loan-contract layout with its own toolbar title.
 */
package com.braberia.wbfinance.apage.main_home.controller;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.braberia.inletsys.R;

public class ApplicationProcessActivity extends AbsBaseActivity {

    @Bind(R.id.iv_photo)
    SubsamplingScaleImageView imageView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_loan_contract);
        setToolbarTitle("申请步骤");
        ButterKnife.bind(this);
    }

    /**
     * The image is set in onStart, after initData has bound imageView, so the resource is set on
     * the view again each time the activity starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        imageView.setImage(ImageSource.resource(R.mipmap.sqbz));
    }
}
