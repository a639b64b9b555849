/*
 * A push-event record whose status, id and time are fixed at construction. Only ct can change; it
 * is boxed so it can stay null until setCt fills it in.
 */
package com.valtenix.meltara.entity;

/**
 * One push event: its status, push id, when it happened and when it was reported (ct).
 */
public final class PBody {
    private final String status;
    private final long pushId;
    private final long time;
    private Long ct;

    public PBody(String status, long pushId, long time, Long ct) {
        this.status = status;
        this.pushId = pushId;
        this.time = time;
        this.ct = ct;
    }

    public void setCt(Long ct) {
        this.ct = ct;
    }
}
