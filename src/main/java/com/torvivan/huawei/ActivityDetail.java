package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Detail of an event or a branch ("act_id"): its description and picture, under the title that
 * the list sent.
 */
public class ActivityDetail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		Screen.setup(this, R.layout.layout_product_detail, 2, extras.getString("title_name"));
		ArrayList<HashMap<String, String>> MyArrList = Screen.rows(this,
				"activity/activity_detail/" + extras.getString("act_id"), "title", "desc", "img");
		if (MyArrList != null && MyArrList.size() > 0) {
			WebView webview = (WebView) findViewById(R.id.webView1);
			webview.loadDataWithBaseURL(null, MyArrList.get(0).get("desc"), "text/html", "utf-8", null);
			new ImageLoader(this).DisplayImage(((Consta) getApplicationContext()).base_url + "media/news/"
					+ MyArrList.get(0).get("img"), (ImageView) findViewById(R.id.img_detail));
		}
	}
}
