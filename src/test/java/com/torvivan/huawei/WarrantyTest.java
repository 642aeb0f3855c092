/*
 * Covers the member center's warranty, tracking, campaign and certification screens, which find
 * the member through the device id that Harness sets. row(position) opens the member menu and taps
 * a row. The add and feedback forms post to CmsStub, and the tests then read the stored data back,
 * either from cms.data or from a reloaded list.
 */
package com.torvivan.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WarrantyTest extends Harness {

	/** The member center row as the member taps it. */
	private Activity row(int position) throws Exception {
		// Opening "membermenu" directly needs no login; whose data appears depends only on the
		// device id set before the call.
		return tap((ListView) open("membermenu", 3).findViewById(R.id.product_list), position);
	}

	@Test
	public void warrantyListsTheMembersProductsOrANotice() throws Exception {
		device(MEMBER_DEVICE);
		Activity warranty = row(0);
		// The screen prefixes each model with "Model No :", and CmsStub returns the bound member's
		// warranties in seed order.
		assertEquals(Arrays.asList("Model No :P30", "Model No :MatePad 11"),
				texts((ListView) warranty.findViewById(R.id.product_list), R.id.txt_model));

		device("490154203237518");
		// The unbound id gets an empty array, so the screen ends form_main with a notice instead
		// of a list.
		LinearLayout form = (LinearLayout) row(0).findViewById(R.id.form_main);
		assertEquals("You do not have any product warranty. Click top add button to add.",
				((TextView) form.getChildAt(form.getChildCount() - 1)).getText().toString());
	}

	@Test
	public void warrantyAddChecksItsFieldsAndAddsTheWarranty() throws Exception {
		device(MEMBER_DEVICE);
		// The add button on the warranty screen starts WarrantyAdd in a new MenuTab.
		open("memberwarranty", 3).findViewById(R.id.btn_add).performClick();
		Activity add = open(started());
		assertTrue(add instanceof WarrantyAdd);
		type(add, R.id.model, "Nova 5");
		add.findViewById(R.id.btn_send).performClick();
		// A model alone is refused, and the serial is the next field checked.
		assertEquals("Please input [Serial] ", dialog());

		type(add, R.id.serial, "SN-NV5-0007");
		type(add, R.id.purchase, "2026-12-01");
		add.findViewById(R.id.btn_send).performClick();
		Activity warranty = open(started());
		// CmsStub appends the new warranty after this member's two existing rows, so the reloaded
		// list shows it at index 2.
		assertEquals("Model No :Nova 5", texts((ListView) warranty.findViewById(R.id.product_list), R.id.txt_model).get(2));
	}

	@Test
	public void warrantyAddOnADeviceWithNoMemberShowsTheError() {
		// Harness's default id is bound to no member, so warranty_add answers StatusID "0" with
		// this error, and the app shows it as a dialog.
		Activity add = open("warrantyadd", 3);
		type(add, R.id.model, "Y3");
		type(add, R.id.serial, "SN-Y3-0001");
		type(add, R.id.purchase, "2026-12-01");
		add.findViewById(R.id.btn_send).performClick();
		assertEquals("This device has no member", dialog());
	}

	@Test
	public void trackingRowOpensTheJobAndFeedbackIsSent() throws Exception {
		device(MEMBER_DEVICE);
		// Row 1 is tracking; tapping its first job opens TrackingUpdate, filled from
		// tracking_detail, where CmsStub renames "pkid" to "tpkid".
		Activity update = tap((ListView) row(1).findViewById(R.id.product_list), 0);
		assertTrue(update instanceof TrackingUpdate);
		assertEquals("P30", text(update, R.id.model));
		assertEquals("SN-P30-0001", text(update, R.id.serial));
		assertEquals("2026-11-02", text(update, R.id.return_date));
		assertEquals("Screen replaced", text(update, R.id.remark));

		update.findViewById(R.id.btn_send).performClick();
		assertEquals("Please input [Feedback] ", dialog());
		type(update, R.id.feedback, "Works again, thanks");
		update.findViewById(R.id.btn_send).performClick();
		assertEquals("Send Feedback Successfully", ShadowToast.getTextOfLatestToast());
		// The feedback POST writes onto the matching job in CmsStub's data.
		assertEquals("Works again, thanks", cms.data.getJSONArray("jobs").getJSONObject(0).getString("feedback"));
	}

	@Test
	public void feedbackOnAnUnknownJobShowsTheError() {
		// No job has pkid "999", so tracking_update answers "Unknown job".
		Activity update = open("trackdetail", 3, "pkid", "999");
		type(update, R.id.feedback, "Hello");
		update.findViewById(R.id.btn_send).performClick();
		assertEquals("Unknown job", dialog());
	}

	@Test
	public void campaignShowsAndSharesItsPicture() throws Exception {
		final ImageView picture = (ImageView) row(4).findViewById(R.id.img_detail);
		// The picture loads on another thread that posts back to the main looper; every media URL
		// in CmsStub returns the same blank png, so waitFor keeps idling until a bitmap 16 pixels
		// wide is set.
		waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 16);

		((Activity) picture.getContext()).findViewById(R.id.btn_share).performClick();
		// The started activity's intent carries the share intent in EXTRA_INTENT, and its text
		// holds the picture's URL.
		Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Campaign : " + app.base_url + "media/campaign/campaign1.png", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void certificationShowsItsPage() throws Exception {
		// Row 3 opens the certification page in webView1.
		assertTrue(page(row(3)).contains("Every product is certified genuine."));
	}
}
