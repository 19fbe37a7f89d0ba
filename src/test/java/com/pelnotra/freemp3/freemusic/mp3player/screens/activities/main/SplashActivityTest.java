package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.ads.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S1: the launcher routes by the stored permission flag. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Thread.UncaughtExceptionHandler handlerBefore;

    @Before
    public void keepHandler() {
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
    }

    private String routedTo() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        Intent started = shadowOf(splash).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void firstRunOpensIntro() {
        assertEquals(IntroActivity.class.getName(), routedTo());
    }

    @Test
    public void storedPermissionFlagOpensMain() {
        AppPrefs.setCheckPermission(RuntimeEnvironment.getApplication(), true);
        assertEquals(MainActivity.class.getName(), routedTo());
    }
}
