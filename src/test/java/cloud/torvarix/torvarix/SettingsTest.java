package cloud.torvarix.torvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ScratchServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static ActivityImpostazioni open(Intent intent) {
        return Robolectric.buildActivity(ActivityImpostazioni.class, intent).setup().get();
    }

    @Test
    public void switchesAreSavedAndRestored() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settings_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityImpostazioni settings = open(intent);
        assertEquals("V.3.5", settings.versionText.getText().toString());
        ActionBar bar = settings.getActionBar();
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME, bar.getDisplayOptions()
                & (ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME));

        SharedPreferences saved = settings.getSharedPreferences("VERIFICAGRATTAEVINCI_APP_IMPOSTAZIONI", Context.MODE_PRIVATE);
        CheckBox[] switches = {settings.winningCaseOnSwitch, settings.losingCaseSwitch, settings.promoPushSwitch, settings.winPushSwitch};
        String[] keys = {"musichetta_verifica_vincita_caso_vincita", "musichetta_verifica_vincita_caso_perdita",
                "invia_push_promo", "invia_push_caso_utente_ha_vinto"};
        for (int i = 0; i < 4; i++) {
            switches[i].performClick();
            assertEquals("ON", saved.getString(keys[i], null));
            assertEquals("ON", switches[i].getText().toString());
        }
        settings.losingCaseSwitch.performClick();
        assertEquals("OFF", saved.getString(keys[1], null));
        assertEquals("OFF", settings.losingCaseSwitch.getText().toString());

        ActivityImpostazioni reopened = open(intent);
        assertTrue(reopened.winPushSwitch.isChecked());
        assertEquals("ON", reopened.winPushSwitch.getText().toString());
        assertFalse(reopened.losingCaseSwitch.isChecked());
        shadowOf(reopened).clickMenuItem(android.R.id.home);
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void aLongPressShowsTheServerStatus() throws Exception {
        ScratchServer.start();
        ActivityImpostazioni online = open(null);
        Await.until(() -> online.statusInfo.status.equals("OK"));
        online.sectionLabelTwo.performLongClick();
        assertEquals("Stato{status='OK', version='3.5', message='Versione aggiornata', token=''}",
                online.debugText.getText().toString());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        ActivityImpostazioni offline = open(null);
        offline.sectionLabelTwo.performLongClick();
        assertEquals("Stato{status='NOK', version='', message='', token=''}", offline.debugText.getText().toString());
    }
}
