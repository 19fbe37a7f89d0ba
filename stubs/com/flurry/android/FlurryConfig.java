/* Stand-in for the Flurry analytics and remote-config SDK (com.flurry.android), a service this project can not have here: only the members the app calls. */
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote config read from a local key=value file (one entry a line, split at the first '=';
 * blank lines and lines starting with '#' are skipped) whose path the system property
 * "flurry.config.file" names. With no such setting or no readable file, a fetch reports an error.
 * Listeners are called on the main looper.
 */
public final class FlurryConfig {
    public static final String FILE_PROPERTY = "flurry.config.file";

    private static FlurryConfig instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<FlurryConfigListener> listeners = new ArrayList<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    private FlurryConfig() {
    }

    public static synchronized FlurryConfig getInstance() {
        if (instance == null) {
            instance = new FlurryConfig();
        }
        return instance;
    }

    public void registerListener(FlurryConfigListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(FlurryConfigListener listener) {
        listeners.remove(listener);
    }

    public void fetchConfig() {
        Map<String, String> values = null;
        String path = System.getProperty(FILE_PROPERTY);
        if (path != null && !path.isEmpty()) {
            try {
                values = read(new File(path));
            } catch (IOException e) {
                values = null;
            }
        }
        final Map<String, String> result = values;
        handler.post(() -> {
            for (FlurryConfigListener listener : new ArrayList<>(listeners)) {
                if (result == null) {
                    listener.onFetchError(false);
                } else if (result.equals(active)) {
                    listener.onFetchNoChange();
                } else {
                    listener.onFetchSuccess();
                }
            }
        });
        if (result != null) {
            fetched = result;
        }
    }

    public boolean activateConfig() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        handler.post(() -> {
            for (FlurryConfigListener listener : new ArrayList<>(listeners)) {
                listener.onActivateComplete(false);
            }
        });
        return true;
    }

    public String getString(String key, String defaultValue) {
        String value = active.get(key);
        return value != null ? value : defaultValue;
    }

    private static Map<String, String> read(File file) throws IOException {
        Map<String, String> values = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                int eq = trimmed.indexOf('=');
                if (trimmed.isEmpty() || trimmed.startsWith("#") || eq <= 0) {
                    continue;
                }
                values.put(trimmed.substring(0, eq).trim(), trimmed.substring(eq + 1).trim());
            }
        }
        return values;
    }
}
