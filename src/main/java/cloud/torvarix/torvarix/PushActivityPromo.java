package cloud.torvarix.torvarix;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.scratch.PageWebViewClient;

/**
 * Shows the promo page whose link a push notification carries in the "link" extra.
 */
public class PushActivityPromo extends Activity {
    public WebView promoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_promo);

        promoView = (WebView) findViewById(R.id.promoView);
        promoView.getSettings().setJavaScriptEnabled(true);
        promoView.setWebViewClient(new PageWebViewClient(2, this));
        promoView.loadUrl(getIntent().getStringExtra("link"));
    }
}
