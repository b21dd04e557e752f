/*
 * Shows the outcome of a ticket check handed over by the launching Intent, joining three string
 * extras into one long toast shown over the result layout.
 */
package cloud.torvarix.torvarix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class ActivityRisultatoVerifica extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risultato_verifica);

        Intent intent = this.getIntent();
        String nomeGioco = intent.getStringExtra("NOME_GIOCO");
        String biglietto = intent.getStringExtra("BIGLIETTO");
        String resultDescription = intent.getStringExtra("RESULT_DESCRIPTION");

        // A missing extra comes back as null and is printed as the text "null" by the
        // concatenation.
        Toast.makeText(this, biglietto + " " + nomeGioco +" "+resultDescription , Toast.LENGTH_LONG).show();
    }
}
