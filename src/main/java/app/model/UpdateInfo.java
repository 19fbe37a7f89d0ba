/*
 * Plain data holder for one offered app update. Version code, force flag, message and url have
 * both getters and setters here, while title, package name and icon url have only setters in this
 * class.
 */
package app.model;

/**
 * A newer version of the app on offer, shown by UpdateVersionDialog.
 */
public class UpdateInfo {
    /**
     * An int field, so a code that was never set reads as 0.
     */
    private int versionCode;
    private String title;
    /**
     * Stays false until setForceUpdate(true) is called.
     */
    private boolean forceUpdate;
    private String message;
    private String packageName;
    private String iconUrl;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
