/*
 * Starts its intent from its context when run. LoadIntentThread posts it so that the start happens
 * on the UI thread.
 */
package com.torvivan.huawei;

import android.content.Context;
import android.content.Intent;

class StartIntentRunnable implements Runnable {
 
  private final Context context;
  private final Intent intent;
 
  StartIntentRunnable(Context context, Intent intent) {
    this.context = context;
    this.intent = intent;
  }
 
  @Override
  public void run() {
    context.startActivity(intent);
  }
}
