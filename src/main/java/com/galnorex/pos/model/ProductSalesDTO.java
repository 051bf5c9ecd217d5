/*
 * One sold item, with its group, product, variant, combo and add-on ids, names, quantity and
 * amount. equals and hashCode decide which item two records stand for by the first positive id in
 * the order combo, add-on, variant, product. Records for the same item therefore collide as keys
 * in hash-based collections, while qty and amount stay settable. Records with product id 1 are
 * also matched by item name.
 */
package com.galnorex.pos.model;

public class ProductSalesDTO {
    /**
     * Group id and group index play no part in equals or hashCode, so records from different
     * groups with the same item ids are equal.
     */
    private long productGroupId;
    private int productGroupIdx;

    private long productComboId;
    private long productId;
    private long productVariantId;
    private long productAddOnId;
    private long commodityFromProductComboId;

    /**
     * itemName only counts in equality for product id 1; itemVariantName never counts.
     */
    private String itemName;
    private String itemVariantName;

    private double qty;
    private double amount;

    public long getCommodityFromProductComboId() {
        return commodityFromProductComboId;
    }

    /**
     * True only for a positive id; for example, 12 gives true, while 0 or -1 gives false.
     */
    public boolean isCommodity() {
        return commodityFromProductComboId > 0;
    }

    public ProductSalesDTO() {
        // do nothing
    }

    /**
     * Leaves the group id, group index, variant name, commodity combo id, qty and amount at 0 or
     * null.
     */
    public ProductSalesDTO(long productComboId,
                           long productId,
                           long productVariantId,
                           long productAddOnId,
                           String itemName) {
        this.productComboId = productComboId;
        this.productId = productId;
        this.productVariantId = productVariantId;
        this.productAddOnId = productAddOnId;
        this.itemName = itemName;
    }

    /**
     * Sets the group and commodity combo id, but leaves productComboId, productGroupIdx, qty and
     * amount at 0.
     */
    public ProductSalesDTO(long productGroupId,
                           long productId,
                           long productVariantId,
                           long productAddOnId,
                           String itemName,
                           String itemVariantName,
                           long commodityFromProductComboId) {
        this.productGroupId = productGroupId;
        this.productId = productId;
        this.productVariantId = productVariantId;
        this.productAddOnId = productAddOnId;
        this.itemName = itemName;
        this.itemVariantName = itemVariantName;
        this.commodityFromProductComboId = commodityFromProductComboId;
    }

    /**
     * Full form without the commodity combo id, which stays 0, so isCommodity() is false.
     */
    public ProductSalesDTO(long productGroupId,
                           int productGroupIdx,
                           long productComboId,
                           long productId,
                           long productVariantId,
                           long productAddOnId,
                           String itemName,
                           String itemVariantName,
                           double qty,
                           double amount) {
        this.productGroupId = productGroupId;
        this.productGroupIdx = productGroupIdx;
        this.productComboId = productComboId;
        this.productId = productId;
        this.productVariantId = productVariantId;
        this.productAddOnId = productAddOnId;
        this.itemName = itemName;
        this.itemVariantName = itemVariantName;
        this.qty = qty;
        this.amount = amount;
    }

    public ProductSalesDTO(long productGroupId,
                           int productGroupIdx,
                           long productComboId,
                           long productId,
                           long productVariantId,
                           long productAddOnId,
                           String itemName,
                           String itemVariantName,
                           double qty,
                           double amount,
                           long commodityFromProductComboId) {
        this.productGroupId = productGroupId;
        this.productGroupIdx = productGroupIdx;
        this.productComboId = productComboId;
        this.productId = productId;
        this.productVariantId = productVariantId;
        this.productAddOnId = productAddOnId;
        this.itemName = itemName;
        this.itemVariantName = itemVariantName;
        this.qty = qty;
        this.amount = amount;
        this.commodityFromProductComboId = commodityFromProductComboId;
    }

    public long getProductGroupId() {
        return productGroupId;
    }

    public int getProductGroupIdx() {
        return productGroupIdx;
    }

    public long getProductComboId() {
        return productComboId;
    }

    public long getProductId() {
        return productId;
    }

    public long getProductVariantId() {
        return productVariantId;
    }

    public long getProductAddOnId() {
        return productAddOnId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemVariantName() {
        return itemVariantName;
    }

    public double getQty() {
        return qty;
    }

    public void setProductGroupId(long productGroupId) {
        this.productGroupId = productGroupId;
    }

    public void setProductComboId(long productComboId) {
        this.productComboId = productComboId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductVariantId(long productVariantId) {
        this.productVariantId = productVariantId;
    }

    public void setProductAddOnId(long productAddOnId) {
        this.productAddOnId = productAddOnId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemVariantName(String itemVariantName) {
        this.itemVariantName = itemVariantName;
    }

    /**
     * Replaces qty outright; it does not add to the current value.
     */
    public void setQty(double adjustedQty) {
        this.qty = adjustedQty;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Checks ids in a fixed order: combo, then add-on, then variant, then product. The first
     * positive id on either object decides the result.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ProductSalesDTO))
            return false;

        ProductSalesDTO productSalesDTO = (ProductSalesDTO) obj;
        // If either side has a positive combo id, the answer rests on combo ids alone. For
        // example, combo 5 against combo 0 is unequal even when the product ids match.
        if (productComboId > 0 || productSalesDTO.getProductComboId() > 0) {
            return productComboId == productSalesDTO.getProductComboId();
        }

        // Reached only when neither side has a positive combo id. Matching add-on ids make the
        // records equal whatever their variant or product.
        if (productAddOnId > 0 || productSalesDTO.getProductAddOnId() > 0) {
            return productAddOnId == productSalesDTO.getProductAddOnId();
        }

        if (productVariantId > 0 || productSalesDTO.getProductVariantId() > 0) {
            return productVariantId == productSalesDTO.getProductVariantId();
        }

        // With no positive combo, add-on or variant id on either side, product id 1 also needs the
        // same item name. So "Tea" and "Coffee" under id 1 differ, and itemName must be non-null
        // here.
        if (productId == 1 || productSalesDTO.getProductId() == 1)
            return productId == productSalesDTO.getProductId() && itemName.equals(productSalesDTO.getItemName());

        // Any other product compares by id alone, so names are ignored.
        return productId == productSalesDTO.getProductId();
    }

    @Override
    public int hashCode() {
        // Uses only this object's ids, in the same order as equals. Whenever equals is true, both
        // objects reach the same branch with the same id, so equal records hash alike.
        if (productComboId > 0) {
            // The letter prefix keeps different id kinds apart; for example, combo 5 gives "C5"
            // while variant 5 gives "V5".
            return String.format("C%s", String.valueOf(productComboId)).hashCode();
        }

        if (productAddOnId > 0) {
            return String.format("A%s", String.valueOf(productAddOnId)).hashCode();
        }

        if (productVariantId > 0) {
            return String.format("V%s", String.valueOf(productVariantId)).hashCode();
        }

        // Matches the name test in equals for product id 1.
        if (productId == 1)
            return itemName.hashCode();

        return String.format("P%s", String.valueOf(productId)).hashCode();
    }
}
