package com.torvivan.huawei;

import android.content.Context;
import android.content.Intent;

/**
 * Runnable that starts the stored intent from the stored context, and is used by
 * LoadIntentThread2.
 */
class StartIntentRunnable2 implements Runnable {
 
  private final Context context;
  private final Intent intent;
 
  StartIntentRunnable2(Context context, Intent intent) {
    this.context = context;
    this.intent = intent;
  }
 
  @Override
  public void run() {
    context.startActivity(intent);
  }
}
