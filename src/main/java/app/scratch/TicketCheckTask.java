package app.scratch;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cloud.torvarix.torvarix.ActivityRisultatoVerifica;
import cloud.torvarix.torvarix.MainActivity;
import cloud.torvarix.torvarix.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONObject;

public final class TicketCheckTask extends AsyncTask<String, Void, String> {

    public final MainActivity activity;
    public final String ticket;
    public String gameName;
    public String resultDescription;

    public TicketCheckTask(MainActivity activity, String ticket) {
        this.activity = activity;
        this.ticket = ticket;
    }

    protected String doInBackground(String... params) {
        InputStream is = null;
        try {
            String url = UrlConstants.TICKET_CHECK_URL + "?biglietto=" + URLEncoder.encode(ticket, "UTF-8");
            DefaultHttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            is = httpClient.execute(new HttpPost(url)).getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) sb.append(line + "\n");
            JSONObject json = new JSONObject(sb.toString());
            gameName = json.getString("nome_gioco");
            resultDescription = json.getString("descrizione");
            return "OK";
        } catch (Exception e) {
            Log.d(activity.logTag, "Verifica non riuscita: " + e);
            return "ERROR";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e_) {
                }
            }
        }
    }

    protected void onPostExecute(String result) {
        if (result.equals("OK")) {
            Intent intent = new Intent(activity, ActivityRisultatoVerifica.class);
            intent.putExtra("NOME_GIOCO", gameName);
            intent.putExtra("BIGLIETTO", ticket);
            intent.putExtra("RESULT_DESCRIPTION", resultDescription);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, R.string.check_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
