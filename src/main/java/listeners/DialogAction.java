package listeners;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;

public final class DialogAction implements View.OnClickListener {

    public final DialogFragment fragment;
    // 4 closes the dialog
    public final int action;
    public final Dialog dialog;

    public DialogAction(DialogFragment fragment, int action, Dialog dialog) {
        this.fragment = fragment;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
