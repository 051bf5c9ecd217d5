/*
 * Gson model of a franchisee record: name, URL id, business type, added status with its
 * description, city and state, plus nested Budgeting and Franchisor objects. All accessors are
 * getters, so values come only from deserialized JSON.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class Franchisee {

    @SerializedName("name")
    String name;
    @SerializedName("url_id")
    String urlId;
    @SerializedName("business_type_name")
    String businessTypeName;
    @SerializedName("status_added")
    String statusAdded;
    @SerializedName("status_added_desc")
    String statusAddedDesc;
    @SerializedName("city_name")
    String cityName;
    @SerializedName("state_name")
    String stateName;
    /**
     * Nested objects stay null when the JSON omits them, so callers must check for null before
     * calling getBudgeting().getSummary() or going through getFranchisor().
     */
    @SerializedName("budgeting")
    Budgeting budgeting;
    @SerializedName("franchisor")
    Franchisor franchisor;

    public String getName() {
        return name;
    }

    public String getUrlId() {
        return urlId;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public Budgeting getBudgeting() {
        return budgeting;
    }

    public Franchisor getFranchisor() {
        return franchisor;
    }

    public String getStatusAdded() {
        return statusAdded;
    }

    public String getStatusAddedDesc() {
        return statusAddedDesc;
    }
}
