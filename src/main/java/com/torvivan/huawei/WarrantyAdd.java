/*
 * Posts a new warranty under tab 3 with model, serial and purchase_date. The device id is placed
 * in the path as the member key, and on success the member warranty list reopens.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;

/**
 * Adds a warranty to the member of this device, then shows the warranty list.
 */
public class WarrantyAdd extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.setup(this, R.layout.layout_warranty_add, 3, Screen.lang(this, "Add Warranty", "添加保修", "បន្ថែមការធានា"));
		Button btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The device id is read on each tap and becomes the last path segment that
				// identifies the member to the CMS.
				String imie = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				if (Screen.send(WarrantyAdd.this, "warranty/warranty_add/huawei/" + imie,
						new int[] { R.id.model, R.id.serial, R.id.purchase },
						new String[] { "model", "serial", "purchase_date" },
						new String[] { "Model", "Serial", "Purchase Date" })) {
					// This runs only when Screen.send returned true, so a failed post leaves the
					// form as it is.
					Screen.open(WarrantyAdd.this, 3, "memberwarranty");
				}
			}
		});
	}
}
