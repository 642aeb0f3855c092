package com.torvivan.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

/**
 * Home screen: the first grid opens product, outlets and events, the second the member center
 * and more. It also starts the message poll.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		MenuAdapter.isInternetOn(this);

		GridView gridview = (GridView) findViewById(R.id.gridView1);
		gridview.setAdapter(new MenuAdapter(this));
		MenuAdapter.menu_click(this, gridview);

		GridView gridview2 = (GridView) findViewById(R.id.gridView2);
		gridview2.setAdapter(new MenuAdapter2(this));
		MenuAdapter2.menu_click(this, gridview2);

		// Runs on every creation of the home screen. Calling startService on a running service
		// does not start a second instance.
		startService(new Intent(this, NatiReceiver.class));
	}
}
