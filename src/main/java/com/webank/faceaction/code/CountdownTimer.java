/*
 * Countdown driven by Handler messages on the looper of the thread that created the timer. start
 * fixes an absolute deadline and posts a first message at once. Each message then computes the
 * time left, calls onTick every interval and ends with onFinish. cancel and the message handler
 * share the instance lock and the cancelled flag, so a message already queued when cancel runs
 * returns without calling back.
 */
package com.webank.faceaction.code;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer
{
  private final long millisInFuture;
  private final long countdownInterval;
  /**
   * The deadline is kept on the elapsedRealtime clock, so changes to the wall clock do not stretch
   * or shorten the countdown.
   */
  private long stopTimeMillis;
  private boolean cancelled = false;

  public CountdownTimer(long millisInFuture, long countDownInterval)
  {
    this.millisInFuture = millisInFuture;
    this.countdownInterval = countDownInterval;
  }

  public abstract void onTick(long millisUntilFinished);

  public abstract void onFinish();
  
  public final synchronized void cancel() {
	  this.cancelled = true;
	  handler.removeMessages(MSG);
  }
  
  public final synchronized CountdownTimer start() {
	  this.cancelled = false;
	  // A duration of zero or less calls onFinish synchronously on the caller's thread and posts
	  // nothing.
	  if (millisInFuture <= 0L) {
		  onFinish();
	  } else {
		  stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
		  Message localMessage = handler.obtainMessage(MSG);
		  handler.sendMessage(localMessage);
	  }
	  return this;
  }
  
  
  private Handler handler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      synchronized (CountdownTimer.this)  {
        if ((cancelled) ) {
          return;
        }
        long l1 = stopTimeMillis - SystemClock.elapsedRealtime();
        if (l1 <= 0L) {
          onFinish();
          return;
        }
        else if (l1 < countdownInterval)
        {
          sendMessageDelayed(obtainMessage(MSG), l1);
          return;
        } else {
          long l2 = SystemClock.elapsedRealtime();
          onTick(l1);
          // The next tick is aimed at the start of this tick plus one interval. For example, with
          // a 1000 ms interval and an onTick that took 2500 ms, l3 starts at -1500, and the loop
          // raises it to -500 and then to 500.
          long l3 = l2 + countdownInterval - SystemClock.elapsedRealtime();
          // skip ticks that were missed while onTick ran
          while (l3 < 0L)
          {
            l3 += countdownInterval;
          }
          
          sendMessageDelayed(obtainMessage(MSG), l3);
        }
      }
    }
  };
  private static final int MSG = 1;
}
