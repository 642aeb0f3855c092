/*
 * Builds the three-cell main grid menu and starts the screens behind it. The constructor loads row
 * "1" from the local database into the application object's lang and base_url_card. It then picks
 * one of three label sets by lang and pairs each label with an icon by index, and getView draws
 * these pairs into recycled cells. menu_click installs a grid listener that turns a cell position
 * into MenuTab extras and hands the intent to Loadintent. Loadintent shows an indeterminate
 * progress dialog and starts a LoadIntentThread to open the screen. isInternetOn reads the mobile
 * and Wi-Fi states through state and may raise the alert from alertbox.
 */
package com.torvivan.huawei;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

@SuppressWarnings("static-access")
public class MenuAdapter extends BaseAdapter {
	private Mydbclass mydb;
	private ArrayList <Drawable>Myimg;
	private  Holder holder;
	/**
	 * Static, so every instance shares it: constructing another MenuAdapter replaces the context
	 * that getView uses in all of them.
	 */
	private static Context context;
	/**
	 * getView reads Myarr and Myimg with the same index, so both lists must have the same length
	 * and order.
	 */
	private ArrayList <String>Myarr;
 
	
	/**
	 * When row "1" is missing, lang keeps its earlier value, and it must already be non-null for
	 * the equals checks below.
	 */
	public MenuAdapter(Context con) {
		context = con;
		mydb=new Mydbclass(context);
		mydb.getWritableDatabase();	
		String arrData[]=mydb.SelectData("1");
		if (arrData==null) {
			Toast.makeText(con, "Not found Data!", Toast.LENGTH_LONG).show();
		}else{
			((Consta)context.getApplicationContext()).lang=arrData[2];
			((Consta)context.getApplicationContext()).base_url_card=arrData[1];
		}
		// Only "en" and "cn" match exactly; any other code, including an empty one, gets the third
		// label set.
		if (((Consta)context.getApplicationContext()).lang.equals("en")) { 
			Myarr= new ArrayList<String>();
			Myarr.add("Product");
			Myarr.add("Outlets");
			Myarr.add("Events");		
		} else if (((Consta)context.getApplicationContext()).lang.equals("cn")) {
			Myarr= new ArrayList<String>();
			Myarr.add("產品");
			Myarr.add("出路");
			Myarr.add("大事");
		} else {
			Myarr= new ArrayList<String>();
			Myarr.add("ផលិតផល");
			Myarr.add("កន្លែង");
			Myarr.add("ព្រឹត្តការណ៍");
		}

	
		// Icon order follows the label order: product, outlets, events.
		Myimg=new ArrayList<Drawable>();
		Myimg.add(con.getResources().getDrawable(R.drawable.ico_product));
		Myimg.add(con.getResources().getDrawable(R.drawable.ico_outlets));
		Myimg.add(con.getResources().getDrawable(R.drawable.ico_events));
	
		
		
		
	}
	@Override
	public int getCount() {
		
		// Three cells, one per label.
		return Myarr.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself, not the label.
		return position;
	}

	@Override
	public long getItemId(int position) {
	
		return position;
	}
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// The typeface is loaded from assets on every call, for new and recycled cells alike.
		Typeface Font =Typeface.createFromAsset(context.getAssets(), "DroidSans.ttf");
		// A new cell is inflated and its views are cached in a Holder on the tag. A recycled cell
		// reuses that Holder, so findViewById runs once per cell.
		if (v == null) {
			LayoutInflater inflate =LayoutInflater.from(context);
			v=inflate.inflate(R.layout.layout_colum_menu, null);
			holder=new Holder();
			holder.title=(TextView)v.findViewById(R.id.txt_menu);
			holder.img=(ImageView)v.findViewById(R.id.img_menu);
			v.setTag(holder);
		}else{
			holder=(Holder)v.getTag();
		}
		
			// Set on every call because a recycled cell may still show another position's label
			// and icon.
			holder.title.setTypeface(Font);
			holder.title.setTextSize(15);
			holder.title.setText(Myarr.get(position));
			holder.img.setImageDrawable(Myimg.get(position));
		return v;
	}
	private class Holder{
		public TextView title;
		public ImageView img;
		
	}
/**
 * Positions follow the label order. Each case puts a number in "curent" and the same number as a
 * string in "menu": position 0 gives 1 with type "product", position 1 gives 0, and position 2
 * gives 2. A position outside 0 to 2 starts nothing.
 */
