/*
 * Worker thread that prepares its own Looper and stores a Handler bound to it in the activity's
 * handler field.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.os.Handler;
import android.os.Looper;

class NewactHandlerThreadOne extends Thread {
    final newact activity;
    NewactHandlerThreadOne(newact activity){this.activity=activity;}
    public void run() {
        Looper.prepare();

        activity.handler =new Handler();

        Looper.loop();
    }
}
