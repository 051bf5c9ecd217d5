/*
 * Wraps a RestoLayoutItem together with the isHasQrQponTable flag. The one-argument and
 * no-argument forms leave the flag false.
 */
package com.galnorex.pos.model;

import com.galnorex.pos.model.db.RestoLayoutItem;

public class RestoLayoutItemDTO {
    private RestoLayoutItem item;
    private boolean isHasQrQponTable;

    public RestoLayoutItemDTO() {
        // do nothing
    }

    public RestoLayoutItemDTO(RestoLayoutItem item) {
        this.item = item;
    }

    public RestoLayoutItemDTO(RestoLayoutItem item, boolean isHasQrQponTable) {
        this.item = item;
        this.isHasQrQponTable = isHasQrQponTable;
    }

    public RestoLayoutItem getItem() {
        return item;
    }

    public boolean isHasQrQponTable() {
        return isHasQrQponTable;
    }
}
