/*
 * List adapter for rows holding "title", "address" and "pic_path". Each row shows the title in a
 * custom font at size 22, the address below it, and a thumbnail loaded from base_url +
 * "media/branch/" + pic_path. The static LocationLink wires a ListView's taps to open MenuTab with
 * the tapped row's "pkid" and "title". It indexes the list passed to it by the tap position, so
 * that list must match the one backing the adapter in both order and length.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import java.util.HashMap;

public class LocatonAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private Context context;

	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	public LocatonAdapter(Activity a,
			ArrayList<HashMap<String, String>> arr, Context mcontext) {
		activity = a;
		data = arr;
		context = mcontext;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Both getItem and getItemId return the position itself rather than the row map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		// The typeface is loaded from assets on every getView call, including for recycled rows.
		Typeface Font = Typeface.createFromAsset(context.getAssets(),
				"thaisanslite_r1.ttf");
		// A view is inflated only when no recycled one is offered; with no holder, the three
		// findViewById lookups run on every call.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.layout_colum_detail, null);
		}
		TextView title = (TextView) vi.findViewById(R.id.txt_title);
		TextView intro = (TextView) vi.findViewById(R.id.txt_intro);
		ImageView thumb_image = (ImageView) vi
				.findViewById(R.id.img_promotion);
		HashMap<String, String> map = data.get(position);
		// Setting all values in listview
		title.setTypeface(Font);
		title.setTextSize(22);
		title.setText(map.get("title"));
        intro.setText(map.get("address"));

		// String concatenation turns a missing pic_path into the text "null", so such a row still
		// issues an image request.
		imageLoader.DisplayImage(((Consta) context.getApplicationContext()).base_url+"media/branch/"+map.get("pic_path"), thumb_image);

		return vi;
	}
	
	/**
	 * The anonymous listener captures Myarr, so later changes to that list affect which "pkid" and
	 * "title" a tap sends.
	 */
	public static void LocationLink(final Context context,final ListView listview,final ArrayList<HashMap<String, String>> Myarr) {

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(context, MenuTab.class);
				i.putExtra("menu", "2");
				i.putExtra("type", "eventdetail");
				i.putExtra("curent", 2);
				i.putExtra("act_id", Myarr.get(position).get("pkid"));
				i.putExtra("title_name", Myarr.get(position).get("title"));

				MenuAdapter.Loadintent(context, i);
			}
		});
	}
}
