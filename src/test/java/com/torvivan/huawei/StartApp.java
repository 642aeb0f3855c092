package com.torvivan.huawei;

import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start run (README): launches MainActivity, the manifest's launcher, against the CMS
 * stand-in and prints what the home screen shows. Not part of the test run.
 */
public class StartApp extends Harness {

	@Test
	public void start() {
		// A bound device, so member data exists for this run.
		device(MEMBER_DEVICE);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The port changes on every run.
		System.out.println("CMS stand-in at " + app.base_url);
		System.out.println("Home screen: " + texts((GridView) main.findViewById(R.id.gridView1), R.id.txt_menu)
				+ " " + texts((GridView) main.findViewById(R.id.gridView2), R.id.txt_menu));
	}
}
