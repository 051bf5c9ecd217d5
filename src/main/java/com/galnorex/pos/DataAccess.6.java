/*
 * Persists data synced from the server into a Realm database and creates or edits sales orders on
 * the device. Each bulk save method upserts its list in one background transaction and, in that
 * same transaction, records the sync time on the StoreInfo row for the store. That keeps the
 * stored time and the stored data committed together or not at all. The customer, order and
 * recalculation helpers instead run a blocking transaction on the caller's Realm. createSalesOrder
 * is the exception: it expects the caller to have already opened a write transaction.
 */
package com.galnorex.pos;
import android.util.Log;
import com.galnorex.pos.model.StockSync;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.City;
import com.galnorex.pos.model.db.Customer;
import com.galnorex.pos.model.db.CustomerType;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductCombo;
import com.galnorex.pos.model.db.ProductVariant;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.State;
import com.galnorex.pos.model.db.StoreInfo;
import com.galnorex.pos.model.db.Subdistrict;
import com.galnorex.pos.utils.Helper;
import io.realm.Realm;
import io.realm.RealmObject;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DataAccess {

    /**
     * Upserts states by primary key on a background thread, then sets the state sync time for
     * storeId. The inner realm parameter is the background instance, so both the copy and the
     * StoreInfo lookup must go through it rather than the caller's Realm.
     */
    public static void saveStates(Realm realm, final long storeId, final List<State> stateList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(stateList);
                // StoreInfo is created lazily, keyed by storeId, the first time any entity type is
                // synced for that store.
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setStateSyncTime(lastSync);
                } else {
                    info.setStateSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Same upsert-then-stamp pattern as saveStates, applied to cities and the city sync time.
     */
    public static void saveCities(Realm realm, final long storeId, final List<City> cityList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(cityList);
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setCitySyncTime(lastSync);
                } else {
                    info.setCitySyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Same upsert-then-stamp pattern, for subdistricts and their sync time.
     */
    public static void saveSubdistricts(Realm realm, final long storeId, final List<Subdistrict> subdistrictList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(subdistrictList);
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setSubdistrictSyncTime(lastSync);
                } else {
                    info.setSubdistrictSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Upserts customer types and stamps their sync time. Customer saves resolve their type link by
     * id, so types need to be stored before customers that refer to them.
     */
    public static void saveCustomerTypes(Realm realm, final long storeId, final List<CustomerType> customerTypeList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(customerTypeList);
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setCustomerTypeSyncTime(lastSync);
                } else {
                    info.setCustomerTypeSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Builds and upserts a guest customer in a synchronous transaction. The returned object is the
     * detached instance built here, not the managed copy, so later edits to it are not stored
     * unless it is saved again.
     */
    public static Customer saveGuestCustomer(Realm realm, String name, long id, long customerTypeId, String phone) {
        realm.beginTransaction();
        // Normalize the international prefix to a local leading zero
        if(phone.startsWith("+62")) {
            // For example, "+628123" becomes "08123" here and "628123" becomes "08123" below; any
            // other form is stored unchanged.
            phone = "0" + phone.substring(3);
        } else if(phone.startsWith("62")) {
            phone = "0" + phone.substring(2);
        }
        Customer cust = new Customer();
        cust.setId(id);
        cust.setName(name);
        cust.setCustomerTypeId(customerTypeId);
        cust.setPhone(phone);
        // A type id of zero or less means no type, so the link is cleared rather than looked up.
        if(cust.getCustomerTypeId() > 0) {
            cust.setCustomerType(getCustomerType(realm, cust.getCustomerTypeId()));
        } else {
            cust.setCustomerType(null);
        }
        realm.copyToRealmOrUpdate(cust);
        realm.commitTransaction();
        return cust;
    }

    /**
     * Resolves the customer type link from the stored types before the upsert, so the saved row
     * points at the stored CustomerType. The same object passed in is returned.
     */
    public static Customer saveCustomer(Realm realm, Customer customer) {
        realm.beginTransaction();
        if(customer.getCustomerTypeId() > 0) {
            customer.setCustomerType(getCustomerType(realm, customer.getCustomerTypeId()));
        } else {
            customer.setCustomerType(null);
        }
        realm.copyToRealmOrUpdate(customer);
        realm.commitTransaction();
        return customer;
    }

    /**
     * Links each customer to its stored type one by one before upserting, so the CustomerType
     * table should be synced first. The customer sync time is stamped only when the whole batch
     * commits.
     */
    public static void saveCustomers(Realm realm, final long storeId, final List<Customer> customerList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for(Customer e : customerList) {
                    if(e.getCustomerTypeId() > 0) {
                        e.setCustomerType(getCustomerType(realm, e.getCustomerTypeId()));
                    } else {
                        e.setCustomerType(null);
                    }
                    realm.copyToRealmOrUpdate(e);
                }
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setCustomerSyncTime(lastSync);
                } else {
                    info.setCustomerSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });

    }

    /**
     * Same per-item link resolution as saveCustomers, but for product groups. This is the only
     * bulk save whose error callback logs the failure message.
     */
    public static void saveProducts(Realm realm, final long storeId, final List<Product> productList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for(Product e : productList) {
                    if(e.getProductGroupId() > 0) {
                        e.setProductGroup(getProductGroup(realm, e.getProductGroupId()));
                    } else {
                        e.setProductGroup(null);
                    }
                    realm.copyToRealmOrUpdate(e);
                }
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setProductSyncTime(lastSync);
                } else {
                    info.setProductSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e("ERROR", error.getLocalizedMessage());
            }
        });
    }

    public static void saveProductCombos(Realm realm, final long storeId, final List<ProductCombo> productComboList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(productComboList);
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setProductComboSyncTime(lastSync);
                } else {
                    info.setProductComboSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Applies stock and hold quantities to products already stored, looked up by the StockSync id.
     * Ids with no matching product are skipped, and the stock sync time is still stamped once the
     * loop finishes.
     */
    public static void saveProductStocks(Realm realm, final long storeId, final List<StockSync> stockSyncList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for(StockSync e : stockSyncList) {
                    Product product = getProduct(realm, e.getId());
                    // A missing product yields null here, so stock rows that arrive before their
                    // product is synced are dropped rather than creating bare products.
                    if (product != null) {
                        product.setStockQty(e.getStockQty());
                        product.setHoldQty(e.getHoldQty());
                        realm.copyToRealmOrUpdate(product);
                    }
                }
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setProductStockSyncTime(lastSync);
                } else {
                    info.setProductStockSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Mirrors saveProductStocks for product variants, writing their quantities and the variant
     * stock sync time.
     */
    public static void saveProductVariantStocks(Realm realm, final long storeId, final List<StockSync> stockSyncList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for(StockSync e : stockSyncList) {
                    ProductVariant productVariant = getProductVariant(realm, e.getId());
                    if (productVariant != null) {
                        productVariant.setStockQty(e.getStockQty());
                        productVariant.setHoldQty(e.getHoldQty());
                        realm.copyToRealmOrUpdate(productVariant);
                    }
                }
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setProductVariantStockSyncTime(lastSync);
                } else {
                    info.setProductVariantStockSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Assigns the user to whichever role is still empty, checking serve-by first. For example,
     * with serve-by "Ana" and cashier empty, the user becomes cashier; with both filled, nothing
     * changes but the transaction still commits.
     */
    public static SalesOrder resetSalesOrderServeCashierBy(Realm realm, User user, SalesOrder order) {
        realm.beginTransaction();
        if(order.getServeByName() == null || (order.getServeByName() != null && order.getServeByName().length() == 0)) {
            order.setServeById(user.getId());
            order.setServeByName(user.getName());
        } else if(order.getCashierName() == null || (order.getCashierName() != null && order.getCashierName().length() == 0)) {
            order.setCashierId(user.getId());
            order.setCashierName(user.getName());
        }
        realm.commitTransaction();
        return order;
    }

    /**
     * Creates a managed draft order under a random UUID key. Realm's createObject needs an open
     * write transaction, so the caller must begin and commit it around this call.
     */
    public static SalesOrder createSalesOrder(Realm realm, Store store, User user, String deviceCode) {
        SalesOrder order = realm.createObject(SalesOrder.class, UUID.randomUUID().toString());
        order.setStoreId(store.getId());
        // The station code comes from the device code plus the store's order-number suffix
        // setting.
        order.setStation(Helper.getStation(deviceCode, store.isOrderNoBySuffix()));
        // The date is kept both as a dd/MM/yyyy string and as a full Date in the order time.
        order.setOrderDate(Helper.getDate("dd/MM/yyyy"));
        order.setOrderTime(new Date());
        order.setTotalGuest(1);
        order.setServeById(user.getId());
        order.setServeByName(user.getName());
        order.setCurrencyId(store.getCurrencyId());
        order.setCurrencySymbol(store.getCurrencySymbol());
        // "D" is the initial status every new order starts with.
        order.setStatus("D");
        order.setCreatedAt(new Date());
        // Tax and service rates are copied only when prices exclude them; otherwise the order
        // keeps its default rate.
        if(!store.isPriceTaxIncluded()) {
            order.setTaxRate(store.getTaxRate());
        }
        if(!store.isServiceChargeIncluded()) {
            order.setServiceChargeRate(store.getServiceChargeRate());
        }
        // Orders are pre-marked DINE-IN only for stores that run resto mode only and have not
        // disabled dine-in.
        if(store.isRestoModeOnly() && !store.isDisabledDineIn()) {
            order.setRemark("DINE-IN");
        }
        order.setPostedToBackOffice(order, false);
        return order;
    }

    /**
     * Decides whether an order can earn loyalty points. It needs a customer, a store with points
     * enabled and no points redeemed on the order. The customer type must then be in the store's
     * valid list, unless that list is null or empty, in which case any customer qualifies. For
     * example, with list {"2","5"}, type 5 passes and type 3 fails.
     */
    private static boolean ValidateEarnedLoyaltyPoints(Store store, SalesOrder order) {
        if( order.getCustomerId() > 0 &&
            store.isWithLPoint() &&
            order.getRedeemedPoints() == 0
        ) {
            String[] customerTypes = store.getlPointValidCustomerTypeIds();
            if(customerTypes != null && customerTypes.length != 0) {
                for (String e : customerTypes) {
                    // Each entry is parsed as a long, so a non-numeric entry throws
                    // NumberFormatException.
                    if (Long.parseLong(e) == order.getCustomerTypeId()) {
                        return true;
                    }
                }
            } else if(order.getCustomerId() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs RecalculateSalesOrder inside one write transaction and returns its result, which
     * replaces the order passed in, wrapped as a one-element RealmObject array.
     */
    public static RealmObject[] recalculateSalesOrderAgain(Realm realm, Store store, SalesOrder order) {
        realm.beginTransaction();
        order = DataAccess.RecalculateSalesOrder(realm, store, order);
        realm.commitTransaction();
        return new RealmObject[] { order };
    }

}
