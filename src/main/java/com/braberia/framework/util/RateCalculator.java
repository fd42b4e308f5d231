package com.braberia.framework.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RateCalculator {

    /**
     * The rate after a coupon: rate times discount (0.95 = 95%), rounded half-up to scale
     * decimals, e.g. calculate(0.05, 0.95, 6) = 0.0475.
     */
    public static double calculate(double rate, double discount, int scale) {
        return BigDecimal.valueOf(rate).multiply(BigDecimal.valueOf(discount))
                .setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
