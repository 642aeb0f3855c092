/*
 * Posts the mail form under tab 4 through Screen.send. That call checks that name, mobile, email
 * and message are all filled in and sends them as name, mobile, email and detail.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * Mail form: name, mobile, email and message go to the CMS.
 */
public class SendContact extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.setup(this, R.layout.layout_send_mail, 4, Screen.lang(this, "Contact Us", "聯繫", "ទំនាក់ទំនង"));
		Button btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Screen.send(SendContact.this, "message/send_mail/huawei",
						new int[] { R.id.name, R.id.mobile, R.id.email, R.id.txt_message },
						new String[] { "name", "mobile", "email", "detail" },
						new String[] { "Name", "Mobile", "Email", "Message" })) {
					// Screen.send has already shown any missing-field or server error dialog, so
					// the toast appears only when the form was accepted. The fields keep their
					// text afterwards.
					Toast.makeText(SendContact.this, "Send Mail Successfully", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
