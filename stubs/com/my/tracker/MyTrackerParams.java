package com.my.tracker;

/**
 * STAND-IN for the MyTracker SDK's user parameters: keeps the id it is given.
 */
public final class MyTrackerParams {
    public String customUserId;

    public void setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
    }
}
