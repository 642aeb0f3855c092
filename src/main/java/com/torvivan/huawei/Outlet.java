/*
 * Loads the branch list from the CMS into tab 0. Each row keeps pkid, title, address and pic_path,
 * and LocatonAdapter both draws the rows and links their taps.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * First tab: the branch list. A tap opens the branch's detail through LocatonAdapter.LocationLink.
 */
public class Outlet extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.setup(this, R.layout.layout_outlet, 0, Screen.lang(this, "Outlets", "出路", "កន្លែង"));
		ListView productlist = (ListView) findViewById(R.id.product_list);
		// The address is kept so each row can show a second line under the title.
		ArrayList<HashMap<String, String>> MyArrList = Screen.rows(this, "branch/branch_list/huawei",
				"pkid", "title", "address", "pic_path");
		// A null result means the load failed and the toast is already shown, so the list stays
		// empty.
		if (MyArrList != null) {
			productlist.setAdapter(new LocatonAdapter(this, MyArrList, this));
			LocatonAdapter.LocationLink(this, productlist, MyArrList);
		}
	}
}
