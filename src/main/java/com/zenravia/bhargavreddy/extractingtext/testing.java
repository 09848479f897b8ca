/*
 * Activity that only displays the checking layout, which the overlay service also inflates.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class testing extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checking);
    }
}
