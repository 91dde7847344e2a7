package com.velrevan.search.cricketticker;

/**
 * One slice of the banner's donut chart: its value (a percentage of the chart) and its colour.
 */
public class TickerChartSlice extends ArcParams {

    public TickerChartSlice(float value, int color) {
        super(value, color);
    }
}
