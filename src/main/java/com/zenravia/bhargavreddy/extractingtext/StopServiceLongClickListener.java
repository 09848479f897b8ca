package com.zenravia.bhargavreddy.extractingtext;

import android.view.View;

class StopServiceLongClickListener implements View.OnLongClickListener {
    final servicedraw service;
    StopServiceLongClickListener(servicedraw service){
        this.service=service;
    }
    @Override
    public boolean onLongClick(View view) {
        // Leaves crop mode first (as cancel does), so onDestroy finds the overlay attached.
        new AddOverlayClickListener(this.service).onClick(view);
        // Sets the flag right after asking the service to stop.
        this.service.stopSelf();
        servicedraw.stopRequested=true;//done to indicate that user request the service to stop
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
