package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Profile of a member who logged in for the first time ("pkid"). Once the server takes it, the
 * member menu opens.
 */
public class Register extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.setup(this, R.layout.layout_register, 3, Screen.lang(this, "Register", "注册", "ចុះឈ្មោះ"));
		// pkid identifies the member in the path and must be in the extras.
		final String pkid = getIntent().getExtras().getString("pkid");
		Button btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// On an empty field or a StatusID of "0", send has already shown its dialog. The
				// form then stays open with its text.
				if (Screen.send(Register.this, "member/register/" + pkid,
						new int[] { R.id.name, R.id.mobile, R.id.email },
						new String[] { "name", "mobile", "email" },
						new String[] { "Name", "Mobile", "Email" })) {
					Screen.open(Register.this, 3, "membermenu");
				}
			}
		});
	}
}
