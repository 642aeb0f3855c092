package com.torvivan.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the screens opened in MenuTab's tabs share: the header that Warranty and Tracking build,
 * their list load, and the form post of Login.SaveData.
 */
public class Screen {

	/** The text for the current language: "en", "cn", or Khmer for anything else. */
	public static String lang(Context context, String en, String cn, String kh) {
		String lang = ((Consta) context.getApplicationContext()).lang;
		// Any value other than "en" or "cn", an unknown code included, falls back to Khmer.
		return lang.equals("en") ? en : lang.equals("cn") ? cn : kh;
	}

	/**
	 * Shows the layout with the given header text. btn_home reopens MenuTab on the tab with an
	 * empty type, so the tab shows its first screen. Network calls run on the main thread, as
	 * in the other screens.
	 */
	public static void setup(final Activity activity, int layout, final int tab, String title) {
		// Must come before setContentView, or Android throws.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.setContentView(layout);
		// Lets the main-thread network calls in rows and send through. Without it Android throws
		// NetworkOnMainThreadException.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		// Read from assets on every screen. The file must exist there, or createFromAsset throws.
		Typeface Font = Typeface.createFromAsset(activity.getAssets(), "DroidSans.ttf");
		TextView header = (TextView) activity.findViewById(R.id.header);
		header.setTypeface(Font);
		header.setTextSize(14);
		header.setText(title);
		ImageButton btn_home = (ImageButton) activity.findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The empty type makes the tab show its first screen.
				open(activity, tab, "");
			}
		});
	}

	/**
	 * Reopens MenuTab on the tab with the screen that type picks and the extras (name, value, ...),
	 * through MenuAdapter.Loadintent.
	 */
	public static void open(Activity activity, int tab, String type, String... extras) {
		Intent intent = new Intent(activity, MenuTab.class);
		// The tab travels twice, as the int "curent" and as the string "menu".
		intent.putExtra("curent", tab);
		intent.putExtra("menu", "" + tab);
		intent.putExtra("type", type);
		// Cleared, so a category from an earlier screen is not carried over. A pair in extras with
		// the same name replaces these values, e.g. "cate_sub", "11" gives "11".
		intent.putExtra("cate_sub", "");
		intent.putExtra("cate_name", "");
		// extras are name, value pairs. An odd count throws ArrayIndexOutOfBoundsException on the
		// last name.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		MenuAdapter.Loadintent(activity, intent);
	}

	/**
	 * Reads the JSON array at base_url + path and keeps the given keys of each row. A failed load
	 * shows "Not connect service" and gives null.
	 */
	public static ArrayList<HashMap<String, String>> rows(Context context, String path, String... keys) {
		ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
		try {
			// Text that is not a JSON array ends in the catch below.
			JSONArray datajson = new JSONArray(MenuTab.getJSONUrl(((Consta) context.getApplicationContext()).base_url + path));
			for (int i = 0; i < datajson.length(); i++) {
				JSONObject c = datajson.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				for (String key : keys) {
					// getString throws on a missing key, so one incomplete row fails the whole
					// list.
					map.put(key, c.getString(key));
				}
				MyArrList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "Not connect service", Toast.LENGTH_SHORT).show();
			// Returns null rather than an empty list, so callers can tell a failed load from an
			// empty one.
			return null;
		}
		return MyArrList;
	}

	/**
	 * Shows the "desc" HTML of the first row at base_url + path in webView1 and gives that row, or
	 * null when there is none.
	 */
	public static HashMap<String, String> page(Activity activity, String path, String... keys) {
		ArrayList<HashMap<String, String>> MyArrList = rows(activity, path, keys);
		// An empty reply also gives null, but unlike a failed load it shows no toast.
		if (MyArrList == null || MyArrList.isEmpty()) {
			return null;
		}
		WebView webview = (WebView) activity.findViewById(R.id.webView1);
		// The base URL is null, so relative links and images in the HTML do not resolve against
		// base_url. Callers must list "desc" among keys.
		webview.loadDataWithBaseURL(null, MyArrList.get(0).get("desc"), "text/html", "utf-8", null);
		return MyArrList.get(0);
	}

	/**
	 * Posts the text of the fields ids under the names keys to base_url + path. An empty field
	 * shows "Please input [label]" and sends nothing; a StatusID "0" shows the server's Error.
	 * Gives true when the server took the form.
	 */
	public static boolean send(Activity activity, String path, int[] ids, String[] keys, String[] labels) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("Check Again!");
		dialog.setPositiveButton("Close", null);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		for (int i = 0; i < ids.length; i++) {
			EditText field = (EditText) activity.findViewById(ids[i]);
			// Fields are checked in the given order. The first empty one gets the dialog and
			// focus, and nothing is posted.
			if (field.getText().length() == 0) {
				dialog.setMessage("Please input [" + labels[i] + "] ");
				dialog.show();
				field.requestFocus();
				return false;
			}
			nameValuePairs.add(new BasicNameValuePair(keys[i], field.getText().toString()));
		}
		String url = ((Consta) activity.getApplicationContext()).base_url + path;
		// These defaults make an unreadable reply count as a refusal. A reply with StatusID but no
		// Error keeps the StatusID that was read, so {"StatusID":"1"} still succeeds.
		String strStatusID = "0";
		String strError = "Unknow Status!";
		try {
			JSONObject c = new JSONObject(Login.getHttpPost(url, nameValuePairs));
			strStatusID = c.getString("StatusID");
			strError = c.getString("Error");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only "0" is a refusal. Any other StatusID, such as "1", counts as success.
		if (strStatusID.equals("0")) {
			dialog.setMessage(strError);
			dialog.show();
			return false;
		}
		return true;
	}
}
