/*
 * Listener for pie chart item selection, with the item's values and angle, and for trigger clicks.
 */
package com.aldevik.view.chartview;

public interface OnPieChartItemSelectedLinstener {

    public void onPieChartItemSelected(PieChartView pieChartView, int itemPos, String topStr, float value, float percentValue, boolean isLog, float angle);
    
    public void onTriggerClicked();
}
