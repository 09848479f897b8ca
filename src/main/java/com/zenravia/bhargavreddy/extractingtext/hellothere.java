package com.zenravia.bhargavreddy.extractingtext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class hellothere extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //the below code starts the service whenever this broadcast is received
        Intent serviceintent=new Intent(context.getApplicationContext(),servicedraw.class);
        // Runs on every matching broadcast. The intent targets the application context, so the
        // started service is independent of the receiver.
        context.startService(serviceintent);
    }
}
