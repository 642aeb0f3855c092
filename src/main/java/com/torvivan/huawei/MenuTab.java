/*
 * Builds the main screen as a five-tab TabHost whose tab contents are whole activities, hosted
 * through a LocalActivityManager. onCreate reads the launching intent's extras. The "type" extra
 * decides which activity each of the last four tabs shows, and "curent" picks the tab selected at
 * start. Other screens reach a given page by launching this activity again with those extras. The
 * lifecycle overrides pass pause, resume and destroy on to the embedded activities, the back key
 * asks before finishing, and the static getJSONUrl downloads a URL's body as one string.
 */
package com.torvivan.huawei;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TabHost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import tv.CountryList;
import tv.Faverite;
import tv.GenerList;
import tv.LanguageList;
import tv.Search;
import tv.Tvnew;

/**
 * Tabs are added in a fixed order, so a "curent" value maps to an index: 0 outlets, 1 products, 2
 * events, 3 member area, 4 more. The spec ids tab1, tab2, tab4, tab5 and tab6 do not match these
 * indices.
 */
public class MenuTab extends Activity{

	/**
	 * Owns the activities embedded in the tabs; it has to receive every lifecycle call this
	 * activity gets, which the overrides below forward.
	 */
	private LocalActivityManager myLocal;
	private TabHost myTabhost;
     
	private String menu_id,cate_name,type,title_name,cate_sub;
	private String act_id;
	private Intent tab2;
	private Intent tab3;
	private Intent tab4;
	private Intent tab5;
	private Intent tab6;

