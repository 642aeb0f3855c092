package com.torvivan.huawei;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for Setting's language spinner. Choosing an entry only selects it; Setting's save
 * button stores the choice.
 */
public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

	public CustomOnItemSelectedListener(Context context) {
	}

	/**
	 * Empty: the entry stays selected in the spinner until Setting's save button stores it.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
