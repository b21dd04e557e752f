/*
 * Carries two asynchronous results back to MainActivity. A permission-request result triggers
 * requestFcmToken, and the completed token task logs the token and subscribes the device to the
 * "AllDevice" messaging topic.
 */
package app.scratch;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import cloud.torvarix.torvarix.MainActivity;

import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ActivityCallbacks implements ActivityResultCallback, OnCompleteListener<String> {

    public final MainActivity activity;

    public ActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    // Asks for the FCM token once the requested permission is granted.
    @Override
    public void onActivityResult(final Object obj) {
        // The result must be a non-null Boolean; unboxing null would throw.
        if ((Boolean) obj) this.activity.requestFcmToken();
    }

    // On a token, subscribes the device to the "AllDevice" channel.
    @Override
    public void onComplete(final Task<String> task) {
        String TAG = this.activity.logTag;
        if (!task.isSuccessful()) {
            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
            return;
        }
        Log.d(TAG, "token " + task.getResult());
        // The subscription is only reached on success; the token itself is only logged.
        FirebaseMessaging.getInstance().subscribeToTopic("AllDevice");
        Log.d(TAG, "Conferma registrazione canale ALLDEVICE");
    }
}
