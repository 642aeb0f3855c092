/*
 * Renders each warranty map as a row of three labelled text fields. The first and last rows get
 * header and footer background drawables. getItem and getItemId both return the position rather
 * than the map. ProductLink is a separate static helper: it makes a GridView open a MenuTab
 * product detail intent built from the "pkid", "cname" and "cid" entries of the clicked map.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class WarrantyAdapter extends BaseAdapter{
	public ImageLoader imageLoader; 
    private Activity activity;
    private Context context;
    private ArrayList<HashMap<String, String>> data;
    private LayoutInflater inflater=null;
    
    /**
     * Keeps a reference to the caller's list rather than a copy. The inflater comes from the
     * activity.
     */
    public WarrantyAdapter(Activity act, ArrayList<HashMap<String, String>> items, Context context) {
        activity = act;
        data=items;
        this.context=context;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		// The typeface is loaded from assets again on every getView call.
		Typeface Font = Typeface.createFromAsset( context.getAssets(),  "db_adman_x.ttf" );
        	// A recycled convertView is reused as is. A new row is inflated only when none is
        	// given.
        	if(convertView==null)
        	vi = inflater.inflate(R.layout.layout_colum_warranty, null);
        	TextView model = (TextView)vi.findViewById(R.id.txt_model);
        	TextView pdate = (TextView)vi.findViewById(R.id.txt_date);
        	TextView serial = (TextView)vi.findViewById(R.id.txt_no);
        	// The row's values are looked up by key. A missing key yields null, which is shown as
        	// the text "null".
        	HashMap<String, String> tmp = data.get(position);
        	model.setTypeface(Font);
        	model.setTextSize(16);
        	model.setText("Model No :"+tmp.get("model"));
        	pdate.setTypeface(Font);
        	pdate.setTextSize(16);
        	pdate.setText("Serial :"+tmp.get("serial"));
        	serial.setTypeface(Font);
        	serial.setTextSize(16);
        	serial.setText("Purchase Date :"+tmp.get("purchase_date"));
        	// These are two separate ifs, so with a single row the footer background replaces the
        	// header one. A view that is neither first nor last gets the row layout's white back,
        	// also when recycled.
        	vi.setBackgroundColor(Color.WHITE);
        	if(position==0){
				vi.setBackgroundResource(R.drawable.header_bg_list_member_center);
			}if(position==data.size()-1){
				vi.setBackgroundResource(R.drawable.footer_bg_list_member_center);
			}		
        return vi;
	}
	/**
	 * Registers a click listener whose positions index into Myarr. Myarr must line up with the
	 * GridView's items.
	 */
	public static void ProductLink(final Context context, GridView listview,final ArrayList<HashMap<String, String>> Myarr) {
		listview.setOnItemClickListener(
			new  AdapterView.OnItemClickListener()
			  { 
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					Intent i = new Intent(context, MenuTab.class);
					i.putExtra("menu", "1");
					i.putExtra("curent", 1);
					i.putExtra("type", "productdetail");
					// Missing keys put null extras into the intent.
					i.putExtra("pro_id",Myarr.get(position).get("pkid"));
					i.putExtra("cate_name",Myarr.get(position).get("cname"));
					i.putExtra("cid",Myarr.get(position).get("cid"));
					MenuAdapter.Loadintent(context, i);
				}
			  });
		  }
}
