/*
 * Runs off the main thread. It posts a StartIntentRunnable to the UI thread of the Activity passed
 * as context, then dismisses the loading dialog. The post returns at once, so the dismissal does
 * not wait for the activity to start.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

class LoadIntentThread extends Thread {
 
  private final Context context;
  private final ProgressDialog dialog;
  private final Intent intent;
 
  LoadIntentThread(Context context, ProgressDialog dialog, Intent intent) {
    this.context = context;
    this.dialog = dialog;
    this.intent = intent;
  }
 
  @Override
  public void run() {
    // go to intent activity class
    ((Activity) context).runOnUiThread(new StartIntentRunnable(context, intent));
    // close loading dialog
    dialog.dismiss();
  }
}
