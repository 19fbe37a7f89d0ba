/*
 * Holds the settings for CrashHandler and a builder that edits them. Builder.fromDefaults reads
 * the current settings from CrashHandler.getConfig() and copies them into a new object. The
 * setters change that copy, and apply() passes it to CrashHandler.setConfig(). Fields without a
 * builder setter keep whatever value was copied.
 */
package com.pelnotra.freemp3.freemusic.mp3player.crashconfig;

import android.app.Activity;

import com.pelnotra.freemp3.freemusic.mp3player.crash.handler.CrashHandler;

import java.io.Serializable;

public class CrashConfig implements Serializable {

    public static class Builder {

        /**
         * The config the setters write to; only fromDefaults assigns it, so a builder must come
         * from there before any setter or apply() is called.
         */
        private CrashConfig config;

        /**
         * Copies every field of the current config, so options with no builder setter, such as
         * logLevel or eventListener, carry over unchanged into the applied config.
         */
        public static Builder fromDefaults() {
            Builder builder = new Builder();
            CrashConfig currentConfig = CrashHandler.getConfig();

            // Work on a copy so the current settings only change on apply()
            CrashConfig config = new CrashConfig();
            config.logLevel = currentConfig.logLevel;
            config.showErrorDetails = currentConfig.showErrorDetails;
            config.showStackTrace = currentConfig.showStackTrace;
            config.showCloseButton = currentConfig.showCloseButton;
            config.showRestartButton = currentConfig.showRestartButton;
            config.enableBackgroundMode = currentConfig.enableBackgroundMode;
            config.timeoutMs = currentConfig.timeoutMs;
            config.errorDrawable = currentConfig.errorDrawable;
            config.restartActivity = currentConfig.restartActivity;
            config.errorActivity = currentConfig.errorActivity;
            config.eventListener = currentConfig.eventListener;

            builder.config = config;
            return builder;
        }

        public Builder setTimeoutMs(int value) {
            config.timeoutMs = value;
            return this;
        }

        public Builder setRestartActivity(Class<? extends Activity> value) {
            config.restartActivity = value;
            return this;
        }

        public Builder setErrorDrawable(Integer value) {
            config.errorDrawable = value;
            return this;
        }

        public Builder setShowRestartButton(boolean show) {
            config.showRestartButton = show;
            return this;
        }

        /**
         * Ends the chain: it returns nothing, and until it runs none of the setter calls reach
         * CrashHandler.
         */
        public void apply() {
            CrashHandler.setConfig(config);
        }

        public Builder setShowCloseButton(boolean show) {
            config.showCloseButton = show;
            return this;
        }

        public Builder setEnableBackgroundMode(boolean value) {
            config.enableBackgroundMode = value;
            return this;
        }

    }

    /**
     * Values that a config made with new CrashConfig() starts with; fromDefaults overwrites all of
     * them with the values CrashHandler currently holds.
     */
    private int logLevel = 1;
    private boolean showErrorDetails = true;
    private boolean showStackTrace = true;
    private boolean showCloseButton = true;
    private boolean showRestartButton = true;
    private boolean enableBackgroundMode = false;
    private int timeoutMs = 3000;
    /**
     * Boxed so null can mean no drawable was chosen; it stays null unless setErrorDrawable gives a
     * value.
     */
    private Integer errorDrawable = null;
    private Class<? extends Activity> restartActivity = null;
    private Class<? extends Activity> errorActivity = null;
    private CrashHandler.EventListener eventListener = null;

    public int getLogLevel() {
        return logLevel;
    }

    /**
     * The only setter on the config itself; Builder has none for this field, so it must be set on
     * a CrashConfig object directly.
     */
    public void setErrorActivity(Class<? extends Activity> errorActivity) {
        this.errorActivity = errorActivity;
    }

    public Class<? extends Activity> getRestartActivity() {
        return restartActivity;
    }

    public Integer getErrorDrawable() {
        return errorDrawable;
    }

    public CrashHandler.EventListener getEventListener() {
        return eventListener;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public Class<? extends Activity> getErrorActivity() {
        return errorActivity;
    }

    public boolean isShowErrorDetails() {
        return showErrorDetails;
    }

    public boolean isShowRestartButton() {
        return showRestartButton;
    }

    public boolean isShowStackTrace() {
        return showStackTrace;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public boolean isEnableBackgroundMode() {
        return enableBackgroundMode;
    }
}
