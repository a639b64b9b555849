/*
 * An immutable holder filled in one constructor call. It has no accessors, so its fields can only
 * be read by reflection. Renaming a field therefore changes the JSON key that a reflective
 * serializer derives from it.
 */
package com.valtenix.meltara.entity;

/**
 * The install report's payload, posted as JSON to the config's ktApiEndpoints.
 */
public final class AppInstance {
    private final String appId;
    private final String mtAppId;
    private final String mtInstanceId;
    /**
     * Boxed types, so callers may pass null for the hours and the time.
     */
    private final Integer uninstallHours;
    private final String countryCode;
    private final String installRef;
    private final String placeId;
    private final String installId;
    private final Long unixTime;

    public AppInstance(String appId, String mtAppId, String mtInstanceId, Integer uninstallHours, String countryCode,
                       String installRef, String placeId, String installId, Long unixTime) {
        this.appId = appId;
        this.mtAppId = mtAppId;
        this.mtInstanceId = mtInstanceId;
        this.uninstallHours = uninstallHours;
        this.countryCode = countryCode;
        this.installRef = installRef;
        this.placeId = placeId;
        this.installId = installId;
        this.unixTime = unixTime;
    }
}
