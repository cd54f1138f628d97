/*
 * Holds three strings that are fixed at construction. Every field is final and is only read back
 * through getters, so a changed store, app name or download link needs a new instance.
 */
package app.valrelin.a16133.model.javabean.login;

/**
 * The guider's store and the business's app that invitations name.
 */
public class AppConfigBean {
    private final String storeName;
    private final String appName;
    private final String appDownloadUrl;

    public AppConfigBean(String storeName, String appName, String appDownloadUrl) {
        this.storeName = storeName;
        this.appName = appName;
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }
}
