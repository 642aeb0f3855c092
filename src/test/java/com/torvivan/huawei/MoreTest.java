/*
 * Exercises the screens behind the More tab, reached as tab 4 with an empty type: the language
 * setting, Help, the gallery, Contact with its mail form, and About. more(row) taps a row of that
 * list and returns the screen it opens. The chosen language is stored in Mydbclass row "1" and in
 * app.lang, and a MainActivity built afterwards takes its grid labels from it.
 */
package com.torvivan.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MoreTest extends Harness {

	private Activity more(int row) throws Exception {
		// An empty type with curent 4 selects the More list; tap() waits for the MenuTab that the
		// tap starts and returns its current activity.
		return tap((ListView) open("", 4).findViewById(R.id.product_list), row);
	}

	private void saveLanguage(int entry) throws Exception {
		// Row 0 is the setting screen; these tests take spinner entry 1 as "cn" and entry 2 as
		// "kh".
		Activity setting = more(0);
		((Spinner) setting.findViewById(R.id.spinner1)).setSelection(entry);
		setting.findViewById(R.id.btn_save).performClick();
		// Saving restarts the home screen, so the test waits for MainActivity to be started.
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void settingKeepsTheLanguageForTheHomeScreen() throws Exception {
		saveLanguage(1);
		// Element 2 of row "1" holds the language code that the save wrote.
		assertEquals("cn", new Mydbclass(app).SelectData("1")[2]);
		assertEquals("cn", app.lang);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A MainActivity built after the save reads the stored language, so both grids show the cn
		// labels.
		assertEquals(Arrays.asList("產品", "出路", "大事"), texts((GridView) main.findViewById(R.id.gridView1), R.id.txt_menu));
		assertEquals(Arrays.asList("成員", "更多一些。"), texts((GridView) main.findViewById(R.id.gridView2), R.id.txt_menu));

		saveLanguage(2);
		assertEquals("kh", new Mydbclass(app).SelectData("1")[2]);
	}

	@Test
	public void khmerOpensOnItsOwnEntryAndLabels() throws Exception {
		// Writes "kh" into the database and app.lang the way a save would, so the spinner has to
		// come up on entry 2.
		new Mydbclass(app).UpdateData("1", "kh");
		app.lang = "kh";
		assertEquals(2, ((Spinner) more(0).findViewById(R.id.spinner1)).getSelectedItemPosition());
		// The More list's own labels follow app.lang too; row 3 is checked here.
		assertEquals("ទំនាក់ទំនង", texts((ListView) open("", 4).findViewById(R.id.product_list), R.id.txt_product).get(3));
	}

	@Test
	public void aboutAndHelpShowTheirPages() throws Exception {
		assertTrue(more(4) instanceof About);
		// page() reads the HTML last passed to webView1 through loadDataWithBaseURL, which here
		// comes from CmsStub's "pages".
		assertTrue(page(more(4)).contains("Service and sales since 2010."));
		assertTrue(page(more(1)).contains("Log in with your card number."));
	}

	@Test
	public void contactSendsAMail() throws Exception {
		Activity contact = more(3);
		assertTrue(page(contact).contains("Call 023 123 456."));
		contact.findViewById(R.id.btn_send).performClick();
		// The button on the contact screen starts another MenuTab, which holds SendContact.
		Activity mail = open(started());
		assertTrue(mail instanceof SendContact);
		mail.findViewById(R.id.btn_send).performClick();
		// An empty form is refused with a dialog that names the first field missing.
		assertEquals("Please input [Name] ", dialog());

		type(mail, R.id.name, "Vanna");
		type(mail, R.id.mobile, "012000111");
		type(mail, R.id.email, "vanna@example.com");
		type(mail, R.id.txt_message, "Where is the nearest shop?");
		mail.findViewById(R.id.btn_send).performClick();
		assertEquals("Send Mail Successfully", ShadowToast.getTextOfLatestToast());
		// CmsStub appends every send_mail form to "mails", so index 0 is this form, and its
		// "detail" holds the message text.
		JSONObject stored = cms.data.getJSONArray("mails").getJSONObject(0);
		assertEquals("Vanna", stored.getString("name"));
		assertEquals("Where is the nearest shop?", stored.getString("detail"));
	}

	@Test
	public void galleryFlipsThroughThePictures() throws Exception {
		GridView grid = (GridView) more(2).findViewById(R.id.gridView1);
		// Three pictures come back from the gallery; tapping index 1 opens the flipper already
		// showing child 1.
		assertEquals(3, grid.getAdapter().getCount());
		Activity flip = tap(grid, 1);
		ViewFlipper flipper = (ViewFlipper) flip.findViewById(R.id.viewFlipper1);
		assertEquals(3, flipper.getChildCount());
		assertEquals(1, flipper.getDisplayedChild());
		// imageButton2 steps forward and imageButton1 steps back, so two back steps from child 2
		// go 2, 1, 0.
		flip.findViewById(R.id.imageButton2).performClick();
		assertEquals(2, flipper.getDisplayedChild());
		flip.findViewById(R.id.imageButton1).performClick();
		flip.findViewById(R.id.imageButton1).performClick();
		assertEquals(0, flipper.getDisplayedChild());
	}
}
