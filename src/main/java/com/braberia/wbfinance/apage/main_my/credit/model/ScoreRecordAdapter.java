/*
 * Binds each score record into a list row through BaseListAdapter's convert callback. scoreType
 * "1" marks a gain: its time comes from obtainDate, its fallback reason is the invite text and its
 * score gets a plus sign. Any other type uses consumeDate, the exchange text and a minus sign.
 * itemCount is set apart from the data list and decides which connecting lines each row shows, so
 * the first and last rows cap a vertical line.
 */
package com.braberia.wbfinance.apage.main_my.credit.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.log.Logger;
import com.braberia.inletsys.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScoreRecordAdapter extends BaseListAdapter<ScoreSummary.ScoreRecord> {

	/**
	 * Row count the line logic compares positions against, kept separately from the data list
	 * handed to the base class.
	 */
	private int itemCount;
	
	public ScoreRecordAdapter(Context context, List<ScoreSummary.ScoreRecord> datas, int layoutId, int itemCount) {
		super(context, datas, layoutId);
		this.itemCount=itemCount;
	}

	public void setItemCount(int itemCount){
		// notifyDataSetChanged redraws the rows so the line visibility follows the new count; any
		// exception here is swallowed.
		try{
			this.itemCount = itemCount;
			this.notifyDataSetChanged();
		}catch(Exception e){
			
		}
	}
	@Override
	public void convert(ViewHolder holder, ScoreSummary.ScoreRecord t, int position) {		
		TextView tvTime = holder.findView(R.id.time);
		// Both formats are built per row. The source expects a compact 14-digit timestamp, and the
		// output drops seconds and adds dots and a space.
		SimpleDateFormat sdfSource = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		//得到时间
		tvTime.setText("");
		if("1".equals(t.scoreType)){
			// If parsing fails the text stays empty, so a recycled row does not keep its previous
			// time.
			try {				
				Date date = sdfSource.parse(t.obtainDate);
				tvTime.setText(sdfDestination.format(date));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try {				
				Date date = sdfSource.parse(t.consumeDate);
				tvTime.setText(sdfDestination.format(date));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//得到原因	
		TextView tvReason = holder.findView(R.id.reasonID);
		// ScoreRecord's reason defaults to the invite text, so these fallbacks apply only when
		// reason was set empty or null.
		if(!TextUtils.isEmpty(t.reason)){
			tvReason.setText(t.reason);
		}else if ("1".equals(t.scoreType)){
			tvReason.setText("邀请好友");
		}else{
			tvReason.setText("积分兑换");
		}		
		//得到积分
		TextView tvScore = holder.findView(R.id.score1ID);
		if("1".equals(t.scoreType)){
			tvScore.setText("+"+t.score+"积分");
		}else{
			tvScore.setText("-"+t.score+"积分");
		}
		
		
		Logger.error(ScoreRecordAdapter.class,"----"+itemCount);
		//直线
		if (itemCount == 1){
			holder.setVisibility(R.id.top_line, View.VISIBLE);
			holder.setVisibility(R.id.line_middle, View.GONE);
			holder.setVisibility(R.id.line_bottom, View.VISIBLE);
		}else{
			if(position == 0 )
			{
				holder.setVisibility(R.id.top_line, View.VISIBLE);
				holder.setVisibility(R.id.line_bottom, View.GONE);
				holder.setVisibility(R.id.line_middle, View.VISIBLE);
			}
			if(position != 0 && position != (itemCount - 1)){
				holder.setVisibility(R.id.top_line, View.GONE);
				holder.setVisibility(R.id.line_bottom, View.GONE);
				holder.setVisibility(R.id.line_middle, View.VISIBLE);
			}
			if(position == (itemCount-1)){
				holder.setVisibility(R.id.top_line, View.GONE);
				holder.setVisibility(R.id.line_middle, View.GONE);
				holder.setVisibility(R.id.line_bottom, View.VISIBLE);
			}
		}
	}
}
