package com.torvivan.huawei;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

/**
 * Background thread that posts the activity start to the UI thread and then dismisses the loading
 * dialog. The context has to be an Activity.
 */
class LoadIntentThread2 extends Thread {
 
  private final Context context;
  private final ProgressDialog dialog;
  private final Intent intent;
 
  LoadIntentThread2(Context context, ProgressDialog dialog, Intent intent) {
    this.context = context;
    this.dialog = dialog;
    this.intent = intent;
  }
 
  @Override
  public void run() {
    // go to intent activity class
    ((Activity) context).runOnUiThread(new StartIntentRunnable2(context, intent));
    // close loading dialog
    dialog.dismiss();
  }
}
