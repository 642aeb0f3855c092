/*
 * Covers the message list screen and the poll in NatiReceiver that raises notifications for new
 * messages. poll() creates the service and reads its private handler's looper by reflection, so a
 * test can run the poll step by step. CmsStub's get_message marks each message it returns as
 * delivered. That is why a later poll finds nothing new, and why a poll made without network
 * leaves the message undelivered. The last test checks the exit dialog that the back key opens.
 */
package com.torvivan.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class MessagesTest extends Harness {

	@Test
	public void messagesListTheDevicesMessagesOrANotice() {
		device(MEMBER_DEVICE);
		ListView list = (ListView) open("message", 3).findViewById(R.id.product_list);
		// Each row's txt_title and txt_detail show one message for MEMBER_DEVICE, in the order
		// CmsStub returns them.
		assertEquals(Arrays.asList("Your repair is ready", "Welcome"), texts(list, R.id.txt_title));
		assertEquals(Arrays.asList("Job 71 can be picked up.", "Thank you for joining."), texts(list, R.id.txt_detail));

		device("490154203237518");
		LinearLayout form = (LinearLayout) open("message", 3).findViewById(R.id.form_main);
		// For the unbound id CmsStub returns an empty array, and the screen then appends a notice
		// as the last child of form_main instead of listing rows.
		assertEquals("You do not have any message yet.", ((TextView) form.getChildAt(form.getChildCount() - 1)).getText().toString());
	}

	@Test
	public void pollNotifiesTheFirstNewMessageOnce() throws Exception {
		device(MEMBER_DEVICE);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating the service schedules the poll on this looper, and idle() runs whatever is due
		// now.
		Looper poll = poll();
		shadowOf(poll).idle();
		// Exactly one notification appears, titled with the first message, even though the list
		// above shows this device has two messages.
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Your repair is ready", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The notification's content intent is a PendingIntent; its saved intent opens the message
		// screen.
		assertEquals("message", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("type"));

		// Clearing first means that any notification seen after advancing this looper 10 seconds
		// would have to come from a repeated poll, and CmsStub has already flagged the messages as
		// delivered.
		notifications.cancelAll();
		shadowOf(poll).idleFor(Duration.ofSeconds(10));
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void pollRunsOffTheMainThreadOnATabletWithoutAMobileRadio() throws Exception {
		device(MEMBER_DEVICE);
		network(ConnectivityManager.TYPE_MOBILE, null);
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// onCreate alone, so the main looper stays paused and does not run the poll
		Robolectric.buildService(NatiReceiver.class).get().onCreate();
		// Waits on this thread rather than idling the main looper, so only work on the service's
		// own thread can produce the notification; 200 rounds of 20 ms bound the wait to about 4
		// seconds.
		for (int i = 0; i < 200 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void pollSendsNothingWithoutNetwork() throws Exception {
		device(MEMBER_DEVICE);
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		shadowOf(poll()).idle();
		// The message stays undelivered in CmsStub's data, which shows that get_message was never
		// requested.
		assertFalse(cms.data.getJSONArray("messages").getJSONObject(0).getBoolean("delivered"));
	}

	@Test
	public void yesInTheBackKeysDialogQuits() throws Exception {
		Activity login = open("login", 3);
		// A true result means the activity handled the back key itself instead of finishing.
		assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you exit program", shadowOf(dialog).getMessage().toString());
		// The positive button starts the quit activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(quit.class.getName(), started().getComponent().getClassName());
	}

	/** Starts the message poll and gives the looper that it runs on. */
	private Looper poll() {
		NatiReceiver service = Robolectric.buildService(NatiReceiver.class).create().get();
		// The poll runs on this handler's looper, so tests drive it with shadowOf(...).idle() or
		// idleFor().
		return ReflectionHelpers.<Handler>getField(service, "handler").getLooper();
	}
}
