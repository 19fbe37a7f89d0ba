package app.ads;

import android.app.Activity;
import android.content.pm.PackageManager;

/** The installed app's versionCode, compared with the one an update offers. */
public final class VersionHelper {

    private VersionHelper() {
    }

    /** 0 when the package cannot be read, so any offered version counts as newer. */
    public static int getCurrentVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
