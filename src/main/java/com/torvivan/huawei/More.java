/*
 * Shows the More list under tab 4. MoreAdapter supplies the rows, and MoreAdapter.ClickMore
 * attaches the tap handling to the same list.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * More tab: the rows of MoreAdapter.
 */
public class More extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.setup(this, R.layout.layout_more, 4, Screen.lang(this, "More", "更多一些。", "ច្រើនទៀត"));
		ListView list = (ListView) findViewById(R.id.product_list);
		list.setAdapter(new MoreAdapter(this));
		MoreAdapter.ClickMore(this, list);
	}
}
