/*
 * A mutable bean with no constructor arguments and no setters. Its fields are filled reflectively
 * from JSON and exposed through getters. A key missing from the JSON leaves its object field null
 * and its boolean false, so callers must check the strings and lists before use.
 */
package com.valtenix.meltara.entity;

import java.util.ArrayList;

/**
 * The config the backend serves (Base64 and XOR encoded JSON), read with Gson.
 */
public final class DevConfig {
    private String appId;
    private String mtAppId;
    private String mtKey;
    private String offerUrl;
    private boolean displayAds;
    private boolean cryptSdk;
    /**
     * The getters return these very list instances, not copies, so a caller that edits a returned
     * list changes this config for every other reader.
     */
    private ArrayList<String> eventApiEndpoint;
    private ArrayList<String> ktApiEndpoints;
    private String firebaseApiKey;
    private String firebaseProjectId;
    private String firebaseAppId;
    private String firebaseSenderId;

    public String getAppId() {
        return appId;
    }

    public String getMtAppId() {
        return mtAppId;
    }

    public String getMtKey() {
        return mtKey;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    public boolean isDisplayAds() {
        return displayAds;
    }

    public boolean isCryptSdk() {
        return cryptSdk;
    }

    public ArrayList<String> getEventApiEndpoint() {
        return eventApiEndpoint;
    }

    public ArrayList<String> getKtApiEndpoints() {
        return ktApiEndpoints;
    }

    public String getFirebaseApiKey() {
        return firebaseApiKey;
    }

    public String getFirebaseProjectId() {
        return firebaseProjectId;
    }

    public String getFirebaseAppId() {
        return firebaseAppId;
    }

    public String getFirebaseSenderId() {
        return firebaseSenderId;
    }
}
