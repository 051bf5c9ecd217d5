/*
 * Builds a fresh Realm store of two product groups and three products, then an order of two Iced
 * Tea and one Fried Rice paid with 100,000 in cash, for the print tests to read. The constructor
 * wipes the default Realm file and the DeviceRecorder log first, so each fixture starts from
 * nothing. `changeAfterPosting` works on `order` and so needs the constructor to have run. The
 * static helpers build an activated 32-column cashier printer, drain the main looper, and pull the
 * printed text lines out of a device's recorded operations.
 */
package com.galnorex.pos.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnorex.pos.DataAccess;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import devicestub.DeviceRecorder;
import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Receipt data as the app holds it: the store as the login saves it, products as the sync saves
 * them, and an order built, paid and numbered through DataAccess (counter 46, queue "46").
 */
class PrintFixture {
    /**
     * Shared with the tests, which also parse their own Store JSON with it.
     */
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
    final Realm realm;
    final Store store = GSON.fromJson("{\"id\":10,\"name\":\"Main Street\",\"role_id\":\"OW\",\"currency_id\":\"IDR\","
            + "\"currency_symbol\":\"Rp\",\"tax_name\":\"VAT\",\"tax_rate\":0.1,\"service_charge_rate\":0.05,"
            + "\"queue_prefix\":\"A\",\"last_order_no\":45,\"with_queue\":1,\"resto_mode\":1,"
            + "\"receipt_header\":\"MAIN STREET\",\"receipt_footer\":\"Thank you\"}", Store.class);
    final User user = GSON.fromJson("{\"id\":7,\"name\":\"Ana\"}", User.class);
    SalesOrder order;

    PrintFixture() {
        // Deleting must come before `getDefaultInstance` opens the file; rows saved by an earlier
        // test would otherwise remain.
        Realm.deleteRealm(new RealmConfiguration.Builder().build());
        DeviceRecorder.clear();
        realm = Realm.getDefaultInstance();
        DataAccess.saveProductGroups(realm, 10, GSON.fromJson("[{\"id\":1,\"store_id\":10,\"name\":\"Drinks\",\"active\":true},"
                + "{\"id\":2,\"store_id\":10,\"name\":\"Food\",\"active\":true}]", new TypeToken<List<ProductGroup>>() {}.getType()), "");
        // Runs any work the save left queued on the main looper before the products that point at
        // these groups are saved.
        idle();
        DataAccess.saveProducts(realm, 10, GSON.fromJson("[{\"id\":101,\"store_id\":10,\"name\":\"Iced Tea\",\"product_group_id\":1,\"sell_price\":12000},"
                + "{\"id\":102,\"store_id\":10,\"name\":\"Fried Rice\",\"product_group_id\":2,\"sell_price\":25000},"
                + "{\"id\":103,\"store_id\":10,\"name\":\"Lemonade\",\"product_group_id\":1,\"sell_price\":15000}]",
                new TypeToken<List<Product>>() {}.getType()), "");
        idle();
        // A null order makes the call start a new order; the next call appends Fried Rice to that
        // same order.
        order = add(null, 101, 2);
        add(order, 102, 1);
        // Cash 100,000 against a grand total of 56,595: subtotal 49,000, 5% service 2,450, 10% VAT
        // on 51,450 is 5,145, leaving 43,405 change.
        order = DataAccess.updatePayment(realm, store, user, "DEV1", order, 1, "Cash", 0, 0, 100000, "", "");
    }

    SalesOrder add(SalesOrder to, long productId, double qty) {
        // The order is element 0 of the returned array; `to` may be null to start a new order.
        return (SalesOrder) DataAccess.addOrderItemByProduct(realm, store, user, "DEV1", to, DataAccess.getProduct(realm, productId), null, qty, null)[0];
    }

    /** Sent to the kitchen, then one Lemonade added and the Fried Rice voided. */
    void changeAfterPosting() throws InterruptedException {
        // The 5 ms pauses keep the posted time apart from the earlier and later items' times, so
        // the Lemonade counts as added after posting.
        Thread.sleep(5);
        DataAccess.updateOrderPostedAt(realm, order);
        Thread.sleep(5);
        add(order, 103, 1);
        // Voids the first active item for product 102, the Fried Rice.
        DataAccess.voidOrderItem(realm, store, user, order.getOrderNo(), order, order.getActiveOrderItems().where().equalTo("productId", 102L).findFirst(), "Out of stock");
    }

    /**
     * The id comes only from `brandId`, so two printers of one brand share an id and overwrite
     * each other in Realm.
     */
    static Printer printer(int brandId, String series, String name, String destination) {
        Printer p = new Printer();
        p.setId("printer-" + brandId);
        p.setStoreId(10);
        p.setName(name);
        p.setBrandId(brandId);
        p.setSeriesName(series);
        p.setDeviceDestination(destination);
        p.setNumberCols(32);
        p.setPrintCopies(1);
        p.setForCashier(true);
        p.setActivated(true);
        return p;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only the operations that start with "text ", drops that 5-character prefix, and
     * preserves print order.
     */
    static List<String> texts(String device) {
        List<String> lines = new java.util.ArrayList<>();
        for (String op : DeviceRecorder.operations(device)) {
            if (op.startsWith("text ")) lines.add(op.substring(5));
        }
        return lines;
    }
}
