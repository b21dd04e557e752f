package app.scratch;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cloud.torvarix.torvarix.PushActivityPromo;

public final class PageWebViewClient extends WebViewClient {

    public final int type;
    /**
     * Must be an instance of the class that type selects, or the cast in onPageFinished throws
     * ClassCastException.
     */
    public final Object target;

    public PageWebViewClient(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    // Plain http links are opened outside the app.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (this.type) {
            case 0:
                if (url != null && url.startsWith("http://")) {
                    view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return true;
                }
                break;
            case 1:
                if (url != null && url.startsWith("http://")) {
                    view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return true;
                }
                break;
            default:
                if (url != null && url.startsWith("http://")) {
                    view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (this.type) {
            // 0 is View.VISIBLE, so each view is shown only after its page has loaded.
            case 0: ((PromoFetchTask) this.target).activity.webView.setVisibility(0); break;
            case 1: ((PromoDialogFragment) this.target).webView.setVisibility(0); break;
            default: ((PushActivityPromo) this.target).promoView.setVisibility(0); break;
        }
    }
}
