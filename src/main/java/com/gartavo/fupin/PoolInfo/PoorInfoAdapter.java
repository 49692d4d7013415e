/*
 * Binds a list of name/value items to grid cells. getView reuses recycled cells and first restores
 * the value text to its original size. It then greys the cell when the value is "", "0", 无 or 否;
 * otherwise it uses the main colour and sizes non-numeric text by its length.
 */
package com.gartavo.fupin.PoolInfo;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartavo.fupin.PoolInfo.VO.InfoListSubVO;
import com.gartavo.fupin.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  贫困底册个人信息条目适配器
 *
 */
public class PoorInfoAdapter extends BaseAdapter{
	
	private Context context;
	private List<InfoListSubVO> items;
	private LayoutInflater inflater;

	public PoorInfoAdapter(Context context, List<InfoListSubVO> items){
		this.context=context;
		this.items=items;
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		if(this.items==null){
			this.items=new ArrayList<InfoListSubVO>();
		}
		inflater=LayoutInflater.from(context);
	}
	public void clear(){

	}
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoListSubVO item=this.items.get(position);
		View view =convertView;
		if(view==null){
			view=inflater.inflate(R.layout.poorinfo_gv_item,null);
		}
		TextView nametxt=(TextView)view.findViewById(R.id.txt_gv_name);
		TextView valuetxt=(TextView)view.findViewById(R.id.txt_gv_value);
		// The first bind saves the cell's original pixel text size in the tag, and every bind
		// restores it, so a recycled cell does not keep a size from its previous item.
		if(valuetxt.getTag()==null) valuetxt.setTag(valuetxt.getTextSize());
		valuetxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,(Float)valuetxt.getTag());
		
		if(item.getValue().equals("")||item.getValue().equals("0")||item.getValue().equals("无")||item.getValue().equals("否")){
			view.setBackgroundColor(Color.GRAY);
		}else{
			view.setBackgroundResource(R.color.maincolor);
			//非数字时按长度设置字号
			try{
				// Values that parse as numbers keep the original size. Other text is set in sp
				// units: a 4-character value gets 28 and a 6-character one gets 15.
				Double.parseDouble(item.getValue());			
			}catch(NumberFormatException e){
				if(item.getValue().length()>5)
					valuetxt.setTextSize(15);
				else
					valuetxt.setTextSize(28);
			}		
		}
		nametxt.setText(item.getName());
		valuetxt.setText(item.getValue());
		return view;
	}

}
