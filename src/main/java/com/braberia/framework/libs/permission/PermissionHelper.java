package com.braberia.framework.libs.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * Runtime permissions: PermissionHelper.with(activity).requestCode(..).permissions(..)
 * .callback(..).rationale(..).request(), plus the rationale and settings dialogs.
 */
public class PermissionHelper {

    public static PermissionRequest with(FragmentActivity activity) {
        return new PermissionRequest(activity);
    }

    /**
     * True if any of the denied permissions was refused with "don't ask again": the system will
     * not ask any more, so only the settings screen can grant it.
     */
    public static boolean hasPermanentlyDenied(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A dialog whose positive button opens this app's settings page, started for result with
     * requestCode. Title, message and button text can be replaced before show().
     */
    public static PermissionDialog settingsDialog(final Activity activity, final int requestCode) {
        return PermissionDialog.create(activity)
                .setTitle("权限申请失败")
                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /** A plain rationale dialog: the positive button asks again, the negative one gives up. */
    public static PermissionDialog rationaleDialog(Context context, final PermissionRequest request) {
        return PermissionDialog.create(context)
                .setTitle("温馨提示")
                .setMessage("我们需要您授予相应的权限，以便为您提供服务")
                .setPositiveButton("好,给你", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        request.proceed();
                    }
                })
                .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        request.cancel();
                    }
                });
    }
}
