/*
 * Stops the shared media projection, then finishes the owning activity and calls its onDestroy
 * directly.
 */
package com.zenravia.bhargavreddy.extractingtext;

class FinishAndStopRunnable implements Runnable {
    final newact.ImageListener owner;

    FinishAndStopRunnable(newact.ImageListener owner){
        this.owner=owner;
    }
    public void run() {
        newact.projection.stop();
        //when done the activity is finished
        owner.outer.finish();
        owner.outer.onDestroy();
    }
}
