/*
 * Lists the warranty jobs recorded for this device. onCreate reads the telephony device ID and
 * appends it to the application's base_url as a tracking_check path. It fetches that URL with the
 * blocking getJSONUrl on the main thread. Each element of the returned JSON array becomes a map
 * holding pkid, model and return_date. A non-empty list is bound to TrackingAdapter, and TrackLink
 * makes each row open its detail view. An empty list shows a message in the language set by the
 * application's lang field, and an unparsable reply shows a toast.
 */
package com.torvivan.huawei;

import android.annotation.SuppressLint;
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

@SuppressLint("ResourceAsColor")
public class Tracking extends Activity {
	
	/**
	 * One map per job; the adapter and the click handler share this list, so a row's position is
	 * also its index here.
	 */
	private ArrayList<HashMap<String, String>> MyArrList;
	private HashMap<String, String> map;
	private ListView productlist;
	private Context context;
	private Intent intent;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(

		WindowManager.LayoutParams.FLAG_FULLSCREEN,

		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_tracking);
		
		context = this;
		
		// On these releases StrictMode would reject the network call made below on the main
		// thread; permitAll turns that check off for this thread.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		Typeface Font = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
		ImageButton btn_home = (ImageButton) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(context, MenuTab.class);
				intent.putExtra("curent",3);
				intent.putExtra("menu","3");
				intent.putExtra("type","");
				MenuAdapter.Loadintent(context, intent);
			}
		});
		// getDeviceId may return null, which the string concatenation on the next line turns into
		// the text "null".
		String value = check_device();
		
		url = ((Consta) this.getApplicationContext()).base_url+"warranty/tracking_check/huawei/"+value;
		
		productlist = (ListView) findViewById(R.id.product_list);
		MyArrList = new ArrayList<HashMap<String, String>>();
		try {
            // getJSONUrl returns "" after any failed request, and new JSONArray("") throws
            // JSONException, so network failures end in the toast below.
            JSONArray datajson = new JSONArray(getJSONUrl(url));
            for (int i = 0; i < datajson.length(); i++) {
                JSONObject c = datajson.getJSONObject(i);
                map = new HashMap<String, String>();
                // getString throws if a key is missing, which skips setAdapter entirely, so one
                // bad element hides every row.
                map.put("pkid", c.getString("pkid"));
                map.put("model", c.getString("model"));
                map.put("return_date", c.getString("return_date"));
                MyArrList.add(map);
            }
            if(MyArrList.size()>0){
            	productlist.setAdapter(new TrackingAdapter(this, MyArrList,context));
                TrackingAdapter.TrackLink(context, productlist, MyArrList);
            }else{
            	LinearLayout m_main = (LinearLayout) findViewById(R.id.form_main);
            	m_main.setBackgroundColor(Color.parseColor("#f4f5f5"));
            	TextView txt = new TextView(this);
            	txt.setTypeface(Font);
    			txt.setTextSize(12);
    			// "en" and "cn" have their own text; any other lang value gets the third string.
    			if (((Consta) this.getApplicationContext()).lang.equals("en")) {
        			txt.setText("You do not have any product warranty.");
        		}else if (((Consta) this.getApplicationContext()).lang.equals("cn")) {
        			txt.setText("你没有任何产品保修。");
        		}else{
        			txt.setText("\u17a2\u17d2\u1793\u1780\u1798\u17b7\u1793\u1798\u17b6\u1793\u1780\u17b6\u179a\u1792\u17b6\u1793\u17b6\u1795\u179b\u17b7\u178f\u1795\u179b\u178e\u17b6\u1798\u17bd\u1799\u1791\u17c1\u17d4");
        		}
            	m_main.addView(txt);
            }
            
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "Not connect service" , Toast.LENGTH_SHORT).show();
		}
		
		// Set outside the try, so the header is labelled even when the fetch failed.
		TextView header = (TextView) findViewById(R.id.header);
		header.setTypeface(Font);
		header.setTextSize(14);
		if (((Consta) this.getApplicationContext()).lang.equals("en")) {
			header.setText("Warranty Tracking");
		}else if (((Consta) this.getApplicationContext()).lang.equals("cn")) {
			header.setText("跟踪");
		}else{
			header.setText("តាមដាន");
		}
	}
	
	/**
	 * Returns the body with line breaks removed, or "" when the status is not 200 or the request
	 * throws. readLine strips each break and nothing is appended between lines. Each call makes
	 * its own client and shuts its connection manager down after the caught cases.
	 */
	public String getJSONUrl(String url) {
        StringBuilder str = new StringBuilder();
        HttpClient client = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpResponse response = client.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            // A non-200 reply such as 404 leaves str empty; its body is not read.
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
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
	public String check_device(){
		TelephonyManager telephony = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony.getDeviceId();
	}
}
