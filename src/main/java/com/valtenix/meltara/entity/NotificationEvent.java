/*
 * An immutable report with no accessors. The events list is kept by reference, so later changes
 * the caller makes to that list show up in the report.
 */
package com.valtenix.meltara.entity;

import java.util.ArrayList;

/**
 * The push-event report: the server's unix time and the stored push bodies.
 */
public final class NotificationEvent {
    private final Long unixTime;
    private final ArrayList<PBody> events;

    public NotificationEvent(Long unixTime, ArrayList<PBody> events) {
        this.unixTime = unixTime;
        this.events = events;
    }
}
