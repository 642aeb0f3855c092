/*
 * Shows the CMS product certification page under tab 3: Screen.setup draws the localized header,
 * then Screen.page puts the desc HTML into webView1.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;

/**
 * The product certification page of the CMS.
 */
public class Certification extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.setup(this, R.layout.layout_cerification, 3, Screen.lang(this, "Product Certification", "證明", "វិញ្ញាបនប័ត្រ"));
		Screen.page(this, "page/certification/huawei", "desc");
	}
}
