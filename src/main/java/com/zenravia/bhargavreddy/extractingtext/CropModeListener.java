/*
 * Puts the floating overlay into crop mode when clicked. It shows a hint toast, adds the service's
 * drawing view and button view to the window manager, and removes the floating overlay. When
 * SettingsActivity.exampleSwitchOn is set, it also shows the phone button and its label and wires
 * the button to a PhoneClickListener, which reaches the same service through this listener.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

class CropModeListener implements View.OnClickListener {
    final servicedraw service;
    CropModeListener(servicedraw service) {
        this.service=service;
    }

    @Override
    public void onClick(View v) {

            // The toast is stored on the service so PhoneClickListener can cancel it before
            // showing its own error toast.
            service.toast = Toast.makeText(service, "please touch and drag on screen to crop", Toast.LENGTH_SHORT);
            service.toast.show();
            // drawView is added first, then testingView above it, and the overlay is removed last;
            // PhoneClickListener re-adds the overlay when the selection is rejected.
            servicedraw.windowManager.addView(service.drawView, service.checkingParams);
            servicedraw.windowManager.addView(service.testingView, servicedraw.buttonParams);
            servicedraw.windowManager.removeView(servicedraw.overlayLayout);
            if(SettingsActivity.exampleSwitchOn) {
                ImageButton phoneButton = (ImageButton) service.testingView.findViewById(R.id.imageButton3);
                phoneButton.setVisibility(View.VISIBLE);
                TextView phoneText=(TextView)service.testingView.findViewById(R.id.textView10);
                phoneText.setVisibility(View.VISIBLE);

                phoneButton.setOnClickListener(new PhoneClickListener(CropModeListener.this));
            }
            else {
                ImageButton phoneButton = (ImageButton) service.testingView.findViewById(R.id.imageButton3);
                // GONE rather than INVISIBLE, so the button and label take no layout space while
                // the switch is off.
                phoneButton.setVisibility(View.GONE);
                TextView phoneText=(TextView)service.testingView.findViewById(R.id.textView10);
                phoneText.setVisibility(View.GONE);
            }


    }
}
