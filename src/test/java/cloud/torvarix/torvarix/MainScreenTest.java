package cloud.torvarix.torvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import app.scratch.UrlConstants;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import server.ScratchServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void startServer() throws Exception {
        ScratchServer.start();
        FirebaseMessaging.getInstance().topics.clear();
    }

    // Launches the main screen and drops its request for the notification permission.
    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void promoBannerAndPopupComeFromTheServer() throws Exception {
        MainActivity activity = launch();
        ShadowWebView banner = shadowOf(activity.webView);
        Await.until(() -> banner.getLastLoadedUrl() != null && ShadowDialog.getLatestDialog() != null);
        assertEquals(UrlConstants.BASE_URL + "/promo/banner.html?deviceId=", banner.getLastLoadedUrl());
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (320 * density + 0.5f), activity.webView.getLayoutParams().width);
        assertEquals((int) (50 * density + 0.5f), activity.webView.getLayoutParams().height);
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        banner.getWebViewClient().onPageFinished(activity.webView, banner.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        WebView popupView = popup.findViewById(R.id.webViewPopupPromozioni);
        assertEquals(UrlConstants.BASE_URL + "/promo/popup.html?deviceId=", shadowOf(popupView).getLastLoadedUrl());
        assertEquals((int) (300 * density + 0.5f), popupView.getLayoutParams().width);
        popup.findViewById(R.id.chiudiPopupButton).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void thePopupWaitsForAScreenLeftEarlyAndOutlivesItsRecreation() throws Exception {
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().saveInstanceState(new Bundle()).stop();
        background.forEach(Runnable::run);
        Await.until(() -> shadowOf(controller.get().webView).getLastLoadedUrl() != null);
        controller.restart().resume();
        String popupUrl = UrlConstants.BASE_URL + "/promo/popup.html?deviceId=";
        assertEquals(popupUrl, shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webViewPopupPromozioni)).getLastLoadedUrl());

        controller.recreate();
        Dialog restored = ShadowDialog.getLatestDialog();
        assertTrue(restored.isShowing());
        assertEquals(popupUrl, shadowOf((WebView) restored.findViewById(R.id.webViewPopupPromozioni)).getLastLoadedUrl());
    }

    @Test
    public void withoutTheServerTheBannerHidesAndTheCheckFails() throws Exception {
        ScratchServer.stop();
        try {
            MainActivity activity = launch();
            Await.until(() -> activity.webView.getVisibility() == View.GONE);
            assertNull(ShadowDialog.getLatestDialog());

            activity.findViewById(R.id.sample_ticket_button).performClick();
            Await.until(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Verifica non riuscita, riprova più tardi", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            ScratchServer.start();
        }
    }

    @Test
    public void theSampleTicketIsChecked() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.sample_ticket_button).performClick();
        Intent result = awaitStarted(activity);
        Robolectric.buildActivity(ActivityRisultatoVerifica.class, result).setup();
        assertEquals("301304381130906268329172189 Stella Fortunata Biglietto non vincente", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedCodeIsChecked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = launch();
        main.findViewById(R.id.scan_hint).performClick();
        main.findViewById(R.id.scan_button).performClick();
        Intent first = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CustomScannerActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).clearNextStartedActivities();

        CustomScannerActivity scanner = Robolectric.buildActivity(CustomScannerActivity.class, scan).setup().get();
        BarcodeCallback callback = ReflectionHelpers.getField(scanner.barcodeView.getBarcodeView(), "callback");
        callback.barcodeResult(new BarcodeResult(new Result("999", null, null, BarcodeFormat.CODE_128), null));
        Await.until(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        Intent result = awaitStarted(main);
        assertEquals("999", result.getStringExtra("BIGLIETTO"));
        assertEquals("Biglietto non trovato", result.getStringExtra("RESULT_DESCRIPTION"));
    }

    @Test
    public void theTorchLabelFollowsTheTorch() {
        CustomScannerActivity scanner = Robolectric.buildActivity(CustomScannerActivity.class).setup().get();
        scanner.flashlightButton.performClick();
        assertEquals("Spegni la luce", scanner.flashlightButton.getText().toString());
        scanner.flashlightButton.performClick();
        assertEquals("Accendi la luce", scanner.flashlightButton.getText().toString());
    }

    @Test
    public void theNotificationAnswerLeadsToTheSubscription() {
        String[] permission = {Manifest.permission.POST_NOTIFICATIONS};
        MainActivity denied = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(permission[0], shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        denied.onRequestPermissionsResult(MainActivity.NOTIFICATION_REQUEST, permission, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FirebaseMessaging.getInstance().topics.isEmpty());

        MainActivity granted = launch();
        granted.onRequestPermissionsResult(MainActivity.NOTIFICATION_REQUEST, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Set.of("AllDevice"), FirebaseMessaging.getInstance().topics);
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityRisultatoVerifica.class.getName(), started.getComponent().getClassName());
        return started;
    }
}
