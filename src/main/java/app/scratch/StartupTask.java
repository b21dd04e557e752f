package app.scratch;

import android.os.AsyncTask;
import android.util.Log;

import cloud.torvarix.torvarix.ActivityImpostazioni;

import org.json.JSONObject;

public final class StartupTask extends AsyncTask<String, Void, JSONObject> {

    public final ActivityImpostazioni activity;

    public StartupTask(ActivityImpostazioni activity) {
        this.activity = activity;
    }

    protected JSONObject doInBackground(String... params) {
        try {
            return new JSONObject(ActivityImpostazioni.readUrlContent(activity));
        } catch (Exception e) {
            Log.d(activity.logTag, "Stato non disponibile: " + e);
            return null;
        }
    }

    // Fills the status from the server's answer; on a failure it stays as it was.
    protected void onPostExecute(JSONObject json) {
        if (json == null) return;
        try {
            String status = json.getString("status");
            String version = json.getString("version");
            String message = json.getString("message");
            StatusInfo info = activity.statusInfo;
            info.status = status;
            info.version = version;
            info.message = message;
        } catch (Exception e) {
            Log.d(activity.logTag, "Stato non valido: " + e);
        }
    }
}
