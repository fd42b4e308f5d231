/*
 * Counts a TextView up from zero to an amount. animateAmount precomputes a value sequence with
 * random increments and wraps it in an AnimationTask that sets one value per tick and reposts
 * itself. It records the task in RUNNING, keyed by view, so a new animation on the same view
 * cancels the pending one; weak keys and values let both be collected.
 */
package com.braberia.framework.log;

import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Random;
import java.util.WeakHashMap;

public class NumberAnimator {

    private static final int STEPS_PER_UNIT = 100;

    private static final WeakHashMap<TextView, WeakReference<AnimationTask>> RUNNING = new WeakHashMap<TextView, WeakReference<AnimationTask>>();

    public static void animateAmount(final TextView view, final double amount) {
        animateAmount(view, amount, 800);
    }

    public static void animateAmount(final TextView view, final double amount, final long duration) {
        if (amount == 0.0d) {
            view.setText(NumberTextFormatter.format(String.valueOf(amount)));
        }else {
            // Step count is duration in seconds times 100, so the default 800 ms gives 80 steps.
            Double[] perDoubles = buildSteps(amount, (int) ((duration / 1000.0f) * STEPS_PER_UNIT));
            AnimationTask animationTask = new AnimationTask(view, perDoubles, duration);
            WeakReference<AnimationTask> previous = RUNNING.put(view, new WeakReference<AnimationTask>(animationTask));
            if (previous != null) {
                view.removeCallbacks(previous.get());
            }
            view.post(animationTask);
        }
    }

    static class AnimationTask implements Runnable {
        private Double[] values;
        private long stepDelay;
        private final TextView view;
        private int index = 0;

        AnimationTask(TextView mView, Double[] values, long duration) {
            this.view = mView;
            this.values = values;
            // Integer division spreads the duration over all values: 800 ms over 82 values gives 9
            // ms per step.
            this.stepDelay = duration / values.length;
        }

        @Override public void run() {
            if (index > values.length - 1) {
                view.removeCallbacks(this);
            } else {
                view.setText(NumberTextFormatter.format(String.valueOf(values[index++])));
                // Removing before reposting keeps at most one pending copy of this task on the
                // view.
                view.removeCallbacks(this);
                view.postDelayed(this, this.stepDelay);
            }
        }
    }

    /**
     * 构建随机每frame增量，从0到endValue
     *
     * @param endValue
     */
    private static Double[] buildSteps(double endValue, int steps) {
        double next;
        double startValue = 0;
        Random random = new Random();
        double sum = 0;
        LinkedList<Double> list = new LinkedList<Double>();
        list.add(Double.valueOf(startValue));
        for (double i = endValue; ; ) {
            // Increments fall in [0, 2*endValue/steps) and average endValue/steps, so 10 over 80
            // steps gives increments under 0.25. Shown values are rounded to whole numbers, and
            // the loop stops when the next increment would pass the remaining amount. endValue is
            // appended last, so the sequence runs from 0 to exactly endValue; a negative endValue
            // breaks at once, leaving just those two.
            next = random.nextFloat() * endValue * 2 / steps;
            next = roundDouble(next,2);
            System.out.println("next:"+next);
            // 增量保留两位小数后恒为0时无法到达终值
            if (!(i - next >= 0) || endValue * 2 / steps < 0.005) {
                break;
            }
            startValue += next;
            sum = roundDouble(startValue,0);
            list.add(Double.valueOf(sum));
            i -= next;
        }
        list.add(Double.valueOf(endValue));
        return list.toArray(new Double[0]);
    }
    
    public static String formatDouble(double value,int digitNum){
    	 // Locale.US fixes the decimal point, so roundDouble can parse the result back.
    	 return String.format(Locale.US, "%." + digitNum + "f", value);
    }
    
    public static Double roundDouble(double value, int digitNum) {
    	return Double.parseDouble(formatDouble(value,digitNum));
    }

}
