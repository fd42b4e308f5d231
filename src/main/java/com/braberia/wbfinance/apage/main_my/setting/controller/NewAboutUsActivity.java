/*
 * Shows the about screen: a version line built from the installed package's version name, and four
 * rows. The rows open the company introduction, product introduction, follow page and
 * exchange-code screens. Clicks arrive through onViewClicked, which picks the target screen by the
 * clicked view's id.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.log.Logger;
import com.braberia.framework.widget.textview.CustomTextView;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;

import okhttp3.Call;

public class NewAboutUsActivity extends AbsBaseActivity {

    @Bind(R.id.rl_company_introduce)
    RelativeLayout rlCompanyIntroduce;
    @Bind(R.id.rl_produce_introduce)
    RelativeLayout rlProduceIntroduce;
    @Bind(R.id.rl_follow_wx)
    RelativeLayout rlFollowWx;
    @Bind(R.id.rl_code_activity)
    RelativeLayout rlCodeActivity;
    @Bind(R.id.versionName)
    CustomTextView versionName;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_about_us);
        // Binding must follow setContentView, and versionName can only be used after bind fills
        // it.
        setToolbarTitle("关于我们");
        ButterKnife.bind(this);
        // If the version name cannot be read, getVersionName returns an empty string and the label
        // ends at the bare v prefix.
        versionName.setText("示例应用  v" + getVersionName(getApplicationContext()));

    }

    @OnClick({R.id.rl_company_introduce, R.id.rl_produce_introduce, R.id.rl_follow_wx,R.id.rl_code_activity})
    public void onViewClicked(View view) {
        // An id outside the four cases does nothing; the annotation registers only these four
        // rows.
        switch (view.getId()) {
            case R.id.rl_company_introduce:
                navigateTo(CompanyIntroduceActivity.class);
                break;
            case R.id.rl_produce_introduce:
                navigateTo(ProduceIntroduceActivity.class);
                break;
            case R.id.rl_follow_wx:
                navigateTo(FollowWXActivity.class);
                break;
            case R.id.rl_code_activity:
                navigateTo(ExchangeCodeActivity.class);
                break;
        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
    }

    /**
     * Reads versionName from the PackageManager for this app's own package. A null or empty name
     * returns an empty string at once. If the lookup throws, the exception is logged and the
     * initial empty string is returned, so callers never receive null.
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pkgInfo.versionName;
            if (version == null || version.length() <= 0) return "";
        } catch (Exception e) {
            Logger.error(NewAboutUsActivity.class, "Exception", e);
        }
        return version;
    }
}
