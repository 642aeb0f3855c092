/*
 * Lists the five fixed entries of the More tab, each a localized label beside an icon. ClickMore
 * turns a tap on one of them into a MenuTab launch that opens the matching screen. The labels, the
 * icons and the switch in ClickMore all depend on the same positional order.
 */
package com.torvivan.huawei;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MoreAdapter extends BaseAdapter
{
private Context context;
	
	/**
	 * A single holder reference reused across calls; it points at the holder of whichever row is
	 * being bound.
	 */
	private Holder holder;
	/**
	 * Labels and icons are parallel lists of five, and position indexes both. Adding an entry
	 * means adding it to both lists and to the switch in ClickMore at the same place.
	 */
	private ArrayList<String> Myarr;
	private ArrayList<Drawable> Myimg;
	
	public MoreAdapter(Context c) 
	{
		context = c;
	
		Myarr = new ArrayList<String>();
		// Only the labels change with the app's language code; the icons are the same for every
		// language.
		if(((Consta)context.getApplicationContext()).lang.equals("en")){
			Myarr.add("Language");
			Myarr.add("Help");
			Myarr.add("Gallery");
			Myarr.add("Contact Us");
			Myarr.add("About Us");
		}else if(((Consta)context.getApplicationContext()).lang.equals("cn")){
			Myarr.add("語");
			Myarr.add("幫助");
			Myarr.add("畫廊");
			Myarr.add("聯繫");
			Myarr.add("關於");
		}else{	
			Myarr.add("ភាសា");
			Myarr.add("ជំនួយ");
			Myarr.add("វិចិត្រសាល");
			Myarr.add("ទំនាក់ទំនង");
			Myarr.add("អំពី");
		}
		
		Myimg = new ArrayList<Drawable>();
		Myimg.add(context.getResources().getDrawable(R.drawable.r_lang));
		Myimg.add(context.getResources().getDrawable(R.drawable.r_help));
		Myimg.add(context.getResources().getDrawable(R.drawable.r_feedback));
		Myimg.add(context.getResources().getDrawable(R.drawable.r_phone));
		Myimg.add(context.getResources().getDrawable(R.drawable.r_about));
		
	}

	@Override
	public int getCount() 
	{
		return Myarr.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	private class Holder
	{
		public TextView title;
		public ImageView img;
	}
	
	@Override
	public View getView(final int position, View convertview, ViewGroup parent) 
	{	
				
		Typeface font = Typeface.createFromAsset(context.getAssets(), "DroidSans.ttf");
		
		// A new row looks up its views once and stores them as its tag; recycled rows reuse that
		// holder.
		if(convertview == null)
		{		
			convertview = LayoutInflater.from(context).inflate(R.layout.layout_colum_more, null);
			holder = new Holder();
			holder.title = (TextView)convertview.findViewById(R.id.txt_product);
			holder.img = (ImageView)convertview.findViewById(R.id.img_product);			
			convertview.setTag(holder);
		}
		else
		{
			holder = (Holder)convertview.getTag();
		}
		holder.title.setTypeface(font);
		holder.title.setTextSize(12);
		holder.title.setText(Myarr.get(position));			
		holder.img.setImageDrawable(Myimg.get(position));
		
		// Position 0 gets the header background and the last row the footer background. Middle
		// rows get the row layout's white back, also when recycled.
		convertview.setBackgroundColor(Color.WHITE);
		if(position == 0){				
			convertview.setBackgroundResource(R.drawable.header_bg_list_member_center);
		}
		if(position == Myarr.size()-1){
			convertview.setBackgroundResource(R.drawable.footer_bg_list_member_center);
		}
		
		return convertview;
	}
	
	/**
	 * Static, so a caller can attach it to any list showing this adapter; it uses only the tapped
	 * position, not the adapter.
	 */
	public static void ClickMore(final Context context, ListView list)
	{
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{		
	        	
	        	Intent i = new Intent(context, MenuTab.class);
	        	// Every entry opens MenuTab with menu "4" and curent 4, which selects its fifth
	        	// tab. The type then picks that tab's activity; for example, position 0 sends
	        	// "language", which MenuTab maps to Setting.
	        	i.putExtra("menu", "4");
	        	
	        	switch (position) 
	        	{
				case 0: // language
					i.putExtra("type", "language"); 
					break;
				case 1: // Help
					i.putExtra("type", "manual"); 
					break;		
				case 2: // Gallery
					i.putExtra("type", "gallery"); 
					break;
				case 3: // Contact Us
					i.putExtra("type", "contact"); 
					break;
				case 4: // About Us
					i.putExtra("type", "about"); 
					break;
				}	
	        	
	        	i.putExtra("curent", 4);	
	        	MenuAdapter.Loadintent(context, i);
			}		
		});
	}
}
