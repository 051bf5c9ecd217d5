/*
 * Sends each persistence request for the 32 model classes in the db model package to the proxy
 * class for that model, so callers can work with a plain Class object or simple name. Nearly every
 * method walks an if/else chain that compares the class with equals, then either passes the realm,
 * object, cache or JSON source to that proxy's static method or constructs the proxy itself, as
 * newInstance does. hasPrimaryKeyImpl is the one method that tests with isAssignableFrom instead.
 * The only shared state is MODEL_CLASSES, which is built once in the static initializer and never
 * changed afterwards. A class outside the 32 makes every method throw, except hasPrimaryKeyImpl,
 * which returns false.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds every model class this mediator handles, and getModelClasses returns this same object
     * on each call. It is assigned once in the static initializer below, before any instance
     * method can run. Its unmodifiable wrapper stops callers from adding or removing classes.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The capacity hint of 32 equals the number of add calls that follow. HashSet ignores a
        // duplicate add, so a class listed twice would leave the set one short of the dispatch
        // chains below without raising any error.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(32);
        // The order of these adds has no effect on the result, because HashSet keeps no insertion
        // order, so code that iterates getModelClasses must not expect this sequence. The chains
        // below list the classes in the same sequence, which lets a reader check each chain line
        // by line against this list.
        modelClasses.add(com.galnorex.pos.model.db.SalesReturnItem.class);
        modelClasses.add(com.galnorex.pos.model.db.Customer.class);
        modelClasses.add(com.galnorex.pos.model.db.ProductVariant.class);
        modelClasses.add(com.galnorex.pos.model.db.City.class);
        modelClasses.add(com.galnorex.pos.model.db.Country.class);
        modelClasses.add(com.galnorex.pos.model.db.RestoLayout.class);
        modelClasses.add(com.galnorex.pos.model.db.SalesOrder.class);
        modelClasses.add(com.galnorex.pos.model.db.ShiftBalance.class);
        modelClasses.add(com.galnorex.pos.model.db.InExTransType.class);
        modelClasses.add(com.galnorex.pos.model.db.SalesOrderItemAddOn.class);
        modelClasses.add(com.galnorex.pos.model.db.ShiftBalanceAdditional.class);
        modelClasses.add(com.galnorex.pos.model.db.SalesReturnItemAddOn.class);
        modelClasses.add(com.galnorex.pos.model.db.CustomerType.class);
        modelClasses.add(com.galnorex.pos.model.db.Printer.class);
        modelClasses.add(com.galnorex.pos.model.db.SalesReturn.class);
        modelClasses.add(com.galnorex.pos.model.db.Subdistrict.class);
        modelClasses.add(com.galnorex.pos.model.db.DiscountVoucher.class);
        modelClasses.add(com.galnorex.pos.model.db.SalesOrderItemProduct.class);
        modelClasses.add(com.galnorex.pos.model.db.CreditPayment.class);
        modelClasses.add(com.galnorex.pos.model.db.TransLog.class);
        modelClasses.add(com.galnorex.pos.model.db.InExTrans.class);
        modelClasses.add(com.galnorex.pos.model.db.StoreInfo.class);
        modelClasses.add(com.galnorex.pos.model.db.SalesOrderItem.class);
        modelClasses.add(com.galnorex.pos.model.db.RestoLayoutItem.class);
        modelClasses.add(com.galnorex.pos.model.db.State.class);
        // MPOS is registered like the others. Its simple name in getSimpleClassNameImpl and
        // getClazzImpl is the exact upper-case string "MPOS", and name lookups must use that case.
        modelClasses.add(com.galnorex.pos.model.db.MPOS.class);
        modelClasses.add(com.galnorex.pos.model.db.ProductGroup.class);
        modelClasses.add(com.galnorex.pos.model.db.PaymentMode.class);
        modelClasses.add(com.galnorex.pos.model.db.CustomItem.class);
        modelClasses.add(com.galnorex.pos.model.db.SalesReturnItemProduct.class);
        modelClasses.add(com.galnorex.pos.model.db.ProductCombo.class);
        // Product is the last of the 32 adds, and the dispatch chains also end with it. A Product
        // request therefore matches only after 31 failed comparisons, the longest walk of any
        // class.
        modelClasses.add(com.galnorex.pos.model.db.Product.class);
        // Collections.unmodifiableSet makes add, remove and clear on the returned view throw
        // UnsupportedOperationException. The mutable modelClasses set is a local of this
        // initializer and no reference to it escapes. After this line its contents can no longer
        // change.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the expected schema for each model class by asking that model's proxy for its
     * OsObjectSchemaInfo. The map is rebuilt from scratch on every call, so each caller gets its
     * own instance and changes to one result do not reach later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Creates a fresh HashMap sized for the 32 entries put below. Its keys are the model Class
        // objects themselves, the same objects held in MODEL_CLASSES, so a lookup with a model's
        // class literal finds that model's entry.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(32);
        // Each value comes from a static method on the proxy of the same model, so the key and the
        // proxy in one put must name the same model. Pairing a model with another model's proxy
        // would still compile, and the map would then hold the wrong schema for that key with no
        // error.
        infoMap.put(com.galnorex.pos.model.db.SalesReturnItem.class, io.realm.com_galnorex_pos_model_db_SalesReturnItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.Customer.class, io.realm.com_galnorex_pos_model_db_CustomerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.ProductVariant.class, io.realm.com_galnorex_pos_model_db_ProductVariantRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.City.class, io.realm.com_galnorex_pos_model_db_CityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.Country.class, io.realm.com_galnorex_pos_model_db_CountryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.RestoLayout.class, io.realm.com_galnorex_pos_model_db_RestoLayoutRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.SalesOrder.class, io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.ShiftBalance.class, io.realm.com_galnorex_pos_model_db_ShiftBalanceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.InExTransType.class, io.realm.com_galnorex_pos_model_db_InExTransTypeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.SalesOrderItemAddOn.class, io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.ShiftBalanceAdditional.class, io.realm.com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.SalesReturnItemAddOn.class, io.realm.com_galnorex_pos_model_db_SalesReturnItemAddOnRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.CustomerType.class, io.realm.com_galnorex_pos_model_db_CustomerTypeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.Printer.class, io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.SalesReturn.class, io.realm.com_galnorex_pos_model_db_SalesReturnRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.Subdistrict.class, io.realm.com_galnorex_pos_model_db_SubdistrictRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.DiscountVoucher.class, io.realm.com_galnorex_pos_model_db_DiscountVoucherRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.SalesOrderItemProduct.class, io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.CreditPayment.class, io.realm.com_galnorex_pos_model_db_CreditPaymentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.TransLog.class, io.realm.com_galnorex_pos_model_db_TransLogRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.InExTrans.class, io.realm.com_galnorex_pos_model_db_InExTransRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.StoreInfo.class, io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.SalesOrderItem.class, io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.RestoLayoutItem.class, io.realm.com_galnorex_pos_model_db_RestoLayoutItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.State.class, io.realm.com_galnorex_pos_model_db_StateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.MPOS.class, io.realm.com_galnorex_pos_model_db_MPOSRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.ProductGroup.class, io.realm.com_galnorex_pos_model_db_ProductGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.PaymentMode.class, io.realm.com_galnorex_pos_model_db_PaymentModeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.CustomItem.class, io.realm.com_galnorex_pos_model_db_CustomItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.SalesReturnItemProduct.class, io.realm.com_galnorex_pos_model_db_SalesReturnItemProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.galnorex.pos.model.db.ProductCombo.class, io.realm.com_galnorex_pos_model_db_ProductComboRealmProxy.getExpectedObjectSchemaInfo());
        // After this put the map holds 32 entries, one for each member of MODEL_CLASSES.
        // HashMap.put replaces the value for a key that is already present, so a repeated key
        // would lower the count without any error.
        infoMap.put(com.galnorex.pos.model.db.Product.class, io.realm.com_galnorex_pos_model_db_ProductRealmProxy.getExpectedObjectSchemaInfo());
        // The map is returned without a wrapper, so the caller owns it and may modify it without
        // affecting later calls.
        return infoMap;
    }

    /**
     * Creates the column-index information for one model class against the given OsSchemaInfo. It
     * does this by passing schemaInfo to the static createColumnInfo of the proxy for that exact
     * class and returning the result as the general ColumnInfo type.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited checkClass runs before the chain, so whatever it rejects never reaches a
        // proxy call. A class it lets through that is not one of the 32 still ends in the else
        // branch at the bottom.
        checkClass(clazz);

        // Class.equals compares identity, so only the exact model class matches; a proxy class or
        // any other subclass of a model fails every test and throws. Trace:
        // createColumnInfo(SalesReturnItem.class, info) matches here on the first comparison and
        // returns the proxy's result without trying the other 31 branches.
        if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesReturnItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
            return io.realm.com_galnorex_pos_model_db_CustomerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
            return io.realm.com_galnorex_pos_model_db_ProductVariantRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
            return io.realm.com_galnorex_pos_model_db_CityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
            return io.realm.com_galnorex_pos_model_db_CountryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
            return io.realm.com_galnorex_pos_model_db_RestoLayoutRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
            return io.realm.com_galnorex_pos_model_db_ShiftBalanceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
            return io.realm.com_galnorex_pos_model_db_InExTransTypeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
            return io.realm.com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesReturnItemAddOnRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
            return io.realm.com_galnorex_pos_model_db_CustomerTypeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
            return io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesReturnRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
            return io.realm.com_galnorex_pos_model_db_SubdistrictRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
            return io.realm.com_galnorex_pos_model_db_DiscountVoucherRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
            return io.realm.com_galnorex_pos_model_db_CreditPaymentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
            return io.realm.com_galnorex_pos_model_db_TransLogRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
            return io.realm.com_galnorex_pos_model_db_InExTransRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
            return io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
            return io.realm.com_galnorex_pos_model_db_RestoLayoutItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
            return io.realm.com_galnorex_pos_model_db_StateRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
            return io.realm.com_galnorex_pos_model_db_MPOSRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
            return io.realm.com_galnorex_pos_model_db_ProductGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
            return io.realm.com_galnorex_pos_model_db_PaymentModeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
            return io.realm.com_galnorex_pos_model_db_CustomItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesReturnItemProductRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
            return io.realm.com_galnorex_pos_model_db_ProductComboRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
            // Product is 32nd in this chain, so a Product request performs 31 failed equals
            // comparisons first. The cost of a lookup grows linearly with a class's position in
            // the chain.
            return io.realm.com_galnorex_pos_model_db_ProductRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Any class that is not one of the 32 lands here, including one that checkClass let
            // through. getMissingProxyClassException builds the exception and this line throws it,
            // so the method never returns null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to its simple name, and getClazzImpl maps that same string back to the
     * class. The two methods must stay in step: if a string here changes and getClazzImpl does not
     * accept the new string, a name produced here no longer resolves to its class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Each comparison in the chain below calls equals on the fixed class literal with clazz as
        // the argument. Class.equals(null) returns false, so the comparisons themselves cannot
        // throw on a null class; only checkClass or the final else decides what happens to one.
        checkClass(clazz);

        if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
            // Each returned string equals the model class's getSimpleName(), without a package
            // prefix. Because of that, two model classes with the same simple name in different
            // packages could not both be told apart by this mapping.
            return "SalesReturnItem";
        } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
            return "Customer";
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
            return "ProductVariant";
        } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
            return "City";
        } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
            return "Country";
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
            return "RestoLayout";
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
            return "SalesOrder";
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
            return "ShiftBalance";
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
            return "InExTransType";
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
            return "SalesOrderItemAddOn";
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
            return "ShiftBalanceAdditional";
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
            return "SalesReturnItemAddOn";
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
            return "CustomerType";
        } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
            return "Printer";
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
            return "SalesReturn";
        } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
            return "Subdistrict";
        } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
            return "DiscountVoucher";
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
            return "SalesOrderItemProduct";
        } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
            return "CreditPayment";
        } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
            return "TransLog";
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
            return "InExTrans";
        } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
            return "StoreInfo";
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
            return "SalesOrderItem";
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
            return "RestoLayoutItem";
        } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
            return "State";
        } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
            // The name is returned exactly as the class is spelled, so "MPOS" stays all upper case
            // here and must be looked up that way in getClazzImpl.
            return "MPOS";
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
            return "ProductGroup";
        } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
            return "PaymentMode";
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
            return "CustomItem";
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
            return "SalesReturnItemProduct";
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
            return "ProductCombo";
        } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
            return "Product";
        } else {
            // Any class outside the 32 throws the missing-proxy exception, so no caller receives a
            // null or empty name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Does the reverse of getSimpleClassNameImpl and turns a simple name into its model class.
     * Lookup uses exact, case-sensitive String.equals, so "city", or "City" with a trailing space,
     * does not match "City" and ends in the exception at the bottom.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // checkClassName runs before the chain. Unlike the class-based chains, each comparison
        // here calls equals on the className argument itself. A null name that got past this check
        // would therefore throw NullPointerException at the first comparison.
        checkClassName(className);

        // Several names share a prefix, such as SalesReturnItem, SalesReturnItemAddOn and
        // SalesReturnItemProduct. Because equals compares whole strings, testing the shorter name
        // first cannot capture the longer ones, so the order of the branches does not change any
        // result.
        if (className.equals("SalesReturnItem")) {
            return com.galnorex.pos.model.db.SalesReturnItem.class;
        } else if (className.equals("Customer")) {
            return com.galnorex.pos.model.db.Customer.class;
        } else if (className.equals("ProductVariant")) {
            return com.galnorex.pos.model.db.ProductVariant.class;
        } else if (className.equals("City")) {
            return com.galnorex.pos.model.db.City.class;
        } else if (className.equals("Country")) {
            return com.galnorex.pos.model.db.Country.class;
        } else if (className.equals("RestoLayout")) {
            return com.galnorex.pos.model.db.RestoLayout.class;
        } else if (className.equals("SalesOrder")) {
            return com.galnorex.pos.model.db.SalesOrder.class;
        } else if (className.equals("ShiftBalance")) {
            return com.galnorex.pos.model.db.ShiftBalance.class;
        } else if (className.equals("InExTransType")) {
            return com.galnorex.pos.model.db.InExTransType.class;
        } else if (className.equals("SalesOrderItemAddOn")) {
            return com.galnorex.pos.model.db.SalesOrderItemAddOn.class;
        } else if (className.equals("ShiftBalanceAdditional")) {
            return com.galnorex.pos.model.db.ShiftBalanceAdditional.class;
        } else if (className.equals("SalesReturnItemAddOn")) {
            return com.galnorex.pos.model.db.SalesReturnItemAddOn.class;
        } else if (className.equals("CustomerType")) {
            return com.galnorex.pos.model.db.CustomerType.class;
        } else if (className.equals("Printer")) {
            return com.galnorex.pos.model.db.Printer.class;
        } else if (className.equals("SalesReturn")) {
            return com.galnorex.pos.model.db.SalesReturn.class;
        } else if (className.equals("Subdistrict")) {
            return com.galnorex.pos.model.db.Subdistrict.class;
        } else if (className.equals("DiscountVoucher")) {
            return com.galnorex.pos.model.db.DiscountVoucher.class;
        } else if (className.equals("SalesOrderItemProduct")) {
            return com.galnorex.pos.model.db.SalesOrderItemProduct.class;
        } else if (className.equals("CreditPayment")) {
            return com.galnorex.pos.model.db.CreditPayment.class;
        } else if (className.equals("TransLog")) {
            return com.galnorex.pos.model.db.TransLog.class;
        } else if (className.equals("InExTrans")) {
            return com.galnorex.pos.model.db.InExTrans.class;
        } else if (className.equals("StoreInfo")) {
            return com.galnorex.pos.model.db.StoreInfo.class;
        } else if (className.equals("SalesOrderItem")) {
            // SalesOrderItem comes after SalesOrderItemAddOn and SalesOrderItemProduct in this
            // chain. Each of those longer names has already stopped at its own branch, so only the
            // exact string "SalesOrderItem" gets here.
            return com.galnorex.pos.model.db.SalesOrderItem.class;
        } else if (className.equals("RestoLayoutItem")) {
            return com.galnorex.pos.model.db.RestoLayoutItem.class;
        } else if (className.equals("State")) {
            return com.galnorex.pos.model.db.State.class;
        } else if (className.equals("MPOS")) {
            return com.galnorex.pos.model.db.MPOS.class;
        } else if (className.equals("ProductGroup")) {
            return com.galnorex.pos.model.db.ProductGroup.class;
        } else if (className.equals("PaymentMode")) {
            return com.galnorex.pos.model.db.PaymentMode.class;
        } else if (className.equals("CustomItem")) {
            return com.galnorex.pos.model.db.CustomItem.class;
        } else if (className.equals("SalesReturnItemProduct")) {
            return com.galnorex.pos.model.db.SalesReturnItemProduct.class;
        } else if (className.equals("ProductCombo")) {
            return com.galnorex.pos.model.db.ProductCombo.class;
        } else if (className.equals("Product")) {
            // Product is tried last, after ProductVariant, ProductGroup and ProductCombo. Each of
            // those is matched by whole-string equality at its own branch, so "Product" reaches
            // this branch only after 31 mismatches.
            return com.galnorex.pos.model.db.Product.class;
        } else {
            // The String overload of getMissingProxyClassException is used here because only a
            // name is available; the class-based chains use the Class overload.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Reports whether a class has a primary key. It returns true for all 32 model classes and for
     * any subclass of them, and false for any other class. Unlike the dispatch chains it neither
     * calls checkClass nor throws for an unknown class, so a proxy class can be passed here and
     * still gets true.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // isAssignableFrom(clazz) is true when clazz is the listed class or a subclass of it,
        // which is why proxy classes match here although equals would reject them. The || operands
        // are evaluated left to right and stop at the first true, so a Product request evaluates
        // all 32 tests. A null clazz makes the first isAssignableFrom throw NullPointerException.
        return com.galnorex.pos.model.db.SalesReturnItem.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.Customer.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.ProductVariant.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.City.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.Country.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.RestoLayout.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.SalesOrder.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.ShiftBalance.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.InExTransType.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.SalesOrderItemAddOn.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.ShiftBalanceAdditional.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.SalesReturnItemAddOn.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.CustomerType.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.Printer.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.SalesReturn.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.Subdistrict.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.DiscountVoucher.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.SalesOrderItemProduct.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.CreditPayment.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.TransLog.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.InExTrans.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.StoreInfo.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.SalesOrderItem.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.RestoLayoutItem.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.State.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.MPOS.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.ProductGroup.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.PaymentMode.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.CustomItem.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.SalesReturnItemProduct.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.ProductCombo.class.isAssignableFrom(clazz)
                || com.galnorex.pos.model.db.Product.class.isAssignableFrom(clazz);
    }

    /**
     * Creates the proxy object for one model class. The proxy constructors take no arguments, so
     * in this method baseRealm, row, columnInfo, acceptDefaultValue and excludeFields travel only
     * through the object context, which is set before construction and cleared afterwards.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once, outside the try, and held in a final local. That way the
        // finally block can reach the same reference to clear the values staged on it.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The values are staged before checkClass runs and before any constructor runs. The
            // cast requires baseRealm to be a BaseRealm; any other object throws
            // ClassCastException here, and the finally block still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs inside the try, so if it throws, the context set on the line above
            // is still cleared. No stale realm or row is then left on the context for the next
            // newInstance call that uses it.
            checkClass(clazz);

            // Each branch constructs the proxy and passes it through clazz.cast to return it typed
            // as E. This relies on every proxy being an instance of its model class, since
            // Class.cast throws ClassCastException otherwise. Trace: newInstance(Customer.class,
            // ...) fails the first test, matches the second, and returns a new Customer proxy; the
            // context is cleared only after that value has been computed.
            if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_SalesReturnItemRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_CustomerRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_ProductVariantRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_CityRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_CountryRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_RestoLayoutRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_ShiftBalanceRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_InExTransTypeRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_SalesReturnItemAddOnRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_CustomerTypeRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_PrinterRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_SalesReturnRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_SubdistrictRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_DiscountVoucherRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_CreditPaymentRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_TransLogRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_InExTransRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_RestoLayoutItemRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_StateRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_MPOSRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_ProductGroupRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_PaymentModeRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_CustomItemRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_SalesReturnItemProductRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_ProductComboRealmProxy());
            } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
                return clazz.cast(new io.realm.com_galnorex_pos_model_db_ProductRealmProxy());
            } else {
                // An unknown class throws after the context has already been set. The finally
                // block below still runs, so this exception also leaves the context cleared.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing happens on every exit path, whether normal return or exception, after the
            // constructor has run. Anything a proxy takes from the context has to be taken during
            // construction, because once this method returns the context holds nothing.
            objectContext.clear();
        }
    }

    /**
     * Exposes MODEL_CLASSES, the fixed set that every dispatch chain in this class mirrors.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // The same unmodifiable instance is returned on every call. Callers may compare results by
        // identity but cannot change them: an add through this reference throws
        // UnsupportedOperationException.
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm through the proxy's static copyOrUpdate and returns the result typed
     * as E. It works out the model class from the runtime object, fetches that model's column info
     * from realm.getSchema() and casts it to the proxy's nested ColumnInfo type. It then passes
     * that column info, the update flag, cache and flags on unchanged. No checkClass call is made
     * here.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Trace: a managed City arrives as a City proxy, which implements RealmObjectProxy, so
        // clazz becomes its superclass City and the City branch matches. An unmanaged City made
        // with new has clazz City directly. A null obj throws NullPointerException at
        // obj.getClass() on the line above, because instanceof is false for null.
        if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
            // The column info is looked up by the model class literal, not by clazz, then cast to
            // the SalesReturnItem proxy's nested ColumnInfo type. If the schema held another
            // ColumnInfo subtype for this class, the cast would throw ClassCastException. cache
            // and flags are the caller's own objects, so anything the proxy puts in cache is
            // visible to the caller afterwards.
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnItemRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_SalesReturnItemRealmProxy.SalesReturnItemColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.SalesReturnItem.class), (com.galnorex.pos.model.db.SalesReturnItem) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CustomerRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_CustomerRealmProxy.CustomerColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.Customer.class), (com.galnorex.pos.model.db.Customer) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductVariantRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_ProductVariantRealmProxy.ProductVariantColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.ProductVariant.class), (com.galnorex.pos.model.db.ProductVariant) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CityRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_CityRealmProxy.CityColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.City.class), (com.galnorex.pos.model.db.City) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CountryRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_CountryRealmProxy.CountryColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.Country.class), (com.galnorex.pos.model.db.Country) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_RestoLayoutRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_RestoLayoutRealmProxy.RestoLayoutColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.RestoLayout.class), (com.galnorex.pos.model.db.RestoLayout) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxy.SalesOrderColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.SalesOrder.class), (com.galnorex.pos.model.db.SalesOrder) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ShiftBalanceRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_ShiftBalanceRealmProxy.ShiftBalanceColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.ShiftBalance.class), (com.galnorex.pos.model.db.ShiftBalance) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_InExTransTypeRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_InExTransTypeRealmProxy.InExTransTypeColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.InExTransType.class), (com.galnorex.pos.model.db.InExTransType) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.SalesOrderItemAddOnColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.SalesOrderItemAddOn.class), (com.galnorex.pos.model.db.SalesOrderItemAddOn) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxy.ShiftBalanceAdditionalColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.ShiftBalanceAdditional.class), (com.galnorex.pos.model.db.ShiftBalanceAdditional) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnItemAddOnRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_SalesReturnItemAddOnRealmProxy.SalesReturnItemAddOnColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.SalesReturnItemAddOn.class), (com.galnorex.pos.model.db.SalesReturnItemAddOn) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CustomerTypeRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_CustomerTypeRealmProxy.CustomerTypeColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.CustomerType.class), (com.galnorex.pos.model.db.CustomerType) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.PrinterColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.Printer.class), (com.galnorex.pos.model.db.Printer) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_SalesReturnRealmProxy.SalesReturnColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.SalesReturn.class), (com.galnorex.pos.model.db.SalesReturn) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SubdistrictRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_SubdistrictRealmProxy.SubdistrictColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.Subdistrict.class), (com.galnorex.pos.model.db.Subdistrict) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_DiscountVoucherRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_DiscountVoucherRealmProxy.DiscountVoucherColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.DiscountVoucher.class), (com.galnorex.pos.model.db.DiscountVoucher) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.SalesOrderItemProductColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.SalesOrderItemProduct.class), (com.galnorex.pos.model.db.SalesOrderItemProduct) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CreditPaymentRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_CreditPaymentRealmProxy.CreditPaymentColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.CreditPayment.class), (com.galnorex.pos.model.db.CreditPayment) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_TransLogRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_TransLogRealmProxy.TransLogColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.TransLog.class), (com.galnorex.pos.model.db.TransLog) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_InExTransRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_InExTransRealmProxy.InExTransColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.InExTrans.class), (com.galnorex.pos.model.db.InExTrans) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy.StoreInfoColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.StoreInfo.class), (com.galnorex.pos.model.db.StoreInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy.SalesOrderItemColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.SalesOrderItem.class), (com.galnorex.pos.model.db.SalesOrderItem) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_RestoLayoutItemRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_RestoLayoutItemRealmProxy.RestoLayoutItemColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.RestoLayoutItem.class), (com.galnorex.pos.model.db.RestoLayoutItem) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_StateRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_StateRealmProxy.StateColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.State.class), (com.galnorex.pos.model.db.State) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_MPOSRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_MPOSRealmProxy.MPOSColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.MPOS.class), (com.galnorex.pos.model.db.MPOS) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductGroupRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_ProductGroupRealmProxy.ProductGroupColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.ProductGroup.class), (com.galnorex.pos.model.db.ProductGroup) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_PaymentModeRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_PaymentModeRealmProxy.PaymentModeColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.PaymentMode.class), (com.galnorex.pos.model.db.PaymentMode) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CustomItemRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_CustomItemRealmProxy.CustomItemColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.CustomItem.class), (com.galnorex.pos.model.db.CustomItem) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnItemProductRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_SalesReturnItemProductRealmProxy.SalesReturnItemProductColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.SalesReturnItemProduct.class), (com.galnorex.pos.model.db.SalesReturnItemProduct) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductComboRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_ProductComboRealmProxy.ProductComboColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.ProductCombo.class), (com.galnorex.pos.model.db.ProductCombo) obj, update, cache, flags));
        } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
            // The cast of obj in each branch cannot fail: clazz equals Product only when obj is a
            // Product or a RealmObjectProxy whose superclass is Product. In both cases obj is a
            // Product.
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_ProductRealmProxy.ProductColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.Product.class), (com.galnorex.pos.model.db.Product) obj, update, cache, flags));
        } else {
            // An object whose resolved class is not one of the 32 lands here, and this method has
            // passed nothing to any proxy before the throw. A subclass of a model that is not a
            // proxy resolves to its own class and also ends here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a single object through the proxy's static insert and returns the long that call
     * produces. The class is resolved as in copyOrUpdate: a proxy instance resolves to its
     * superclass, and any other object to its own class. Unlike copyOrUpdate, this method fetches
     * no column info, passes no flags and skips checkClass.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Only the exact resolved class matches. For example, a CreditPayment proxy resolves to
        // CreditPayment and takes the nineteenth branch, after 18 failed comparisons.
        if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
            // The proxy's return value is passed back unchanged. cache is the caller's map, so
            // entries the proxy adds stay there after this call for any later insert that shares
            // the same map.
            return io.realm.com_galnorex_pos_model_db_SalesReturnItemRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesReturnItem) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
            return io.realm.com_galnorex_pos_model_db_CustomerRealmProxy.insert(realm, (com.galnorex.pos.model.db.Customer) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
            return io.realm.com_galnorex_pos_model_db_ProductVariantRealmProxy.insert(realm, (com.galnorex.pos.model.db.ProductVariant) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
            return io.realm.com_galnorex_pos_model_db_CityRealmProxy.insert(realm, (com.galnorex.pos.model.db.City) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
            return io.realm.com_galnorex_pos_model_db_CountryRealmProxy.insert(realm, (com.galnorex.pos.model.db.Country) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
            return io.realm.com_galnorex_pos_model_db_RestoLayoutRealmProxy.insert(realm, (com.galnorex.pos.model.db.RestoLayout) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesOrder) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
            return io.realm.com_galnorex_pos_model_db_ShiftBalanceRealmProxy.insert(realm, (com.galnorex.pos.model.db.ShiftBalance) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
            return io.realm.com_galnorex_pos_model_db_InExTransTypeRealmProxy.insert(realm, (com.galnorex.pos.model.db.InExTransType) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesOrderItemAddOn) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
            return io.realm.com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxy.insert(realm, (com.galnorex.pos.model.db.ShiftBalanceAdditional) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesReturnItemAddOnRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesReturnItemAddOn) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
            return io.realm.com_galnorex_pos_model_db_CustomerTypeRealmProxy.insert(realm, (com.galnorex.pos.model.db.CustomerType) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
            return io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.insert(realm, (com.galnorex.pos.model.db.Printer) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesReturnRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesReturn) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
            return io.realm.com_galnorex_pos_model_db_SubdistrictRealmProxy.insert(realm, (com.galnorex.pos.model.db.Subdistrict) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
            return io.realm.com_galnorex_pos_model_db_DiscountVoucherRealmProxy.insert(realm, (com.galnorex.pos.model.db.DiscountVoucher) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesOrderItemProduct) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
            return io.realm.com_galnorex_pos_model_db_CreditPaymentRealmProxy.insert(realm, (com.galnorex.pos.model.db.CreditPayment) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
            return io.realm.com_galnorex_pos_model_db_TransLogRealmProxy.insert(realm, (com.galnorex.pos.model.db.TransLog) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
            return io.realm.com_galnorex_pos_model_db_InExTransRealmProxy.insert(realm, (com.galnorex.pos.model.db.InExTrans) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
            return io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy.insert(realm, (com.galnorex.pos.model.db.StoreInfo) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesOrderItem) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
            return io.realm.com_galnorex_pos_model_db_RestoLayoutItemRealmProxy.insert(realm, (com.galnorex.pos.model.db.RestoLayoutItem) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
            return io.realm.com_galnorex_pos_model_db_StateRealmProxy.insert(realm, (com.galnorex.pos.model.db.State) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
            return io.realm.com_galnorex_pos_model_db_MPOSRealmProxy.insert(realm, (com.galnorex.pos.model.db.MPOS) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
            return io.realm.com_galnorex_pos_model_db_ProductGroupRealmProxy.insert(realm, (com.galnorex.pos.model.db.ProductGroup) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
            return io.realm.com_galnorex_pos_model_db_PaymentModeRealmProxy.insert(realm, (com.galnorex.pos.model.db.PaymentMode) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
            return io.realm.com_galnorex_pos_model_db_CustomItemRealmProxy.insert(realm, (com.galnorex.pos.model.db.CustomItem) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesReturnItemProductRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesReturnItemProduct) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
            return io.realm.com_galnorex_pos_model_db_ProductComboRealmProxy.insert(realm, (com.galnorex.pos.model.db.ProductCombo) object, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
            return io.realm.com_galnorex_pos_model_db_ProductRealmProxy.insert(realm, (com.galnorex.pos.model.db.Product) object, cache);
        } else {
            // An object of a class outside the 32 throws here, and no proxy has been called for
            // it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts every element of a collection and chooses the proxy once, from the first element's
     * class. The first element goes through that proxy's single-object insert. If more elements
     * remain, the same iterator, already past the first element, goes to that proxy's
     * iterator-based insert for the rest. Both calls share one cache map that this method creates
     * and never exposes.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both stages and must not be recreated between them. A fresh iterator
        // handed to the second stage would start from the first element again and pass it to the
        // proxy a second time.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized to objects.size() and shared by the first-element call and the
        // iterator call, so both stages see the same entries. It is created on each call, so
        // separate calls to this method share nothing.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips the whole block: no proxy is called and no exception is
        // thrown.
        if (iterator.hasNext()) {
            //  This is the first object. Create row and prepare table / columnInfo for other operations
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is dispatched as in the single-object insert, but its return value
            // is discarded, since this method returns nothing.
            if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
                io.realm.com_galnorex_pos_model_db_SalesReturnItemRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesReturnItem) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
                io.realm.com_galnorex_pos_model_db_CustomerRealmProxy.insert(realm, (com.galnorex.pos.model.db.Customer) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
                io.realm.com_galnorex_pos_model_db_ProductVariantRealmProxy.insert(realm, (com.galnorex.pos.model.db.ProductVariant) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
                io.realm.com_galnorex_pos_model_db_CityRealmProxy.insert(realm, (com.galnorex.pos.model.db.City) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
                io.realm.com_galnorex_pos_model_db_CountryRealmProxy.insert(realm, (com.galnorex.pos.model.db.Country) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
                io.realm.com_galnorex_pos_model_db_RestoLayoutRealmProxy.insert(realm, (com.galnorex.pos.model.db.RestoLayout) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
                io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesOrder) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
                io.realm.com_galnorex_pos_model_db_ShiftBalanceRealmProxy.insert(realm, (com.galnorex.pos.model.db.ShiftBalance) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
                io.realm.com_galnorex_pos_model_db_InExTransTypeRealmProxy.insert(realm, (com.galnorex.pos.model.db.InExTransType) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
                io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesOrderItemAddOn) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
                io.realm.com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxy.insert(realm, (com.galnorex.pos.model.db.ShiftBalanceAdditional) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
                io.realm.com_galnorex_pos_model_db_SalesReturnItemAddOnRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesReturnItemAddOn) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
                io.realm.com_galnorex_pos_model_db_CustomerTypeRealmProxy.insert(realm, (com.galnorex.pos.model.db.CustomerType) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
                io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.insert(realm, (com.galnorex.pos.model.db.Printer) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
                io.realm.com_galnorex_pos_model_db_SalesReturnRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesReturn) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
                io.realm.com_galnorex_pos_model_db_SubdistrictRealmProxy.insert(realm, (com.galnorex.pos.model.db.Subdistrict) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
                io.realm.com_galnorex_pos_model_db_DiscountVoucherRealmProxy.insert(realm, (com.galnorex.pos.model.db.DiscountVoucher) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
                io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesOrderItemProduct) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
                io.realm.com_galnorex_pos_model_db_CreditPaymentRealmProxy.insert(realm, (com.galnorex.pos.model.db.CreditPayment) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
                io.realm.com_galnorex_pos_model_db_TransLogRealmProxy.insert(realm, (com.galnorex.pos.model.db.TransLog) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
                io.realm.com_galnorex_pos_model_db_InExTransRealmProxy.insert(realm, (com.galnorex.pos.model.db.InExTrans) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
                io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy.insert(realm, (com.galnorex.pos.model.db.StoreInfo) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
                io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesOrderItem) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
                io.realm.com_galnorex_pos_model_db_RestoLayoutItemRealmProxy.insert(realm, (com.galnorex.pos.model.db.RestoLayoutItem) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
                io.realm.com_galnorex_pos_model_db_StateRealmProxy.insert(realm, (com.galnorex.pos.model.db.State) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
                io.realm.com_galnorex_pos_model_db_MPOSRealmProxy.insert(realm, (com.galnorex.pos.model.db.MPOS) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
                io.realm.com_galnorex_pos_model_db_ProductGroupRealmProxy.insert(realm, (com.galnorex.pos.model.db.ProductGroup) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
                io.realm.com_galnorex_pos_model_db_PaymentModeRealmProxy.insert(realm, (com.galnorex.pos.model.db.PaymentMode) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
                io.realm.com_galnorex_pos_model_db_CustomItemRealmProxy.insert(realm, (com.galnorex.pos.model.db.CustomItem) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
                io.realm.com_galnorex_pos_model_db_SalesReturnItemProductRealmProxy.insert(realm, (com.galnorex.pos.model.db.SalesReturnItemProduct) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
                io.realm.com_galnorex_pos_model_db_ProductComboRealmProxy.insert(realm, (com.galnorex.pos.model.db.ProductCombo) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
                io.realm.com_galnorex_pos_model_db_ProductRealmProxy.insert(realm, (com.galnorex.pos.model.db.Product) object, cache);
            } else {
                // If the first element's class is unknown, this throws before any element has been
                // handed to a proxy by this method.
                throw getMissingProxyClassException(clazz);
            }
            // For a single-element collection this test is false, and the method ends after the
            // first insert. Otherwise the remaining elements are not looked at here; the class of
            // the first element picks the proxy for all of them. What happens to a later element
            // of another class is therefore up to that proxy.
            if (iterator.hasNext()) {
                if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
                    // Trace with three SalesReturnItem objects a, b and c: a went through the
                    // single-object insert above. The iterator, now positioned at b, lets the
                    // proxy take b and then c, and the shared cache holds whatever the first call
                    // recorded.
                    io.realm.com_galnorex_pos_model_db_SalesReturnItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
                    io.realm.com_galnorex_pos_model_db_CustomerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
                    io.realm.com_galnorex_pos_model_db_ProductVariantRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
                    io.realm.com_galnorex_pos_model_db_CityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
                    io.realm.com_galnorex_pos_model_db_CountryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
                    io.realm.com_galnorex_pos_model_db_RestoLayoutRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
                    io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
                    io.realm.com_galnorex_pos_model_db_ShiftBalanceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
                    io.realm.com_galnorex_pos_model_db_InExTransTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
                    io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
                    io.realm.com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
                    io.realm.com_galnorex_pos_model_db_SalesReturnItemAddOnRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
                    io.realm.com_galnorex_pos_model_db_CustomerTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
                    io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
                    io.realm.com_galnorex_pos_model_db_SalesReturnRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
                    io.realm.com_galnorex_pos_model_db_SubdistrictRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
                    io.realm.com_galnorex_pos_model_db_DiscountVoucherRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
                    io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
                    io.realm.com_galnorex_pos_model_db_CreditPaymentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
                    io.realm.com_galnorex_pos_model_db_TransLogRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
                    io.realm.com_galnorex_pos_model_db_InExTransRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
                    io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
                    io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
                    io.realm.com_galnorex_pos_model_db_RestoLayoutItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
                    io.realm.com_galnorex_pos_model_db_StateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
                    io.realm.com_galnorex_pos_model_db_MPOSRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
                    io.realm.com_galnorex_pos_model_db_ProductGroupRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
                    io.realm.com_galnorex_pos_model_db_PaymentModeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
                    io.realm.com_galnorex_pos_model_db_CustomItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
                    io.realm.com_galnorex_pos_model_db_SalesReturnItemProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
                    io.realm.com_galnorex_pos_model_db_ProductComboRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
                    io.realm.com_galnorex_pos_model_db_ProductRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Both chains test the same clazz, so they must list the same classes. If they
                    // did not, the first element could be inserted above and this line would then
                    // throw for the rest of the collection.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Handles one object like the single-object insert, using the same class resolution, but calls
     * each proxy's insertOrUpdate. The long result and the caller's cache map pass straight
     * through, and checkClass is not called.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // For example, an InExTrans proxy resolves to InExTrans and matches the twenty-first
        // branch. An InExTransType object never matches it, because Class equality is exact and
        // has nothing to do with the shared name prefix.
        if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesReturnItemRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesReturnItem) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
            return io.realm.com_galnorex_pos_model_db_CustomerRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.Customer) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
            return io.realm.com_galnorex_pos_model_db_ProductVariantRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.ProductVariant) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
            return io.realm.com_galnorex_pos_model_db_CityRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.City) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
            return io.realm.com_galnorex_pos_model_db_CountryRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.Country) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
            return io.realm.com_galnorex_pos_model_db_RestoLayoutRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.RestoLayout) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesOrder) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
            return io.realm.com_galnorex_pos_model_db_ShiftBalanceRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.ShiftBalance) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
            return io.realm.com_galnorex_pos_model_db_InExTransTypeRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.InExTransType) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesOrderItemAddOn) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
            return io.realm.com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.ShiftBalanceAdditional) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesReturnItemAddOnRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesReturnItemAddOn) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
            return io.realm.com_galnorex_pos_model_db_CustomerTypeRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.CustomerType) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
            return io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.Printer) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesReturnRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesReturn) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
            return io.realm.com_galnorex_pos_model_db_SubdistrictRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.Subdistrict) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
            return io.realm.com_galnorex_pos_model_db_DiscountVoucherRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.DiscountVoucher) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesOrderItemProduct) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
            return io.realm.com_galnorex_pos_model_db_CreditPaymentRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.CreditPayment) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
            return io.realm.com_galnorex_pos_model_db_TransLogRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.TransLog) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
            return io.realm.com_galnorex_pos_model_db_InExTransRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.InExTrans) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
            return io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.StoreInfo) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesOrderItem) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
            return io.realm.com_galnorex_pos_model_db_RestoLayoutItemRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.RestoLayoutItem) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
            return io.realm.com_galnorex_pos_model_db_StateRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.State) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
            return io.realm.com_galnorex_pos_model_db_MPOSRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.MPOS) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
            return io.realm.com_galnorex_pos_model_db_ProductGroupRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.ProductGroup) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
            return io.realm.com_galnorex_pos_model_db_PaymentModeRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.PaymentMode) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
            return io.realm.com_galnorex_pos_model_db_CustomItemRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.CustomItem) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
            return io.realm.com_galnorex_pos_model_db_SalesReturnItemProductRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesReturnItemProduct) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
            return io.realm.com_galnorex_pos_model_db_ProductComboRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.ProductCombo) obj, cache);
        } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
            return io.realm.com_galnorex_pos_model_db_ProductRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.Product) obj, cache);
        } else {
            // An object of a class outside the 32 throws here, after its class has been compared
            // with all 32 branches.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, with the same two-stage shape as the collection insert.
     * The first element fixes the proxy and is processed alone, then the partly used iterator goes
     * to that proxy's iterator-based insertOrUpdate.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A new cache sized to the collection is shared between the two stages below and discarded
        // when the method returns. The caller never sees it, unlike the caller-supplied map of the
        // single-object form.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection does nothing and throws nothing, because the block below is skipped
        // entirely.
        if (iterator.hasNext()) {
            //  This is the first object. Create row and prepare table / columnInfo for other operations
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The single-object insertOrUpdate result for the first element is discarded, because
            // this overload returns void.
            if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
                io.realm.com_galnorex_pos_model_db_SalesReturnItemRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesReturnItem) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
                io.realm.com_galnorex_pos_model_db_CustomerRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.Customer) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
                io.realm.com_galnorex_pos_model_db_ProductVariantRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.ProductVariant) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
                io.realm.com_galnorex_pos_model_db_CityRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.City) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
                io.realm.com_galnorex_pos_model_db_CountryRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.Country) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
                io.realm.com_galnorex_pos_model_db_RestoLayoutRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.RestoLayout) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
                io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesOrder) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
                io.realm.com_galnorex_pos_model_db_ShiftBalanceRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.ShiftBalance) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
                io.realm.com_galnorex_pos_model_db_InExTransTypeRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.InExTransType) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
                io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesOrderItemAddOn) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
                io.realm.com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.ShiftBalanceAdditional) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
                io.realm.com_galnorex_pos_model_db_SalesReturnItemAddOnRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesReturnItemAddOn) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
                io.realm.com_galnorex_pos_model_db_CustomerTypeRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.CustomerType) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
                io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.Printer) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
                io.realm.com_galnorex_pos_model_db_SalesReturnRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesReturn) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
                io.realm.com_galnorex_pos_model_db_SubdistrictRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.Subdistrict) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
                io.realm.com_galnorex_pos_model_db_DiscountVoucherRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.DiscountVoucher) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
                io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesOrderItemProduct) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
                io.realm.com_galnorex_pos_model_db_CreditPaymentRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.CreditPayment) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
                io.realm.com_galnorex_pos_model_db_TransLogRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.TransLog) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
                io.realm.com_galnorex_pos_model_db_InExTransRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.InExTrans) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
                io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.StoreInfo) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
                io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesOrderItem) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
                io.realm.com_galnorex_pos_model_db_RestoLayoutItemRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.RestoLayoutItem) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
                io.realm.com_galnorex_pos_model_db_StateRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.State) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
                io.realm.com_galnorex_pos_model_db_MPOSRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.MPOS) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
                io.realm.com_galnorex_pos_model_db_ProductGroupRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.ProductGroup) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
                io.realm.com_galnorex_pos_model_db_PaymentModeRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.PaymentMode) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
                io.realm.com_galnorex_pos_model_db_CustomItemRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.CustomItem) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
                io.realm.com_galnorex_pos_model_db_SalesReturnItemProductRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.SalesReturnItemProduct) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
                io.realm.com_galnorex_pos_model_db_ProductComboRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.ProductCombo) object, cache);
            } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
                io.realm.com_galnorex_pos_model_db_ProductRealmProxy.insertOrUpdate(realm, (com.galnorex.pos.model.db.Product) object, cache);
            } else {
                // An unknown first element throws before the iterator stage starts, so none of the
                // remaining elements is passed to a proxy.
                throw getMissingProxyClassException(clazz);
            }
            // With exactly one element the iterator is exhausted here, and the method ends after
            // the single call above.
            if (iterator.hasNext()) {
                if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
                    // Trace with two SalesReturnItem objects x and y: x was handled above, and
                    // here the proxy receives the iterator positioned at y together with the cache
                    // that already holds whatever the call for x recorded.
                    io.realm.com_galnorex_pos_model_db_SalesReturnItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
                    io.realm.com_galnorex_pos_model_db_CustomerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
                    io.realm.com_galnorex_pos_model_db_ProductVariantRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
                    io.realm.com_galnorex_pos_model_db_CityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
                    io.realm.com_galnorex_pos_model_db_CountryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
                    io.realm.com_galnorex_pos_model_db_RestoLayoutRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
                    io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
                    io.realm.com_galnorex_pos_model_db_ShiftBalanceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
                    io.realm.com_galnorex_pos_model_db_InExTransTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
                    io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
                    io.realm.com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
                    io.realm.com_galnorex_pos_model_db_SalesReturnItemAddOnRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
                    io.realm.com_galnorex_pos_model_db_CustomerTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
                    io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
                    io.realm.com_galnorex_pos_model_db_SalesReturnRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
                    io.realm.com_galnorex_pos_model_db_SubdistrictRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
                    io.realm.com_galnorex_pos_model_db_DiscountVoucherRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
                    io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
                    io.realm.com_galnorex_pos_model_db_CreditPaymentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
                    io.realm.com_galnorex_pos_model_db_TransLogRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
                    io.realm.com_galnorex_pos_model_db_InExTransRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
                    io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
                    io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
                    io.realm.com_galnorex_pos_model_db_RestoLayoutItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
                    io.realm.com_galnorex_pos_model_db_StateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
                    io.realm.com_galnorex_pos_model_db_MPOSRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
                    io.realm.com_galnorex_pos_model_db_ProductGroupRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
                    io.realm.com_galnorex_pos_model_db_PaymentModeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
                    io.realm.com_galnorex_pos_model_db_CustomItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
                    io.realm.com_galnorex_pos_model_db_SalesReturnItemProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
                    io.realm.com_galnorex_pos_model_db_ProductComboRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
                    io.realm.com_galnorex_pos_model_db_ProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // This throw can run only if the class lists of the two chains in this method
                    // differ, since the same clazz already matched a branch above. Keeping both
                    // lists identical keeps every insertOrUpdate dispatch on a named proxy.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object of the requested class from a JSONObject, passing the realm, the JSON and
     * the update flag on to the proxy's createOrUpdateUsingJsonObject. Here clazz comes from the
     * caller and is not derived from an object, so it must be the model class itself; a proxy
     * class fails every equals test and throws. A JSONException from the proxy propagates
     * unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The inherited checkClass runs first, so a class it rejects never reaches the JSON
        // handling in any proxy.
        checkClass(clazz);

        // Trace: createOrUpdateUsingJsonObject(City.class, realm, json, false) fails three tests,
        // matches on the fourth comparison, and returns the City proxy's result cast to City.
        if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
            // clazz.cast checks at run time that the proxy's result is an instance of E and
            // returns it typed as E. A null result passes through Class.cast as null without an
            // exception.
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductVariantRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CountryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_RestoLayoutRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ShiftBalanceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_InExTransTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnItemAddOnRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CustomerTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SubdistrictRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_DiscountVoucherRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CreditPaymentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_TransLogRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_InExTransRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_RestoLayoutItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_StateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_MPOSRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_PaymentModeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CustomItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnItemProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductComboRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // A class outside the 32 throws here without the JSON having been read by any proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Streaming counterpart of the JSONObject method: the proxy reads the object's data from
     * reader. This form has no update flag, and an IOException raised while reading propagates to
     * the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm,
            JsonReader reader) throws IOException {
        // As in the JSONObject form, the inherited checkClass runs before any branch, so a class
        // it rejects never reaches a reader-consuming proxy call.
        checkClass(clazz);

        // The proxy is chosen only from the requested class, never from the stream's content. A
        // stream holding another model's fields is still handed to the proxy of clazz.
        if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
            // Trace: createUsingJsonStream(SalesReturnItem.class, realm, reader) matches the first
            // test and returns the proxy's object typed through clazz.cast.
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CustomerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductVariantRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CountryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_RestoLayoutRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ShiftBalanceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_InExTransTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnItemAddOnRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CustomerTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SubdistrictRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_DiscountVoucherRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CreditPaymentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_TransLogRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_InExTransRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_RestoLayoutItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_StateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_MPOSRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_PaymentModeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CustomItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnItemProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductComboRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // A class outside the 32 throws here before anything is read from reader, so the
            // reader's position is unchanged by this method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, down to maxDepth levels, through the proxy's
     * createDetachedCopy with a starting depth of 0. The model class is always taken as the
     * superclass of the runtime class, with no instanceof test. The argument must therefore be a
     * proxy instance, because only then is that superclass the model class.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        //noinspection unchecked
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Trace: a managed Printer is an instance of the Printer proxy, whose superclass is
        // Printer, so the fourteenth branch matches. A null realmObject throws
        // NullPointerException at getClass() before any branch is tried.
        if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
            // The literal 0 is the starting depth passed along with maxDepth. No limit is checked
            // in this method, so any maxDepth, including 0, is forwarded unchanged, and the cache
            // map goes along to the proxy.
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnItemRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.SalesReturnItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CustomerRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.Customer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductVariantRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.ProductVariant) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CityRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.City) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CountryRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.Country) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_RestoLayoutRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.RestoLayout) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.SalesOrder) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ShiftBalanceRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.ShiftBalance) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_InExTransTypeRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.InExTransType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.SalesOrderItemAddOn) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.ShiftBalanceAdditional) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnItemAddOnRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.SalesReturnItemAddOn) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CustomerTypeRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.CustomerType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.Printer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.SalesReturn) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SubdistrictRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.Subdistrict) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_DiscountVoucherRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.DiscountVoucher) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.SalesOrderItemProduct) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CreditPaymentRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.CreditPayment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_TransLogRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.TransLog) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_InExTransRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.InExTrans) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.StoreInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.SalesOrderItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_RestoLayoutItemRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.RestoLayoutItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_StateRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.State) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_MPOSRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.MPOS) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductGroupRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.ProductGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_PaymentModeRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.PaymentMode) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_CustomItemRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.CustomItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_SalesReturnItemProductRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.SalesReturnItemProduct) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductComboRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.ProductCombo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
            return clazz.cast(io.realm.com_galnorex_pos_model_db_ProductRealmProxy.createDetachedCopy((com.galnorex.pos.model.db.Product) realmObject, 0, maxDepth, cache));
        } else {
            // An object whose superclass is none of the 32 throws here; that includes an object
            // that is not a proxy but directly an instance of a model class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports whether a model class is embedded. Each of the 32 branches returns false, so no
     * class served here is embedded. Like hasPrimaryKeyImpl it skips checkClass, but unlike it, it
     * throws for any class outside the 32.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Comparison is by exact Class equality, so isEmbedded on a proxy class fails all 32 tests
        // and throws rather than returning false.
        if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
            // These answers must agree with updateEmbeddedObject. Turning one of them to true
            // without changing that method would leave it throwing the not-embedded exception for
            // a class reported as embedded.
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
            return false;
        } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
            return false;
        } else {
            // A class outside the 32 throws the missing-proxy exception; it never gets a plain
            // false.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Ends only by throwing. Each of the 32 branches throws the exception from
     * getNotEmbeddedClassException, which agrees with isEmbedded returning false for every class.
     * Any other class throws the missing-proxy exception. The class is taken from the superclass
     * of managedObject, so managedObject must be a proxy instance for one of the named branches to
     * be reached.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject,
            E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();
        // Trace: a managed Country proxy resolves to Country and throws at the fifth branch.
        // Nothing is written to realm, unmanagedObject or cache before the throw.
        if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItem.class)) {
            // The argument is the model's fully qualified class name written as a string literal,
            // not derived from clazz. Renaming or moving the class means editing this literal by
            // hand to keep it matching.
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.SalesReturnItem");
        } else if (clazz.equals(com.galnorex.pos.model.db.Customer.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.Customer");
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductVariant.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.ProductVariant");
        } else if (clazz.equals(com.galnorex.pos.model.db.City.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.City");
        } else if (clazz.equals(com.galnorex.pos.model.db.Country.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.Country");
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayout.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.RestoLayout");
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrder.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.SalesOrder");
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalance.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.ShiftBalance");
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTransType.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.InExTransType");
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemAddOn.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.SalesOrderItemAddOn");
        } else if (clazz.equals(com.galnorex.pos.model.db.ShiftBalanceAdditional.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.ShiftBalanceAdditional");
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemAddOn.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.SalesReturnItemAddOn");
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomerType.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.CustomerType");
        } else if (clazz.equals(com.galnorex.pos.model.db.Printer.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.Printer");
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturn.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.SalesReturn");
        } else if (clazz.equals(com.galnorex.pos.model.db.Subdistrict.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.Subdistrict");
        } else if (clazz.equals(com.galnorex.pos.model.db.DiscountVoucher.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.DiscountVoucher");
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItemProduct.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.SalesOrderItemProduct");
        } else if (clazz.equals(com.galnorex.pos.model.db.CreditPayment.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.CreditPayment");
        } else if (clazz.equals(com.galnorex.pos.model.db.TransLog.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.TransLog");
        } else if (clazz.equals(com.galnorex.pos.model.db.InExTrans.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.InExTrans");
        } else if (clazz.equals(com.galnorex.pos.model.db.StoreInfo.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.StoreInfo");
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesOrderItem.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.SalesOrderItem");
        } else if (clazz.equals(com.galnorex.pos.model.db.RestoLayoutItem.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.RestoLayoutItem");
        } else if (clazz.equals(com.galnorex.pos.model.db.State.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.State");
        } else if (clazz.equals(com.galnorex.pos.model.db.MPOS.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.MPOS");
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductGroup.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.ProductGroup");
        } else if (clazz.equals(com.galnorex.pos.model.db.PaymentMode.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.PaymentMode");
        } else if (clazz.equals(com.galnorex.pos.model.db.CustomItem.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.CustomItem");
        } else if (clazz.equals(com.galnorex.pos.model.db.SalesReturnItemProduct.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.SalesReturnItemProduct");
        } else if (clazz.equals(com.galnorex.pos.model.db.ProductCombo.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.ProductCombo");
        } else if (clazz.equals(com.galnorex.pos.model.db.Product.class)) {
            throw getNotEmbeddedClassException("com.galnorex.pos.model.db.Product");
        } else {
            // A managedObject whose superclass is not one of the 32 throws the missing-proxy
            // exception instead, so this method never completes normally.
            throw getMissingProxyClassException(clazz);
        }
    }

	/**
	 * Returns a constant true with no condition; the result depends neither on any model class nor
	 * on MODEL_CLASSES.
	 */
	@Override
	public boolean transformerApplied() {
		return true;
	}
}
