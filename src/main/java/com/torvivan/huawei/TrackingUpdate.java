/*
 * Shows one warranty job and sends the user's feedback on it. onCreate takes pkid from the
 * launching intent's extras and fetches tracking_detail/<pkid> through the blocking getJSONUrl. It
 * parses each array element into a map and fills the detail views from the first element only. The
 * send button calls SaveData, which requires non-empty feedback and posts it as a form field to
 * tracking_update/<pkid> through getHttpPost. SaveData reports the JSON StatusID and Error reply
 * in a dialog or a toast. Labels and fonts are set after the fetch whatever its outcome, and the
 * back key asks before starting the quit activity.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingUpdate extends Activity {
	
	/**
	 * Shared by the home button and the quit dialog; each click overwrites it.
	 */
	private Intent intent;
	private ArrayList<HashMap<String, String>> MyArrList;
	private HashMap<String, String> map;
	private String url;
	private Context context;
	private Button btn_send;
	/**
	 * Stays null when the activity starts without extras; SaveData still runs then and its URL
	 * ends in "null".
	 */
	private String pkid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(

		WindowManager.LayoutParams.FLAG_FULLSCREEN,

		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_tracking_update);
		
		// Lets the synchronous HTTP calls in onCreate and SaveData run on the main thread on these
		// releases.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		context = this;
		ImageButton btn_home = (ImageButton) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(context, MenuTab.class);
				intent.putExtra("curent",3);
				intent.putExtra("menu","3");
				intent.putExtra("type","tracking");
				MenuAdapter.Loadintent(context, intent);
			}
		});
		
		Typeface Font = Typeface.createFromAsset(getAssets(), "thaisanslite_r1.ttf");
		Bundle extras = getIntent().getExtras();
		// Without extras nothing is fetched and the detail views keep their layout text.
		if (extras!=null){
			// getString yields null when the extras lack pkid, giving a URL that ends in "null".
			pkid = extras.getString("pkid");
			url = ((Consta) this.getApplicationContext()).base_url+"warranty/tracking_detail/"+pkid;
			Log.d("url", url);
			MyArrList = new ArrayList<HashMap<String, String>>();
			try {
		           // A failed request returns "", which throws here. Rows parsed before a bad
		           // element stay in MyArrList, so the fields below can still fill from element 0
		           // after the toast.
		           JSONArray datajson = new JSONArray(getJSONUrl(url));
		           for (int i = 0; i < datajson.length(); i++) {
		               JSONObject c = datajson.getJSONObject(i);
		               map = new HashMap<String, String>();
		               map.put("tpkid", c.getString("tpkid"));
		               map.put("model", c.getString("model"));
		               map.put("serial", c.getString("serial"));
		               map.put("return_date", c.getString("return_date"));
		               map.put("remark", c.getString("remark"));
		               MyArrList.add(map);
		           }
		          
		   		} catch (JSONException e) {
		   			e.printStackTrace();
		   			Toast.makeText(getBaseContext(), "Not connect service" , Toast.LENGTH_SHORT).show();
		   		}
			
			// Only fill the detail fields when the service returned a record
			if (MyArrList.size() > 0) {
				TextView txt_pkid = (TextView) findViewById(R.id.pkid);
				// Only element 0 is shown; any further elements are parsed and ignored.
				txt_pkid.setText(MyArrList.get(0).get("tpkid"));
				TextView model = (TextView) findViewById(R.id.model);
				model.setText(MyArrList.get(0).get("model"));
				TextView serial = (TextView) findViewById(R.id.serial);
				serial.setText(MyArrList.get(0).get("serial"));
				TextView return_date = (TextView) findViewById(R.id.return_date);
				return_date.setText(MyArrList.get(0).get("return_date"));
				TextView status = (TextView) findViewById(R.id.status);
				// Fixed text; no status field is read from the reply.
				status.setText("Technicial Checking");
				TextView remark = (TextView) findViewById(R.id.remark);
				remark.setText(MyArrList.get(0).get("remark"));
			}
		}
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View v) {
				// SaveData's boolean result is ignored; all feedback to the user comes from its
				// dialog or toast.
				SaveData(pkid);
			} 
 
		});
		
		TextView txt_id = (TextView) findViewById(R.id.txt_id);
		TextView txt_model = (TextView) findViewById(R.id.txt_model);
		TextView txt_serial = (TextView) findViewById(R.id.txt_serial);
		TextView txt_date = (TextView) findViewById(R.id.txt_date);
		TextView txt_status = (TextView) findViewById(R.id.txt_status);
		TextView txt_remark = (TextView) findViewById(R.id.txt_remark);
		TextView txt_feedback = (TextView) findViewById(R.id.txt_feedback);
		// Every label shares one typeface and size 20; the header alone uses 25.
		txt_id.setTypeface(Font);
		txt_id.setTextSize(20);
		txt_model.setTypeface(Font);
		txt_model.setTextSize(20);
		txt_serial.setTypeface(Font);
		txt_serial.setTextSize(20);
		txt_date.setTypeface(Font);
		txt_date.setTextSize(20);
		txt_status.setTypeface(Font);
		txt_status.setTextSize(20);
		txt_remark.setTypeface(Font);
		txt_remark.setTextSize(20);
		txt_feedback.setTypeface(Font);
		txt_feedback.setTextSize(20);
		
		TextView header = (TextView) findViewById(R.id.header);
		header.setTypeface(Font);
		header.setTextSize(25);
		// All three branches set the same label texts; only "en" also sets the header, so other
		// languages keep the layout's header text.
		if (((Consta) this.getApplicationContext()).lang.equals("en")) {
			header.setText("Warranty Tracking");
			txt_id.setText("Job ID");
			txt_model.setText("Product Model");
			txt_serial.setText("Serial No.l");
			txt_date.setText("Send Date");
			txt_status.setText("Status");
			txt_remark.setText("Remark");
			txt_feedback.setText("Feedback");
			btn_send.setText("Save");
		}else if (((Consta) this.getApplicationContext()).lang.equals("cn")) {
			txt_id.setText("Job ID");
			txt_model.setText("Product Model");
			txt_serial.setText("Serial No.l");
			txt_date.setText("Send Date");
			txt_status.setText("Status");
			txt_remark.setText("Remark");
			txt_feedback.setText("Feedback");
			btn_send.setText("Save");
		}else{
			txt_id.setText("Job ID");
			txt_model.setText("Product Model");
			txt_serial.setText("Serial No.l");
			txt_date.setText("Send Date");
			txt_status.setText("Status");
			txt_remark.setText("Remark");
			txt_feedback.setText("Feedback");
			btn_send.setText("Save");
		}
	}
	/**
	 * Returns false only when feedback is empty; once a post is attempted it returns true whatever
	 * the server answered. It runs on the main thread, so the screen blocks until getHttpPost
	 * returns.
	 */
	public boolean SaveData(String pkid) {
		boolean p = false;
		EditText feedback = (EditText) this.findViewById(R.id.feedback);
 
		// Built before validation; pkid is appended unencoded.
		String url = ((Consta) this.getApplicationContext()).base_url+"warranty/tracking_update/"+pkid;
		
		// Using AlertDialog.Builder class to prompt a warning message in case
		// the user did not input all required fields
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("Check Again!");
		ad.setPositiveButton("Close", null);
 
		// Only zero length is rejected; a feedback of spaces is sent.
		if (feedback.getText().length() == 0) {
			ad.setMessage("Please input [Feedback] ");
			ad.show();
			feedback.requestFocus();
 
		} else {
			List<NameValuePair> nameValuePairs = new ArrayList<>();
			nameValuePairs.add(new BasicNameValuePair("feedback", feedback.getText().toString()));
			// Trace: on failure resultServer is "", new JSONObject("") throws, both defaults
			// survive and the dialog shows "Unknow Status!". A reply {"StatusID":"1"} sets the ID,
			// then the missing Error throws, leaving a success toast.
			String resultServer = getHttpPost(url,nameValuePairs);
			String strStatusID = "0";
			String strError = "Unknow Status!";
			JSONObject c;
			try {
				c = new JSONObject(resultServer);
				strStatusID = c.getString("StatusID");
				strError = c.getString("Error");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Any StatusID other than "0", such as "1" or "2", counts as success.
			if(strStatusID.equals("0")){
				ad.setMessage(strError);
				ad.show();
			}else{
				Toast.makeText(this, "Send Feedback Successfully" ,Toast.LENGTH_LONG).show();
			}
			
			p = true;
			
			}
 
		return p;
	}
	
	/**
	 * Same read loop and failure handling as getJSONUrl, but POSTs the pairs as a form-encoded
	 * body. The charset name "UTF8" goes to UrlEncodedFormEntity, whose
	 * UnsupportedEncodingException is an IOException and so lands in the catch below.
	 */
	public String getHttpPost(String url,List<NameValuePair> nameValuePairs) {
		StringBuilder str = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF8"));
			HttpResponse response = client.execute(httpPost);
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
	        Log.e("Log", "Connect fail..");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after every caught outcome, so each call's client is closed.
		client.getConnectionManager().shutdown();
		return str.toString();
	}
	
	/**
	 * Same blocking GET as Tracking.getJSONUrl: the body without line breaks, or "" for a non-200
	 * status or a caught exception.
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
	
	/**
	 * The back key is consumed here, so the default back handling in super.onKeyDown is skipped;
	 * "No" simply dismisses the dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("Quit")
					.setMessage("Are you exit program")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									intent = new Intent(context,quit.class);
									// setFlags replaces any flags with NEW_TASK, then addFlags
									// adds CLEAR_TOP to it.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
							}).setNegativeButton("No", null).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
