/*
 * Builds the two-cell secondary grid menu and starts the screens behind it. The constructor loads
 * row "1" into the application object's lang and base_url_card, then picks labels by lang and
 * pairs them with icons by index for getView. menu_click sends cell 0 to MenuTab with "curent" 3
 * and cell 1 with 4. Both intents go through this class's Loadintent, which shows a progress
 * dialog and starts a LoadIntentThread. isInternetOn uses MenuAdapter.state for the network checks
 * and this class's alertbox for the alert.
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

public class MenuAdapter2 extends BaseAdapter {
	private Mydbclass mydb;
	private ArrayList <Drawable>Myimg;
	private  Holder holder;
	/**
	 * Static and separate from MenuAdapter's; each new MenuAdapter2 replaces the context that
	 * getView uses in every instance.
	 */
	private static Context context;
	/**
	 * Read by index together with Myimg in getView, so both lists need two entries in matching
	 * order.
	 */
	private ArrayList <String>Myarr;
 
	
	/**
	 * Writes the same application fields as MenuAdapter's constructor, so whichever constructor
	 * runs last sets lang. If row "1" is missing, lang must already be non-null for the checks
	 * below.
	 */
	public MenuAdapter2(Context con) {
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
		// Codes other than "en" and "cn" fall through to the third label set.
		if (((Consta)context.getApplicationContext()).lang.equals("en")) { 
			Myarr= new ArrayList<String>();
			Myarr.add("Member Center");
			Myarr.add("More");
		} else if (((Consta)context.getApplicationContext()).lang.equals("cn")) {
			Myarr= new ArrayList<String>();
			Myarr.add("成員");
			Myarr.add("更多一些。");
		} else {
			Myarr= new ArrayList<String>();
			Myarr.add("សមាជិក");
			Myarr.add("ច្រើនទៀត");
		}

	
		Myimg=new ArrayList<Drawable>();
		Myimg.add(con.getResources().getDrawable(R.drawable.ico_member));
		Myimg.add(con.getResources().getDrawable(R.drawable.ico_more));
		
	
		
		
		
	}
	@Override
	public int getCount() {
		
		// Two cells, one per label.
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
		// Loaded from assets on every call.
		Typeface Font =Typeface.createFromAsset(context.getAssets(), "DroidSans.ttf");
		// New cells cache their views in a Holder on the tag, and recycled cells take that Holder
		// back instead of searching again.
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
		
			// Reapplied on every call, since a recycled cell may still hold the other position's
			// content.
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
 * Cell 0 opens MenuTab with 3 and cell 1 with 4, in "curent" and, as a string, in "menu". Both
 * send an empty type and cate_sub and the cate_name "event". Other positions start nothing.
 */
public static void menu_click(final Context con, final GridView gridview) {
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 
				 switch(position){
				 case 0: {
					 Intent intent=new Intent(con,MenuTab.class);
					 intent.putExtra("curent", 3);
					 intent.putExtra("menu",""+3);
					 intent.putExtra("type", "");
					 intent.putExtra("cate_sub", "");
					 intent.putExtra("cate_name", "event");
					 Loadintent(con, intent);
					 break;
				 }
				 case 1: {
					 Intent intent=new Intent(con,MenuTab.class);
					 intent.putExtra("curent", 4);
					 intent.putExtra("menu",""+4);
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
	// con must be an Activity, because LoadIntentThread casts it in order to reach the UI thread.
	final ProgressDialog dialog = ProgressDialog.show(con, "",
			   "Loading. Please wait...", true);
		    // The dialog stays up until the thread has posted the activity start and dismissed it.
		    new LoadIntentThread(con, dialog, in).start();
}

	/**
	 * True only when the mobile or Wi-Fi network is connected or connecting. The alert appears
	 * only when one of them reports DISCONNECTED.
	 */
	public static boolean isInternetOn(Context con) {

        ConnectivityManager connec =(ConnectivityManager)  con.getSystemService(Context.CONNECTIVITY_SERVICE);
       
         boolean connectStatus = false; 
        
        // Example: mobile CONNECTING alone makes this true, with no alert. A device with no mobile
        // network reads UNKNOWN there, so a DISCONNECTED Wi-Fi falls to the test below, shows the
        // alert and returns false.
        if ( MenuAdapter.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
        	MenuAdapter.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING || 
            MenuAdapter.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||	
            MenuAdapter.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED ) {
            connectStatus = true;

        } 
        else if ( MenuAdapter.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
        		MenuAdapter.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED ) {

            alertbox("","", con);
            
        }
        return connectStatus;

    }

	 /**
	  * Not cancelable. The user leaves it through "Internet On", which opens Wi-Fi settings and
	  * cancels the dialog, or through "Cancel", which starts the quit activity.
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
				 // setFlags clears any earlier flags before CLEAR_TOP is added.
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 con.startActivity(intent);

	         }
	     });
	     AlertDialog alert = alertDialog.create();
	     alert.show();
	    	
	    }   
}
