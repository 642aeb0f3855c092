/*
 * Grid adapter that shows one image per entry of the list it is given, loading each thumbnail from
 * the entry's "img" value through an ImageLoader. getView stores a Holder in each inflated cell's
 * tag, so findViewById runs once per cell and recycled cells only get a new image. The list is
 * kept by reference, not copied.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> Myarr;
	private Activity activity;
	private Context context;
	private String urlimg;
	private Holder holder;
    public ImageLoader imageLoader; 
	
	public GalleryAdapter(Activity a, Context mcontext, ArrayList<HashMap<String, String>> arr) {
		activity = a;
    	context=mcontext;   	
    	Myarr= arr;
    		    	 	
       	 // The loader is given the application context rather than the activity passed in.
       	 imageLoader=new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return Myarr.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_colum_gallery, null);
			// initialize the view holder
			holder = new Holder();
			holder.imgalbum= (ImageView) convertView.findViewById(R.id.item_album);
		
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();

		}
		
		// Only the "img" value is shown here; "img_big" is carried in the same map but not read by
		// this adapter.
		urlimg = Myarr.get(position).get("img");
    	imageLoader.DisplayImage(urlimg,holder.imgalbum);
	
		return convertView;

	}

	private class Holder {
		public ImageView imgalbum;
		
	}
}
