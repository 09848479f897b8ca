/*
 * Cleanup step run after a screen capture. It releases the virtual display, detaches the image
 * listener, turns off orientation tracking and unregisters this projection callback. It then
 * decodes the saved screenshot and passes the bitmap to a new recognition task.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

class CaptureFileRunnable implements Runnable {
    final newact.ProjectionCallback owner;
    CaptureFileRunnable(newact.ProjectionCallback owner){
        this.owner=owner;
    }
    @Override
    public void run() {

        if(owner.outer.virtualDisplay!=null){
            owner.outer.virtualDisplay.release();
        }
        if(owner.outer.imageReader!=null){
            owner.outer.imageReader.setOnImageAvailableListener(null,null);
        }
        if(owner.outer.orientationListener!=null){
            owner.outer.orientationListener.disable();
        }
        newact.projection.unregisterCallback(owner);
        // The file name is fixed, so every run reads the same screenshot path.
        Bitmap bitmap=BitmapFactory.decodeFile(newact.screenshotDir+"/myscreen_1.png");
        owner.outer.new RecognizeTask().execute(bitmap);
        Log.d("whatama","whatis this amma");
    }
}
