/*
 * Draws numeric strings as horizontal bars scaled against the largest value, each labelled with
 * its number. The constructor fixes the bar space and the maximum once, and fillContent sizes
 * every bar from those two fields.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.FinanceAnalyseActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.utils.DisplayUtil;

import java.util.List;

public class HorizonBarChartAdapter extends BaseListAdapter<String>{
	
	private int maxWidth;
	private int max;
	
	public HorizonBarChartAdapter(Context context, List<String> datas) {
		super(context, datas);
		// Bar space is the screen width minus 250dp converted to pixels, and the context must be a
		// FinanceAnalyseActivity or these casts fail.
		maxWidth = (int) ((FinanceAnalyseActivity)context).getmScreenWidth() 
				- DisplayUtil.dip2px(250, ((FinanceAnalyseActivity)context).getmScreenDensity());
		
		//largest value, used to scale the bars
		for(int i=0; i<datas.size(); i++){
			// Every entry must parse as an int, or Integer.valueOf throws NumberFormatException
			// and construction fails.
			int value = Integer.valueOf(datas.get(i));
			
			if(value>max){
				max = value;
			}
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_horizonbar;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, String entity, int position) {
		ViewHolder holder = (ViewHolder)viewholder;
		
		int money = Integer.valueOf(get(position));
		
		// The math is integer: maxWidth 500, money 30 and max 120 give 500*30/120 = 125px. max
		// stays 0 when no value is positive, which yields zero-width bars instead of a division by
		// zero.
		holder.mLayoutBar.getLayoutParams().width = max == 0 ? 0 : (int) (maxWidth * money / max);
		// Changing the layout params object in place does not relayout the view, so this call is
		// what makes the new width show.
		holder.mLayoutBar.requestLayout();
		holder.mTvMoney.setText(money+"");
	}
	
	class ViewHolder{
		@Id(id=R.id.item_horizon_bar)LinearLayout mLayoutBar;
		@Id(id=R.id.item_horizon_money)TextView mTvMoney;
		@Id(id=R.id.item_horizon_check)Button mBtnCheck;
	}
	
}
