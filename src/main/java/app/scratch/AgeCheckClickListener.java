package app.scratch;

import android.content.Intent;
import android.view.View;

import cloud.torvarix.torvarix.ActivityChech18Years;
import cloud.torvarix.torvarix.MainActivity;

public final class AgeCheckClickListener implements View.OnClickListener {

    public final ActivityChech18Years activity;
    // 0 for yes, 1 for no
    public final int answer;

    public AgeCheckClickListener(ActivityChech18Years activity, int answer) {
        this.activity = activity;
        this.answer = answer;
    }

    // Yes goes on to the main screen; either answer closes the age check.
    @Override
    public void onClick(View view) {
        if (this.answer == 0) this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
    }
}
