package com.zenravia.bhargavreddy.extractingtext;

import android.os.Bundle;

/**
 * Shows the checking layout as a standalone activity.
 */
public class testing extends android.support.v7.app.AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checking);
    }
}
