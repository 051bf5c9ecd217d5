package com.galnorex.pos.model.db;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.shipper.SelfExtra;
import com.galnorex.pos.model.socket.Detail;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxyInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * using realm database
 */
public class SalesOrder extends RealmObject implements com_galnorex_pos_model_db_SalesOrderRealmProxyInterface {
    /**
     * SerializedName sets the JSON key Gson uses. Renaming a field keeps the JSON key but changes
     * the Realm column, which needs a schema migration.
     */
    @SerializedName("balance_points")
    private double balancePoints;
    @SerializedName("beginning_points")
    private double beginningPoints;
    /**
     * Indexed fields speed equality queries in Realm and add cost to every write.
     */
    @SerializedName("cashier_id")
    @Index
    private long cashierId;
    @SerializedName("cashier_name")
    private String cashierName;
    @SerializedName("change_amount")
    private double changeAmount;
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("credit_payment_amount")
    private double creditPaymentAmount;
    @SerializedName("credit_payments")
    private RealmList<CreditPayment> creditPayments;
    @SerializedName("currency_id")
    private String currencyId;
    @SerializedName("currency_symbol")
    private String currencySymbol;
    @SerializedName("customer_code")
    private String customerCode;
    @SerializedName("customer_id")
    @Index
    private long customerId;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("customer_type_id")
    private long customerTypeId;
    @SerializedName("customer_type_name")
    private String customerTypeName;
    @SerializedName("db_id")
    private long dbId;
    @SerializedName("discount_amount")
    private double discountAmount;
    @SerializedName("discount_name")
    private String discountName;
    @SerializedName("discount_rate")
    private double discountRate;
    @SerializedName("discount_voucher_code")
    private String discountVoucherCode;
    @SerializedName("discount_voucher_id")
    private long discountVoucherId;
    @SerializedName("dropship_contact_phone")
    private String dropshipContactPhone;
    @SerializedName("dropship_sender_name")
    private String dropshipSenderName;
    @SerializedName("dropship_store_name")
    private String dropshipStoreName;
    @SerializedName("earned_points")
    private double earnedPoints;
    @SerializedName("exchange_rate")
    private double exchangeRate;
    /**
     * Holds JSON object text. Every helper here parses it and expects an object at the top level.
     */
    @SerializedName("extra")
    private String extra;
    /**
     * String primary key, which must be unique among stored orders.
     */
    @SerializedName("id")
    @PrimaryKey
    private String id;
    @SerializedName("is_paid")
    private boolean isPaid;
    @SerializedName("notes")
    private String notes;
    @SerializedName("order_amount")
    private double orderAmount;
    @SerializedName("order_date")
    @Index
    private Date orderDate;
    @SerializedName("order_items")
    private RealmList<SalesOrderItem> orderItems;
    @SerializedName("order_no")
    @Index
    private String orderNo;
    @SerializedName("order_time")
    @Index
    private Date orderTime;
    @SerializedName("payment_amount")
    private double paymentAmount;
    @SerializedName("payment_amount2")
    private double paymentAmount2;
    @SerializedName("payment_charge_amount")
    private double paymentChargeAmount;
    @SerializedName("payment_charge_rate")
    private double paymentChargeRate;
    @SerializedName("payment_currency_id")
    private String paymentCurrencyId;
    @SerializedName("payment_currency_symbol")
    private String paymentCurrencySymbol;
    @SerializedName("payment_date")
    @Index
    private Date paymentDate;
    @SerializedName("payment_due_date")
    private Date paymentDueDate;
    @SerializedName("payment_exchange_rate")
    private double paymentExchangeRate;
    @SerializedName("payment_mode_id")
    private long paymentModeId;
    @SerializedName("payment_mode_id2")
    private long paymentModeId2;
    @SerializedName("payment_mode_name")
    private String paymentModeName;
    @SerializedName("payment_mode_name2")
    private String paymentModeName2;
    @SerializedName("payment_ref")
    private String paymentRef;
    @SerializedName("payment_ref2")
    private String paymentRef2;
    @SerializedName("payment_terms")
    private int paymentTerms;
    @SerializedName("posted")
    private boolean posted;
    @SerializedName("posted_at")
    private Date postedAt;
    @SerializedName("posted_failed")
    private boolean postedFailed;
    @SerializedName("redeemed_amount")
    private double redeemedAmount;
    @SerializedName("redeemed_points")
    private double redeemedPoints;
    @SerializedName("remark")
    private String remark;
    @SerializedName("rounded_amount")
    private double roundedAmount;
    @SerializedName("serve_by_id")
    private long serveById;
    @SerializedName("serve_by_name")
    private String serveByName;
    @SerializedName("service_charge_amount")
    private double serviceChargeAmount;
    @SerializedName("service_charge_rate")
    private double serviceChargeRate;
    @SerializedName("shipping_address")
    private String shippingAddress;
    @SerializedName("shipping_city_id")
    private int shippingCityId;
    @SerializedName("shipping_city_name")
    private String shippingCityName;
    @SerializedName("shipping_cost")
    private double shippingCost;
    @SerializedName("shipping_country_id")
    private String shippingCountryId;
    @SerializedName("shipping_country_name")
    private String shippingCountryName;
    @SerializedName("shipping_courier_id")
    private String shippingCourierId;
    @SerializedName("shipping_phone")
    private String shippingPhone;

