/*
 * Shows the CMS help page under tab 4: Screen.setup draws the localized header, then Screen.page
 * loads desc into webView1.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;

/**
 * The help page of the CMS.
 */
public class Manual extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.setup(this, R.layout.layout_manual, 4, Screen.lang(this, "Help", "幫助", "ជំនួយ"));
		Screen.page(this, "page/manual/huawei", "desc");
	}
}
