package cloud.torvarix.torvarix;

import S1.k_2;
import S1.p_2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import s1.c_2;

/**
 * Scanner screen. It registers itself as the barcode view's torch listener, and the flashlight
 * button label follows the torch state.
 */
public class CustomScannerActivity extends Activity implements p_2 {
    public k_2 captureManager;
    public DecoratedBarcodeView barcodeView;
    public Button flashlightButton;
    public TextView flashlightStatusText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scanner);

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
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
            flashlightButton.setVisibility(View.GONE);
        }

        // Must run after barcodeView is found. The saved bundle is handed over here, so the
        // orientation lock stored in onSaveInstanceState comes back on recreation.
        captureManager = new k_2(this, barcodeView);
        captureManager.c(getIntent(), savedInstanceState);
        c_2 callback = captureManager.l;
        DecoratedBarcodeView decoratedView = captureManager.b;
        BarcodeView barcodeView1 = decoratedView.a;
        j0.c_2 barcodeCallback = new j0.c_2(decoratedView, callback);
        // Decodifica un solo codice
        barcodeView1.A = 2;
        barcodeView1.B = barcodeCallback;
        barcodeView1.h();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending handler callbacks and messages are all dropped, so none of them run after the
        // activity is destroyed.
        captureManager.g = true;
        captureManager.h.a();
        captureManager.j.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        captureManager.d();
    }

    @Override
    public final void onResume() {
        super.onResume();
        captureManager.e();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must stay the same as the one read back from the bundle passed to
        // captureManager.c.
        outState.putInt("SAVED_ORIENTATION_LOCK", captureManager.c);
    }

    public void switchFlashlight(View view) {
        // The torch state is inferred from the button label. While it reads zxing_turn_on, the
        // torch is assumed off and gets switched on. Otherwise the torch is turned off and the
        // label reset.
        if (getString(R.string.zxing_turn_on).equals(flashlightButton.getText())) {
            barcodeView.a();
        } else {
            barcodeView.a.setTorch(false);
            p_2 torchListener = barcodeView.d;
            // The cast holds because onCreate set this activity as the torch listener.
            if (torchListener != null) {
                ((CustomScannerActivity) torchListener).flashlightButton.setText(R.string.zxing_turn_on);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view handles keys first, and only keys it ignores reach the activity.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
