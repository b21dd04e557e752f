/*
 * Hosts a barcode scanning view whose camera lifecycle is driven by a CaptureManager. onCreate
 * configures the manager from the launching intent and starts decoding. The pause, resume, destroy
 * and save-state callbacks each forward to it after the superclass call. The flashlight button's
 * label is the only record of torch state: switchFlashlight reads it, and the onTorchOn and
 * onTorchOff callbacks from the barcode view rewrite it.
 */
package cloud.torvarix.torvarix;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CustomScannerActivity extends Activity implements DecoratedBarcodeView.TorchListener {
    public CaptureManager captureManager;
    public DecoratedBarcodeView barcodeView;
    public Button flashlightButton;
    public TextView flashlightStatusText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scanner);

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        // Registering this activity lets the barcode view report torch changes back through
        // onTorchOn and onTorchOff.
        barcodeView.setTorchListener(this);


        flashlightButton    = (Button) findViewById(R.id.status_top_text);
        flashlightStatusText = (TextView) findViewById(R.id.status_text);

        // Set font
        Typeface anton = Typeface.createFromAsset(getAssets(), "fonts/Roboto-BoldCondensed.ttf");
        flashlightButton.setTypeface(anton);
        flashlightStatusText.setTypeface(anton);

        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button...
        if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // GONE removes the button from the layout entirely, so it takes no space on devices
            // without a camera flash.
            flashlightButton.setVisibility(View.GONE);
        }

        captureManager = new CaptureManager(this, barcodeView);
        // The manager gets the launching intent and any saved state before decoding starts.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Decodifica un solo codice
        captureManager.decode();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    public void switchFlashlight(View view) {
        // The torch state is inferred from the button label. While it reads zxing_turn_on, the
        // torch is assumed off and gets switched on. Otherwise the torch is turned off.
        if (getString(R.string.zxing_turn_on).equals(flashlightButton.getText())) {
            barcodeView.setTorchOn();
        } else {
            barcodeView.setTorchOff();
        }
    }

    @Override
    public void onTorchOn() {
        // The next switchFlashlight call reads this label, so the button alternates between
        // switching the torch on and off.
        flashlightButton.setText(R.string.zxing_turn_off);
    }

    @Override
    public void onTorchOff() {
        flashlightButton.setText(R.string.zxing_turn_on);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses go to the barcode view first, and the activity's default handling runs only
        // when the view does not consume the key.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
