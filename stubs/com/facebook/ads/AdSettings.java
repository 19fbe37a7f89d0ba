/* Stand-in for the Meta Audience Network SDK (com.facebook.ads), a service this project can not have here: only the members the app calls. */
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static boolean isTestMode() {
        return !testDevices.isEmpty();
    }
}