    /**
     * Reads the is_deposit flag from extra and gives false when extra is null, empty or lacks the
     * key. The parse is not inside a try, so extra that is not a JSON object throws to the caller.
     */
    public boolean isTransDepositAvailable()
    {
        if(realmGet$extra() != null && realmGet$extra().length() > 0){
            JsonObject jsonObject=(JsonObject)new JsonParser().parse(realmGet$extra());
            if(jsonObject.has("is_deposit")) {
                boolean status = jsonObject.get("is_deposit").getAsBoolean();
                return status;
            }
        }
        return false;
    }


    /**
     * Acts on the given item, not on this order. It sets modified_by in the item's extra and
     * replaces any earlier value. It returns false and leaves extra unchanged if parsing or the
     * user lookup throws.
     */
    public boolean setModifiedBy(SalesOrderItem soi, User user)
    {
        boolean result=false;
        JsonObject jsonObject=new JsonObject();

        //INIT Gson
        JsonParser parser=new JsonParser();

        try{
            if(soi.getExtra() != null && soi.getExtra().length() > 0)
                jsonObject=(JsonObject)parser.parse(soi.getExtra());

            jsonObject.addProperty("modified_by",user.getName());
            soi.setExtra(jsonObject.toString());
            result=true;
        }
        catch (Exception e){
            Log.i("AddOrder","Exception : " + e.getMessage());
            result=false;
        }
        return result;
    }




    /**
     * Reads from the given order, not this one. A missing key, a JSON null or unparseable extra
     * all give false.
     */
    public boolean getPostedToBackOffice(SalesOrder salesOrder)
    {
        boolean result=false;
        JsonObject jsonObject=new JsonObject();

        JsonParser parser=new JsonParser();
        try{
            if(salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0)
                jsonObject=(JsonObject)parser.parse(salesOrder.getExtra());
            if(jsonObject.has("posted_to_backoffice") && !jsonObject.get("posted_to_backoffice").isJsonNull())
                result=jsonObject.get("posted_to_backoffice").getAsBoolean();
            return result;
        }
        catch (Exception e){
            return false;
        }
    }

    /**
     * Writes posted_to_backoffice into the given order's extra and keeps all other keys. On a
     * parse failure it returns false and leaves extra as it was.
     */
    public boolean setPostedToBackOffice(SalesOrder salesOrder,boolean so)
    {
        boolean result=false;
        JsonObject jsonObject=new JsonObject();

        JsonParser parser=new JsonParser();
        try{
            if(salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0)
                jsonObject=(JsonObject)parser.parse(salesOrder.getExtra());
            jsonObject.addProperty("posted_to_backoffice",so);
            salesOrder.setExtra(jsonObject.toString());
            result=true;
            return result;
        }
        catch (Exception e){
            return false;
        }
    }

