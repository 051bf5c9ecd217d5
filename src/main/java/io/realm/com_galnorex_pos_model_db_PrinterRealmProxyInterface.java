package io.realm;

import com.galnorex.pos.model.db.ProductGroup;

import java.util.Date;

/**
 * Declares the Realm getter and setter pairs for a printer, keyed by a String id. The record holds
 * the destination and port settings as Strings, the series and brand as int ids with names,
 * several boolean flags, and a list of linked product groups.
 */
public interface com_galnorex_pos_model_db_PrinterRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$deviceDestination();
    public void realmSet$deviceDestination(String value);
    public String realmGet$portSettings();
    public void realmSet$portSettings(String value);
    /**
     * numberCols, like printCopies, is a plain int, and the interface sets no range for either.
     */
    public int realmGet$numberCols();
    public void realmSet$numberCols(int value);
    public int realmGet$seriesId();
    public void realmSet$seriesId(int value);
    public String realmGet$seriesName();
    public void realmSet$seriesName(String value);
    public int realmGet$brandId();
    public void realmSet$brandId(int value);
    public String realmGet$brandName();
    public void realmSet$brandName(String value);
    /**
     * activated, forCashier, withLogo and autoPrint are four independent boolean flags.
     */
    public boolean realmGet$activated();
    public void realmSet$activated(boolean value);
    public boolean realmGet$forCashier();
    public void realmSet$forCashier(boolean value);
    public boolean realmGet$withLogo();
    public void realmSet$withLogo(boolean value);
    public boolean realmGet$autoPrint();
    public void realmSet$autoPrint(boolean value);
    public String realmGet$extra();
    public void realmSet$extra(String value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    /**
     * A to-many link held as a RealmList of ProductGroup, unlike Product, which links to a single
     * ProductGroup.
     */
    public RealmList<ProductGroup> realmGet$validProductGroups();
    public void realmSet$validProductGroups(RealmList<ProductGroup> value);
    public int realmGet$printCopies();
    public void realmSet$printCopies(int value);
}
