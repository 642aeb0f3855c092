/*
 * Shows the CMS about page under tab 4: Screen.setup draws the localized header, then Screen.page
 * loads the page's desc HTML into webView1.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;

/**
 * The about page of the CMS.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.setup(this, R.layout.layout_about, 4, Screen.lang(this, "About Us", "關於", "អំពី"));
		Screen.page(this, "page/about/huawei", "desc");
	}
}
