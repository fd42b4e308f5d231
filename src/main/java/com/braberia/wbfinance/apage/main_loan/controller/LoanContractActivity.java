/*
 * Shows a loan contract image from the location passed in the fileUrl extra. initData inflates the
 * layout, binds the view and stores the extra. onStart then hands that location to the zoomable
 * view each time the activity becomes visible, so loading always happens after binding has run.
 */
package com.braberia.wbfinance.apage.main_loan.controller;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.log.Logger;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.braberia.inletsys.R;

public class LoanContractActivity extends AbsBaseActivity {

    @Bind(R.id.iv_photo)
    SubsamplingScaleImageView imageView;
    private String fileUrl;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_loan_contract);
        setToolbarTitle("借款合同");
        ButterKnife.bind(this);

        fileUrl = getIntent().getStringExtra("fileUrl");
        Logger.error(LoanContractActivity.class, "fileuRL" + fileUrl);


    }

    @Override
    protected void onStart() {
        super.onStart();

        imageView.setImage(ImageSource.uri(fileUrl));
    }

    /**
     * Reads only the image header: with inJustDecodeBounds set, no pixels are decoded. Width and
     * height come back as a two-element array and hold -1 when the file cannot be decoded.
     */
    public static int[] getImageSize(String path) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }
}
