package com.my.tracker;

/**
 * STAND-IN for the MyTracker SDK's settings: keeps the values it is given.
 */
public final class MyTrackerConfig {
    public int region;
    public int bufferingPeriod;
    public int forcingPeriod;
    public boolean autotrackingPurchaseEnabled;
    public boolean trackingPreinstallEnabled;

    public void setRegion(int region) {
        this.region = region;
    }

    public void setBufferingPeriod(int seconds) {
        this.bufferingPeriod = seconds;
    }

    public void setForcingPeriod(int seconds) {
        this.forcingPeriod = seconds;
    }

    public void setAutotrackingPurchaseEnabled(boolean enabled) {
        this.autotrackingPurchaseEnabled = enabled;
    }

    public void setTrackingPreinstallEnabled(boolean enabled) {
        this.trackingPreinstallEnabled = enabled;
    }
}
