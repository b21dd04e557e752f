/*
 * One listener type serves several buttons and chooses its behaviour by action code. Codes 0 and 1
 * open the QR scanner, and any other code starts a TicketCheckTask with a fixed code string.
 */
package app.scratch;

import android.view.View;

import cloud.torvarix.torvarix.MainActivity;

public final class ClickHandler implements View.OnClickListener {

    public final MainActivity activity;
    public final int action;

    public ClickHandler(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
            case 1: this.activity.startQrScanner(); break;
            default: new TicketCheckTask(this.activity, "301304381130906268329172189").execute(new String[0]); break;
        }
    }
}
