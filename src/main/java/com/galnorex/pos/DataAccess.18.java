/*
 * Static helpers that write point-of-sale data into a Realm database: order payment, stock,
 * printer, card terminal and store setting records. The three payment methods share one flow. Each
 * opens a transaction and gives the order a number if it has none. It then fills in the cashier
 * and payment fields and stamps the order number onto matching TransLog rows. After committing, it
 * calls updateStockBySalesOrder, which runs its own transaction. Each settings and printer method
 * wraps its writes in a single begin/commit pair, so none of them may be called while a
 * transaction is already open on the same Realm.
 */
package com.galnorex.pos;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.PrinterBrand;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.PrinterSeries;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.MPOS;
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductVariant;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.StoreInfo;
import com.galnorex.pos.model.db.TransLog;
import com.galnorex.pos.utils.Helper;
import io.realm.Realm;
import io.realm.RealmResults;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class DataAccess {

  /**
   * Applies an order's active items to inventory inside executeTransaction. Realm cannot begin a
   * transaction while another is open, so callers must commit their own transaction first, as the
   * payment methods do. Each tracked item either lowers stock or raises the held quantity. Items
   * whose product has inventory tracking turned off are passed to updateStockMaterialBySalesOrder
   * instead, and only when the order is fully paid.
   */
  public static void updateStockBySalesOrder(Realm realm, final SalesOrder salesOrder) {
    realm.executeTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        Product product;
        ProductVariant productVariant;

        // check pembayaran: 0: CD, others: full
        PaymentMode paymentMode = DataAccess.getPaymentMode(realm, salesOrder.getPaymentModeId());
        // Defaults to fully paid, so an order whose payment mode cannot be found still reduces
        // stock. Only a payment type of exactly "CD" switches the order to holding stock.
        boolean isFullyPaid = true;
        if (paymentMode != null)
          isFullyPaid = !paymentMode.getPaymentTypeId().equals("CD");

        if (salesOrder.getActiveOrderItems() != null) {
          // Only items with a product id above 1 touch inventory, and a product missing from the
          // Realm is skipped without error.
          for (SalesOrderItem orderItem : salesOrder.getActiveOrderItems()) {

            // main item
            if (orderItem.getProductId() > 1) {
              product = DataAccess.getProduct(realm, orderItem.getProductId());
              if (product != null) {
                // Cleared on every item so a variant found for an earlier item cannot leak into
                // this one. A variant id of 0 or less means the product-level quantities are used.
                productVariant = null;
                if (orderItem.getProductVariantId() > 0) {
                  productVariant = DataAccess.getProductVariant(realm,
                      orderItem.getProductVariantId());
                }

                if (product.isTrackInventory()) {
                  // When a variant exists, its quantities change and the parent product's stay as
                  // they are. For example, selling 3 of a variant with stock 10 leaves the variant
                  // at 7 when fully paid, or raises its hold quantity by 3 when not.
                  if (productVariant != null) {
                    if (isFullyPaid)
                      productVariant.setStockQty(
                          productVariant.getStockQty() - orderItem.getQty());
                    else
                      productVariant.setHoldQty(productVariant.getHoldQty() + orderItem.getQty());
                  } else {
                    if (isFullyPaid)
                      product.setStockQty(product.getStockQty() - orderItem.getQty());
                    else
                      product.setHoldQty(product.getHoldQty() + orderItem.getQty());
                  }

                } else {

                  //stok bahan permasakan
                  if (isFullyPaid)
                    updateStockMaterialBySalesOrder(realm, product, productVariant, orderItem.getQty());
                }
              }
            }

            // order sub items
            if (orderItem.getOrderItemProducts() != null) {
              // Sub-products of an item use the same rules as the main item, with the quantity
              // multiplied by the parent item's quantity. For example, 2 orders of an item
              // carrying 3 units of a sub-product change that sub-product's stock by 6.
              for (SalesOrderItemProduct salesOrderItemProduct : orderItem.getOrderItemProducts()) {
                if (salesOrderItemProduct.getProductId() > 1) {
                  product = DataAccess.getProduct(realm, salesOrderItemProduct.getProductId());
                  if (product != null) {
                    productVariant = null;
                    if (salesOrderItemProduct.getProductVariantId() > 0) {
                      productVariant = DataAccess.getProductVariant(realm,
                          salesOrderItemProduct.getProductVariantId());
                    }

                    if (product.isTrackInventory()) {
                      if (productVariant != null) {
                        if (isFullyPaid)
                          productVariant.setStockQty(
                              productVariant.getStockQty() - orderItem.getQty() * salesOrderItemProduct
                                  .getQty());
                        else
                          productVariant.setHoldQty(
                              productVariant.getHoldQty() + orderItem.getQty() * salesOrderItemProduct
                                  .getQty());
                      } else {
                        if (isFullyPaid)
                          product.setStockQty(product.getStockQty()
                              - orderItem.getQty() * salesOrderItemProduct.getQty());
                        else
                          product.setHoldQty(product.getHoldQty()
                              + orderItem.getQty() * salesOrderItemProduct.getQty());
                      }

                    } else {

                      //stok bahan permasakan
                      if (isFullyPaid)
                        updateStockMaterialBySalesOrder(realm, product, productVariant,
                            orderItem.getQty() * salesOrderItemProduct.getQty());
                    }
                  }
                }
              }

            }
          } // foreach item
        }
      }
    });
  }

  /**
   * Records a single-mode payment, marks the order paid with status "A" and unposted, and then
   * adjusts stock. Returns the same order object that was passed in and changed.
   */
  public static SalesOrder updatePayment(
      Realm realm,
      Store store,
      User user,
      String station,
      SalesOrder salesOrder,
      long paymentModeId,
      String paymentModeName,
      double paymentChargeRate,
      double paymentChargeAmount,
      double tenderedAmount,
      String paymentRef,
      String notes) {
    // Opened by hand and committed further down. Any exception between the two leaves the
    // transaction open on this Realm.
    realm.beginTransaction();

    NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
    SimpleDateFormat sdfOrderDate = new SimpleDateFormat("yyMMdd", Locale.getDefault());

    // A number is assigned only once, so paying an order that already has a number keeps its
    // number, date and station.
    if (salesOrder.getOrderNo() == null || salesOrder.getOrderNo().length() == 0) {
      StoreInfo storeInfo = DataAccess.getStoreInfo(realm, store.getId());

      // lastStation is the station code that prefixes the order number; it is also saved on the
      // order.
      String lastStation = Helper.getStation(station, store.isOrderNoBySuffix());
      long lastOrderNo = storeInfo.getLastOrderNo();

      // With a daily reset, the counter comes from getLastSalesOrderNo for this station. The
      // store's counter can raise it only when the first 10 characters of the store's last order
      // number equal the station plus today's yyMMdd code. This keeps a counter from an earlier
      // day from carrying over.
      if (store.isOrderNoResetDaily()) {
        lastOrderNo = DataAccess
            .getLastSalesOrderNo(realm, store.getId(), lastStation, lastOrderNo);
        if (store.getFLastOrderNo() != null && store.getFLastOrderNo().length() > 10) {
          String lastStationOrderDateCode = String
              .format("%s%s", lastStation, sdfOrderDate.format(new Date()));
          if (lastStationOrderDateCode.equals(store.getFLastOrderNo().substring(0, 10))) {
            if (store.getLastOrderNo() > lastOrderNo)
              lastOrderNo = store.getLastOrderNo();
          }
        }
      } else {
        // Without a daily reset, the higher of the local StoreInfo counter and the store's counter
        // wins. For example, local 41 and store 45 give 45, and the next order becomes 46.
        if (store.getLastOrderNo() > lastOrderNo)
          lastOrderNo = store.getLastOrderNo();
      }

      lastOrderNo++;

      // The order number is the station, then the yyMMdd date, then the counter padded to 8
      // digits, so counter 46 ends in "00000046".
      String orderNoFormat = "%s%s%08d";
      salesOrder.setOrderNo(
          String.format(orderNoFormat, lastStation, sdfOrderDate.format(
              new Date()), lastOrderNo));
      salesOrder.setOrderDate(Helper.getDate("dd/MM/yyyy"));

      Date currentTime = new Date();
      // An existing order time is kept if it falls on today. Otherwise it is reset to now, so the
      // time agrees with the date code in the number.
      if (!Helper.isSameDay(salesOrder.getOrderTime(), currentTime))
        salesOrder.setOrderTime(currentTime);

      salesOrder.setStation(lastStation);

      // The new counter is saved locally, so the next order starts from it.
      storeInfo.setLastOrderNo(lastOrderNo);
    }

    salesOrder.setCashierId(user.getId());
    salesOrder.setCashierName(user.getName());
    salesOrder.setPaymentChargeRate(paymentChargeRate);
    // An explicit charge amount wins over the rate. With a rate only, the charge is total × rate,
    // for example 100 × 0.02 = 2. When both are zero or less, the order's existing charge amount
    // is left as it is.
    if (paymentChargeAmount > 0)
      salesOrder.setPaymentChargeAmount(paymentChargeAmount);
    else if (paymentChargeRate > 0) {
      salesOrder.setPaymentChargeAmount(salesOrder.getTotalAmount() * paymentChargeRate);
    }
    // The charge is added into the total before the online fee is added to the charge, so the fee
    // never enters the total. For example, total 100 with charge 2 becomes 102; an online fee of 5
    // then makes the charge 7 while the total stays 102.
    salesOrder.setTotalAmount(salesOrder.getTotalAmount() + salesOrder.getPaymentChargeAmount());
    double onlineTransFeeAmount = salesOrder.getOnlineTransFeeAmount();
    if (onlineTransFeeAmount > 0) {
      double paymentCharge = salesOrder.getPaymentChargeAmount();
      salesOrder.setPaymentChargeAmount(paymentCharge + onlineTransFeeAmount);
    }

    salesOrder.setPaymentCurrencyId(salesOrder.getCurrencyId());
    salesOrder.setPaymentCurrencySymbol(salesOrder.getCurrencySymbol());
    // The payment is always recorded in the order's own currency at rate 1, and every
    // second-payment field is cleared.
    salesOrder.setPaymentExchangeRate(1);
    salesOrder.setPaymentDate(new Date());
    salesOrder.setPaymentModeId(paymentModeId);
    salesOrder.setPaymentModeName(paymentModeName);
    salesOrder.setPaymentRef(paymentRef);
    salesOrder.setPaymentModeId2(0);
    salesOrder.setPaymentModeName2("");
    salesOrder.setPaymentRef2("");
    salesOrder.setTenderedAmount(tenderedAmount);
    // Payment amount is the full total after charges. Change is tendered minus total, so tendering
    // 150 against 102 gives 48; under-tendering gives a negative value.
    salesOrder.setPaymentAmount(salesOrder.getTotalAmount());
    salesOrder.setChangeAmount(tenderedAmount - salesOrder.getTotalAmount());
    salesOrder.setNotes(notes);
    salesOrder.setPosted(false);
    salesOrder.setPaid(true);
    salesOrder.setStatus("A");
    salesOrder.setIsTax11_12(salesOrder, store);
    salesOrder.setUpdatedAt(new Date());

    // update trans. log ref.
    RealmResults<TransLog> transLogDataset = realm.where(TransLog.class)
        .equalTo("storeId", store.getId())
        .findAll()
        .where()
        .equalTo("objectId", salesOrder.getId())
        .findAll();
    // Every log row for this order in this store gets the order number as its reference, including
    // rows written before the number existed.
    for (TransLog transLog : transLogDataset) {
      transLog.setObjectRef(salesOrder.getOrderNo());
    }

    // The stock update runs after this commit because executeTransaction cannot start inside an
    // open transaction. If it fails, the payment stays committed.
    realm.commitTransaction();

    // update stock
    DataAccess.updateStockBySalesOrder(realm, salesOrder);

    return salesOrder;
  }

  /**
   * Records a payment split across two modes. The flow and order numbering match updatePayment,
   * but no charge rate is applied. A deposit summary is written to the order's extra JSON.
   */
  public static SalesOrder updateDualPayment(
      Realm realm,
      Store store,
      User user,
      String station,
      SalesOrder salesOrder,
      long paymentModeId1,
      String paymentModeCode1,
      String paymentModeName1,
      double paymentAmount1,
      String paymentRef1,
      long paymentModeId2,
      String paymentModeCode2,
      String paymentModeName2,
      double paymentAmount2,
      String paymentRef2,
      String notes,
      int previousDepositAmount) {
    realm.beginTransaction();

    NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
    SimpleDateFormat sdfOrderDate = new SimpleDateFormat("yyMMdd", Locale.getDefault());

    if (salesOrder.getOrderNo() == null || salesOrder.getOrderNo().length() == 0) {
      StoreInfo storeInfo = DataAccess.getStoreInfo(realm, store.getId());

      String lastStation = Helper.getStation(station, store.isOrderNoBySuffix());
      long lastOrderNo = storeInfo.getLastOrderNo();

      if (store.isOrderNoResetDaily()) {
        lastOrderNo = DataAccess
            .getLastSalesOrderNo(realm, store.getId(), lastStation, lastOrderNo);
        if (store.getFLastOrderNo() != null && store.getFLastOrderNo().length() > 10) {
          String lastStationOrderDateCode = String
              .format("%s%s", lastStation, sdfOrderDate.format(new Date()));
          if (lastStationOrderDateCode.equals(store.getFLastOrderNo().substring(0, 10))) {
            if (store.getLastOrderNo() > lastOrderNo)
              lastOrderNo = store.getLastOrderNo();
          }
        }
      } else {
        if (store.getLastOrderNo() > lastOrderNo)
          lastOrderNo = store.getLastOrderNo();
      }

      lastOrderNo++;

      String orderNoFormat = "%s%s%08d";
      salesOrder.setOrderNo(
          String.format(orderNoFormat, lastStation, sdfOrderDate.format(
              new Date()), lastOrderNo));
      salesOrder.setOrderDate(Helper.getDate("dd/MM/yyyy"));

      Date currentTime = new Date();
      if (!Helper.isSameDay(salesOrder.getOrderTime(), currentTime))
        salesOrder.setOrderTime(currentTime);

      salesOrder.setStation(lastStation);

      storeInfo.setLastOrderNo(lastOrderNo);
    }

    //Deposit Payment Summary
    int depositAmount = 0;
    // Only modes coded "DE" count toward the deposit used. The compound += casts the double to
    // int, so fractions are dropped: 1500.75 adds 1500.
    if (paymentModeCode1.equals("DE")) {
      depositAmount += paymentAmount1;
    }
    if (paymentModeCode2.equals("DE")) {
      depositAmount += paymentAmount2;
    }
    // Remaining deposit is the caller's previous deposit minus what this payment uses. For
    // example, 2000 − 1500 gives 500; it goes negative if more is used than was held.
    int deposit = previousDepositAmount;
    int deposit_paid = depositAmount;
    int deposit_remaining = deposit - deposit_paid;
    DepositSummary depositSummary = new DepositSummary(deposit, deposit_paid, deposit_remaining);
    JsonObject depositSumm = setDepositSummary(salesOrder, depositSummary);

    // This replaces the whole extra string with the deposit summary JSON before the optional cash
    // key is added below.
    salesOrder.setExtra(depositSumm.toString());
    //End of Deposit Payment

    salesOrder.setCashierId(user.getId());
    salesOrder.setCashierName(user.getName());

    salesOrder.setPaymentCurrencyId(salesOrder.getCurrencyId());
    salesOrder.setPaymentCurrencySymbol(salesOrder.getCurrencySymbol());
    salesOrder.setPaymentExchangeRate(1);
    salesOrder.setPaymentDate(new Date());
    salesOrder.setPaymentModeId(paymentModeId1);
    salesOrder.setPaymentModeName(paymentModeName1);
    salesOrder.setPaymentRef(paymentRef1);

    salesOrder.setPaymentModeId2(paymentModeId2);
    salesOrder.setPaymentModeName2(paymentModeName2);
    salesOrder.setPaymentRef2(paymentRef2);

    salesOrder.setTenderedAmount(paymentAmount1 + paymentAmount2);

    // When the first mode id is 1, the first amount absorbs the remainder: total 100 with second
    // amount 30 records 70 and 30. Otherwise the first amount is kept as given and the second
    // becomes the remainder.
    if (paymentModeId1 == 1) {
      salesOrder.setPaymentAmount(salesOrder.getTotalAmount() - paymentAmount2);
      salesOrder.setPaymentAmount2(paymentAmount2);
    } else {
      salesOrder.setPaymentAmount(paymentAmount1);
      salesOrder.setPaymentAmount2(salesOrder.getTotalAmount() - paymentAmount1);
    }

    // When the second mode id is 1, its amount is also stored under amount_dual_payment_cash. This
    // runs after the deposit summary is written, and its result replaces extra again, so the two
    // writes must stay in this order.
    if (paymentModeId2 == 1) {
      // extra json: amount_dual_payment_cash
      JsonObject extra = DataAccess.getJsonExtra(salesOrder);
      extra.addProperty("amount_dual_payment_cash", paymentAmount2);
      salesOrder.setExtra(extra.toString());
    }

    double onlineTransFeeAmount = salesOrder.getOnlineTransFeeAmount();
    // Unlike updatePayment, the online fee replaces the charge amount here instead of being added
    // to it, and the total is not changed.
    if (onlineTransFeeAmount > 0) {
      salesOrder.setPaymentChargeAmount(onlineTransFeeAmount);
    }

    // Change is the sum of both amounts minus the total, for example 80 + 30 − 100 = 10.
    salesOrder.setChangeAmount(paymentAmount1 + paymentAmount2 - salesOrder.getTotalAmount());
    salesOrder.setNotes(notes);
    salesOrder.setPosted(false);
    salesOrder.setPaid(true);
    salesOrder.setStatus("A");
    salesOrder.setUpdatedAt(new Date());

    // update trans. log ref.
    RealmResults<TransLog> transLogDataset = realm.where(TransLog.class)
        .equalTo("storeId", store.getId())
        .findAll()
        .where()
        .equalTo("objectId", salesOrder.getId())
        .findAll();
    for (TransLog transLog : transLogDataset) {
      transLog.setObjectRef(salesOrder.getOrderNo());
    }

    realm.commitTransaction();

    // update stock
    DataAccess.updateStockBySalesOrder(realm, salesOrder);

    return salesOrder;
  }

  /**
   * Records a sale on credit. The order is marked unpaid with a due date and terms. When
   * creditAmount is positive, an up-front CreditPayment record is linked to the order. Stock is
   * then adjusted, and since the sale counts as fully paid unless its payment type is "CD", the
   * order may lower stock or hold it.
   */
  public static SalesOrder updateCreditPayment(
      Realm realm,
      Store store,
      User user,
      String station,
      SalesOrder salesOrder,
      long creditModeId,
      String creditModeName,
      double creditAmount,
      String creditRef,

      long paymentModeId,
      String paymentModeName,
      double paymentAmount,

      int paymentTerms,
      Date paymentDueDate,

      String notes) {
    realm.beginTransaction();

    NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
    SimpleDateFormat sdfOrderDate = new SimpleDateFormat("yyMMdd", Locale.getDefault());

    // Computed before the numbering block, unlike the other payment methods, because the credit
    // payment below needs the station even when the order already has a number.
    String lastStation = Helper.getStation(station, store.isOrderNoBySuffix());

    if (salesOrder.getOrderNo() == null || salesOrder.getOrderNo().length() == 0) {
      StoreInfo storeInfo = DataAccess.getStoreInfo(realm, store.getId());

      long lastOrderNo = storeInfo.getLastOrderNo();

      if (store.isOrderNoResetDaily()) {
        lastOrderNo = DataAccess
            .getLastSalesOrderNo(realm, store.getId(), lastStation, lastOrderNo);
        if (store.getFLastOrderNo() != null && store.getFLastOrderNo().length() > 10) {
          String lastStationOrderDateCode = String
              .format("%s%s", lastStation, sdfOrderDate.format(new Date()));
          if (lastStationOrderDateCode.equals(store.getFLastOrderNo().substring(0, 10))) {
            if (store.getLastOrderNo() > lastOrderNo)
              lastOrderNo = store.getLastOrderNo();
          }
        }
      } else {
        if (store.getLastOrderNo() > lastOrderNo)
          lastOrderNo = store.getLastOrderNo();
      }

      lastOrderNo++;

      String orderNoFormat = "%s%s%08d";
      salesOrder.setOrderNo(
          String.format(orderNoFormat, lastStation, sdfOrderDate.format(
              new Date()), lastOrderNo));
      salesOrder.setOrderDate(Helper.getDate("dd/MM/yyyy"));

      Date currentTime = new Date();
      if (!Helper.isSameDay(salesOrder.getOrderTime(), currentTime))
        salesOrder.setOrderTime(currentTime);

      salesOrder.setStation(lastStation);

      storeInfo.setLastOrderNo(lastOrderNo);
    }

    salesOrder.setCashierId(user.getId());
    salesOrder.setCashierName(user.getName());

    salesOrder.setPaymentCurrencyId(salesOrder.getCurrencyId());
    salesOrder.setPaymentCurrencySymbol(salesOrder.getCurrencySymbol());
    salesOrder.setPaymentExchangeRate(1);
    salesOrder.setPaymentTerms(paymentTerms);
    salesOrder.setPaymentModeId(paymentModeId);
    salesOrder.setPaymentModeName(paymentModeName);
    salesOrder.setPaymentRef("");

    // A zero or negative credit amount creates no record and leaves the order's credit amount
    // untouched. Each record gets a random UUID as its primary key, so repeated calls add more
    // records rather than replacing one.
    if (creditAmount > 0) {
      CreditPayment creditPayment = realm
          .createObject(CreditPayment.class, UUID.randomUUID().toString());
      creditPayment.setStoreId(salesOrder.getStoreId());
      // Copies the order number assigned above. The order must therefore be numbered before this
      // step, which the block order ensures.
      creditPayment.setOrderNo(salesOrder.getOrderNo());
      creditPayment.setStation(lastStation);
      creditPayment.setCashierId(user.getId());
      creditPayment.setCashierName(user.getName());
      creditPayment.setPaymentModeId(creditModeId);
      creditPayment.setPaymentModeName(creditModeName);
      creditPayment.setPaymentRef(creditRef);
      creditPayment.setPaymentAmount(creditAmount);
      creditPayment.setPaymentDate(new Date());
      creditPayment.setNotes(notes);
      creditPayment.setPosted(false);
      creditPayment.setStatus("A");

      salesOrder.getCreditPayments().add(creditPayment);
      salesOrder.setCreditPaymentAmount(creditAmount);
    }

    double onlineTransFeeAmount = salesOrder.getOnlineTransFeeAmount();
    if (onlineTransFeeAmount > 0) {
      salesOrder.setPaymentChargeAmount(onlineTransFeeAmount);
    }

    salesOrder.setPaymentAmount(salesOrder.getTotalAmount());
    salesOrder.setPaymentDate(new Date());
    salesOrder.setPaymentDueDate(paymentDueDate);
    // Tendered is set equal to the total, so change is always 0 for a credit sale.
    salesOrder.setTenderedAmount(salesOrder.getTotalAmount());
    salesOrder.setChangeAmount(salesOrder.getTenderedAmount() - salesOrder.getTotalAmount());
    salesOrder.setNotes(notes);
    salesOrder.setPosted(false);
    salesOrder.setPaid(false);
    salesOrder.setStatus("A");
    salesOrder.setUpdatedAt(new Date());

    // update trans. log ref.
    RealmResults<TransLog> transLogDataset = realm.where(TransLog.class)
        .equalTo("storeId", store.getId())
        .findAll()
        .where()
        .equalTo("objectId", salesOrder.getId())
        .findAll();
    for (TransLog transLog : transLogDataset) {
      transLog.setObjectRef(salesOrder.getOrderNo());
    }

    realm.commitTransaction();

    // update stock
    DataAccess.updateStockBySalesOrder(realm, salesOrder);

    return salesOrder;
  }

  /**
   * Creates a printer row for the store with one print copy and the column width of the chosen
   * series. It commits and returns the managed object.
   */
  public static Printer addPrinter(
      Realm realm, Store store, String name, PrinterBrand brand, PrinterSeries series,
      boolean forCashier, boolean autoPrint) {
    realm.beginTransaction();

    Printer printer = realm.createObject(Printer.class, UUID.randomUUID().toString());
    printer.setStoreId(store.getId());
    printer.setName(name);
    printer.setBrandId(brand.getId());
    printer.setBrandName(brand.getName());
    printer.setSeriesId(series.getId());
    printer.setSeriesName(series.getName());
    printer.setNumberCols(series.getNumberCols());
    printer.setPrintCopies(1);
    printer.setForCashier(forCashier);
    printer.setAutoPrint(autoPrint);
    printer.setCreatedAt(new Date());

    // built-in printer brands: activate and set as inner printer
    if (brand.getId() == PrinterBrandOptions.SUNMI.getValue()
        || brand.getId() == PrinterBrandOptions.OBNOVIA.getValue()
        || brand.getId() == PrinterBrandOptions.KASSEN.getValue()
        || brand.getId() == PrinterBrandOptions.WINTEC.getValue()
        || brand.getId() == PrinterBrandOptions.XMIN.getValue()
        ) {

      printer.setDeviceDestination("INNER");
      printer.setActivated(true);
    }

    realm.commitTransaction();

    return printer;
  }

  public static Printer updatePrinterWithSeries(
      Realm realm, Printer printer, int seriesId, String seriesName, String portSettings,
      String deviceDestination) {
    realm.beginTransaction();

    printer.setSeriesId(seriesId);
    printer.setSeriesName(seriesName);
    printer.setPortSettings(portSettings);
    printer.setDeviceDestination(deviceDestination);

    // Activation follows the destination: any non-empty value activates the printer, and null or
    // "" deactivates it.
    if (printer.getDeviceDestination() != null && printer.getDeviceDestination().length() > 0)
      printer.setActivated(true);
    else
      printer.setActivated(false);

    realm.commitTransaction();

    return printer;
  }

  public static Printer updatePrinter(Realm realm, Printer printer, String deviceDestination) {
    realm.beginTransaction();

    printer.setDeviceDestination(deviceDestination);

    // Same activation rule as updatePrinterWithSeries, with only the destination changed.
    if (printer.getDeviceDestination() != null && printer.getDeviceDestination().length() > 0)
      printer.setActivated(true);
    else
      printer.setActivated(false);

    realm.commitTransaction();

    return printer;
  }

  public static void removePrinter(Realm realm, Printer printer) {
    realm.beginTransaction();

    // The printer must be a managed object from this Realm; once deleted, the reference must not
    // be used again.
    printer.deleteFromRealm();

    realm.commitTransaction();
  }

  /**
   * Ensures the store has exactly one card-terminal row with this code. A second call finds the
   * existing row and changes nothing.
   */
  public static void setupMPOS(Realm realm, long storeId) {
    realm.beginTransaction();
    String mposCode = "MANDIRI";
    MPOS mpos = DataAccess.getMPOSByCode(realm, storeId, mposCode);
    if (mpos == null) {
      mpos = realm.createObject(MPOS.class, UUID.randomUUID().toString());
      mpos.setStoreId(storeId);
      mpos.setCode(mposCode);
      mpos.setName("m-POS Mandiri");
    }
    realm.commitTransaction();
  }

  public static void updateMPOS(Realm realm, MPOS mpos, long paymentModeId, String paymentModeName) {
    realm.beginTransaction();
    mpos.setPaymentModeId(paymentModeId);
    // A payment mode id above 0 links the terminal and activates it. Zero or less clears the name
    // and deactivates it, while the id itself is stored either way.
    if (paymentModeId > 0) {
      mpos.setPaymentModeName(paymentModeName);
      mpos.setActivated(true);
    } else {
      mpos.setPaymentModeName("");
      mpos.setActivated(false);
    }
    realm.commitTransaction();
  }

  public static StoreInfo updateLocalServerSettings(
      Realm realm, StoreInfo storeInfo, String serverIp, boolean activated) {
    realm.beginTransaction();
    storeInfo.setLocalServerIP(serverIp);
    storeInfo.setLocalServerActivated(activated);
    realm.commitTransaction();

    return storeInfo;
  }

  public static StoreInfo updateCustomerDisplaySettings(
      Realm realm, Store store, StoreInfo storeInfo, String customerDisplayIp, boolean activated) {
    realm.beginTransaction();
    storeInfo.setCustomerDisplayIP(customerDisplayIp);
    // The requested flag is kept only when a display IP is given or the store reports
    // isCoolerCity. Otherwise the display is forced off, whatever was requested.
    if ((customerDisplayIp != null && customerDisplayIp.length() > 0)
        || (store != null && store.isCoolerCity()))
      storeInfo.setCustomerDisplayActivated(activated);
    else
      storeInfo.setCustomerDisplayActivated(false);
    realm.commitTransaction();

    return storeInfo;
  }

  public static StoreInfo updateWaiterModeSettings(
      Realm realm, StoreInfo storeInfo, boolean waiterMode) {
    realm.beginTransaction();
    storeInfo.setWaiterMode(waiterMode);
    realm.commitTransaction();

    return storeInfo;
  }

  public static StoreInfo updateAutoAcceptQponModeSettings(
      Realm realm, StoreInfo storeInfo, boolean autoAcceptQpon) {
    realm.beginTransaction();

    // Rewrites only the auto_accept_qpon key. addProperty replaces any earlier value and leaves
    // other keys in extra as they are.
    JsonObject extra = StoreInfo.getJsonExtra(storeInfo.getExtra());
    extra.addProperty("auto_accept_qpon", autoAcceptQpon);
    storeInfo.setExtra(extra.toString());

    realm.commitTransaction();

    return storeInfo;
  }

  public static StoreInfo updateScreenAlwaysOnSettings(
      Realm realm, StoreInfo storeInfo, boolean screenAlwaysOn) {
    realm.beginTransaction();

    JsonObject extra = new JsonObject();
    // A null or empty extra starts a new object. Any other text must parse to a JSON object, or
    // the cast throws and the open transaction is left uncommitted.
    if (storeInfo.getExtra() != null && storeInfo.getExtra().length() > 0) {
      JsonParser parser = new JsonParser();
      extra = (JsonObject) parser.parse(storeInfo.getExtra());
    }
    extra.addProperty("screen_always_on", screenAlwaysOn);
    storeInfo.setExtra(extra.toString());

    realm.commitTransaction();

    return storeInfo;
  }

  public static StoreInfo updateNotificationSoundsSettings(
      Realm realm, StoreInfo storeInfo, boolean soundOnlineOrders) {
    realm.beginTransaction();

    JsonObject extra = new JsonObject();
    if (storeInfo.getExtra() != null && storeInfo.getExtra().length() > 0) {
      JsonParser parser = new JsonParser();
      extra = (JsonObject) parser.parse(storeInfo.getExtra());
    }
    // Same read-merge-write of extra as updateScreenAlwaysOnSettings, changing only
    // notification_sound_online_orders.
    extra.addProperty("notification_sound_online_orders", soundOnlineOrders);
    storeInfo.setExtra(extra.toString());

    realm.commitTransaction();

    return storeInfo;
  }

  public static StoreInfo updateKioskModeSettings(
      Realm realm, StoreInfo storeInfo, String tableNo, String themeColor, String productGroupIds, String paymentModeId, boolean activated) {
    realm.beginTransaction();

    JsonObject extra = new JsonObject();
    if (storeInfo.getExtra() != null && storeInfo.getExtra().length() > 0) {
      JsonParser parser = new JsonParser();
      extra = (JsonObject) parser.parse(storeInfo.getExtra());
    }

    // Null table number and group ids become "". A null themeColor or paymentModeId is added as
    // JSON null by Gson's addProperty.
    if(tableNo==null)
      tableNo= "";

    if(productGroupIds==null)
      productGroupIds= "";

    JsonObject kioskSettings = new JsonObject();
    kioskSettings.addProperty("table_no", tableNo);
    kioskSettings.addProperty("theme_color", themeColor);
    kioskSettings.addProperty("product_group_ids", productGroupIds);
    kioskSettings.addProperty("payment_mode_ids", paymentModeId);
    kioskSettings.addProperty("activated", activated);

    // The kiosk_settings object is rebuilt and replaced as a whole on each call, so every field
    // must be passed again, not just the changed one.
    extra.add("kiosk_settings", kioskSettings);
    storeInfo.setExtra(extra.toString());

    realm.commitTransaction();

    return storeInfo;
  }
}
