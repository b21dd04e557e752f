package app.scratch;

import android.view.View;

import cloud.torvarix.torvarix.ActivityImpostazioni;

public final class SettingsLongClickListener implements View.OnLongClickListener {

    public final ActivityImpostazioni activity;

    public SettingsLongClickListener(ActivityImpostazioni activity) {
        this.activity = activity;
    }

    // Shows the server status in the debug text.
    @Override
    public boolean onLongClick(View view) {
        this.activity.debugText.setText(this.activity.statusInfo.toString());
        return true;
    }
}
