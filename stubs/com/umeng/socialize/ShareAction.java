// Stand-in for UMeng's share SDK (outside service). The share board is a plain list dialog. A share
// contacts no platform: it hands the text (or the link with its title and description) to the
// device, SMS through the messaging app and the others through Android's send chooser, and tells
// the listener onStart, then onResult, or onError ("2008": no app on the device takes it).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private String text;
    private UMShareListener callback;
    private AlertDialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the share board; a tap hands the chosen platform to the board listener. */
    public void open(ShareBoardConfig config) {
        String[] labels = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            labels[i] = displayList[i].getLabel();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (boardListener != null) {
                    boardListener.onclick(new SnsPlatform(displayList[which]), displayList[which]);
                }
            }
        });
        if (config == null || config.isTitleVisible()) {
            builder.setTitle("分享到");
        }
        if (config == null || config.isCancelButtonVisible()) {
            builder.setNegativeButton("取消", null);
        }
        board = builder.show();
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
        board = null;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        String content = text != null ? text : media != null ? media.toText() : "";
        Intent intent;
        if (platform == SHARE_MEDIA.SMS) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", content);
        } else {
            intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, content), platform == null ? null : platform.getLabel());
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, new Throwable("2008: no app on this device takes the share"));
            }
            return;
        }
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
