/*
 * Stores one printer's configuration as a Realm record: connection settings, print options and the
 * product groups linked to it. It also derives column widths for text receipts and reports from
 * numberCols, which the constructor sets to 44. In every layout, the widths for one row add up to
 * numberCols: one side gets a fixed or computed width and the other side takes whatever is left.
 * getCustomValidProductGroups copies the linked ProductGroup records into plain ProductGroupCustom
 * objects.
 */
package com.galnorex.pos.model.db;

import android.text.TextUtils;

import com.galnorex.pos.model.ProductGroupCustom;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Printer extends RealmObject {
    @PrimaryKey
    private String id;
    private long storeId;
    private String name;
    private int brandId;
    private String brandName;
    private int seriesId;
    private String seriesName;
    private String deviceDestination;
    private String portSettings;
    private boolean withLogo;
    private int numberCols;
    private int printCopies;
    private boolean forCashier;
    private boolean autoPrint;
    private boolean activated;
    private String extra;
    private Date createdAt;
    /**
     * The constructor never sets this list, so on a new unsaved instance it stays null until
     * setValidProductGroups is called; both readers below check for null before using it.
     */
    private RealmList<ProductGroup> validProductGroups;

    public Printer(){
        // A random UUID gives each new instance a unique primary key before it is saved, and setId
        // can replace it.
        this.id = UUID.randomUUID().toString();
        this.name = "";

        this.brandName = "";
        this.seriesName = "";

        this.deviceDestination = "";
        this.portSettings = "";

        // Every receipt and report width below is derived from this value, so changing the default
        // changes all layouts; for example, at 44 the header splits into 22 and 22.
        this.numberCols = 44;
        this.extra = "";
        this.createdAt = new Date();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getDeviceDestination() {
        return deviceDestination;
    }

    public void setDeviceDestination(String deviceDestination) {
        this.deviceDestination = deviceDestination;
    }

    public String getPortSettings() {
        return portSettings;
    }

    public void setPortSettings(String portSettings) {
        this.portSettings = portSettings;
    }

    public boolean isWithLogo() {
        return withLogo;
    }

    public void setWithLogo(boolean withLogo) {
        this.withLogo = withLogo;
    }

    public int getNumberCols() {
        return numberCols;
    }

    public void setNumberCols(int numberCols) {
        this.numberCols = numberCols;
    }

    public int getPrintCopies() {
        return printCopies;
    }

    public void setPrintCopies(int printCopies) {
        this.printCopies = printCopies;
    }

    public boolean isForCashier() {
        return forCashier;
    }

    public void setForCashier(boolean forCashier) {
        this.forCashier = forCashier;
    }

    public boolean isAutoPrint() {
        return autoPrint;
    }

    public void setAutoPrint(boolean autoPrint) {
        this.autoPrint = autoPrint;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public RealmList<ProductGroup> getValidProductGroups() {
        return validProductGroups;
    }

    public void setValidProductGroups(RealmList<ProductGroup> validProductGroups) {
        this.validProductGroups = validProductGroups;
    }

    /**
     * Joins the linked group ids in list order with commas, so groups 3 and 7 give "3,7"; a null
     * or empty list gives "".
     */
    public String getStrValidProductGroupIds(){
        if(this.validProductGroups!=null && this.validProductGroups.size()!=0 ) {
            List<String> ids = new ArrayList<>();
            for (ProductGroup productGroup : this.validProductGroups) {
                ids.add(String.valueOf(productGroup.getId()));
            }
            return TextUtils.join(",", ids);
        } else
            return "";
    }

    // ================================ Receipt UI
    public int getReceiptCompactItemCols(){
        // The item name gets whatever is left after the fixed 4 quantity columns and 9 amount
        // columns; at 44 columns that is 44 - 4 - 9 = 31.
        return numberCols - getReceiptCompactQtyCols() - getReceiptCompactAmountCols();
    }
    public int getReceiptCompactQtyCols(){
        return 4;
    }
    public int getReceiptCompactAmountCols(){
        return 9;
    }

    public int getReceiptHeaderLeftCols(){
        // Only the even widths 42 to 62 split exactly in half. Any other width, including odd
        // widths and 32, falls back to a left side of 20 with the rest on the right, so 32 gives
        // 20 and 12.
        switch (numberCols){
            case 42: return 21;
            case 44: return 22;
            case 46: return 23;
            case 48: return 24;
            case 50: return 25;
            case 52: return 26;
            case 54: return 27;
            case 56: return 28;
            case 58: return 29;
            case 60: return 30;
            case 62: return 31;
        }
        return 20;
    }
    public int getReceiptHeaderRightCols(){
        return numberCols - getReceiptHeaderLeftCols();
    }

    public int getReceiptItemPriceCols(){
        // Columns beyond a 32-column base are shared between price, qty and summary label
        int cols = (numberCols - 32)/2;
        // At 44 columns the extra is (44 - 32) / 2 = 6, so price gets 18. Integer division drops
        // the odd column, so 45 also gives 6.
        return 12+cols;
    }
    public int getReceiptItemQtyCols(){
        int cols = (numberCols - 32)/2;
        return 6+cols;
    }
    public int getReceiptItemAmountCols(){
        // Price and quantity each get the same extra columns, so the amount stays 14 at every even
        // width (at 44: 44 - 12 - 18 = 14). At an odd width the amount takes the dropped column
        // (at 45: 15).
        return numberCols - getReceiptItemQtyCols() - getReceiptItemPriceCols();
    }
    public int getReceiptItemQtyAmountCols() {
        // This is the combined quantity-plus-amount width, used when both share one cell; at 44 it
        // is 44 - 18 = 26.
        return numberCols - getReceiptItemPriceCols();
    }

    public int getReceiptSummaryLabelCols(){
        int cols = (numberCols - 32)/2;
        // The label starts at 18 at 32 columns and gets the same extra as price and quantity; at
        // 44 that makes the label 24 and the amount 20.
        return 18+cols;
    }
    public int getReceiptSummaryAmountCols(){
        return numberCols - getReceiptSummaryLabelCols();
    }

    public int getReceiptGroupLeftCols(){
        // Group rows reuse the header split, so both methods follow the numberCols switch above.
        return getReceiptHeaderLeftCols();
    }

    public int getReceiptGroupRightCols(){
        return getReceiptHeaderRightCols();
    }


    // ================================ Closing Sales UI
    public int getClosingSalesHeaderLeftCols() {
        // The closing-sales header label is fixed at 14 columns, and the value gets the rest (30
        // at 44 columns).
        return 14;
    }

    public int getClosingSalesHeaderRightCols() {
        return this.numberCols - getClosingSalesHeaderLeftCols();
    }

    public int getClosingSalesItemLeftCols() {
        // Here the right side is the fixed one (16), and the item label gets the rest (28 at 44
        // columns).
        return this.numberCols - getClosingSalesItemRightCols();
    }

    public int getClosingSalesItemRightCols() {
        return 16;
    }

    // ================================ Product Sales UI
    public int getProductSalesHeaderLeftCols() {
        return 14;
    }

    public int getProductSalesHeaderRightCols() {
        return this.numberCols - getProductSalesHeaderLeftCols();
    }

    public int getProductSalesItemLeftCols() {
        // The product-sales item row gives a fixed 5 columns to the left cell and the remaining 39
        // (at 44 columns) to the right cell.
        return 5;
    }

    public int getProductSalesItemRightCols() {
        return this.numberCols - getProductSalesItemLeftCols();
    }

    /**
     * Returns a new list in the same order as the linked groups, copying id, store, parent,
     * temporary names, view order, extra and active from each one. With no linked groups it
     * returns an empty list, never null.
     */
    public List<ProductGroupCustom> getCustomValidProductGroups() {
        List<ProductGroupCustom> customProductGroups = new ArrayList<>();

        RealmList<ProductGroup> validProductGroups2 = getValidProductGroups();

        if(validProductGroups2!=null && validProductGroups2.size()>0) {
            for (int i = 0; i < validProductGroups2.size(); i++) {
                ProductGroupCustom productGroupCustom = new ProductGroupCustom();

                productGroupCustom.setId(validProductGroups2.get(i).getId());
                productGroupCustom.setStoreId(validProductGroups2.get(i).getStoreId());
                productGroupCustom.setParentId(validProductGroups2.get(i).getParentId());
                productGroupCustom.setTmpParentName(validProductGroups2.get(i).getTmpParentName());
                productGroupCustom.setTmpFullName(validProductGroups2.get(i).getTmpFullName());
                productGroupCustom.setViewOrder(validProductGroups2.get(i).getViewOrder());
                productGroupCustom.setExtra(validProductGroups2.get(i).getExtra());
                productGroupCustom.setActive(validProductGroups2.get(i).isActive());
                customProductGroups.add(productGroupCustom);
            }
        }
        return customProductGroups;
    }

}
