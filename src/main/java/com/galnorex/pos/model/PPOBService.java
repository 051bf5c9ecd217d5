package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

/**
 * One bill-payment (PPOB) service tile; idService "0" to "4" picks its icon.
 */
public class PPOBService {
    @SerializedName("id_service")
    private String idService;

    @SerializedName("name_service")
    private String nameService;

    public String getIdService() {
        return idService;
    }

    public String getNameService() {
        return nameService;
    }
}
