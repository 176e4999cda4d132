/*
 * Analysis screen that fills a bar-chart list with twelve fixed sample amounts and draws a still
 * pie chart from two fixed sizes. initContent builds the list adapter and then calls intitPieChart
 * to set up the chart.
 */
package com.aldevik.activity;

import android.util.DisplayMetrics;

import com.aldevik.BaseActivity;
import com.aldevik.adapter.HorizonBarChartAdapter;
import com.aldevik.view.FixedListView;
import com.aldevik.view.chartview.PieChartView;

import java.util.ArrayList;
import java.util.List;

public class FinanceAnalyseActivity extends BaseActivity{
	
	private FixedListView mLvFanfei;
	private PieChartView mPieChartView;
	
	/**
	 * Colors for the pie slices; seris holds only two sizes, so the pie has two slices.
	 */
	private static String[] COLORS={"#00ff00","#0000ff","#ff8800","00ffff"};  
	private float[] seris={22,33};

	@Override
	protected int getContentView() {
		return R.layout.activity_financeanalyse;
	}

	@Override
	protected void initViews() {
		mLvFanfei=(FixedListView)findViewById(R.id.finaceanalyse_lv_fanfei);
		mPieChartView=(PieChartView)findViewById(R.id.finaceanalyse_chartview);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void initContent() {
		// fixed sample values for the bar chart
		List<String>tests=new ArrayList<String>();
		tests.add(0,"12000");
		tests.add(1,"9000");
		tests.add(2,"8321");
		tests.add(3,"13628");
		tests.add(4,"5643");
		tests.add(5,"2685");
		tests.add(6,"3728");
		tests.add(7,"3725");
		tests.add(8,"5425");
		tests.add(9,"6284");
		tests.add(10,"7546");
		tests.add(11,"5435");
		mLvFanfei.setAdapter(new HorizonBarChartAdapter(this,tests));
		
		intitPieChart();
	}
	private void intitPieChart(){
		// Animation, rotation and slice separation are all turned off, so the pie is drawn as one
		// still, joined circle.
		mPieChartView.setAnimEnabled(false);
		mPieChartView.setItemsColors(COLORS);  
		mPieChartView.setItemsSizes(seris);
		mPieChartView.setRotateSpeed(0);
		mPieChartView.setSeparateDistence(0);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Radius is a tenth of the screen width; for example, a screen 1080 pixels wide gives a
		// radius of 108.
		mPieChartView.setRaduis(dm.widthPixels/10);
		mPieChartView.invalidate();
		mPieChartView.setShowItem(0,false,false);
	}
	
	/**
	 * Public getters let other components read the activity's screen width and density.
	 */
	public float getmScreenWidth() {
        return mScreenWidth;
    }

    public float getmScreenDensity() {
        return mScreenDensity;
    }
}
