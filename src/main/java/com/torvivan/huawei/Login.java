/*
 * Runs the login screen, which first asks the server whether the device identifier is already
 * known and may jump straight to the member menu. It then fills its labels by the app's language
 * setting. Send validates both fields and posts name, pass, a fixed customer_name and the device
 * identifier to member/login. The "StatusID" in the JSON reply picks the branch: "0" shows a
 * failure dialog, "2" opens member registration with the reply's "status" as pkid, and any other
 * value marks loginstatus as "success" and opens the member menu. getHttpPost is the shared
 * blocking POST helper, and both requests run on the main thread.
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
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {

	private Context context;
	private Intent intent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		context = this;
		// permitAll is needed because check_device, called a few lines below, performs a blocking
		// POST inside onCreate.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		ImageButton btn_home = (ImageButton) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, MainActivity.class);
				startActivity(i);

			}
		});

		// The returned identifier is discarded here; the call may already have started another
		// screen, but the rest of onCreate still runs.
		check_device();
		Button btn_send = (Button) findViewById(R.id.btn_send);

		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					SaveData();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
		Typeface Font = Typeface
				.createFromAsset(getAssets(), "DroidSans.ttf");
		TextView txt_user = (TextView) findViewById(R.id.txt_name);
		TextView txt_password = (TextView) findViewById(R.id.txt_product);
		txt_user.setTypeface(Font);
		txt_user.setTextSize(20);
		txt_password.setTypeface(Font);
		txt_password.setTextSize(14);
		TextView txt_comment = (TextView) findViewById(R.id.txt_comment);
		txt_comment.setTypeface(Font);
		txt_comment.setTextSize(14);
		// Only "en" gets English text; every other value, "cn" included, gets the escaped string.
		if(((Consta) getApplicationContext()).lang.equals("en")){
		   txt_comment.setText("Please use your Card No. and Password to activate your account");
		}
		else{
		   txt_comment.setText("\u179f\u17bc\u1798\u1794\u17d2\u179a\u17be\u179b\u17c1\u1781\u1780\u17b6\u178f\u1793\u17b7\u1784\u1796\u17b6\u1780\u17d2\u1799\u179f\u1798\u17d2\u1784\u17b6\u178f\u17cb\u179a\u1794\u179f\u17cb\u17a2\u17d2\u1793\u1780\u178a\u17be\u1798\u17d2\u1794\u17b8\u1792\u17d2\u179c\u17be\u17b1\u17d2\u1799\u1782\u178e\u1793\u17b8\u179a\u1794\u179f\u17cb\u17a2\u17d2\u1793\u1780");
		}
		TextView header = (TextView) findViewById(R.id.header);
		header.setTypeface(Font);
		header.setTextSize(14);
		
		// The "en" branch and the final branch reapply the typeface and set labels and button to
		// size 14, so the user label's size 20 from above applies only under "cn", where the
		// button also keeps its default font.
		if(((Consta) getApplicationContext()).lang.equals("en")){
			txt_user.setText("User ID");
			txt_password.setText("Password");
			txt_user.setTypeface(Font);
			txt_password.setTypeface(Font);
			btn_send.setTypeface(Font);
			txt_user.setTextSize(14);
			txt_password.setTextSize(14);
			btn_send.setTextSize(14);
			header.setText("Login");	
			btn_send.setText("Send");	
				
			}else{
			if(((Consta) getApplicationContext()).lang.equals("cn")){
				txt_user.setText("用户名");
				txt_password.setText("密码");
				header.setText("注册");	
				btn_send.setText("发送");
			}
			else{
				txt_user.setText("ឈ្មោះអ្នកប្រើ");
				txt_password.setText("\u1796\u17b6\u1780\u17d2\u1799\u179f\u1798\u17d2\u1784\u17b6\u178f\u17cb");
				txt_user.setTypeface(Font);
				txt_password.setTypeface(Font);
				btn_send.setTypeface(Font);
				txt_user.setTextSize(14);
				txt_password.setTextSize(14);
				btn_send.setTextSize(14);
				header.setText("ចូល");	
				btn_send.setText("ផ្ញើ");
			}
			}
		

	}

	/**
	 * Returns false only when a field is empty; it returns true after any request, whatever the
	 * server replied.
	 */
	public boolean SaveData() throws UnsupportedEncodingException {
		EditText txt_name = (EditText) findViewById(R.id.name);
		EditText txt_pass = (EditText) findViewById(R.id.pass);

		String url = ((Consta) getApplicationContext()).base_url
				+ "member/login";
		// One builder serves every message in this method, and its button only closes the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Check Again!");
		dialog.setPositiveButton("Close", null);

		// Only length is checked, so input made of spaces passes validation.
		if (txt_name.getText().length() == 0) {
			dialog.setMessage("Please input [Username] ");
			dialog.show();
			txt_name.requestFocus();
			return false;
		} else if (txt_pass.getText().length() == 0) {
			dialog.setMessage("Please input [Password] ");
			dialog.show();
			txt_pass.requestFocus();
			return false;
		} else {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("name", txt_name.getText()
					.toString()));
			nameValuePairs.add(new BasicNameValuePair("pass", txt_pass.getText()
					.toString()));
			nameValuePairs.add(new BasicNameValuePair("customer_name","huawei"));
			
			// check_device runs again here, sending another check request and possibly navigating
			// on its own before the login post; its result may be null when the device gives no
			// identifier.
			String im=check_device();
			nameValuePairs.add(new BasicNameValuePair("imie",im));
			String resultServer = getHttpPost(url, nameValuePairs);
			// Defaults make any parse failure read as "Login Fail". Keys are read in order, so a
			// reply {"StatusID":"1"} with no "Error" key keeps StatusID "1", leaves strpkid empty,
			// and takes the success branch.
			String strStatusID = "0";
			String strpkid = "";
			JSONObject c;
			try {
				c = new JSONObject(resultServer);
				strStatusID = c.getString("StatusID");
				// The value is discarded, but a missing "Error" key throws before "status" is
				// read.
				c.getString("Error");
				strpkid = c.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (strStatusID.equals("0")) {
				dialog.setMessage("Login Fail");
				dialog.show();
			} else {
				
				// StatusID "2" forwards the reply's "status" value as the "pkid" extra.
				if(strStatusID.equals("2")){
					
					
					Toast.makeText(this, "Create User Profile:" + strpkid,
							Toast.LENGTH_SHORT).show();
					intent = new Intent(context, MenuTab.class);
					intent.putExtra("curent", 3);
					intent.putExtra("menu", "3");
					intent.putExtra("type", "memberregister");
					intent.putExtra("cate_sub", "");
					intent.putExtra("pkid", strpkid);
					intent.putExtra("cate_name", "");
					MenuAdapter.Loadintent(context, intent);
				}else{
				Toast.makeText(this, "Login Successfully", Toast.LENGTH_SHORT)
				.show();
				((Consta) getApplicationContext()).loginstatus = "success";
				
				intent = new Intent(context, MenuTab.class);
				intent.putExtra("curent", 3);
				intent.putExtra("menu", "3");
				intent.putExtra("type", "membermenu");
				intent.putExtra("cate_sub", "");
				intent.putExtra("cate_name", "");
				MenuAdapter.Loadintent(context, intent);
				}
			}

		}
		return true;
	}
	
	/**
	 * Form-encodes the pairs as UTF-8 and POSTs them, returning the body with line breaks removed.
	 * It returns an empty string on a non-200 status or any I/O error, never null. It is static
	 * and uses no activity state, and it shuts its client's connection manager down before
	 * returning.
	 */
	public static String getHttpPost(String url, List<NameValuePair> nameValuePairs) {
		StringBuilder str = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF8"));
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
		client.getConnectionManager().shutdown();
		return str.toString();
	}
	/**
	 * Returns the device identifier unchanged and skips the request when it is null. Otherwise it
	 * posts that identifier and a fixed customer_name to member/check_imie. Here StatusID "0"
	 * opens the member menu, the reverse of its meaning for login, and any other value stays on
	 * this screen. An unparsable reply, including the empty string from a failed request, opens
	 * MainActivity instead.
	 */
	public String check_device(){

		String urlimie = ((Consta) getApplicationContext()).base_url
				+ "member/check_imie";
		
		TelephonyManager telephony = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imie = telephony.getDeviceId();

		if (imie != null) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("imie",imie));
			nameValuePairs.add(new BasicNameValuePair("customer_name","huawei"));

			String resultServer1 = getHttpPost(urlimie, nameValuePairs);
			String strStatusID = "0";

			JSONObject c1;
			try {
				c1 = new JSONObject(resultServer1);
				strStatusID = c1.getString("StatusID");
				// A reply with StatusID "0" but no "Error" key throws here, before the check
				// below, and so goes to MainActivity rather than the member menu.
				c1.getString("Error");
				if (strStatusID.equals("0")) {

					intent = new Intent(context, MenuTab.class);
					intent.putExtra("curent", 3);
					intent.putExtra("menu", "3");
					intent.putExtra("type", "membermenu");
					intent.putExtra("cate_sub", "");
					intent.putExtra("cate_name", "");
    				MenuAdapter.Loadintent(context, intent);

				} 
			} catch (JSONException e1) {
				intent = new Intent(context, MainActivity.class);
  				MenuAdapter.Loadintent(context, intent);
			}
		}
		return imie;
	}
	/**
	 * Back is consumed and asks for confirmation; only "Yes" starts quit with NEW_TASK and
	 * CLEAR_TOP, and other keys use the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("Quit")
					.setMessage("Are you exit program")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									intent = new Intent(context, quit.class);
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
