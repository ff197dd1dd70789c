/*
 * Pairs a service area's id and display name with its server address, all as strings. It
 * implements Serializable, so it can be passed as an Intent or Bundle extra. Nothing here checks
 * that serviceUrl is a well-formed address.
 */
package com.example.apple.societypracticeandroid.tools.bean;

import java.io.Serializable;

/**
 * One service area and its server address.
 */
public class ServicesUrlBean implements Serializable {

    private String serviceId;
    private String serviceName;
    private String serviceUrl;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }
}
