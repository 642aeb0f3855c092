/*
 * Builds a full-screen grid of gallery thumbnails from a JSON array that is downloaded
 * synchronously while the activity is created. onCreate sets the header text from the app-wide
 * language setting and calls getJSONUrl for the list. It copies each element's "img" and "img_big"
 * into a map and hands the finished list to GalleryAdapter. Tapping a cell opens GalleryFlip with
 * the tapped position, and the home button opens MenuTab, both through MenuAdapter.Loadintent.
 * Back asks for confirmation and then starts the quit activity directly.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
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

public class Gallery extends Activity {

	private ImageButton btn_home;
	private Intent intent;
	private Context context;
	private TextView header;
	private String url;
	/**
	 * One map per JSON element, each with keys "img" and "img_big", in array order; the adapter
	 * receives this same list object.
	 */
	private ArrayList<HashMap<String, String>> MyArrList;
	/**
	 * A fresh map is created on every loop pass, so list entries never share one map even though
	 * this field keeps only the last one.
	 */
	private HashMap<String, String> map;
	private GridView listproduct;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.layout_album);
		// permitAll lifts StrictMode's thread checks so the blocking HTTP call in getJSONUrl can
		// run on the main thread during onCreate; the policy is set only on versions above
		// GINGERBREAD.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		context = this;
		btn_home = (ImageButton) findViewById(R.id.btn_home);
		
		btn_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, MenuTab.class);
				i.putExtra("menu", "4");
				i.putExtra("curent", 4);
				i.putExtra("type", "");
				MenuAdapter.Loadintent(context, i);
			}
		});

		Typeface Font = Typeface.createFromAsset(getAssets(), "DroidSans.ttf"); 
		header = (TextView) findViewById(R.id.header);
		header.setTypeface(Font);
		header.setTextSize(12);
		// lang must be non-null because equals is called on it; "en" and "cn" get their own header
		// text and any other value falls through to the last literal.
		if(((Consta) getApplicationContext()).lang.equals("en")){
			header.setText("Gallery");
		}else{
		if(((Consta) getApplicationContext()).lang.equals("cn")){
			header.setText("\u756b\u5eca");
		}
		else{
			header.setText("វិចិត្រសាល");
		}
		}
	
		listproduct = (GridView) findViewById(R.id.gridView1);
		// The path is appended directly to base_url, so base_url must already end with a slash for
		// the request path to be well formed.
		url = ((Consta) getApplicationContext()).base_url + "activity/gallery/huawei";
		MyArrList = new ArrayList<HashMap<String, String>>();
		JSONObject c = null;
		JSONArray datajson;
		try {
			// getJSONUrl returns an empty string on any failure, and new JSONArray("") throws
			// JSONException, so a failed download ends in the toast below with no adapter set.
			datajson = new JSONArray(getJSONUrl(url));
			for (int i = 0; i < datajson.length(); i++) {
				c = datajson.getJSONObject(i);
				// creating new HashMap
				map = new HashMap<String, String>();
				// getString throws when a key is missing, which aborts the loop before setAdapter;
				// one bad element therefore leaves the whole grid empty.
				map.put("img", c.getString("img"));
				map.put("img_big", c.getString("img_big"));
				
				MyArrList.add(map);

			}
			listproduct.setAdapter(new GalleryAdapter(this, context, MyArrList));

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "Not connect service",
					Toast.LENGTH_SHORT).show();
		}

        // The listener is registered even when loading failed; position is the grid index, which
        // equals the index in MyArrList because the adapter maps positions straight onto that
        // list.
        listproduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,final View v, int position, long id) {
            	  intent = new Intent(context, GalleryFlip.class);
      		    intent.putExtra("menu", "4");
      		   intent.putExtra("curent", 4);
      		   intent.putExtra("type", "flip");
      		   intent.putExtra("item", position);
      		   MenuAdapter.Loadintent(context, intent);
            }
        });
	}

	/**
	 * Blocking GET that returns the body with line breaks removed, or an empty string (never null)
	 * on a non-200 status or an I/O error; each call makes its own client and shuts its connection
	 * manager down before returning.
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
	
  	/**
  	 * Back is consumed (returns true) so the activity is not finished; only "Yes" starts quit with
  	 * NEW_TASK and CLEAR_TOP, while "No" just dismisses the dialog, and every other key goes to
  	 * the default handling.
  	 */
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
 	    if (keyCode == KeyEvent.KEYCODE_BACK) {
 
 	    	  new AlertDialog.Builder(this)
 	            .setIcon(android.R.drawable.ic_dialog_alert)
 	            .setTitle("Quit")
 	            .setMessage("Are you exit program")
 	            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
 	 
 	                @Override
 	                public void onClick(DialogInterface dialog, int which) {
		 	  	   		intent = new Intent(context, quit.class);
		 	  	   		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 	  	   		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 	  			startActivity(intent);
 	                }
 
 	            })
 	            .setNegativeButton("No", null)
 	            .show();
 			return true;
 		}
 		else {
 		return super.onKeyDown(keyCode, event);
 		}
 	}
}