	/**
	 * Index of the tab selected at the end of onCreate; it is 0 unless the extras carry another
	 * value and menu is not "0".
	 */
	private int curent = 0;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_menu_tab);
		
		// Drops the main thread's StrictMode restrictions on versions newer than Gingerbread, so
		// network reads done synchronously on the UI thread are not rejected.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
	          StrictMode.ThreadPolicy policy 
	          = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	          StrictMode.setThreadPolicy(policy);
	     }
		
		myTabhost = (TabHost) findViewById(R.id.myTabhost);
		myLocal = new LocalActivityManager(this,false);
		// TabHost.setup needs the manager before intent-based tabs can be added, and
		// dispatchCreate hands the saved state on to the embedded activities.
		myTabhost.setup(myLocal);   
		myLocal.dispatchCreate(savedInstanceState);		
	
		myTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		{			
			public void onTabChanged(String tabId) 
			{			
				// Resets every tab to the plain background and then marks the selected one, so
				// exactly one tab shows the hover background after each change.
				for(int i=0;i<myTabhost.getTabWidget().getChildCount();i++)
				{
					myTabhost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.bg_tab);
				}
				myTabhost.getTabWidget().getChildAt(myTabhost.getCurrentTab()).setBackgroundResource(R.drawable.bg_icon_hover);
			}
		});
		
		Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
        	
        	menu_id = bundle.getString("menu");
        	type = bundle.getString("type");
        	cate_sub = bundle.getString("cate_sub");
        	cate_name = bundle.getString("cate_name");
        	act_id = bundle.getString("act_id");
        	title_name = bundle.getString("title_name");
        	 curent = bundle.getInt("curent");
        	
        	// A menu of "0" overrides any passed curent and opens the first tab.
        	if(menu_id.equals("0"))
        	{
        		curent = 0;
        	}   
        }else{
        	// With no extras, type is the empty string, which matches no branch below. Every tab
        	// then gets its default activity, and no branch reads the null bundle.
        	curent = 0;
        	type = "";
        }
        
        // The first tab shows Outlet whatever the type is.
        tab3 = new Intent()
        .setClass(this, Outlet.class);
		 TabHost.TabSpec menutab = myTabhost.newTabSpec("tab1").setIndicator("", getResources().getDrawable(R.drawable.outlets))
 	        .setContent(tab3);
	 	 myTabhost.addTab(menutab);
        
		// The product tab: category and product forward menu, type and the category extras;
		// productdetail forwards the product ids with menu fixed to "1"; any other type opens
		// Product with no extras.
		if(type.equals("category")){
			
			tab2 = new Intent().setClass(this, Category.class);
			tab2.putExtra("menu", menu_id); 
			tab2.putExtra("type", type);
			tab2.putExtra("cate_sub", cate_sub);
			tab2.putExtra("cate_name", cate_name);
		
		}else if(type.equals("product")){
			
			tab2 = new Intent().setClass(this, Product.class);
			tab2.putExtra("menu", menu_id); 
			tab2.putExtra("type", type);
			tab2.putExtra("cate_sub", cate_sub);
			tab2.putExtra("cate_name", cate_name);
			
		}else if(type.equals("productdetail")){
			
			// This local cate_name shadows the field; both are read from the same extra.
			String pro_id = bundle.getString("pro_id");
			String cate_name = bundle.getString("cate_name");
			String cid = bundle.getString("cid");
			
			tab2 = new Intent().setClass(this, ProductDetail.class);
			tab2.putExtra("menu", "1"); 
			tab2.putExtra("type", "productdetail");
			tab2.putExtra("pro_id", pro_id);
			tab2.putExtra("cate_name", cate_name);
			tab2.putExtra("cid", cid);
			
		}else{
			tab2 = new Intent().setClass(this, Product.class);
		}
		menutab = myTabhost.newTabSpec("tab2").setIndicator("", getResources().getDrawable(R.drawable.product))
		.setContent(tab2);
		   
		myTabhost.addTab(menutab);
		
		// The events tab defaults to News; only eventdetail passes an activity id and title on to
		// ActivityDetail.
		if(type.equals("event")){
			tab4 = new Intent().setClass(this, News.class);
		}else if(type.equals("eventdetail")){
			tab4 = new Intent().setClass(this, ActivityDetail.class);
			tab4.putExtra("menu", "3"); 
			tab4.putExtra("curent", 3); 
			tab4.putExtra("type", "eventdetail");
			tab4.putExtra("act_id", act_id);
			tab4.putExtra("title_name", title_name);
		}else{
			tab4 = new Intent().setClass(this, News.class);
		}		
		menutab = myTabhost.newTabSpec("tab4").setIndicator("", getResources().getDrawable(R.drawable.events))
 	        .setContent(tab4);
	 	 myTabhost.addTab(menutab);
			  								
		// The member tab has the longest chain. Each type picks its activity and forwards only the
		// extras that activity gets, and an unknown type falls back to Login. For example, the
		// home button in Messages sends type "" and curent 3, which lands here on Login with this
		// tab selected.
		if(type.equals("login")){
			
			tab5 = new Intent().setClass(this, Login.class);
			 
		}else if(type.equals("membermenu")){
			
			tab5 = new Intent().setClass(this, MemberCenter.class);
			
		}else if(type.equals("memberregister")){
			
			tab5 = new Intent().setClass(this, Register.class);
			String pkid = bundle.getString("pkid");
			tab5.putExtra("pkid", pkid);	
			
		}else if(type.equals("memberwarranty")){
			
			tab5 = new Intent().setClass(this, Warranty.class);	
			
		}else if(type.equals("warrantyadd")){
			
			tab5 = new Intent().setClass(this, WarrantyAdd.class);	
			
		}else if(type.equals("tv")){
			
			tab5 = new Intent().setClass(this, Tvnew.class);	
			tab5.putExtra("type_name", "top");	
			tab5.putExtra("value", "top");		
			// The heading depends on the language code held by the application object; any code
			// other than "en" gets the non-English heading.
			if(((Consta)getApplicationContext()).lang.equals("en")){
				tab5.putExtra("header_name", "TV List (Top 10)");
			}else{
				tab5.putExtra("header_name", "10 ខាងលើ");	
			}							
						
		}else if(type.equals("country")){			
			
			tab5 = new Intent().setClass(this, CountryList.class);	
			// In this branch the bundle's type is "country", so that is what type_name receives;
			// the genre and lang branches pass their own type the same way.
			tab5.putExtra("type_name", bundle.getString("type"));	
			
		}else if(type.equals("genre")){		
			
			tab5 = new Intent().setClass(this, GenerList.class);	
			tab5.putExtra("type_name", bundle.getString("type"));	
			tab5.putExtra("value", bundle.getString("value"));					
			tab5.putExtra("header_name", bundle.getString("header_name"));	
			
		}else if(type.equals("lang")){		
			
			tab5 = new Intent().setClass(this, LanguageList.class);	
			tab5.putExtra("type_name", bundle.getString("type"));	
			tab5.putExtra("value", bundle.getString("value"));					
			tab5.putExtra("header_name", bundle.getString("header_name"));	
			
		}else if(type.equals("faverite")){	
			
			tab5 = new Intent().setClass(this, Faverite.class);								
					
		}else if(type.equals("tvlist")){	
			
			tab5 = new Intent().setClass(this, Tvnew.class);	
			tab5.putExtra("type_name", bundle.getString("type_name"));	
			tab5.putExtra("value", bundle.getString("value"));					
			tab5.putExtra("header_name", bundle.getString("header_name"));	
			
		}else if(type.equals("search")){	
			
			tab5 = new Intent().setClass(this, Search.class);	
			tab5.putExtra("str_search", bundle.getString("str_search"));							
					
		}else if(type.equals("certification")){
			
			tab5 = new Intent().setClass(this, Certification.class);	
			
		}else if(type.equals("tracking")){
			
			tab5 = new Intent().setClass(this, Tracking.class);
			
		}else if(type.equals("trackdetail")){
			
			tab5 = new Intent().setClass(this, TrackingUpdate.class);
			String pkid = bundle.getString("pkid");
			tab5.putExtra("pkid", pkid);
			
		}else if(type.equals("campaign")){
			
			tab5 = new Intent().setClass(this, campaign.class);
		
		}else if(type.equals("message")){
			
			tab5 = new Intent().setClass(this, Messages.class);
		
		}else{
			tab5 = new Intent().setClass(this, Login.class);
		}

		menutab = myTabhost.newTabSpec("tab5").setIndicator("", getResources().getDrawable(R.drawable.member))
 	        .setContent(tab5);
	 	 myTabhost.addTab(menutab);
		
		// The more tab: about, contact, sendmail, language, gallery, manual and flip each pick a
		// screen, and anything else shows More. MoreAdapter.ClickMore sends these types with
		// curent 4, so this tab opens selected.
		if(type.equals("about")){
			
			tab6 = new Intent().setClass(this, About.class);
			 
		}else if(type.equals("contact")){
			
			tab6 = new Intent().setClass(this, Contact.class);
			
		}else if(type.equals("sendmail")){
			
			tab6 = new Intent().setClass(this, SendContact.class);
			
		}else if(type.equals("language")){
			
			tab6 = new Intent().setClass(this, Setting.class);
			
		}else if(type.equals("gallery")){
					
			tab6 = new Intent().setClass(this, Gallery.class);
			
		}else if(type.equals("manual")){
			
			tab6 = new Intent().setClass(this, Manual.class);
			
		}else if(type.equals("flip")){
			
			tab6 = new Intent().setClass(this, GalleryFlip.class);
			// getInt yields 0 when the item extra is absent.
			int items = bundle.getInt("item");
			tab6.putExtra("item", items);		
			
		}else{
			tab6 = new Intent().setClass(this, More.class);
		}
		menutab = myTabhost.newTabSpec("tab6").setIndicator("", getResources().getDrawable(R.drawable.more))
 	        .setContent(tab6);
	 	 myTabhost.addTab(menutab);
		
		// Selection happens after all five tabs exist, so any index from 0 to 4 can be chosen.
		myTabhost.setCurrentTab(curent);
		
		// Sets each of the five tab indicators to 50 pixels wide; indices 0 to 4 match the five
		// addTab calls above.
		myTabhost.getTabWidget().getChildAt(0).getLayoutParams().width = 50;
		myTabhost.getTabWidget().getChildAt(1).getLayoutParams().width = 50;
		myTabhost.getTabWidget().getChildAt(2).getLayoutParams().width = 50;
		myTabhost.getTabWidget().getChildAt(3).getLayoutParams().width = 50;
		myTabhost.getTabWidget().getChildAt(4).getLayoutParams().width = 50;
	}	
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// isFinishing tells the manager whether the embedded activities are pausing because this
		// one is closing.
		myLocal.dispatchPause(isFinishing());
	}
	protected void onResume()
	{
		super.onResume();
		myLocal.dispatchResume();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		myLocal.dispatchDestroy(isFinishing());
	}
		
	/**
	 * Blocks until the whole response is read and joins its lines with the line breaks removed. On
	 * a non-200 status, or on a protocol or I/O error, it logs or prints and returns what was
	 * gathered, which is the empty string unless a read failed midway. The connection manager is
	 * shut down in every case, so each call uses a fresh client.
	 */
	public static String getJSONUrl(String s) 
	{
	      StringBuilder str = new StringBuilder();
	      HttpClient client = new DefaultHttpClient();
	      HttpGet httpGet = new HttpGet(s);
	      try {
	           HttpResponse response = client.execute(httpGet);
	           StatusLine statusLine = response.getStatusLine();
	           int statusCode = statusLine.getStatusCode();
	           if (statusCode == HttpStatus.SC_OK)
	           {
	               HttpEntity entity = response.getEntity();
	               InputStream content = entity.getContent();
	               BufferedReader reader = new BufferedReader(new InputStreamReader(content));
	               String line;
	               while ((line = reader.readLine()) != null) 
	               {
	                   str.append(line);
	               }
	           } 
	           else 
	           {
	              Log.e("Log", "Failed to download result..");
	           }
	      } catch (ClientProtocolException e) {
	          e.printStackTrace();
	      } catch (IOException e) {
	          e.printStackTrace();
	      }
	      client.getConnectionManager().shutdown();
	      return str.toString();
	}
	
	/**
	 * Consumes the back key and asks for confirmation; only Yes finishes this activity, which also
	 * ends the tab activities through onDestroy. Other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean ret;
		
		if(keyCode == KeyEvent.KEYCODE_BACK) 	
		{	
	    	new AlertDialog.Builder(MenuTab.this)  
	    		 .setIcon(android.R.drawable.ic_dialog_alert)  
	             .setTitle("Quit")  
	             .setMessage("Are you exit program")  
	             .setPositiveButton("Yes",new DialogInterface.OnClickListener() 
	             {  
	                  public void onClick(DialogInterface dialog, int which) 
	                  {	                	  
	                     finish(); 
	                  }  	  
	             })  
	             .setNegativeButton("No", null)  
	             .show();  
	        
	    	ret = true;  
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}		
		return ret; 
	}
	
}