    /**
     * Writes summary_tax only when the store prices include tax. Otherwise extra is left
     * untouched, including any earlier summary_tax. Exceptions are only logged.
     */
    public void setIsTax11_12(SalesOrder salesOrder,Store store)
    {
        JsonObject jsonObject=new JsonObject();

        JsonParser parser=new JsonParser();
        try{
            if(salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0)
                jsonObject=(JsonObject)parser.parse(salesOrder.getExtra());

            if(store.isPriceTaxIncluded()) {
                JsonObject summaryTax = new JsonObject();
                summaryTax.addProperty("tax_rate", store.getTaxRate());
                summaryTax.addProperty("price_tax_included", store.isPriceTaxIncluded());
                summaryTax.addProperty("is_tax_11_12", store.isTax1112());
                summaryTax.addProperty("tax_included_amount", getInclusiveTaxAmount(store));
                // add replaces the whole summary_tax object, so no earlier tax fields survive.
                jsonObject.add("summary_tax", summaryTax);
                salesOrder.setExtra(jsonObject.toString());
            }
        }
        catch (Exception e){
            Log.e("DISC","Exception : " + e.getMessage());
        }
    }

    /**
     * Static, and it returns the same order it was given. Extra that fails to parse is replaced by
     * an empty object, so only collection_info remains in it afterwards.
     */
    public static SalesOrder updateCollectionInfoOnline(SalesOrder salesOrder,
                                                        String receivedFrom,
                                                        Date receivedDate,
                                                        Date completedDate,
                                                        String collectedBy,
                                                        Date collectedDate,
                                                        String strNotes,
                                                        String collectionStatusId,
                                                        String collectionStatusName)
    {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the device time zone, and digits follow the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        JsonObject jsonObject = new JsonObject();
        if (salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                jsonObject = (JsonObject) parser.parse(salesOrder.getExtra());
            }
            catch (Exception ignored) {
                // use empty JsonObject
            }
        }
        jsonObject.remove("collection_info");
        // collection_info is rebuilt from scratch, not merged. A null argument leaves its key out
        // even if it was set before.
        JsonObject jsonCollectionInfo = new JsonObject();
        if (receivedFrom != null) {
            jsonCollectionInfo.addProperty("received_from", receivedFrom);
        }
        if (receivedDate != null) {
            jsonCollectionInfo.addProperty("received_date", simpleDateFormat.format(receivedDate));
        }
        if (completedDate != null) {
            jsonCollectionInfo.addProperty("completed_date", simpleDateFormat.format(completedDate));
        }
        if (collectedBy != null) {
            jsonCollectionInfo.addProperty("collected_by", collectedBy);
        }
        if (collectedDate != null) {
            jsonCollectionInfo.addProperty("collected_date", simpleDateFormat.format(collectedDate));
        }
        if (strNotes != null) {
            jsonCollectionInfo.addProperty("notes", strNotes);
        }
        if (collectionStatusId != null) {
            jsonCollectionInfo.addProperty("collection_status_id", collectionStatusId);
        }
        if (collectionStatusName != null) {
            jsonCollectionInfo.addProperty("collection_status_name", collectionStatusName);
        }
        jsonObject.add("collection_info", jsonCollectionInfo);
        salesOrder.setExtra(jsonObject.toString());
        return salesOrder;
    }

    /**
     * stringJson is parsed outside the try, so malformed text or a non-object raises an unchecked
     * exception. Only JSONException from extra is swallowed.
     */
    public SalesOrder updateExtraByShipper(SalesOrder salesOrder,String stringJson) {
        if (salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            JsonObject jsonObjStringJson= (JsonObject)parser.parse(stringJson);
            try {
                JSONObject jsonExtra = new JSONObject(salesOrder.getExtra());
                if (jsonExtra.has("shipping_log")) {
                    jsonExtra.put("shipping_log", jsonObjStringJson);
                }
            }
            catch (JSONException e){
            }
        }
        return salesOrder;
    }

    /**
     * Returns the nested object under shipping_log as JSON text, or null when extra, shipping_log
     * or that entry is missing. A shipping_log that is not an object throws.
     */
    public String getExtraShippingLog() {
        if (realmGet$extra() != null && realmGet$extra().length() > 0) {
            JsonParser parser = new JsonParser();
            JsonObject jsonObjectExtra = (JsonObject)parser.parse(getExtra());
            if (jsonObjectExtra.has("shipping_log")) {
                JsonObject jsonObjectShippingLog = jsonObjectExtra.getAsJsonObject("shipping_log");
                if (jsonObjectShippingLog.has("gosend")) {
                    return jsonObjectShippingLog.getAsJsonObject("gosend").toString();
                }
            }
        }
        return null;
    }

    /**
     * With returnLogs false, gives the detail object. With true, gives the logs array inside
     * detail. An explicit JSON null at the last step gives null, as does any missing level above
     * detail.
     */
    public String getExtraDetailInfo(boolean returnLogs) {
        if (realmGet$extra() != null && realmGet$extra().length() > 0) {
            JsonParser parser = new JsonParser();
            JsonObject jsonObjectExtra = (JsonObject)parser.parse(getExtra());
            if (jsonObjectExtra.has("shipping_log")) {
                JsonObject jsonObjectShippingLog = jsonObjectExtra.getAsJsonObject("shipping_log");
                if (jsonObjectShippingLog.has("gosend")) {
                    JsonObject jsonObjectGosend = jsonObjectShippingLog.getAsJsonObject("gosend");
                    if (jsonObjectGosend.has("detail")) {
                        if (!returnLogs) {
                            if (jsonObjectGosend.get("detail") != JsonNull.INSTANCE)
                                return jsonObjectGosend.get("detail").getAsJsonObject().toString();
                        }
                        else {
                            JsonObject jsonObjectDetail = jsonObjectGosend.getAsJsonObject("detail");
                            if (jsonObjectDetail.get("logs") != JsonNull.INSTANCE)
                                return jsonObjectDetail.get("logs").getAsJsonArray().toString();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true only when strJson is valid JSON holding shipping_log, its nested object and a
     * can_booking key. Null, empty or invalid input gives false.
     */
    public boolean modifyCanBooking(int canBooking, String strJson) {
        if (strJson != null && strJson.length() > 0) {
            try {
                JSONObject jsonObjectExtra = new JSONObject(strJson);
                if (jsonObjectExtra.has("shipping_log")) {
                    JSONObject jsonShippingLog = jsonObjectExtra.getJSONObject("shipping_log");
                    if (jsonShippingLog.has("gosend")) {
                        JSONObject jsonGosend = jsonShippingLog.getJSONObject("gosend");
                        if (jsonGosend.has("can_booking")) {
                            jsonGosend.put("can_booking", canBooking);
                            return true;
                        }
                    }
                }
            } catch (JSONException ignored) {
                // ignored
            }
        }
        return false;
    }

    public String modifyJsonFromSocket(Detail detail) {
        if (realmGet$extra() != null && realmGet$extra().length() > 0) {
            try {
                JSONObject jsonObjectExtra = new JSONObject(getExtra());
                if (jsonObjectExtra.has("shipping_log")) {
                    JSONObject jsonObjectShippingLog = jsonObjectExtra.getJSONObject("shipping_log");
                    if (jsonObjectShippingLog.has("gosend")) {
                        JSONObject jsonObjectGosend = jsonObjectShippingLog.getJSONObject("gosend");
                        // detail is replaced only when the key already exists. It is never created
                        // here, and the same holds for can_booking below.
                        if (jsonObjectGosend.has("detail")) {
                            Gson gson = new Gson();
                            // Detail is serialized by Gson and reparsed with org.json so it can be
                            // put into the org.json tree being edited.
                            JSONObject jsonObjectJsonDetail = new JSONObject(gson.toJson(detail));
                            jsonObjectGosend.put("detail", jsonObjectJsonDetail);
                        }
                        if (jsonObjectGosend.has("can_booking")) {
                            // can_booking becomes 1 only when the socket status is no_driver or
                            // cancelled, compared ignoring case. Any other status writes 0. A null
                            // status throws outside the JSONException catch.
                            boolean canBookingStatus = detail.getStatus().equalsIgnoreCase("no_driver") || detail.getStatus().equalsIgnoreCase("cancelled");
                            int canBooking = canBookingStatus ? 1 : 0;
                            System.out.println("SOCKET: CAN_BOOKING " + canBooking);
                            jsonObjectGosend.put("can_booking", canBooking);
                        }
                        // Returns the whole rewritten extra text but does not store it, so the
                        // caller must call setExtra. The result is null when extra is empty or
                        // invalid, or when shipping_log or its nested object is missing.
                        return jsonObjectExtra.toString();
                    }
                }
            } catch (JSONException ignored) {
                // ignored
            }
        }
        return null;
    }

    /**
     * Merges the shipper status from a socket message into the stored extra and returns the new
     * JSON text without storing it. The round trip goes through SelfExtra, so keys of extra that
     * SelfExtra does not declare are absent from the result.
     */
    public String modifyExtraFromSocketShipper(SelfExtra selfExtraSocket){
        if (realmGet$extra() != null && realmGet$extra().length() > 0){
            try {
                JsonParser parser = new JsonParser();
                JsonObject jsonObjectExtra = (JsonObject)parser.parse(getExtra());
                Gson gson=new Gson();
                SelfExtra selfExtra=gson.fromJson(jsonObjectExtra,SelfExtra.class);
                // Gives null when the stored extra has no shipping log or shipper. A socket
                // message lacking either throws NullPointerException, which is caught, so it also
                // gives null.
                if (selfExtra!=null && selfExtra.getShippingLog()!=null && selfExtra.getShippingLog().getShipper()!=null){
                    // Only these eight shipper fields are taken from the socket copy. All other
                    // shipper fields keep their stored values.
                    selfExtra.getShippingLog().getShipper().setStatusPickup(selfExtraSocket.getShippingLog().getShipper().getStatusPickup());
                    selfExtra.getShippingLog().getShipper().setCode(selfExtraSocket.getShippingLog().getShipper().getCode());
                    selfExtra.getShippingLog().getShipper().setTitle(selfExtraSocket.getShippingLog().getShipper().getTitle());
                    selfExtra.getShippingLog().getShipper().setDescription(selfExtraSocket.getShippingLog().getShipper().getDescription());
                    selfExtra.getShippingLog().getShipper().setDriver(selfExtraSocket.getShippingLog().getShipper().getDriver());
                    selfExtra.getShippingLog().getShipper().setLogs(selfExtraSocket.getShippingLog().getShipper().getLogs());
                    selfExtra.getShippingLog().getShipper().setCancelRequestPickupLeftTime(selfExtraSocket.getShippingLog().getShipper().getCancelRequestPickupLeftTime());
                    selfExtra.getShippingLog().getShipper().setAwbNumber(selfExtraSocket.getShippingLog().getShipper().getAwbNumber());
                    return new Gson().toJson(selfExtra);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean isGuest()
    {
        // An order counts as a guest only when it has a positive customer id and a customer type
        // id of 0. Customer id 0 is never a guest.
        return realmGet$customerId() > 0 && realmGet$customerTypeId() == 0;
    }

    /**
     * For managed objects the Realm proxy overrides these accessors, so the plain field reads
     * apply only to unmanaged instances.
     */
    @Override
    public double realmGet$balancePoints() {
        return balancePoints;
    }

    @Override
    public double realmGet$beginningPoints() {
        return beginningPoints;
    }

    @Override
    public long realmGet$cashierId() {
        return cashierId;
    }

    @Override
    public String realmGet$cashierName() {
        return cashierName;
    }

    @Override
    public double realmGet$changeAmount() {
        return changeAmount;
    }

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public double realmGet$creditPaymentAmount() {
        return creditPaymentAmount;
    }

    @Override
    public RealmList<CreditPayment> realmGet$creditPayments() {
        return creditPayments;
    }

    @Override
    public String realmGet$currencyId() {
        return currencyId;
    }

    @Override
    public String realmGet$currencySymbol() {
        return currencySymbol;
    }

    @Override
    public String realmGet$customerCode() {
        return customerCode;
    }

    @Override
    public long realmGet$customerId() {
        return customerId;
    }

    @Override
    public String realmGet$customerName() {
        return customerName;
    }

    @Override
    public long realmGet$customerTypeId() {
        return customerTypeId;
    }

    @Override
    public String realmGet$customerTypeName() {
        return customerTypeName;
    }

    @Override
    public long realmGet$dbId() {
        return dbId;
    }

    @Override
    public double realmGet$discountAmount() {
        return discountAmount;
    }

    @Override
    public String realmGet$discountName() {
        return discountName;
    }

    @Override
    public double realmGet$discountRate() {
        return discountRate;
    }

    @Override
    public String realmGet$discountVoucherCode() {
        return discountVoucherCode;
    }

    @Override
    public long realmGet$discountVoucherId() {
        return discountVoucherId;
    }

    @Override
    public String realmGet$dropshipContactPhone() {
        return dropshipContactPhone;
    }

    @Override
    public String realmGet$dropshipSenderName() {
        return dropshipSenderName;
    }

    @Override
    public String realmGet$dropshipStoreName() {
        return dropshipStoreName;
    }

    @Override
    public double realmGet$earnedPoints() {
        return earnedPoints;
    }

    @Override
    public double realmGet$exchangeRate() {
        return exchangeRate;
    }

    @Override
    public String realmGet$extra() {
        return extra;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isPaid() {
        return isPaid;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public double realmGet$orderAmount() {
        return orderAmount;
    }

    @Override
    public Date realmGet$orderDate() {
        return orderDate;
    }

    @Override
    public RealmList<SalesOrderItem> realmGet$orderItems() {
        return orderItems;
    }

    @Override
    public String realmGet$orderNo() {
        return orderNo;
    }

    @Override
    public Date realmGet$orderTime() {
        return orderTime;
    }

    @Override
    public double realmGet$paymentAmount() {
        return paymentAmount;
    }

    @Override
    public double realmGet$paymentAmount2() {
        return paymentAmount2;
    }

    @Override
    public double realmGet$paymentChargeAmount() {
        return paymentChargeAmount;
    }

    @Override
    public double realmGet$paymentChargeRate() {
        return paymentChargeRate;
    }

    @Override
    public String realmGet$paymentCurrencyId() {
        return paymentCurrencyId;
    }

    @Override
    public String realmGet$paymentCurrencySymbol() {
        return paymentCurrencySymbol;
    }

    @Override
    public Date realmGet$paymentDate() {
        return paymentDate;
    }

    @Override
    public Date realmGet$paymentDueDate() {
        return paymentDueDate;
    }

    @Override
    public double realmGet$paymentExchangeRate() {
        return paymentExchangeRate;
    }

    @Override
    public long realmGet$paymentModeId() {
        return paymentModeId;
    }

    @Override
    public long realmGet$paymentModeId2() {
        return paymentModeId2;
    }

    @Override
    public String realmGet$paymentModeName() {
        return paymentModeName;
    }

    @Override
    public String realmGet$paymentModeName2() {
        return paymentModeName2;
    }

    @Override
    public String realmGet$paymentRef() {
        return paymentRef;
    }

    @Override
    public String realmGet$paymentRef2() {
        return paymentRef2;
    }

    @Override
    public int realmGet$paymentTerms() {
        return paymentTerms;
    }

    @Override
    public boolean realmGet$posted() {
        return posted;
    }

    @Override
    public Date realmGet$postedAt() {
        return postedAt;
    }

    @Override
    public boolean realmGet$postedFailed() {
        return postedFailed;
    }

    @Override
    public double realmGet$redeemedAmount() {
        return redeemedAmount;
    }

    @Override
    public double realmGet$redeemedPoints() {
        return redeemedPoints;
    }

    @Override
    public String realmGet$remark() {
        return remark;
    }

    @Override
    public double realmGet$roundedAmount() {
        return roundedAmount;
    }

    @Override
    public long realmGet$serveById() {
        return serveById;
    }

    @Override
    public String realmGet$serveByName() {
        return serveByName;
    }

    @Override
    public double realmGet$serviceChargeAmount() {
        return serviceChargeAmount;
    }

    @Override
    public double realmGet$serviceChargeRate() {
        return serviceChargeRate;
    }

    @Override
    public String realmGet$shippingAddress() {
        return shippingAddress;
    }

    @Override
    public int realmGet$shippingCityId() {
        return shippingCityId;
    }

    @Override
    public String realmGet$shippingCityName() {
        return shippingCityName;
    }

    @Override
    public double realmGet$shippingCost() {
        return shippingCost;
    }

    @Override
    public String realmGet$shippingCountryId() {
        return shippingCountryId;
    }

    @Override
    public String realmGet$shippingCountryName() {
        return shippingCountryName;
    }

    @Override
    public String realmGet$shippingCourierId() {
        return shippingCourierId;
    }

    @Override
    public String realmGet$shippingPhone() {
        return shippingPhone;
    }

}
