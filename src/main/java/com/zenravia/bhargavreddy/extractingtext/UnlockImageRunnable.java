/*
 * Runnable that the welcome slide adapter posts with a slide view; when run, it swaps that view's
 * imageView picture for the unlock drawable.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.view.View;
import android.widget.ImageView;

class UnlockImageRunnable implements Runnable {
   final welcome.SlideAdapter adapter;
   final View view;

   UnlockImageRunnable(welcome.SlideAdapter adapter, View view) {
      this.adapter = adapter;
      this.view = view;
   }

   @Override
   public void run() {
      ((ImageView)this.view.findViewById(R.id.imageView)).setImageResource(R.drawable.unlock);
   }
}
