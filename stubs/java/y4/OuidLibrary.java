package y4;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the device's OUID (open unique id) service: the service is on unless the
 * preference "enabled" in the file "y4_ouid" is false, and each id asked for is made once at
 * random and kept in that file.
 */
public class OuidLibrary {

    public static final String PREFS = "y4_ouid";

    public static class Holder {
        public static final OuidLibrary INSTANCE = new OuidLibrary();
    }

    public boolean isEnabled(Context context) {
        return prefs(context).getBoolean("enabled", true);
    }

    public synchronized String getValue(Context context, String key) {
        if (!isEnabled(context)) {
            return null;
        }
        SharedPreferences prefs = prefs(context);
        String value = prefs.getString("id_" + key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id_" + key, value).apply();
        }
        return value;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
