/*
 * Gson data holder for four string values carried under snake_case JSON keys, with a getter and
 * setter for each. The SerializedName annotations fix the key names, so renaming a Java field
 * leaves the JSON mapping unchanged.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class AggregatorInfo {

    /**
     * Kept as the plain string the JSON supplies; nothing here checks or transforms it.
     */
    @SerializedName("public_key_minify")
    String publicKeyMinify;
    @SerializedName("private_key_minify")
    String privateKeyMinify;
    @SerializedName("aggregator_id")
    String aggregatorId;
    @SerializedName("cz_uname")
    String czUname;

    public String getCzUname() {
        return czUname;
    }

    public void setCzUname(String czUname) {
        this.czUname = czUname;
    }

    public String getAggregatorId() {
        return aggregatorId;
    }

    public void setAggregatorId(String aggregatorId) {
        this.aggregatorId = aggregatorId;
    }

    public String getPrivateKeyMinify() {
        return privateKeyMinify;
    }

    public void setPrivateKeyMinify(String privateKeyMinify) {
        this.privateKeyMinify = privateKeyMinify;
    }

    public String getPublicKeyMinify() {
        return publicKeyMinify;
    }

    public void setPublicKeyMinify(String publicKeyMinify) {
        this.publicKeyMinify = publicKeyMinify;
    }
}
