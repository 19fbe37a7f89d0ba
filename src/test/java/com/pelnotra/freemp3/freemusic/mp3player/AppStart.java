package com.pelnotra.freemp3.freemusic.mp3player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ads.AdManager;
import app.ads.AppPrefs;
import com.pelnotra.freemp3.freemusic.mp3player.databases.main.SongDatabase;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import mediastore.MediaStoreProvider;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app the way Android would, under Robolectric (its host here): the MediaStore stand-in
 * holds the songs of a listing, the manifest's launcher activity is launched through MyApplication,
 * and each activity and service the app starts is followed. Prints the resumed activity and the texts its screen
 * shows, and writes a PNG of the screen.
 *
 * <pre>mvn -q test -Dtest=AppStart -Dsongs=stubs/songs.tsv [-Dreturning=true] [-Dscreen=target/screen.png]</pre>
 *
 * returning=true starts as a user who already granted storage permission; otherwise as a first-time user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final Map<Class<? extends Service>, ServiceController<? extends Service>> SERVICES = new HashMap<>();

    @Test
    public void start() throws Exception {
        Activity activity = launch(new File(System.getProperty("songs", "stubs/songs.tsv")),
                Boolean.getBoolean("returning"));
        System.out.println("Resumed: " + activity.getClass().getName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        String png = System.getProperty("screen", "target/screen.png");
        System.out.println(screenshot(activity, new File(png)) ? "Screen: " + png : "Screen: not drawn here");
    }

    /** Fills the MediaStore, launches the launcher activity and follows the activities started; returns the last. */
    public static Activity launch(File songs, boolean returning) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SERVICES.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        MediaStoreProvider.load(app, songs);
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION}, null, null, null)) {
            while (c.moveToNext()) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(c.getString(0)),
                        new ShadowMediaPlayer.MediaInfo(c.getInt(1), 0));
            }
        }
        if (returning) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            AppPrefs.setCheckPermission(app, true);
        }
        // On a device a service that an activity starts is created before any background task's
        // result comes back; Robolectric idles between lifecycle steps, so it is created here when
        // the app hands out a background task.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            startServices(app);
            AsyncTask.SERIAL_EXECUTOR.execute(task);
        });
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> current = null;
        for (int hop = 0; intent != null && hop < 10; hop++) {
            Class<? extends Activity> target = activityClass(app, intent);
            if (target == null) {
                System.out.println("Started outside the app: " + intent);
                break;
            }
            System.out.println("Starting " + target.getSimpleName());
            if (current != null && !current.get().isFinishing()) {
                current.pause().stop();
            }
            current = Robolectric.buildActivity(target, intent).setup();
            startServices(app);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            startServices(app);
            intent = shadowOf(app).getNextStartedActivity();
        }
        return current.get();
    }

    /** Creates the app's services that were asked to start (once each) and hands them their start commands. */
    @SuppressWarnings("unchecked")
    public static void startServices(Application app) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
                continue;
            }
            Class<? extends Service> type;
            try {
                type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            ServiceController<? extends Service> service = SERVICES.get(type);
            if (service == null) {
                service = Robolectric.buildService(type, intent).create();
                SERVICES.put(type, service);
            }
            service.withIntent(intent).startCommand(0, SERVICES.size());
        }
    }

    /** Runs the main looper (letting background work finish) until the condition holds or 5 s pass, then idles afterMillis more. */
    public static void settle(BooleanSupplier done, long afterMillis) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMillis));
    }

    /** Clears what the app keeps in statics between runs: ad state, EventBus registrations, the service and database singletons. */
    public static void reset() {
        AdManager.reset();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(MusicManagerOfflineService.class, "instance", null);
        ReflectionHelpers.setStaticField(SongDatabase.class, "instance", null);
    }

    /** The view of a row that takes its taps. */
    public static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The controller of a service the app started, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> ServiceController<T> service(Class<T> type) {
        return (ServiceController<T>) SERVICES.get(type);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Application app, Intent intent) throws Exception {
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            return null;
        }
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The texts of the shown TextViews (buttons too), in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static boolean screenshot(Activity activity, File png) {
        try {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            png.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception | LinkageError e) {
            return false;
        }
    }
}
