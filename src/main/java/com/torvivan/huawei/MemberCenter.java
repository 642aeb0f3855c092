/*
 * Shows the member menu under tab 3. The list takes MenuMemberCenter as its adapter, and
 * ClickMenuMemberCenter then attaches the row taps to that same list.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * The member menu, with the rows of MenuMemberCenter.
 */
public class MemberCenter extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.setup(this, R.layout.layout_member_center, 3, Screen.lang(this, "Member Center", "成員", "សមាជិក"));
		ListView list = (ListView) findViewById(R.id.product_list);
		list.setAdapter(new MenuMemberCenter(this));
		MenuMemberCenter.ClickMenuMemberCenter(this, list);
	}
}
