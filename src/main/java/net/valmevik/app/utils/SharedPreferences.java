/*
 * Stores any Serializable object under a key and reads it back. The object goes through Java
 * serialisation, and the bytes are saved as Base64 text in the preferences file "app_objects".
 * Both methods are static and open the file through prefs on each call, so the singleton holds no
 * state.
 */
package net.valmevik.app.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Saves Serializable objects as Base64 text in the app's preferences, so they survive restarts.
 */
public class SharedPreferences {

    private static final String NAME = "app_objects";
    private static final SharedPreferences instance = new SharedPreferences();

    public static SharedPreferences getInstance() {
        return instance;
    }

    /**
     * Every object reachable from value must be Serializable. Otherwise writeObject throws, the
     * error comes out as IllegalArgumentException, and nothing is stored.
     */
    public static void saveObject(Context context, String key, Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        // apply writes to disk in the background, but a readObject straight after already sees the
        // new text.
        prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }

    /**
     * Returns null when nothing is saved under key, or the saved form no longer reads back.
     */
    public static Object readObject(Context context, String key) {
        String text = prefs(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            // Each call builds a new object from the text, so changes to a returned object are not
            // saved until saveObject runs again.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Written out in full because this class's own name hides Android's SharedPreferences type.
     */
    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
