/*
 * Gson maps one courier tariff quote onto these read-only fields: courier id and name, service
 * type and its name, estimated days and total tariff.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class ShippingTariff {
    @SerializedName("courier_id")
    String courierId;
    @SerializedName("courier_name")
    String courierName;
    /**
     * The Java name serviceType differs from the JSON key, which is just "type"; changing the
     * annotation value would leave this field unfilled.
     */
    @SerializedName("type")
    String serviceType;
    @SerializedName("service_type_name")
    String serviceTypeName;
    /**
     * Kept as text rather than parsed into a number, so the received value is passed through
     * unchanged.
     */
    @SerializedName("etd_days")
    String etdDays;
    @SerializedName("total_tariff")
    double totalTariff;

    public String getCourierId() {
        return courierId;
    }

    public String getCourierName() {
        return courierName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public String getEtdDays() {
        return etdDays;
    }

    public double getTotalTariff() {
        return totalTariff;
    }
}
