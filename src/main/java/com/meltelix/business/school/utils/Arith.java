package com.meltelix.business.school.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Arith {
    /**
     * Builds from the double's shortest decimal form, e.g. 0.1 becomes
     * exactly 0.1, so the sum is of those values.
     */
    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static double mul(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so 0.1 becomes exactly 0.1 here, as
        // in add, sub and div.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Rounds the quotient HALF_UP to scale decimal places, e.g. 2/3 with scale 2 gives 0.67. A
     * zero divisor makes BigDecimal throw ArithmeticException.
     */
    public static double div(double v1,double v2,int scale) throws IllegalAccessException {
        if(scale<0){
            throw new IllegalAccessException("精确度不能小于0");
        }else{
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.divide(b2,scale,RoundingMode.HALF_UP).doubleValue();
        }
    }
}
