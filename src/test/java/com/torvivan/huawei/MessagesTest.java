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
import org.robolectric.shadows.ShadowNetworkInfo;

public class MessagesTest extends Harness {

	@Test
	public void messagesListTheDevicesMessagesOrANotice() {
		device(MEMBER_DEVICE);
		ListView list = (ListView) open("message", 3).findViewById(R.id.product_list);
		assertEquals(Arrays.asList("Your repair is ready", "Welcome"), texts(list, R.id.txt_title));
		assertEquals(Arrays.asList("Job 71 can be picked up.", "Thank you for joining."), texts(list, R.id.txt_detail));

		device("490154203237518");
		LinearLayout form = (LinearLayout) open("message", 3).findViewById(R.id.form_main);
		assertEquals("You do not have any message yet.", ((TextView) form.getChildAt(form.getChildCount() - 1)).getText().toString());
	}

	@Test
	public void pollNotifiesTheFirstNewMessageOnce() throws Exception {
		device(MEMBER_DEVICE);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Robolectric.buildService(NatiReceiver.class).create();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Your repair is ready", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("message", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("type"));

		notifications.cancelAll();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void pollSendsNothingWithoutNetwork() throws Exception {
		device(MEMBER_DEVICE);
		ConnectivityManager connec = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(connec).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		Robolectric.buildService(NatiReceiver.class).create();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(cms.data.getJSONArray("messages").getJSONObject(0).getBoolean("delivered"));
	}

	@Test
	public void yesInTheBackKeysDialogQuits() throws Exception {
		Activity login = open("login", 3);
		assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you exit program", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(quit.class.getName(), started().getComponent().getClassName());
	}
}
