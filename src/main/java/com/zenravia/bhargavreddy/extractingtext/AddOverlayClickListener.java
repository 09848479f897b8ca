/*
 * Click handler that leaves selection mode: it puts the shared overlay layout back on screen with
 * its stored root parameters, then removes this service's drawing and test views.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.view.View;

class AddOverlayClickListener implements View.OnClickListener {
    final servicedraw service;
    AddOverlayClickListener(servicedraw service){
        this.service=service;
    }
    @Override
    public void onClick(View view) {

        // shows the overlay again and removes the selection views
        servicedraw.windowManager.addView(servicedraw.overlayLayout,servicedraw.rootParams);
        servicedraw.windowManager.removeView(service.drawView);
        servicedraw.windowManager.removeView(service.testingView);
    }
}
