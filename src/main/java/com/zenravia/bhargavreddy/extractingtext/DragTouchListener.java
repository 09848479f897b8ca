/*
 * Lets the user drag the floating overlay around the screen using raw screen coordinates. The
 * offset saved on ACTION_DOWN is kept in fields on the service and used on each ACTION_MOVE. A
 * release less than 10 pixels from the screen's left edge performs a click on the floating button.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
    final servicedraw service;
    DragTouchListener(servicedraw service) {
        this.service=service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d("view",String.valueOf(v));
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                // Saves window position minus finger position: a window x of 100 and a finger at
                // 130 give -30, so a later move to 200 puts the window at 170.
                service.touchX = servicedraw.rootParams.x - event.getRawX();
                service.touchY = servicedraw.rootParams.y - event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                servicedraw.rootParams.x = (int) (event.getRawX() + service.touchX);
                servicedraw.rootParams.y = (int) (event.getRawY() + service.touchY);
                servicedraw.windowManager.updateViewLayout(servicedraw.overlayLayout,servicedraw.rootParams);
                break;

            case MotionEvent.ACTION_UP:

                if(Math.abs(event.getRawX()-0)<10)
                    servicedraw.floatButton.performClick();
                break;

            default:
                return false;
        }
        // False on every path, so the touch is never consumed and the view's own handling still
        // sees it.
        return false;
    }
}
