/*
 * Drives the login screen of MenuTab's tab 3 against CmsStub's member/login and member/register
 * answers. login() fills both fields and clicks send, and the tests then read the dialog,
 * app.loginstatus or the next started intent to see which screen the app chose. A member with a
 * profile gets the member menu, one without a profile gets the register screen, and a device
 * already bound to a member goes straight to the member menu.
 */
package com.torvivan.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;

public class MemberTest extends Harness {

	/**
	 * Returns the login activity so that a caller can check its type; the click's outcome only
	 * shows up as a dialog, as app.loginstatus, or as an activity start fetched with started().
	 */
	private Activity login(String name, String pass) {
		Activity login = open("login", 3);
		type(login, R.id.name, name);
		type(login, R.id.pass, pass);
		login.findViewById(R.id.btn_send).performClick();
		return login;
	}

	@Test
	public void loginChecksItsFieldsAndThePassword() {
		assertTrue(login("", "1234") instanceof Login);
		// An empty username yields this dialog, and the trailing space is part of the expected
		// text.
		assertEquals("Please input [Username] ", dialog());
		login("somchai", "wrong");
		// CmsStub answers a wrong password with StatusID "0", so loginstatus stays empty and no
		// member counts as logged in.
		assertEquals("Login Fail", dialog());
		assertEquals("", app.loginstatus);
	}

	@Test
	public void rightPasswordOpensTheMemberCenter() throws Exception {
		login("somchai", "1234");
		assertEquals("success", app.loginstatus);
		Intent intent = started();
		// The started intent is a MenuTab start whose "type" extra names the screen, and open()
		// then builds that screen.
		assertEquals("membermenu", intent.getStringExtra("type"));
		ListView list = (ListView) open(intent).findViewById(R.id.product_list);
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("Product Warranty", texts(list, R.id.txt_name).get(0));
	}

	@Test
	public void firstLoginCreatesTheProfile() throws Exception {
		login("dara", "abcd");
		Intent intent = started();
		// CmsStub replies StatusID "2" for a member without a profile and puts the member's pkid
		// in "status", which reaches the register screen as the "pkid" extra.
		assertEquals("memberregister", intent.getStringExtra("type"));
		assertEquals("2", intent.getStringExtra("pkid"));
		Activity register = open(intent);
		assertTrue(register instanceof Register);

		type(register, R.id.name, "Dara");
		register.findViewById(R.id.btn_send).performClick();
		// A name alone is not enough, and the mobile field is the next one checked.
		assertEquals("Please input [Mobile] ", dialog());
		type(register, R.id.mobile, "011222333");
		type(register, R.id.email, "dara@example.com");
		register.findViewById(R.id.btn_send).performClick();
		assertEquals("membermenu", started().getStringExtra("type"));

		// Logs in again directly through Login.getHttpPost to prove that the register POST stored
		// a profile: once a profile exists, CmsStub answers StatusID "1".
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("name", "dara"));
		form.add(new BasicNameValuePair("pass", "abcd"));
		JSONObject next = new JSONObject(Login.getHttpPost(app.base_url + "member/login", form));
		assertEquals("1", next.getString("StatusID"));
	}

	@Test
	public void boundDeviceOpensTheMemberMenuAtOnce() throws Exception {
		// CmsStub finds this id in a member's imie, so opening login skips the form and starts the
		// member menu.
		device(MEMBER_DEVICE);
		open("login", 3);
		assertEquals("membermenu", started().getStringExtra("type"));
	}

	@Test
	public void memberCenterRowsOpenTheirScreens() throws Exception {
		// Opening "membermenu" directly needs no login, and row 1 leads to the tracking screen.
		ListView list = (ListView) open("membermenu", 3).findViewById(R.id.product_list);
		list.performItemClick(null, 1, 1);
		Intent intent = started();
		assertEquals("tracking", intent.getStringExtra("type"));
		assertTrue(open(intent) instanceof Tracking);
	}
}
