package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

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
		// Needs the extras title_name and act_id. The header shows the title the list sent, not
		// the one in the reply.
		Screen.setup(this, R.layout.layout_product_detail, 2, extras.getString("title_name"));
		HashMap<String, String> detail = Screen.page(this, "activity/activity_detail/" + extras.getString("act_id"),
				"title", "desc", "img");
		// A failed load or an empty reply gives null, and no picture is requested.
		if (detail != null) {
			new ImageLoader(this).DisplayImage(((Consta) getApplicationContext()).base_url + "media/news/"
					+ detail.get("img"), (ImageView) findViewById(R.id.img_detail));
		}
	}
}
