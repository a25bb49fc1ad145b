/*
 * Reads and writes string and boolean values in one private SharedPreferences file, looked up by
 * name on every call, so all methods share the same store.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {

    public static String getString(Context context, String key, String def) {
        SharedPreferences preferences = context.getSharedPreferences("green_town_station",
                Context.MODE_PRIVATE);
        // def is returned when the key is missing; a key stored with another type throws
        // ClassCastException.
        return preferences.getString(key, def);
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("green_town_station",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the values reached storage, so the
        // caller waits for the disk write.
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences preferences = context.getSharedPreferences("green_town_station",
                Context.MODE_PRIVATE);
        return preferences.getBoolean(key, def);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("green_town_station",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static void remove(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("green_town_station",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        // The commit result is not returned, so callers cannot tell whether the removal was saved.
        editor.commit();
    }

}
