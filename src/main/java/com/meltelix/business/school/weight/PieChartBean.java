package com.meltelix.business.school.weight;

/**
 * One slice of a {@link PieChart_View}: its colour, its value (the slice's share is value / sum
 * of all values) and an optional label drawn on it.
 */
public class PieChartBean {

    public int color;
    public float value;
    public String label;

    public PieChartBean(int color, float value) {
        this(color, value, null);
    }

    public PieChartBean(int color, float value, String label) {
        this.color = color;
        this.value = value;
        this.label = label;
    }
}
