package com.zenravia.bhargavreddy.extractingtext;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class SelectTextClickListener implements View.OnClickListener {
    final servicedraw service;
    SelectTextClickListener(servicedraw service){
        this.service=service;
    }

    @Override
    public void onClick(View view) {
        // Both views come off the window first, so every exit path below must add the overlay back
        // itself.
        servicedraw.windowManager.removeView(this.service.drawView);
        servicedraw.windowManager.removeView(this.service.testingView);

        try {    // a missing or incomplete rectangle is reported through the exceptions caught below
            //below code finds the centres of the four corner handles of the rectangle drawn on the screen
            int longxtop = this.service .drawView.sprites.get(0).getX() + service.drawView.sprites.get(0).getWidth() / 2;
            int longytop = this.service .drawView.sprites.get(0).getY() + service.drawView.sprites.get(0).getHeight() / 2;
            int longxleft = this.service .drawView.sprites.get(1).getX() + service.drawView.sprites.get(1).getWidth() / 2;
            int longyleft = this.service .drawView.sprites.get(1).getY() + service.drawView.sprites.get(1).getHeight() / 2;
            int longxbottom = this.service .drawView.sprites.get(2).getX() + service.drawView.sprites.get(2).getWidth() / 2;
            int longybottom = this.service .drawView.sprites.get(2).getY() + service.drawView.sprites.get(2).getHeight() / 2;
            int longxright = this.service.drawView.sprites.get(3).getX() + service.drawView.sprites.get(1).getWidth() / 2;
            int longyright = this.service .drawView.sprites.get(3).getY() + service.drawView.sprites.get(1).getHeight() / 2;
            Intent intent=new Intent(this.service .getApplicationContext(),newact.class);
            // The smallest y picks the handle that sits highest on screen; on a tie the top handle
            // wins over the left one.
            int minimum = Math.min(Math.min(longytop, longyleft), Math.min(longybottom, longyright));
            Log.d("taging", longytop+","+ longyleft + longybottom + "," + longyright);
            Log.d("taging", longxtop + "," + longxleft + longxbottom + "," + longxright);
            // Example: top (120,50), right (300,60), left (110,200) gives x1=120, x4=300, y1=50,
            // y2=200.
            if (minimum == longytop) {
                int minimumone = Math.min(longxtop, longxright);
                // When both x values are equal, the top handle's x is used as x1.
                if (minimumone == longxtop) {
                    //top edge of the rectangle is aligned with left edge

                    intent.putExtra("x1", longxtop);
                    intent.putExtra("x4", longxright);
                } else if (minimumone == longxright) {
                    //top edge of the rectangle is aligned with right edge

                    intent.putExtra("x1", longxright);
                    intent.putExtra("x4", longxtop);
                }
                intent.putExtra("y1",longytop);
                intent.putExtra("y2", longyleft);
            } else if (minimum == longyleft) {
                int minimumone = Math.min(longxleft, longxbottom);
                if (minimumone == longxleft) {
                    //left edge of the rectangle is aligned with top edge

                    intent.putExtra("x1", longxleft);
                    intent.putExtra("x4", longxbottom);
                } else if (minimumone == longxbottom) {
                    //left edge of the rectangle is aligned wit bottom edge

                    intent.putExtra("x1", longxbottom);
                    intent.putExtra("x4", longxleft);
                }
                intent.putExtra("y1",longyleft);
                intent.putExtra("y2", longytop);
            }
            intent.putExtra("option","normal");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Needed because the activity is started from a service, not an activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.service .startActivity(intent);


        }catch (NullPointerException e){//no rectangle drawn on the screen: ask the user to select a text and show the overlay again
            Intent intent=new Intent(this.service ,newact.class);
            intent.putExtra("x1",-9);
            intent.putExtra("y1",-9);

            if(this.service .toast != null){this.service .toast.cancel();}
            Toast.makeText(this.service , "you should select a text", Toast.LENGTH_SHORT).show();

            servicedraw.windowManager.addView(servicedraw.overlayLayout,servicedraw.rootParams);
        }catch (IndexOutOfBoundsException e){
            Intent intent=new Intent(this.service ,newact.class);
            intent.putExtra("x1",-9);
            intent.putExtra("y1",-9);

            if(this.service .toast != null){this.service .toast.cancel();}
            Toast.makeText(this.service , "you should select a text", Toast.LENGTH_SHORT).show();
            servicedraw.windowManager.addView(servicedraw.overlayLayout,servicedraw.rootParams);
        }
    }
}
