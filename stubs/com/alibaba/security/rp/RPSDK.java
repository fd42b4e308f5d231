// Stand-in for Alibaba's RPSDK face-verification service, which cannot be reached from here.
// A verification answers AUDIT_NOT ("not verified") unless a test has set the outcome of the next
// one with setNextAudit. The answer reaches the listener on the main thread.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {

    public enum RPSDKEnv {
        RPSDKEnv_ONLINE
    }

    public enum AUDIT {
        AUDIT_PASS,
        AUDIT_FAIL,
        AUDIT_NOT
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit);
    }

    private static AUDIT nextAudit;

    /** The stand-in has only the one environment; nothing to set up. */
    public static void initialize(RPSDKEnv rpsdkEnv, Context context) {
    }

    /** Test hook: the answer of the next start(...) only. */
    public static void setNextAudit(AUDIT audit) {
        nextAudit = audit;
    }

    public static void start(String verifyToken, Context context, final RPCompletedListener listener) {
        final AUDIT audit = nextAudit != null && verifyToken != null ? nextAudit : AUDIT.AUDIT_NOT;
        nextAudit = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuditResult(audit);
            }
        });
    }
}
