/*
 * toString returns the lowercase word rather than the constant name, so string conversion yields
 * opened or received, while name() still gives O or R.
 */
package com.valtenix.meltara.entity;

/**
 * A push body's status: O, the app was opened from the push; R, the push was received.
 */
public enum StatusNotification {
    O("opened"),
    R("received");

    private final String status;

    StatusNotification(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return status;
    }
}
