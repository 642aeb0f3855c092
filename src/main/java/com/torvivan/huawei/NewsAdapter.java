/*
 * Binds a list of news items, each a map of strings, to rows inflated from layout_product_colum.
 * Each row shows the title in a font loaded from the db_adman_x.ttf asset, clears the intro text,
 * and has ImageLoader load the thumbnail from base_url + "media/news/" + pic_path. The static
 * NewsLink attaches a click listener that opens MenuTab with the tapped item's pkid and title.
 * Both index their list by row position, so the list given to NewsLink must be in the same order
 * as the adapter's data for taps to match the shown rows.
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

public class NewsAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Holds the caller's list reference as given, so getCount and getView always see the list's
     * current contents.
     */
    private ArrayList<HashMap<String, String>> data;
    private LayoutInflater inflater=null;
    public ImageLoader imageLoader;
    private Context context;
    public NewsAdapter(Activity a, ArrayList<HashMap<String, String>> d, Context con) {
        activity = a;
        data = d;
        context = con;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself as a boxed Integer, not the map, so callers wanting the item
     * must index the list themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Loaded on every getView call, recycled rows included, so the font asset is read once per
        // row bound.
        Typeface Font = Typeface.createFromAsset(context.getAssets(), "db_adman_x.ttf");
        // Inflates only when no recycled view is offered. A recycled row keeps its views, and they
        // are overwritten below.
        if(convertView==null)
            vi = inflater.inflate(R.layout.layout_product_colum, null);

        TextView title = (TextView)vi.findViewById(R.id.txt_product);
        TextView intro = (TextView)vi.findViewById(R.id.txt_intro); 
        ImageView thumb_image=(ImageView)vi.findViewById(R.id.img_product); 

        HashMap<String, String> tmp = data.get(position);

        title.setTypeface(Font);
        title.setText(tmp.get("title"));
        intro.setText("");
        // For pic_path "a.jpg" the URL is base_url followed by "media/news/a.jpg". A map without
        // pic_path puts "null" in its place.
        imageLoader.DisplayImage(((Consta) context.getApplicationContext()).base_url+"media/news/"+tmp.get("pic_path"), thumb_image);

        return vi;
    }
    
    
   /**
    * Replaces any item click listener already set on listview. On a tap it builds a MenuTab intent
    * with menu "2", type "eventdetail", curent 2, and the tapped map's pkid as act_id and title as
    * title_name. It then hands the intent to MenuAdapter.Loadintent.
    */
   public   static void NewsLink(final Context context, ListView listview, final ArrayList<HashMap<String, String>> Myarr){
		 
	    	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

	            	    Intent i = new Intent(context, MenuTab.class);
	   	        		i.putExtra("menu", "2");
	   	        		i.putExtra("type", "eventdetail");
		   	        	i.putExtra("curent", 2);
	   	        		i.putExtra("act_id", Myarr.get(position).get("pkid"));
	   	        		i.putExtra("title_name", Myarr.get(position).get("title") );
	   	        		MenuAdapter.Loadintent(context, i);
	            	
	           }
	        });
	     
		 
	        
	    }

}
