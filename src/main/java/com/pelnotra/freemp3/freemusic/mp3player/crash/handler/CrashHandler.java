package com.pelnotra.freemp3.freemusic.mp3player.crash.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import app.ads.AppContext;

import com.pelnotra.freemp3.freemusic.mp3player.crashconfig.CrashConfig;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * Holds the crash-screen config and, once a config is applied, catches uncaught exceptions: the
 * error screen (the config's error activity, else its restart activity) opens in a new task with
 * the config and the stack trace, and the crashed process ends.
 */
public final class CrashHandler {

    /** Told about crash-screen events; the config carries it across to the error screen. */
    public interface EventListener extends Serializable {
    }

    static final String EXTRA_CONFIG = "crash_handler_config";
    static final String EXTRA_STACK_TRACE = "crash_handler_stack_trace";

    private static CrashConfig config = new CrashConfig();
    private static Thread.UncaughtExceptionHandler previous;

    private CrashHandler() {
    }

    public static CrashConfig getConfig() {
        return config;
    }

    public static void setConfig(CrashConfig value) {
        config = value;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof Catcher)) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(new Catcher());
        }
    }

    private static final class Catcher implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            handle(thread, throwable);
        }
    }

    static void handle(Thread thread, Throwable throwable) {
        Context context = AppContext.getContext();
        Class<? extends Activity> errorActivity = config.getErrorActivity() != null ? config.getErrorActivity() : config.getRestartActivity();
        if (context == null || errorActivity == null) {
            if (previous != null) previous.uncaughtException(thread, throwable);
            return;
        }
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        Intent intent = new Intent(context, errorActivity);
        intent.putExtra(EXTRA_CONFIG, config);
        intent.putExtra(EXTRA_STACK_TRACE, trace.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
    }
}
