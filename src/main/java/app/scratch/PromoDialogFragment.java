/*
 * Shows a promo page in a sized WebView inside a dialog with a close button. The caller sets url,
 * deviceId, width and height before the fragment is added, as PromoFetchTask does. The fields are
 * saved in onSaveInstanceState and restored in onCreateDialog, so a recreated fragment rebuilds
 * the same dialog. onStart attaches the close action once the dialog exists.
 */
package app.scratch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import cloud.torvarix.torvarix.R;

import listeners.DialogAction;

public final class PromoDialogFragment extends DialogFragment {

    public final String tag = PromoDialogFragment.class.getSimpleName();
    public String url;
    public String deviceId;
    public String width;
    public String height;
    public ImageButton closeButton;
    public WebView webView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the fields start null, so they are restored from the bundle before they
        // are used below.
        if (savedInstanceState != null) {
            this.url = savedInstanceState.getString("url");
            this.deviceId = savedInstanceState.getString("deviceId");
            this.width = savedInstanceState.getString("width");
            this.height = savedInstanceState.getString("height");
        }
        Activity activity = this.getActivity();
        View view = getActivity().getLayoutInflater().inflate(R.layout.popup_promozione, null, false);

        this.webView = (WebView) view.findViewById(R.id.webViewPopupPromozioni);
        this.webView.getSettings().setJavaScriptEnabled(true);

        this.closeButton = ((ImageButton) view.findViewById(R.id.chiudiPopupButton));

        float scale = getActivity().getResources().getDisplayMetrics().density;
        // Width and height are dp values held as decimal strings; they are scaled by density and
        // rounded, so "300" at density 2.0 gives 600.5, which becomes 600 px. A null or
        // non-numeric value throws NumberFormatException.
        int pixel_width = (int) (Integer.parseInt(width) * scale + 0.5f);

        int pixel_height = (int) (Integer.parseInt(height) * scale + 0.5f);

        ViewGroup.LayoutParams layoutParams = this.webView.getLayoutParams();
        layoutParams.width = pixel_width;
        layoutParams.height = pixel_height;

        this.webView.setLayoutParams(layoutParams);
        // The device id goes into a query parameter; an empty id yields "?deviceId=".
        this.webView.loadUrl(url + "?deviceId=" + deviceId);
        // Type 1 makes the client show this.webView when the page finishes loading.
        this.webView.setWebViewClient(new PageWebViewClient(1, this));

        // hidden text field added to the web view
        EditText editText = new EditText(activity);
        // 8 is View.GONE.
        editText.setVisibility(8);
        this.webView.addView(editText);
        // The inflated layout becomes the dialog's content.
        return new AlertDialog.Builder(activity).setView(view).create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putString("deviceId", deviceId);
        outState.putString("width", width);
        outState.putString("height", height);
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // closeButton was set in onCreateDialog, which runs before onStart; action code 4
            // receives the dialog to act on.
            this.closeButton.setOnClickListener(new DialogAction(this, 4, dialog));
        }
    }
}
