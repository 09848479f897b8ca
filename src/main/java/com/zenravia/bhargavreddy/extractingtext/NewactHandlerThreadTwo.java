/*
 * Starts a looper on this thread and publishes a matching Handler through the activity's handler
 * field, so posted work runs here.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.os.Handler;
import android.os.Looper;

class NewactHandlerThreadTwo extends Thread {
    final newact activity;


    NewactHandlerThreadTwo(newact activity){
        this.activity=activity;

    }
    public void run() {
        Looper.prepare();

        activity.handler =new Handler();

        Looper.loop();
    }
}
