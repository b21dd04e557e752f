/*
 * Fetches the home-page promo settings in the background and applies them to MainActivity.
 * doInBackground POSTs to the promo URL, reads the body, and parses two objects, "home_page" and
 * "dialog_home_page", each holding the strings enabled, link, width and height. It stores them in
 * fields and returns "OK" or "ERROR". onPostExecute runs on the UI thread, reads those fields,
 * sizes and loads the activity's webView or hides it, and may add a PromoDialogFragment.
 */
package app.scratch;

import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;

import cloud.torvarix.torvarix.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONObject;

public final class PromoFetchTask extends AsyncTask<Void, Void, String> {

    public final MainActivity activity;
    public String promoEnabled;
    public String promoLink;
    public String promoWidth;
    public String promoHeight;
    public String dialogEnabled;
    public String dialogLink;
    public String dialogWidth;
    public String dialogHeight;

    public final String homePageKey = "home_page";
    public final String dialogKey = "dialog_home_page";

    public PromoFetchTask(MainActivity activity) {
        this.activity = activity;
    }

    protected String doInBackground(Void... params) {
        // The device id is left empty, giving for example
        // "...?deviceId=&page=home_page&version=3.5".
        String url = UrlConstants.DEFAULT_ADV_URL + "?deviceId=&page=" + homePageKey + "&version=" + "3.5";
        DefaultHttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
        HttpPost post = new HttpPost(url);
        post.setHeader("Content-type", "application/json");
        String result = null;
        InputStream is = null;
        try {
            is = httpClient.execute(post).getEntity().getContent();
            // Each line is re-appended with "\n", so the body ends in a newline, which JSON
            // parsing ignores as whitespace.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line != null) sb.append(line + "\n");
                else {
                    result = sb.toString();
                    break;
                }
            }
        } catch (Exception e) {
            // a failed request leaves result null, so the parsing below reports ERROR
        } finally {
            // The stream is closed whether reading succeeded or failed.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e_) {
                }
            }
        }
        String response = "ERROR";
        try {
            // A missing key or a non-object value also throws; fields filled before the failure
            // stay set, but the result is "ERROR", and onPostExecute reads the fields only on
            // "OK".
            JSONObject json = new JSONObject(result);
            JSONObject promoJson = json.getJSONObject(homePageKey);
            promoEnabled = promoJson.getString("enabled");
            promoLink = promoJson.getString("link");
            promoWidth = promoJson.getString("width");
            promoHeight = promoJson.getString("height");
            JSONObject dialogJson = json.getJSONObject(dialogKey);
            dialogEnabled = dialogJson.getString("enabled");
            dialogLink = dialogJson.getString("link");
            dialogWidth = dialogJson.getString("width");
            dialogHeight = dialogJson.getString("height");
            response = "OK";
        } catch (Exception e) {
            Log.d("Json excepiton", e.getMessage());
            response = "ERROR";
        }
        return response;
    }

    protected void onPostExecute(String result) {
        if (result.equals("OK")) {
            // The comparison ignores case, so "true" and "True" both enable the view; any other
            // value hides it.
            if (promoEnabled.toUpperCase().equals("TRUE")) {
                activity.webView.loadUrl(promoLink + "?deviceId=" + "");
                float density = this.activity.getResources().getDisplayMetrics().density;
                // Same dp-to-pixel rounding as PromoDialogFragment: "320" at density 1.5 gives
                // 480.5, which becomes 480 px.
                int promoWidthPx = (int) (((float) Integer.parseInt(promoWidth)) * density + 0.5f);
                int promoHeightPx = (int) (((float) Integer.parseInt(promoHeight)) * density + 0.5f);
                ViewGroup.LayoutParams layoutParams = activity.webView.getLayoutParams();
                layoutParams.width = promoWidthPx;
                layoutParams.height = promoHeightPx;
                activity.webView.setLayoutParams(layoutParams);
                // Type 0 makes the client show activity.webView when the page finishes.
                activity.webView.setWebViewClient(new PageWebViewClient(0, this));
            } else activity.webView.setVisibility(8);
            if (dialogEnabled.toUpperCase().equals("TRUE")) {
                PromoDialogFragment dialogFragment = new PromoDialogFragment();
                dialogFragment.url = dialogLink;
                dialogFragment.deviceId = "";
                dialogFragment.width = dialogWidth;
                dialogFragment.height = dialogHeight;
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, at the cost that the dialog may not be restored.
                activity.getFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
                Log.d("UltimaEstrazione", " url" + dialogLink + " " + "deviceId");
            }
        }
        if (result.equals("ERROR")) {
            activity.webView.setVisibility(8);
        }
    }
}
