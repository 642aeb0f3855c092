/*
 * Lists the warranties registered for this device. onCreate reads the telephony device ID and
 * appends it to a list URL under the application's base_url. It fetches that URL through the
 * blocking getJSONUrl and copies the model, serial and purchase_date of each JSON object into
 * string maps, which WarrantyAdapter displays. If no rows come back, a message in the current
 * language is added to the form. The home and add buttons build MenuTab intents with extras and
 * hand them to MenuAdapter.Loadintent.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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

public class Warranty extends Activity{
	/**
	 * Holds one map per warranty row, in server order. This same list object is passed to the
	 * adapter.
	 */
	private ArrayList<HashMap<String, String>> MyArrList;
	/**
	 * Reassigned to a fresh map for every JSON object, so earlier rows are not overwritten.
	 */
	private HashMap<String, String> map;
	private ListView productlist;
	private String url;
	/**
	 * Shared by both button listeners. Each click replaces it before use.
	 */
	private Intent intent;
	private Context context;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                                          WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_product_warranty);
        context=this;
        
        // allow the synchronous network calls below on the main thread
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy); 
		}
        
        Typeface Font = Typeface.createFromAsset( getAssets(),  "DroidSans.ttf" ); 
		ImageButton btn_home = (ImageButton)findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				intent = new Intent(context, MenuTab.class);
				intent.putExtra("curent", 3);
				intent.putExtra("menu", "3");
				intent.putExtra("type", "");
				MenuAdapter.Loadintent(context,intent);
			}
        });
		ImageButton btn_add = (ImageButton)findViewById(R.id.btn_add);
        btn_add.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				intent = new Intent(context, MenuTab.class);
				intent.putExtra("curent", 3);
				intent.putExtra("menu", "3");
				intent.putExtra("type", "warrantyadd");
				intent.putExtra("cate_sub", "");
				intent.putExtra("cate_name", "");
				MenuAdapter.Loadintent(context,intent);
			}
        });
        String value=check_device();
		// The device ID is the last path segment. For example, base_url "B" and ID "X" give
		// "Bwarranty/warranty_list/huawei/X".
		url=((Consta) getApplicationContext()).base_url+"warranty/warranty_list/huawei/"+value;
        productlist=(ListView)findViewById(R.id.product_list);
		MyArrList = new ArrayList<HashMap<String, String>>();
		try {
			// onCreate is blocked until the download completes. A failed download returns an empty
			// string, which JSONArray rejects with a JSONException.
			JSONArray datajson = new JSONArray(getJSONUrl(url));
			for(int i = 0; i < datajson.length(); i++){
				JSONObject c = datajson.getJSONObject(i);
				map = new HashMap<String, String>();
				// getString throws if a key is absent. This aborts the whole loop, and no adapter
				// is set for rows already read.
				map.put("model", c.getString("model"));
				map.put("serial", c.getString("serial"));
				map.put("purchase_date", c.getString("purchase_date"));
				MyArrList.add(map);
			}
			// The adapter is only attached when there is at least one row. Otherwise the list
			// stays empty and a text message is added to form_main.
			if(MyArrList.size()>0){
				productlist.setAdapter(new WarrantyAdapter(this, MyArrList,context));
			}else{
				 LinearLayout linearLayout=(LinearLayout) findViewById(R.id.form_main);
				 linearLayout.setBackgroundColor(Color.parseColor("#f4f5f5"));
				TextView valueTV = new TextView(this);
	            valueTV.setTypeface(Font);
	            valueTV.setTextSize(12);
                // Only "en" and "cn" are matched. Any other lang value gets the third text.
                if (((Consta) getApplicationContext()).lang.equals("en")) {
                	valueTV.setText("You do not have any product warranty. Click top add button to add.");
                }else if(((Consta) getApplicationContext()).lang.equals("cn")){
                	valueTV.setText("你没有任何产品保修。点击上方的添加按钮来添加");
                }else{
                	valueTV.setText("អ្នកមិនមានការធានាផលិតផលណាមួយទេ។ ចុចប៊ូតុងបន្ថែមនៅលើកំពូលដើម្បីបន្ថែម។");
                }
	            linearLayout.addView(valueTV);
			}
  			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(context, "Not connect service", Toast.LENGTH_SHORT).show();
  			} 
        // The header is set after the try block, so it appears whether or not the list loaded.
        TextView header=(TextView) findViewById(R.id.header);
	    header.setTypeface(Font);
	    header.setTextSize(14);
	    if (((Consta) getApplicationContext()).lang.equals("en")) {
	    	header.setText("Product Warranty");
        }else if(((Consta) getApplicationContext()).lang.equals("cn")){
        	header.setText("保证");
        }else{
        	header.setText("ការធានា");
	    }
    }
	
	/**
	 * Performs a blocking GET with a new DefaultHttpClient. Body lines are joined without
	 * separators. A non-200 status, a protocol error or an I/O error is logged, and the method
	 * returns an empty string.
	 */
	public String getJSONUrl(String url) {
		StringBuilder str = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						content));
				String line;
				while ((line = reader.readLine()) != null) {
					str.append(line);
				}
			} else {
				Log.e("Log", "Failed to download result..");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The catches do not return, so the connection manager is shut down after both success and
		// failure.
		client.getConnectionManager().shutdown();
		return str.toString();
	}
	
		/**
		 * Returns the telephony device identifier, which onCreate uses as the last segment of the
		 * list URL.
		 */
		public String check_device(){
		TelephonyManager telephony=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return telephony.getDeviceId();	
	}
}
