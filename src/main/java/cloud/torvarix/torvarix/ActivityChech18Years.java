/*
 * Builds a two-button prompt screen. It inflates the layout, applies one bundled bold condensed
 * font to both texts and both buttons, and hands each button's click to an AgeCheckClickListener.
 * That listener receives this activity plus a distinct int: 0 for the yes button and 1 for the no
 * button.
 */
package cloud.torvarix.torvarix;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.scratch.AgeCheckClickListener;

public class ActivityChech18Years extends Activity {
    public final String tag  = "ActivityChech18Years";
    public TextView messageText, subtitleText;
    public Button yesButton, noButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_18_years);

        messageText         = (TextView) findViewById(R.id.messagge_text);
        yesButton           = (Button) findViewById(R.id.yes_button);
        noButton            = (Button) findViewById(R.id.no_button);
        subtitleText        = (TextView) findViewById(R.id.subtitle);

        // Set font
        Typeface anton = Typeface.createFromAsset(getAssets(), "fonts/Roboto-BoldCondensed.ttf");
        messageText.setTypeface(anton);
        subtitleText.setTypeface(anton);
        yesButton.setTypeface(anton);
        noButton.setTypeface(anton);

        // The int argument is the only thing that tells the shared listener class which of the two
        // buttons fired.
        yesButton.setOnClickListener(new AgeCheckClickListener(this, 0));

        noButton.setOnClickListener(new AgeCheckClickListener(this, 1));
    }
}
