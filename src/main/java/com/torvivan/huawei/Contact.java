package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The contact page of the CMS, with a button that opens the mail form.
 */
public class Contact extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.setup(this, R.layout.layout_contact, 4, Screen.lang(this, "Contact Us", "聯繫", "ទំនាក់ទំនង"));
		Screen.page(this, "page/contact/huawei", "desc");
		Button btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Goes through MenuTab on tab 4 instead of starting the form directly, so the tab
				// stays selected.
				Screen.open(Contact.this, 4, "sendmail");
			}
		});
	}
}
