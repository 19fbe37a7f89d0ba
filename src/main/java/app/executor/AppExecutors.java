/*
 * Holds one process-wide set of executors, created lazily on the first getInstance call: one for
 * disk work, a three-thread pool, and one that posts to the main thread.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executor pool cho whole app
 */
public class AppExecutors {

    private static final Object LOCK = new Object();
    /**
     * volatile, so a thread that sees INSTANCE non-null also sees its fully built fields.
     */
    private static volatile AppExecutors INSTANCE;
    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    private AppExecutors(Executor diskIO,
                         Executor networkIO,
                         Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public static AppExecutors getInstance() {
        // Checked once without the lock, then again inside it, so two racing threads build only
        // one instance.
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new AppExecutors(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
                            new MainThreadExecutor());
                }
            }
        }
        return INSTANCE;
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    /**
     * Tạo thread back lên UI thread
     */
    private static class MainThreadExecutor implements Executor {

        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // Queues the runnable on the main looper, where it runs later rather than inline.
            handler.post(runnable);
        }
    }
}
