/*
 * Shows the current campaign. onCreate fetches a JSON array from the campaign URL on the main
 * thread and keeps only each object's "img" field. Only the first entry is used, to build a media
 * URL. The share button sends that URL as plain text through a chooser. A background thread
 * downloads the image and posts the result to a Handler, which sets the ImageView or shows a
 * toast. If the list is empty, onCreate returns before any image loading starts, and the share
 * button does nothing.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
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

public class campaign extends Activity {
	private Context context;
	private ImageButton button;
	private Intent intent;
	private TextView header;
	/**
	 * Holds one map with only "img" per JSON object. Only index 0 is read later.
	 */
	private ArrayList<HashMap<String, String>> MyArrList;
	private HashMap<String, String> map;
	private String url;
	private ImageView img_product;
	/**
	 * The share text is rebuilt on each share click.
	 */
	private String str;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                                          WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_campaing);
        context=this;
        
        // allow the synchronous network calls below on the main thread
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy); 
		}
        
        button=(ImageButton)findViewById(R.id.btn_home);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(campaign.this, MenuTab.class);
				intent.putExtra("menu", "3");
				intent.putExtra("curent", 3);
				intent.putExtra("type", "");
				MenuAdapter.Loadintent(context,intent);
			}
        });
		url=((Consta) getApplicationContext()).base_url+"warranty/campaign/huawei";
		MyArrList = new ArrayList<HashMap<String, String>>();
		try {
			// An empty response from getJSONUrl fails parsing here. So do a missing "img" key and
			// any connection failure; each is reported by the toast below.
			JSONArray datajson = new JSONArray(getJSONUrl(url));
			for(int i = 0; i < datajson.length(); i++){
				JSONObject c = datajson.getJSONObject(i);
				map = new HashMap<String, String>();
				map.put("img", c.getString("img"));
				MyArrList.add(map);
			}
  			} catch (JSONException e) {
  				e.printStackTrace();
  				Toast.makeText(getBaseContext(), "Not connect service", Toast.LENGTH_SHORT).show();
  			} 
		ImageButton btn_share=(ImageButton)findViewById(R.id.btn_share);
		// The listener reads MyArrList when clicked, not when registered.
		btn_share.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (MyArrList.isEmpty()) {
					return;
				}
				// For example, base_url "B" and img "a.jpg" give "Campaign :
				// Bmedia/campaign/a.jpg".
				str="Campaign : "+((Consta) getApplicationContext()).base_url+"media/campaign/"+MyArrList.get(0).get("img");
    	    	intent = new Intent(android.content.Intent.ACTION_SEND);  
    	    	intent.setType("text/plain");  
    	    	intent.putExtra(android.content.Intent.EXTRA_TEXT, str);
    	    	context.startActivity(Intent.createChooser(intent, "Huawei - แชร์ผ่าน"));  
			}
		});
		Typeface Font = Typeface.createFromAsset( getAssets(),  "DroidSans.ttf" ); 
	    // The header is set before the early return below, so it shows even with no campaign.
	    header=(TextView) findViewById(R.id.header);
	    header.setTypeface(Font);
	    header.setTextSize(14);
	    if (((Consta) getApplicationContext()).lang.equals("en")) {
	    	header.setText("Campaign");
        }else if(((Consta) getApplicationContext()).lang.equals("cn")){
        	header.setText("征战");
        }else{
        	header.setText("យុទ្ធនាការ");
	    }
		img_product=(ImageView) findViewById(R.id.img_detail);
		// With no entries, there is nothing to load, so no thread is started.
		if (MyArrList.isEmpty()) {
			return;
		}
		String urlimg=((Consta) getApplicationContext()).base_url+"media/campaign/"+MyArrList.get(0).get("img");
		// The Handler is created here on the UI thread and bound to its looper, so handleMessage
		// may safely touch img_product. what 0 means failure, and what 1 carries the bitmap in
		// obj.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				switch (msg.what){
					case 0:
						Toast.makeText(getBaseContext(), "loading fail", Toast.LENGTH_SHORT).show();
						break;
					case 1:
						img_product.setImageBitmap((Bitmap) msg.obj);
						break;					
					}			
				}
			};
			// The image download runs off the main thread. Its only way back is a message to the
			// handler.
			Thread thread = new Thread(){
			public void run(){	
					Message msg = new Message();
					try {
			 			URL url = new URL(urlimg);
			 			Bitmap bitmap;
			 			// url.getContent is cast to an InputStream for decoding. The stream is
			 			// closed after decoding on success.
			 			InputStream in = (InputStream)url.getContent();
			 			bitmap = BitmapFactory.decodeStream(in);
			 			in.close();
			 			msg.what = 1;
			 			msg.obj = bitmap;
			 			handler.sendMessage(msg);
					} catch (MalformedURLException e) {
			 			msg.what = 0;
			 			handler.sendMessage(msg);
					} catch (IOException e) {
			 			e.printStackTrace();	
			 			msg.what = 0;
			 			handler.sendMessage(msg);
					}			
				}
			};
		// The thread is started last, after the handler it posts to exists.
		thread.start();
	}
	/**
	 * Works like Warranty.getJSONUrl. It makes a blocking GET and joins the lines of a 200
	 * response. A non-200 status or any caught exception is logged and returns an empty string.
	 * The client is shut down in every path that reaches the end.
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
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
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
		client.getConnectionManager().shutdown();
		return str.toString();
	}
}