public static void menu_click(final Context con, final GridView gridview) {
		

		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 
				 switch(position){
				 case 0: {
					 Intent intent=new Intent(con,MenuTab.class);
					 intent.putExtra("curent", 1);
					 intent.putExtra("menu",""+1);
					 intent.putExtra("type", "product");
					 intent.putExtra("cate_sub", "");
					 
					 // The product title follows the application's lang at click time, not the
					 // lang seen when the labels were built.
					 if (((Consta)con.getApplicationContext()).lang.equals("en")) { 
							intent.putExtra("cate_name", "Product List");
						} else if (((Consta)con.getApplicationContext()).lang.equals("cn")) {
							intent.putExtra("cate_name", "產品");
						} else {
							intent.putExtra("cate_name", "ផលិតផល");
						}
					 Loadintent(con, intent); 
					 break;
				 }
				 case 1: {
					 Intent intent=new Intent(con,MenuTab.class);					 
					 intent.putExtra("curent", 0);
					 intent.putExtra("menu",""+0);
					 intent.putExtra("type", "");
					 intent.putExtra("cate_sub", "");
					 // This title, and the event title below, stays English whatever lang is.
					 intent.putExtra("cate_name", "Outlet");
					 
					
					 Loadintent(con, intent); // loading intent and start
					 
					
					 break;
				 }
				 case 2: {
					 Intent intent=new Intent(con,MenuTab.class);
					 
					 intent.putExtra("curent", 2);
					 intent.putExtra("menu",""+2);
					 intent.putExtra("type", "");
					 intent.putExtra("cate_sub", "");
					 intent.putExtra("cate_name", "event");
					 
					
					 Loadintent(con, intent);
					
					 break;
				 }
					 
				 }
			
			    
			}
		});
		}
//loading intent function

public static void Loadintent(Context con, Intent in){
	// LoadIntentThread casts con to Activity, so con must be one. The dialog shown here is
	// dismissed by that thread after it posts the activity start.
	final ProgressDialog dialog = ProgressDialog.show(con, "",
			   "Loading. Please wait...", true);
		    new LoadIntentThread(con, dialog, in).start();
}

	/**
	 * Returns true when the mobile or Wi-Fi network is connected or connecting. When either one is
	 * disconnected and neither is up, it shows the blocking alert and returns false. Any other
	 * state returns false with no alert.
	 */
	public static boolean isInternetOn(Context con) {

        ConnectivityManager connec =(ConnectivityManager)  con.getSystemService(Context.CONNECTIVITY_SERVICE);
       
         boolean connectStatus = false; 
        
        // Example: mobile DISCONNECTED and Wi-Fi CONNECTED returns true here with no alert. Mobile
        // UNKNOWN and Wi-Fi DISCONNECTED fails this test, matches the one below, shows the alert
        // and returns false.
        if ( state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
        	state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING || 
            state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||	
            state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED ) {
            connectStatus = true;

        } 
        else if ( state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
        		state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED ) {

            alertbox("","", con);
            
        }
        return connectStatus;

    }

	/** The state of the mobile or Wi-Fi network, or UNKNOWN where the device has no such network. */
	static NetworkInfo.State state(ConnectivityManager connec, int type) {
		NetworkInfo info = connec.getNetworkInfo(type);
		return info == null ? NetworkInfo.State.UNKNOWN : info.getState();
	}

	 /**
	  * The dialog is not cancelable, so back cannot close it. "Internet On" opens Wi-Fi settings
	  * and closes the dialog, and "Cancel" starts the quit activity.
	  */
	 protected static void alertbox(String title, String mymessage,final Context con)
	    {
		 
	      AlertDialog.Builder alertDialog = new AlertDialog.Builder(con);
	    
	     alertDialog.setIcon(android.R.drawable.stat_notify_error);
	     alertDialog.setMessage("Internet Not Connect").setCancelable(false).setTitle("Check Again!")
	     .setPositiveButton("Internet On", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int id) {
	        	 Intent myIntent = new Intent( Settings.ACTION_WIFI_SETTINGS);
	        	 con.startActivity(myIntent);
	             dialog.cancel();
	         }
	     })
	     .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	         @Override
			public void onClick(DialogInterface dialog, int id) {
	        	 Intent intent = new Intent(con, quit.class);// quit application
				 // setFlags replaces any earlier flags before CLEAR_TOP is added, so the launch
				 // carries exactly NEW_TASK and CLEAR_TOP.
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 con.startActivity(intent);

	         }
	     });
	     AlertDialog alert = alertDialog.create();
	     alert.show();
	    	
	    }   
}
