/*
 * Turns the job maps built by Tracking into rows of layout_colum_tracking, writing pkid,
 * return_date and model beside a fixed status text. The first and last rows get rounded
 * backgrounds. TrackLink is a separate static step the caller runs after setAdapter, so a tap
 * opens the detail view for that row's pkid.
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackingAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Held by reference; getCount follows its current size.
	 */
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	private Context context;

	public TrackingAdapter(Activity a, ArrayList<HashMap<String, String>> d,Context context) {
		activity = a;
		data = d;
		this.context = context;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position, not the map; callers read row data by indexing the list, as TrackLink
	 * does.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// The typeface is read from assets on every getView call.
		Typeface Font = Typeface.createFromAsset(context.getAssets(), "db_adman_x.ttf");
		// A recycled view skips inflation, but every text is rewritten below, so no value from its
		// earlier row remains.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.layout_colum_tracking, null);
		}
		TextView id = (TextView) vi.findViewById(R.id.txt_id);
		TextView date = (TextView) vi.findViewById(R.id.txt_date);
		TextView model = (TextView) vi.findViewById(R.id.txt_no);
		TextView status = (TextView) vi.findViewById(R.id.txt_status);
		HashMap<String, String> tmp = data.get(position);
		
		id.setTypeface(Font);
		id.setTextSize(16);
		id.setText("Job ID :"+tmp.get("pkid"));
		date.setTypeface(Font);
		date.setTextSize(16);
		date.setText("Send Date :"+tmp.get("return_date"));
		model.setTypeface(Font);
		model.setTextSize(16);
		model.setText("Model :"+tmp.get("model"));
		status.setTypeface(Font);
		status.setTextSize(16);
		status.setText("Status : Technicial Checking");

		// The first and last rows get top and bottom background drawables. With a single row, the
		// footer wins because it is applied second. Other rows get the row layout's white back,
		// also when recycled.
		vi.setBackgroundColor(Color.WHITE);
		if (position == 0) {
			vi.setBackgroundResource(R.drawable.header_bg_list_member_center);

		}
		if (position == data.size() - 1) {
			vi.setBackgroundResource(R.drawable.footer_bg_list_member_center);
		}
		return vi;
	}
	/**
	 * The clicked position indexes Myarr directly, so Myarr must be the same list, in the same
	 * order, as the adapter's data; the row's pkid is sent with type "trackdetail".
	 */
	public static void TrackLink(final Context context,ListView listview,final ArrayList<HashMap<String, String>> Myarr) {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent i = new Intent(context, MenuTab.class);
				i.putExtra("menu", "3");
				i.putExtra("curent", 3);
				i.putExtra("type", "trackdetail");
				i.putExtra("pkid", Myarr.get(position).get("pkid"));
				MenuAdapter.Loadintent(context,i);
			}
		});
	}
}
