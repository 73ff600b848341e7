package com.dralelio.new_adspage.model;

/**
 * An app listed in the grids: downloads stays null unless the Top tab sets it, and the app link is
 * never set by any caller.
 */
public class AppItem {
    /**
     * Plain holder; every field stays null until its setter runs.
     */
    private String appName;
    private String category;
    private String bannerUrl;
    private String packageName;
    /**
     * Display text rather than a number; null hides the counter in AppGridAdapter.
     */
    private String downloads;
    private String appLink;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getAppLink() {
        return appLink;
    }
}
