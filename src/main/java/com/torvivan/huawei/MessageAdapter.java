/*
 * Feeds a list view with message rows, each built from one map in the data list, binding its
 * "title" and "detail" values to the row's two text views in a font loaded from assets.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageAdapter extends BaseAdapter
{
	private Activity activity;
    /**
     * The caller's list is kept by reference; getCount and getView read it live.
     */
    private ArrayList<HashMap<String, String>> data;
    private LayoutInflater inflater = null;
    public ImageLoader imageLoader; 
    private Context context;
    
    public MessageAdapter(Activity a, ArrayList<HashMap<String, String>> d,Context c) 
    {
        activity = a;
        data=d; 
        context = c;	
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);       
    }
		
	@Override
    public int getCount() 
	{
        return data.size();
    }

    @Override
    public Object getItem(int position) 
    {
        // Returns the position, not the map, so callers read data themselves.
        return position;
    }

    @Override
    public long getItemId(int position) 
    {
        return position;
    }
       
    @Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
        View vi=convertView;
       
        // The font is read from assets on every getView call.
        Typeface Font = Typeface.createFromAsset(context.getAssets(), "db_adman_x.ttf");
        if(convertView==null)
        {
        	// A row is inflated only when the list offers no recycled view. Its text views are
        	// looked up again on every call because no holder is kept.
        	vi = inflater.inflate(R.layout.layout_message, null);     
        }
       
        TextView title = (TextView)vi.findViewById(R.id.txt_title);
        TextView detail = (TextView)vi.findViewById(R.id.txt_detail);
              
        HashMap<String, String> message = data.get(position);
        
        title.setTypeface(Font);
        title.setTextSize(16);
        title.setText(message.get("title"));      
        detail.setTypeface(Font);
        detail.setTextSize(16);
        detail.setText(message.get("detail"));
        
        // The first row gets a header background and the last a footer background. In a one-row
        // list the footer wins. Other rows get the row layout's white back, also when recycled.
        vi.setBackgroundColor(Color.WHITE);
        if(position == 0){				
			vi.setBackgroundResource(R.drawable.header_bg_list_member_center);
		}
		if(position == data.size()-1){
			vi.setBackgroundResource(R.drawable.footer_bg_list_member_center);
		}  
			          
        return vi;
    }  	
}
