/*
 * Moves its task to the background and finishes immediately when created.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;

public class quit extends Activity{
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 moveTaskToBack(true);
		 finish();
	}
}
