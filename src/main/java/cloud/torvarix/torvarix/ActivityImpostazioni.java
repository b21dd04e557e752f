/*
 * Shows a settings screen with four ON/OFF switches, each bound to one string key. On creation it
 * looks up every view, applies one bundled font and seeds each switch from SettingsStore when that
 * key exists. It then starts a StartupTask if a network is connected, and only after that attaches
 * listeners that save the new value through saveSetting and relabel the switch. saveSetting stores
 * the string in a private SharedPreferences file and commits it at once. readUrlContent is a
 * static helper that fetches UrlConstants.VERSION_URL as one string, using the activity only for
 * its log tag, and the action bar's up arrow closes the screen.
 */
package cloud.torvarix.torvarix;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import app.scratch.SettingsLongClickListener;
import app.scratch.SettingsStore;
import app.scratch.StartupTask;
import app.scratch.UrlConstants;
import app.scratch.StatusInfo;

public class ActivityImpostazioni extends Activity {
    public final String logTag = this.getClass().getSimpleName();
    public TextView headerText, titleText, sectionLabelOne, losingCaseLabel, promoPushLabel, winPushLabel, winningCaseText, versionText;

    public TextView sectionLabelTwo, debugText;
    public TextView sectionLabelThree, sectionLabelFour, sectionLabelFive, winningCaseLabel;
    public CheckBox losingCaseSwitch, winningCaseOnSwitch,  promoPushSwitch, winPushSwitch;
    public StatusInfo statusInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impostazioni);

        // Colore e titolo della action bar
        ActionBar actionBar = getActionBar();
        // Color.parseColor throws IllegalArgumentException for a malformed hex string, so this
        // literal must stay in a valid #RRGGBB or #AARRGGBB form.
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#FBED20"));
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setDisplayShowHomeEnabled(true);
        // An empty title leaves the bar showing only the home and up indicators.
        actionBar.setTitle("");

        // Tasto torna indietro nella action bar
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        headerText = (TextView) findViewById(R.id.detail_header_text);
        titleText = (TextView) findViewById(R.id.title);
        sectionLabelOne = (TextView) findViewById(R.id.sectionLabelOne);
        losingCaseLabel = (TextView) findViewById(R.id.losing_case_label);
        promoPushLabel = (TextView) findViewById(R.id.promo_push_label);
        winPushLabel = (TextView) findViewById(R.id.win_push_label);
        winningCaseText = (TextView) findViewById(R.id.winning_case_text);
        versionText = (TextView) findViewById(R.id.version);
        sectionLabelTwo = (TextView) findViewById(R.id.sectionLabelTwo);
        debugText = (TextView) findViewById(R.id.debug_text);
        sectionLabelThree = (TextView) findViewById(R.id.sectionLabelThree);
        sectionLabelFour = (TextView) findViewById(R.id.sectionLabelFour);
        sectionLabelFive = (TextView) findViewById(R.id.sectionLabelFive);
        winningCaseLabel = (TextView) findViewById(R.id.winning_case_label);
        // These lookups need no cast because findViewById is generic on newer API levels and
        // infers CheckBox from the field type.
        winningCaseOnSwitch = findViewById(R.id.winning_case_on_switch);
        losingCaseSwitch = findViewById(R.id.losing_case_switch);
        promoPushSwitch = findViewById(R.id.promo_push_switch);
        winPushSwitch = findViewById(R.id.win_push_switch);

        // Set font
        Typeface anton = Typeface.createFromAsset(getAssets(), "fonts/Roboto-BoldCondensed.ttf");
        headerText.setTypeface(anton);
        titleText.setTypeface(anton);
        sectionLabelOne.setTypeface(anton);
        losingCaseLabel.setTypeface(anton);
        promoPushLabel.setTypeface(anton);
        winPushLabel.setTypeface(anton);
        winningCaseText.setTypeface(anton);
        versionText.setTypeface(anton);
        sectionLabelTwo.setTypeface(anton);
        debugText.setTypeface(anton);
        sectionLabelThree.setTypeface(anton);
        sectionLabelFour.setTypeface(anton);
        sectionLabelFive.setTypeface(anton);
        winningCaseLabel.setTypeface(anton);
        winningCaseOnSwitch.setTypeface(anton);
        losingCaseSwitch.setTypeface(anton);
        promoPushSwitch.setTypeface(anton);
        winPushSwitch.setTypeface(anton);

        statusInfo = new StatusInfo();
        // hasSetting is called statically below while getSetting goes through this instance.
        SettingsStore sqliteImpo             = new SettingsStore();

        String testoImpo;

        // Imposta gli switch in base alle impostazioni salvate
        if(SettingsStore.hasSetting(ActivityImpostazioni.this, "musichetta_verifica_vincita_caso_vincita") == true){
            testoImpo   =  sqliteImpo.getSetting (  ActivityImpostazioni.this,"musichetta_verifica_vincita_caso_vincita");

              if(testoImpo.equals("ON")) {
                  winningCaseOnSwitch.setChecked(true);
                  winningCaseOnSwitch.setText("ON");
              }else{
                  winningCaseOnSwitch.setChecked(false);
                  winningCaseOnSwitch.setText("OFF");
              }
        }

        if(SettingsStore.hasSetting(ActivityImpostazioni.this, "musichetta_verifica_vincita_caso_perdita") == true){
            testoImpo   =  sqliteImpo.getSetting (  ActivityImpostazioni.this,"musichetta_verifica_vincita_caso_perdita");

            if(testoImpo.equals("ON")) {
                losingCaseSwitch.setChecked(true);
                losingCaseSwitch.setText("ON");
            }else{
                losingCaseSwitch.setChecked(false);
                losingCaseSwitch.setText("OFF");
            }
        }

        if(SettingsStore.hasSetting(ActivityImpostazioni.this, "invia_push_promo") == true){
            testoImpo   =  sqliteImpo.getSetting (  ActivityImpostazioni.this,"invia_push_promo");

            if(testoImpo.equals("ON")) {
                promoPushSwitch.setChecked(true);
                promoPushSwitch.setText("ON");
            }else{
                promoPushSwitch.setChecked(false);
                promoPushSwitch.setText("OFF");
            }
        }

        if(SettingsStore.hasSetting(ActivityImpostazioni.this, "invia_push_caso_utente_ha_vinto") == true){
            testoImpo   =  sqliteImpo.getSetting (  ActivityImpostazioni.this,"invia_push_caso_utente_ha_vinto");

            if(testoImpo.equals("ON")) {
                winPushSwitch.setChecked(true);
                winPushSwitch.setText("ON");
            }else{
                winPushSwitch.setChecked(false);
                winPushSwitch.setText("OFF");
            }
        }

        // Long-pressing the second section label hands this activity to a
        // SettingsLongClickListener.
        sectionLabelTwo.setOnLongClickListener(new SettingsLongClickListener(this));

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // The null check comes first, so the later calls never run on a null NetworkInfo. With no
        // active, available and connected network, no StartupTask is created at all.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            StartupTask startupTask;
            startupTask = new StartupTask(ActivityImpostazioni.this);
            // The task is started with this activity as its constructor argument and a single
            // empty-string parameter.
            startupTask.execute("");

        }

        // Visualizza la versione dell'app
        versionText.setText("V.3.5");

        // The listeners are attached only after the switches are seeded, so the setChecked calls
        // above cannot fire them and write values back. Moving this block above the seeding could
        // re-save stored values on every launch.
        winningCaseOnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked==true){
                // Each toggle saves the string ON or OFF immediately and mirrors it in the switch
                // text, keeping the label and the stored value in step.
                saveSetting("musichetta_verifica_vincita_caso_vincita", "ON");
                winningCaseOnSwitch.setText("ON");
            }else{
                saveSetting("musichetta_verifica_vincita_caso_vincita", "OFF");
                winningCaseOnSwitch.setText("OFF");
            }

        });

        losingCaseSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked==true){
                saveSetting("musichetta_verifica_vincita_caso_perdita", "ON");
                losingCaseSwitch.setText("ON");
            }else{
                saveSetting("musichetta_verifica_vincita_caso_perdita", "OFF");
                losingCaseSwitch.setText("OFF");
            }

        });

        promoPushSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked==true){
                saveSetting("invia_push_promo", "ON");
                promoPushSwitch.setText("ON");
            }else{
                saveSetting("invia_push_promo", "OFF");
                promoPushSwitch.setText("OFF");
            }

        });

        winPushSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked==true){
                saveSetting("invia_push_caso_utente_ha_vinto", "ON");
                winPushSwitch.setText("ON");
            }else{
                saveSetting("invia_push_caso_utente_ha_vinto", "OFF");
                winPushSwitch.setText("OFF");
            }

        });

    }


    // Scarica il contenuto dell'URL e lo restituisce come stringa
    public static String readUrlContent(ActivityImpostazioni activity) throws IOException {
        // The stream is declared outside the try so the finally block can close it even when
        // reading fails part way.
        InputStream in = null;
        try {
            URL url = new URL(UrlConstants.VERSION_URL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Read timeout is 10 s and connect timeout is 15 s. Exceeding either raises
            // SocketTimeoutException, an IOException that reaches the caller.
            conn.setReadTimeout(10000 /* milliseconds */ );
            conn.setConnectTimeout(15000 /* milliseconds */ );
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            // The response code is only logged. For error statuses such as 404,
            // HttpURLConnection.getInputStream throws an IOException, which propagates out of this
            // method.
            int response = conn.getResponseCode();
            Log.d(activity.logTag, "The response is: " + response);
            in = conn.getInputStream();

            BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder total = new StringBuilder();
            String line;
            // readLine strips line terminators and nothing is added back, so a body of "a\nb" is
            // returned as "ab". An empty body returns an empty string.
            while ((line = r.readLine()) != null) {
                total.append(line);
            }
            in.close();
            String xmlAsString = new String(total);
            return xmlAsString;

        } finally {
            // The stream stays null if connecting or getResponseCode fails, and the close is
            // skipped in that case.
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Writes one key-value string into the private preferences file, replacing any earlier value
     * for the same key. commit writes synchronously on the calling thread, which is the UI thread
     * when called from the switch listeners.
     */
    public final void saveSetting(String settingKey, String settingValue) {
        // The log tag is taken from SettingsStore, not from this activity, so these entries appear
        // under that class name.
        final String LOG_TAG = SettingsStore.class.getSimpleName();

        SharedPreferences settList = getSharedPreferences("VERIFICAGRATTAEVINCI_APP_IMPOSTAZIONI", MODE_PRIVATE);
        SharedPreferences.Editor editSettList = settList.edit();
        editSettList.putString(settingKey, settingValue);
        editSettList.commit();
        Log.d(LOG_TAG, settingKey + " impostato a  " + settingValue);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_impostazioni, menu);
        return false;
    }

    // Tasto torna indietro
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the action bar's up arrow (android.R.id.home) is handled here, by finishing this
        // activity; every other item goes to the default handling.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
