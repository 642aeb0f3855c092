/*
 * Loads the event list from the CMS into tab 2. It keeps pkid, title and pic_path for each row and
 * hands the rows to NewsAdapter for display and to NewsLink for taps.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Events tab: the event list. A tap opens ActivityDetail through NewsAdapter.NewsLink.
 */
public class News extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.setup(this, R.layout.layout_outlet, 2, Screen.lang(this, "Events", "大事", "ព្រឹត្តការណ៍"));
		ListView productlist = (ListView) findViewById(R.id.product_list);
		ArrayList<HashMap<String, String>> MyArrList = Screen.rows(this, "activity/activity_list/huawei",
				"pkid", "title", "pic_path");
		// After a failed load the list gets no adapter and stays empty below Screen.rows' toast.
		if (MyArrList != null) {
			productlist.setAdapter(new NewsAdapter(this, MyArrList, this));
			NewsAdapter.NewsLink(this, productlist, MyArrList);
		}
	}
}
