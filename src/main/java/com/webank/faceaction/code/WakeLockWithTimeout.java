/*
 * Holds a screen-bright wake lock for a bounded time: acquire takes a new lock from the power
 * service and posts a task on the main-thread handler that releases it after timeoutMillis, and
 * release lets a caller drop it sooner. The lock sits in a static field, so all instances share
 * it, and the posted task snapshots that field when acquire creates it.
 */
package com.webank.faceaction.code;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import com.webank.normal.tools.WLogger;

import java.lang.ref.WeakReference;

/**
 * Keeps the screen on and bright, and drops the lock by itself after timeoutMillis even if
 * release is never called.
 */
public class WakeLockWithTimeout {
    // 唤醒锁
    private static WakeLock wakeLock = null;
    // 电源设备管理器
    private PowerManager powerManager = null;
    // 超时间
    private int timeoutMillis = 1 * 60 * 1000;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The argument replaces the one-minute default and becomes the delay, in milliseconds, before
     * the posted task releases the lock.
     */
    public WakeLockWithTimeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * 释放屏幕
     */
    public void release() {
        // If the timed task has already released the lock, isHeld is false and this block is
        // skipped.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        if (powerManager != null) {
            powerManager = null;
        }
    }

    /**
     * 保持屏幕常亮，超时后自动释放：
     * ON_AFTER_RELEASE	释放WakeLock之后, 让屏幕亮一会
     * SCREEN_BRIGHT_WAKE_LOCK	 常亮锁，常亮状态
     */
    public void acquire(Context context) {
        if (context == null) {
            WLogger.e("WakeLockWithTimeout", "传入context为空");
            return;
        }
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(
                    PowerManager.ON_AFTER_RELEASE |
                            PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "cameraFace");
            wakeLock.acquire();
            handler.postDelayed(new ReleaseTask(), timeoutMillis);
        }
    }

    private static class ReleaseTask implements Runnable {
        // 以弱引用持有唤醒锁
        WeakReference<WakeLock> wakeLockRef = new WeakReference<WakeLock>(wakeLock);

        @Override
        public void run() {
            if (wakeLockRef.get() != null && wakeLockRef.get().isHeld()) {
                wakeLockRef.get().release();
            }
        }
    }
}
