/*
 * Shows the message center. onCreate builds a URL from the app's base URL and this device's id,
 * downloads it synchronously with getJSONUrl, and parses the body as a JSON array of objects
 * holding title and detail. The resulting maps go to MessageAdapter. An empty array shows a
 * localized notice in place of the list, and a body that is not valid JSON shows a toast. The
 * header text and home button are set whatever the download result.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Messages extends Activity
{
	private String url;

	private Intent intent;
	private Context context;
	
	/**
	 * Holds the map being built in the parse loop; a new one is made for each array entry, so
	 * every list item is a distinct map.
	 */
	private HashMap<String, String> map;
	private ArrayList<HashMap<String, String>> MyArrList;
	
	private ListView productlist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_tracking);
		
		context = this;	
		
		// Lets the blocking download in onCreate run on the UI thread on versions after
		// Gingerbread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
	          StrictMode.ThreadPolicy policy 
	          = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	          StrictMode.setThreadPolicy(policy);
	     }
		
		Typeface Font = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
		
		ImageButton btn_home = (ImageButton)findViewById(R.id.btn_home);	
		btn_home.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			 public void onClick(View v)
		   	 {	
		   		 // Home returns to MenuTab with curent 3 and an empty type, so MenuTab opens its
		   		 // member tab on Login, that tab's default.
		   		 intent = new Intent(context, MenuTab.class);
				 intent.putExtra("curent", 3);	
				 intent.putExtra("menu", "3");
				 intent.putExtra("type", "");
				 MenuAdapter.Loadintent(context, intent);
		   	 }	
		});
		
		String value = check_device();
		// The list is fetched per device: the id from check_device is the last path segment.
		url = ((Consta)getApplicationContext()).base_url+"message/message_list/huawei/"+value;
		productlist = (ListView)findViewById(R.id.product_list);
		MyArrList = new ArrayList<HashMap<String, String>>();			
						
	    try 
	    {
	    	// getJSONUrl returns the empty string on failure, which JSONArray rejects, so a failed
	    	// download ends in the toast below rather than an empty list.
	    	JSONArray datajson = new JSONArray(getJSONUrl(url));
	    	
		    for (int i = 0; i < datajson.length(); i++) { 	    	  
		    	  JSONObject c = datajson.getJSONObject(i); 	    	  
		    	  
		    	  map = new HashMap<String, String>();
		    	  // getString throws when a key is missing, which abandons the whole loop; the
		    	  // adapter is set only after the loop, so no partial list is shown.
		    	  map.put("title", c.getString("title"));
		    	  map.put("detail", c.getString("detail"));
		    
		    	  MyArrList.add(map);	    	  		    	  				    	
			 }
		    // An empty array "[]" parses without error and leads to the notice, which is separate
		    // from the failure toast.
		    if(MyArrList.size() > 0)
		    {
		    	productlist.setAdapter(new MessageAdapter(this,MyArrList,context));
		    }
		    else
		    {
		    	LinearLayout linearLayout = (LinearLayout)findViewById(R.id.form_main);
				TextView valueTV = new TextView(this);							
				
				linearLayout.setBackgroundColor(Color.parseColor("#f4f5f5"));						
				valueTV.setTypeface(Font);
				valueTV.setTextSize(12);
				// Picks the notice by language code: "en", "cn", and any other value for the third
				// language.
				if(((Consta)getApplicationContext()).lang.equals("en")){
					valueTV.setText("You do not have any message yet.");
				}else if(((Consta)getApplicationContext()).lang.equals("cn")){
					valueTV.setText("你没有任何消息");
				}else{
					valueTV.setText("អ្នកមិនមានសារណាមួយនៅឡើយទេ។");
				}
				linearLayout.addView(valueTV);
		    }
		 
	    }catch (JSONException e) {
	    	e.printStackTrace();
	    	Toast.makeText(context, "Not connect service", Toast.LENGTH_SHORT).show();
	    }		
	    
	    // Runs after the try block, so the header is localized even when parsing failed.
	    TextView header = (TextView)findViewById(R.id.header);
	    header.setTypeface(Font);
		header.setTextSize(14);	
		if(((Consta)getApplicationContext()).lang.equals("en")){
			header.setText("Message Center");
		}else if(((Consta)getApplicationContext()).lang.equals("cn")){
			header.setText("讯息");
		}else{
			header.setText("សារ");
		}		
	}
	
	/**
	 * Works like MenuTab.getJSONUrl: it joins lines without breaks, returns the empty string on a
	 * non-200 status or on an error before any data arrives, and shuts the connection manager down
	 * afterwards.
	 */
	public String getJSONUrl(String s) 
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
	  * Returns the telephony device id used to key the message list.
	  */
	 public String check_device(){    	
	    	TelephonyManager telephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	    	return telephony.getDeviceId();
	    }
}
