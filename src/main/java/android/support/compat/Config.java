package android.support.compat;

/**
 * Holds the code's hidden strings. Their values are opaque to this project: nothing is decoded
 * here, and each member returns a fixed placeholder (ddd hands its argument back unchanged).
 */
public final class Config {
    /** A release build. */
    public static final boolean DEBUG = false;

    private Config() {
    }

    /** The startup interstitial's placement name. */
    public static String pra() {
        return "cfg_p0";
    }

    /** Hands the stored value back as it is: it stays opaque. */
    public static String ddd(String value) {
        return value;
    }

    public static String aa() {
        return "cfg_a0";
    }

    public static String ff() {
        return "cfg_f0";
    }

    public static String aabanner() {
        return "cfg_ab0";
    }

    public static String aanative() {
        return "cfg_an0";
    }

    public static String ffid() {
        return "cfg_fi0";
    }

    public static String aainterstitial() {
        return "cfg_ai0";
    }

    public static void cc() {
    }
}
