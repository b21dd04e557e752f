/*
 * Reads string settings from one private SharedPreferences file. hasSetting reports whether a key
 * holds a non-null string, and getSetting returns the value or null and logs it under tag. variant
 * records which constructor ran, and only toString uses it.
 */
package app.scratch;

import android.content.Context;
import android.util.Log;

public final class SettingsStore {

    // 0 for the settings reader, 1 when built around a given tag
    public final int variant;
    public final String tag;

    public SettingsStore() {
        variant = 0;
        tag = SettingsStore.class.getSimpleName();
    }

    public SettingsStore(String tag) {
        variant = 1;
        this.tag = tag;
    }

    public static boolean hasSetting(Context context, String key) {
        // A key stored with a non-string type makes getString throw ClassCastException.
        return context.getSharedPreferences("VERIFICAGRATTAEVINCI_APP_IMPOSTAZIONI", Context.MODE_PRIVATE)
                .getString(key, null) != null;
    }

    public String getSetting(Context context, String key) {
        String value = context.getSharedPreferences("VERIFICAGRATTAEVINCI_APP_IMPOSTAZIONI", Context.MODE_PRIVATE).getString(key, null);
        Log.d(tag, key + " value " + " " + value);
        return value;
    }

    @Override
    public String toString() {
        switch (variant) {
            case 1:
                // A tag of "Foo" prints as "<Foo>".
                return "<" + tag + ">";
            default:
                return super.toString();
        }
    }
}
