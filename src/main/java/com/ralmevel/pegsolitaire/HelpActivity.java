/*
 * Shows the activity_help layout; onClick, for whatever View it is bound to, only finishes the
 * activity.
 */
package com.ralmevel.pegsolitaire;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

    public void onClick(View view) {
        finish();
    }

}
