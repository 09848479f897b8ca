/*
 * Stops the shared media projection and resets the saved-image counter. It does nothing when no
 * projection exists.
 */
package com.zenravia.bhargavreddy.extractingtext;

class StopCaptureRunnable implements Runnable {
    final newact.ImageListener owner;
    StopCaptureRunnable(newact.ImageListener owner){
        this.owner=owner;
    }
    @Override
    public void run() {

        if(newact.projection!=null) {
            newact.projection.stop();
            newact.savedCount = 0;
        }
    }
}
