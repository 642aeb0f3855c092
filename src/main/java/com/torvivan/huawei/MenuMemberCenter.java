/*
 * Feeds a six-row member center list whose labels follow the application's current lang, and
 * routes row clicks to MenuTab. getView draws each label into a recycled single-column row and
 * gives the first and last rows their header and footer backgrounds. ClickMenuMemberCenter maps
 * the row position to a "type" extra, adds "menu" "3" and "curent" 3, and starts the screen
 * through MenuAdapter.Loadintent.
 */
package com.torvivan.huawei;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MenuMemberCenter extends BaseAdapter {
	private Holder holder;
	private Context context;
	private ArrayList <String>Myarr;
	
	/**
	 * Reads lang without loading the database, so lang must be set and non-null before
	 * construction. "en" and "cn" pick their own sets, and any other code gets the third.
	 */
	public MenuMemberCenter(Context con) {
	context= con;
	Myarr= new ArrayList<String>();
	if (((Consta)context.getApplicationContext()).lang.equals("en")) { 
		Myarr.add("Product Warranty");
		Myarr.add("Warranty Trackng");
		Myarr.add("Lumora TV");
		Myarr.add("Product Certification");
		Myarr.add("Campaign");
		Myarr.add("Message Center");
		
	} else if (((Consta)context.getApplicationContext()).lang.equals("cn")) {
		Myarr.add("保證");
		Myarr.add("修復。");
		Myarr.add("電視");
		Myarr.add("證明");
		Myarr.add("徵戰");
		Myarr.add("訊息");
	} else {
		Myarr.add("ការធានា");
		Myarr.add("ការជួសជុលឡើងវិញ។");
		Myarr.add("ទូរទស្សន៍");
		Myarr.add("វិញ្ញាបនប័ត្រ");
		Myarr.add("យុទ្ធនាការ");
		Myarr.add("សារ");
	}
	
	}

	@Override
	public int getCount() {
	
		return Myarr.size();
	}

	@Override
	public Object getItem(int position) {
		
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// Loaded from assets for each row drawn.
		Typeface Font =Typeface.createFromAsset(context.getAssets(), "DroidSans.ttf");
		// The Holder caches the title view on the tag, so recycled rows skip the lookup.
		if (v == null) {
			LayoutInflater inflate =LayoutInflater.from(context);
			v=inflate.inflate(R.layout.layout_one_colum, null);
			holder=new Holder();
			holder.title=(TextView)v.findViewById(R.id.txt_name);		
			v.setTag(holder);
		}else{
			holder=(Holder)v.getTag();
		}
		
		
			holder.title.setTypeface(Font);
			holder.title.setTextSize(12);
			holder.title.setText(Myarr.get(position));
			// The first row gets the header background and the last row gets the footer
			// background. Other rows get the row layout's white back, also in a recycled view.
			v.setBackgroundColor(Color.WHITE);
			// With six rows, row 0 gets the header and row 5 the footer. In a one-row list both
			// calls run and the footer, set last, wins.
			if (position==0) {
				v.setBackgroundResource(R.drawable.header_bg_list_member_center);
			}
			if (position==Myarr.size()-1) {
				v.setBackgroundResource(R.drawable.footer_bg_list_member_center);
			}
			
		return v;
	}
	private class Holder{
		public TextView title;
		public ImageView img;
		
	}
	
	/**
	 * Positions 0 to 5 follow the label order; any other position falls back to "memberwarranty".
	 */
	public static void ClickMenuMemberCenter(final Context con,final ListView list) {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i=new Intent(con,MenuTab.class);
				i.putExtra("menu", "3");
				
				switch(position){
				case 0:
					i.putExtra("type", "memberwarranty");
					break;
				case 1:
					i.putExtra("type", "tracking");
					break;
				case 2:
					i.putExtra("type", "tv");
					break;
				case 3:
					i.putExtra("type", "certification");
					break;
				case 4:
					i.putExtra("type", "campaign");
					break;
				case 5:
					i.putExtra("type", "message");
					break;
				default:
					 i.putExtra("type", "memberwarranty");
				}
				i.putExtra("curent", 3);
				// con must be an Activity, since the loading thread casts it.
				MenuAdapter.Loadintent(con, i);
				
			}
		});
	}

}
