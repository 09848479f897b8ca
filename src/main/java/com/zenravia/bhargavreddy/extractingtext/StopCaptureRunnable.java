package com.zenravia.bhargavreddy.extractingtext;

class StopCaptureRunnable implements Runnable {
    final com.zenravia.bhargavreddy.extractingtext.ImageListener owner;
    StopCaptureRunnable(com.zenravia.bhargavreddy.extractingtext.ImageListener owner){
        this.owner=owner;
    }
    @Override
    public void run() {

        // The count is reset only when a projection existed to stop.
        if(newact.projection!=null) {
            newact.projection.stop();
            newact.savedCount = 0;
        }
    }
}
