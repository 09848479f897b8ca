/*
 * Handles the phone button in crop mode. It removes the drawing and button views, reads corner
 * points from the first four sprites on the draw view, and starts newact with those coordinates
 * and the option "phone". If reading the sprites throws NullPointerException or
 * IndexOutOfBoundsException, it shows a hint toast and puts the floating overlay back instead. It
 * reaches the service through the CropModeListener that created it.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class PhoneClickListener implements View.OnClickListener {
    final CropModeListener parent;
    PhoneClickListener(CropModeListener cropModeListener) {
        parent=cropModeListener;
    }

    @Override
    public void onClick(View v) {
        // Both views are removed before the sprites are read, so they stay detached on every path;
        // the failure paths re-add only the overlay.
        servicedraw.windowManager.removeView(parent.service.drawView);
        servicedraw.windowManager.removeView(parent.service.testingView);
        try {
                // A corner is a sprite's position plus half its size: x 100 with width 40 gives
                // 120.
                int x1 = parent.service.drawView.sprites.get(0).getX() + parent.service.drawView.sprites.get(0).getWidth() / 2;
                int y1 = parent.service.drawView.sprites.get(0).getY() + parent.service.drawView.sprites.get(0).getHeight() / 2;

                int x2 = parent.service.drawView.sprites.get(1).getX() + parent.service.drawView.sprites.get(1).getWidth() / 2;
                int y2 = parent.service.drawView.sprites.get(1).getY() + parent.service.drawView.sprites.get(1).getHeight() / 2;

                int x3 = parent.service.drawView.sprites.get(2).getX() + parent.service.drawView.sprites.get(2).getWidth() / 2;
                int y3 = parent.service.drawView.sprites.get(2).getY() + parent.service.drawView.sprites.get(2).getHeight() / 2;

                int x4 = parent.service.drawView.sprites.get(3).getX() + parent.service.drawView.sprites.get(1).getWidth() / 2;
                int y4 = parent.service.drawView.sprites.get(3).getY() + parent.service.drawView.sprites.get(1).getHeight() / 2;


                Intent i=new Intent(parent.service, newact.class);
                // The topmost point picks the layout. If sprite 0 is highest, sprites 0 and 3
                // supply the x range. If sprite 1 is highest, sprites 1 and 2 do, and the two y
                // values swap. If sprite 2 or 3 alone is highest, no coordinates are added and
                // newact reads its -1 defaults.
                int minY = Math.min(Math.min(y1, y2),Math.min(y3, y4));
                Log.d("taging", String.valueOf(y1) + "," + String.valueOf(y2) + String.valueOf(y3) + "," + String.valueOf(y4));
                Log.d("taging", String.valueOf(x1) + "," + String.valueOf(x2) + String.valueOf(x3)+","+String.valueOf(x4));
                if (minY == y1) {
                    // x1 gets the smaller x so that newact's x4 - x1 comes out positive; on a tie
                    // the first branch wins.
                    int temp = Math.min(x1, x4);
                    if (temp == x1) {
                        i.putExtra("x1",x1);
                        i.putExtra("x4",x4);
                    }
                    else if(temp==x4){
                        i.putExtra("x1",x4);
                        i.putExtra("x4",x1);
                    }
                    i.putExtra("y1", y1);
                    i.putExtra("y2", y2);
                } else if (minY == y2) {
                    int temp = Math.min(x2, x3);
                    if (temp == x2) {
                        i.putExtra("x1",x2);
                        i.putExtra("x4",x3);
                    }
                    else if(temp==x3){
                        i.putExtra("x1",x3);
                        i.putExtra("x4",x2);
                    }
                    i.putExtra("y1", y2);
                    i.putExtra("y2", y1);
                }
            i.putExtra("option","phone");
            // NEW_TASK is needed because startActivity is called on the service rather than an
            // activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            parent.service.startActivity(i);
        } catch (NullPointerException e) {
            Intent i=new Intent(parent.service, newact.class);
            i.putExtra("x1",-9);
            i.putExtra("y1",-9);
            // The crop hint toast is cancelled first so it does not show before the error toast.
            if(parent.service.toast!=null)
                parent.service.toast.cancel();
            Toast.makeText(parent.service,"you should select a text",Toast.LENGTH_SHORT).show();
            servicedraw.windowManager.addView(servicedraw.overlayLayout,servicedraw.rootParams);

        }
        catch (IndexOutOfBoundsException e1){
            Intent i=new Intent(parent.service, newact.class);
            i.putExtra("x1",-9);
            i.putExtra("y1",-9);
            if(parent.service.toast!=null)
                parent.service.toast.cancel();
            Toast.makeText(parent.service,"you should select a text",Toast.LENGTH_SHORT).show();
            servicedraw.windowManager.addView(servicedraw.overlayLayout,servicedraw.rootParams);
        }
    }
}
