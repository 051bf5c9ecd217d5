/*
 * Holds a product group's values as plain fields, filled one by one through setters; id is the
 * only field with a getter, so the others can be read back only through reflection.
 */
package com.galnorex.pos.model;

/**
 * A plain (non-Realm) copy of a ProductGroup, for printing the items of a printer's product
 * groups.
 */
public class ProductGroupCustom {
    private long id;

    private long storeId;

    private long parentId;

    /**
     * tmpParentName and tmpFullName are stored as given; this class does not derive either from
     * parentId.
     */
    private String tmpParentName;

    private String tmpFullName;

    private int viewOrder;

    private String extra;

    private boolean active;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setTmpParentName(String tmpParentName) {
        this.tmpParentName = tmpParentName;
    }

    public void setTmpFullName(String tmpFullName) {
        this.tmpFullName = tmpFullName;
    }

    /**
     * viewOrder is kept as a plain int with no range check.
     */
    public void setViewOrder(int viewOrder) {
        this.viewOrder = viewOrder;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
