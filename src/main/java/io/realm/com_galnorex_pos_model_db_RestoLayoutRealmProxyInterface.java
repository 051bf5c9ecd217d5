package io.realm;

import com.galnorex.pos.model.db.RestoLayoutItem;

/**
 * Declares the Realm getter and setter pairs for a restaurant layout, keyed by a long id, that
 * sizes a grid by rows and cols and holds its items as links.
 */
public interface com_galnorex_pos_model_db_RestoLayoutRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$rows();
    public void realmSet$rows(int value);
    public int realmGet$cols();
    public void realmSet$cols(int value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    public String realmGet$extra();
    public void realmSet$extra(String value);
    public int realmGet$viewOrder();
    public void realmSet$viewOrder(int value);
    /**
     * A to-many link held as a RealmList of RestoLayoutItem; each item keeps its own row and col
     * within this layout's grid.
     */
    public RealmList<RestoLayoutItem> realmGet$items();
    public void realmSet$items(RealmList<RestoLayoutItem> value);
}
