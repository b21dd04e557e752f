package app.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import compat.ContextHelper;
import compat.DeviceStorage;

/**
 * Whether Firebase data collection is enabled by default, read from the
 * shared preferences of the given key or, if not stored there, from the
 * {@code firebase_data_collection_default_enabled} manifest meta-data.
 * Defaults to {@code true}.
 */
public final class DataCollectionConfig {

    /** Whether data collection is enabled by default. */
    public final boolean value;

    public DataCollectionConfig(final Context context, final String firebaseAnalyticsKey) {
        final Object lock = ContextHelper.lock;
        boolean resolved = true;
        try {
            final Context directBootCtx = DeviceStorage.createContext(context);
            final SharedPreferences prefs = directBootCtx.getSharedPreferences(
                    "com.google.firebase.common.prefs:" + firebaseAnalyticsKey, 0);
            if (prefs.contains("firebase_data_collection_default_enabled")) {
                resolved = prefs.getBoolean("firebase_data_collection_default_enabled", true);
            } else {
                final PackageManager packageManager = directBootCtx.getPackageManager();
                if (packageManager != null) {
                    final ApplicationInfo applicationInfo =
                            packageManager.getApplicationInfo(directBootCtx.getPackageName(), 128);
                    if (applicationInfo != null) {
                        final BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                            resolved = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            }
        } catch (final PackageManager.NameNotFoundException ignored) {
            // fall through to default (enabled).
        }
        this.value = resolved;
    }
}
