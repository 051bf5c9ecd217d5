package com.galnorex.pos.model.db;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.qpon.OppoCoupon;
import com.galnorex.pos.model.qpon.Qpon;
import com.galnorex.pos.model.qpon.QponPrint;
import com.galnorex.pos.utils.Helper;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxyInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Realm-backed sales order. Many values live as JSON inside the extra string. Each accessor
 * reparses extra and casts the result to JsonObject, so extra must be empty, null or a JSON
 * object. The accessors without a try block pass parse and cast errors on to the caller.
 */
public class SalesOrder extends RealmObject implements com_galnorex_pos_model_db_SalesOrderRealmProxyInterface {
    @SerializedName("is_paid")
    private boolean isPaid;

    public double getBeginningPoints() {
        return realmGet$beginningPoints();
    }

    public void setBeginningPoints(double beginningPoints) {
        realmSet$beginningPoints(beginningPoints);
    }

    public double getEarnedPoints() {
        return realmGet$earnedPoints();
    }

    public void setEarnedPoints(double earnedPoints) {
        realmSet$earnedPoints(earnedPoints);
    }

    public double getRedeemedPoints() {
        return realmGet$redeemedPoints();
    }

    public void setRedeemedPoints(double redeemedPoints) {
        realmSet$redeemedPoints(redeemedPoints);
    }

    public double getBalancePoints() {
        return realmGet$balancePoints();
    }

    public void setBalancePoints(double balancePoints) {
        realmSet$balancePoints(balancePoints);
    }

    public double getTotalWeight() {
        return realmGet$totalWeight();
    }

    public void setTotalWeight(double totalWeight) {
        realmSet$totalWeight(totalWeight);
    }

    public String getRemark() {
        return realmGet$remark();
    }

    public void setRemark(String remark) {
        realmSet$remark(remark);
    }

    public String getNotes() {
        return realmGet$notes();
    }

    public void setNotes(String notes) {
        realmSet$notes(notes);
    }

    public boolean isPaid() {
        return realmGet$isPaid();
    }

    public void setPaid(boolean paid) {
        realmSet$isPaid(paid);
    }

    public String getExtra() {
        return realmGet$extra();
    }

    public void setExtra(String extra) {
        realmSet$extra(extra);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public boolean isPosted() {
        return realmGet$posted();
    }

    public void setPosted(boolean posted) {
        realmSet$posted(posted);
    }

    public boolean isPostedFailed() {
        return realmGet$postedFailed();
    }

    public void setPostedFailed(boolean postedFailed) {
        realmSet$postedFailed(postedFailed);
    }

    public Date getPostedAt() {
        return realmGet$postedAt();
    }

    public void setPostedAt(Date postedAt) {
        realmSet$postedAt(postedAt);
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$createdAt(createdAt);
    }

    public Date getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public void setUpdatedAt(Date updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    /**
     * currencyId must be non-null. The comparison ignores case, so "idr" also counts.
     */
    public boolean isIDR() {
        return realmGet$currencyId().equalsIgnoreCase("IDR");
    }

    /**
     * Returns false when extra is empty or has no is_deposit key.
     */
    public Boolean isDeposit() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("is_deposit")) {
                return jsonObject.get("is_deposit").getAsBoolean();
            }
        }
        return false;
    }

    /**
     * deposit_summary may be stored either as a JSON-encoded string or as a nested object, and
     * both forms map to DepositSummary. Any other form, a missing key or an empty extra gives
     * null.
     */
    public DepositSummary getDepositSummary() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("deposit_summary")) {
                JsonElement element = jsonObject.get("deposit_summary");
                if (element instanceof JsonPrimitive) {
                    String depositSummary = jsonObject.get("deposit_summary").getAsString();
                    DepositSummary ds = new Gson().fromJson(depositSummary, DepositSummary.class);
                    return ds;
                } else if (element instanceof JsonObject) {
                    JsonObject data = jsonObject.getAsJsonObject("deposit_summary");
                    DepositSummary ds = new Gson().fromJson(data, DepositSummary.class);
                    return ds;
                }
            }
        }
        return null;
    }

    public String getShippingGeoLocation() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("shipping_ll")) {
                return jsonObject.get("shipping_ll").getAsString();
            }
        }
        return null;
    }

    /**
     * Returns 0 when extra is empty or has no trans_fee_amount key.
     */
    public double getOnlineTransFeeAmount() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("trans_fee_amount")) {
                return jsonObject.get("trans_fee_amount").getAsDouble();
            }
        }
        return 0;
    }

    /**
     * True only when the qpon pay status is exactly "PAYING" and the given order is not yet paid.
     * It reads the order passed in, not this one. Any failure while reading qpon gives false.
     */
    public boolean isPaying(SalesOrder salesOrder) {
        boolean isPaying = false;

        try {
            JsonObject jo = DataAccess.getJsonExtra(salesOrder);
            if (jo.has("qpon")) {
                if (!jo.get("qpon").isJsonNull()) {
                    JsonObject data = jo.getAsJsonObject("qpon");
                    Qpon qpon = new Gson().fromJson(data, Qpon.class);
                    if (qpon != null) {
                        String payStatus = qpon.getPayStatus();
                        if (payStatus != null && payStatus.length() > 0 && payStatus.equals("PAYING") && !salesOrder.isPaid()) {
                            isPaying = true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }

        return isPaying;
    }

    /**
     * The order type must match "SELF_PICK" exactly, including case. Missing or unreadable qpon
     * data gives false.
     */
    public boolean isSelfPick(SalesOrder salesOrder) {
        boolean selfPick = false;

        try {
            JsonObject jo = DataAccess.getJsonExtra(salesOrder);
            if (jo.has("qpon")) {
                if (!jo.get("qpon").isJsonNull()) {
                    JsonObject data = jo.getAsJsonObject("qpon");
                    Qpon qpon = new Gson().fromJson(data, Qpon.class);
                    if (qpon != null) {
                        String orderType = qpon.getOrderType();
                        if (orderType != null && orderType.equals("SELF_PICK")) {
                            selfPick = true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }

        return selfPick;
    }

    /**
     * The order type must match "DINE_IN" exactly, including case. Missing or unreadable qpon data
     * gives false.
     */
    public boolean isDineIn(SalesOrder salesOrder) {
        boolean dineIn = false;

        try {
            JsonObject jo = DataAccess.getJsonExtra(salesOrder);
            if (jo.has("qpon")) {
                if (!jo.get("qpon").isJsonNull()) {
                    JsonObject data = jo.getAsJsonObject("qpon");
                    Qpon qpon = new Gson().fromJson(data, Qpon.class);
                    if (qpon != null) {
                        String orderType = qpon.getOrderType();
                        if (orderType != null && orderType.equals("DINE_IN")) {
                            dineIn = true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }

        return dineIn;
    }

    /**
     * Returns null when qpon is absent, has an empty pay mode or cannot be read.
     */
    public String getPayModeQpon(SalesOrder salesOrder) {
        String modeQpon = null;

        try {
            JsonObject jo = DataAccess.getJsonExtra(salesOrder);
            if (jo.has("qpon")) {
                if (!jo.get("qpon").isJsonNull()) {
                    JsonObject data = jo.getAsJsonObject("qpon");
                    Qpon qpon = new Gson().fromJson(data, Qpon.class);
                    if (qpon != null) {
                        String payMode = qpon.getPayMode();
                        if (payMode != null && payMode.length() > 0) {
                            modeQpon = payMode;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }

        return modeQpon;
    }

    /**
     * Any remark containing "QPON" that is not self-pick gets "DINE-IN" appended. This includes
     * orders whose qpon data is missing, because isSelfPick then returns false. Example: "QPON"
     * becomes "QPON SELF-PICKUP".
     */
    public String getRemarkOrder(SalesOrder salesOrder) {
        String remark = salesOrder.getRemark();
        if (remark != null && remark.contains("QPON")) {
            if (salesOrder.isSelfPick(salesOrder)) {
                remark = String.format("%s %s", remark, "SELF-PICKUP");
            } else {
                remark = String.format("%s %s", remark, "DINE-IN");
            }
        }
        return remark;
    }

    /**
     * The client name must match posvendor ignoring case. A missing, JSON-null or empty
     * openapi_client gives false.
     */
    public boolean isOpenApiClient(String posvendor) {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("openapi_client")) {
                if (!jsonObject.get("openapi_client").isJsonNull()) {
                    String client = jsonObject.get("openapi_client").getAsString();
                    if (client != null && client.length() > 0) {
                        if (client.equalsIgnoreCase(posvendor)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns 0 when extra is empty or has no grab_fund_promo key.
     */
    public double getGrabFundPromo() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("grab_fund_promo")) {
                return jsonObject.get("grab_fund_promo").getAsDouble();
            }
        }
        return 0;
    }

    /**
     * Builds one "label : value" line per non-empty field, in a fixed order. Returns null when
     * extra or collection_info is missing, or when any step throws, such as a date not matching
     * the input pattern. In that case no partial text is returned. If collection_info has none of
     * the fields, the result is an empty string.
     */
    public String getCollectionInfo(Context context) {
        try {
            if (getExtra() != null && getExtra().length() > 0) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
                StringBuilder sb = new StringBuilder();

                if (jsonObject.has("collection_info")) {
                    // Input and output dates both use the device's default locale and time zone,
                    // so month names in the printed text follow the device language.
                    SimpleDateFormat pf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    SimpleDateFormat printer = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.getDefault());
                    JsonObject jo = jsonObject.getAsJsonObject("collection_info");

                    if (jo.has("received_from")) {
                        if (!jo.get("received_from").isJsonNull()) {
                            String receivedFrom = jo.get("received_from").getAsString();
                            if (receivedFrom != null && receivedFrom.length() > 0) {
                                sb.append(String.format("%s : %s\n", context.getString(R.string.received_from), receivedFrom));
                            }
                        }
                    }

                    if (jo.has("received_date")) {
                        if (!jo.get("received_date").isJsonNull()) {
                            Date rd = pf.parse(jo.get("received_date").getAsString());
                            sb.append(String.format("%s : %s\n", context.getString(R.string.received), printer.format(rd)));
                        }
                    }

                    if (jo.has("completed_date")) {
                        if (!jo.get("completed_date").isJsonNull()) {
                            Date cd = pf.parse(jo.get("completed_date").getAsString());
                            sb.append(String.format("%s : %s\n", context.getString(R.string.completed), printer.format(cd)));
                        }
                    }

                    if (jo.has("collected_by")) {
                        if (!jo.get("collected_by").isJsonNull()) {
                            String collectedBy = jo.get("collected_by").getAsString();
                            if (collectedBy != null && collectedBy.length() > 0) {
                                sb.append(String.format("%s : %s\n", context.getString(R.string.collected_by), collectedBy));
                            }
                        }
                    }

                    if (jo.has("collected_date")) {
                        if (!jo.get("collected_date").isJsonNull()) {
                            Date cd = pf.parse(jo.get("collected_date").getAsString());
                            sb.append(String.format("%s : %s\n", context.getString(R.string.collected), printer.format(cd)));
                        }
                    }

                    if (jo.has("notes")) {
                        if (!jo.get("notes").isJsonNull()) {
                            String notes = jo.get("notes").getAsString();
                            if (notes != null && notes.length() > 0) {
                                sb.append(String.format("%s : %s\n", context.getString(R.string.notes), notes));
                            }
                        }
                    }

                    if (jo.has("collection_status_name")) {
                        if (!jo.get("collection_status_name").isJsonNull()) {
                            String sName = jo.get("collection_status_name").getAsString();
                            if (sName != null && sName.length() > 0) {
                                sb.append(String.format("Status : %s\n", sName));
                            }
                        }
                    }

                    return sb.toString();
                }
            }
        } catch (Exception ignore) {

        }
        return null;
    }

    /**
     * Lists one print line per qpon coupon, and only when the remark contains "QPON". An applied
     * amount takes precedence over the face amount and is truncated to a whole number. Coupons
     * whose amount is not positive are skipped. The result is never null; on any failure, the
     * lines built so far are returned.
     */
    public List<QponPrint> getCouponAppliedByQpon(Context context, SalesOrder salesOrder) {
        List<QponPrint> qponPrints = new ArrayList<>();

        try {
            String qponHoki = context.getString(R.string.qpon_hoki);
            if (salesOrder.getRemark() != null && salesOrder.getRemark().length() > 0 && salesOrder.getRemark().contains("QPON")) {
                JsonObject jo = DataAccess.getJsonExtra(salesOrder);
                if (jo.has("qpon")) {
                    if (!jo.get("qpon").isJsonNull()) {
                        JsonObject data = jo.getAsJsonObject("qpon");
                        Qpon qpon = new Gson().fromJson(data, Qpon.class);
                        if (qpon != null) {
                            if (qpon.getOppoCoupons() != null && qpon.getOppoCoupons().size() > 0) {
                                for (OppoCoupon oCoupon : qpon.getOppoCoupons()) {
                                    String couponDesc = qponHoki;
                                    long couponAmount = 0;
                                    if (oCoupon.getCouponAmountApplied() != null) {
                                        couponAmount = (long) oCoupon.getCouponAmountApplied();
                                    } else if (oCoupon.getCouponAmount() > 0) {
                                        couponAmount = oCoupon.getCouponAmount();
                                    }
                                    if (couponAmount > 0) {
                                        if (oCoupon.getCouponId() != null && oCoupon.getCouponId().length() > 0) {
                                            // The coupon id is appended only when it is non-empty;
                                            // otherwise the bare label is used.
                                            couponDesc = String.format("%s - %s", qponHoki, oCoupon.getCouponId());
                                        }
                                        QponPrint qponPrint = new QponPrint(couponDesc, couponAmount);
                                        qponPrints.add(qponPrint);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }

        return qponPrints;
    }

    /**
     * Returns the tax already contained in a tax-inclusive total, or 0 when the shop's tax rate is
     * not positive. The rate is a fraction, not a percentage. Any non_tax_amount in extra is
     * removed before the tax is extracted.
     */
    public double getInclusiveTaxAmount(Store shop) {
        if (shop.getTaxRate() > 0) {
            double totalAmount = realmGet$totalAmount();
            double nonTaxAmount = 0;

            if (getExtra() != null && getExtra().length() > 0) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
                if (jsonObject.has("non_tax_amount")) {
                    nonTaxAmount = jsonObject.get("non_tax_amount").getAsDouble();
                }
            }

            // Tax-before-discount bases the tax on the gross of the active items, qty × (price +
            // addOnPrice). Any discount in the stored total is therefore ignored.
            if (shop.isTaxBeforeDisc()) {
                double gross = 0;
                for (SalesOrderItem orderItem : getActiveOrderItems()) {
                    gross += orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice());
                }
                totalAmount = gross;
            }

            // In this mode the constants 1.11, 11/12 and 0.12 are fixed, and shop.getTaxRate()
            // only decides whether any tax is computed. Example: 22200 / 1.11 = 20000, × 11/12 =
            // 18333.33, × 0.12 = 2200.
            if (shop.isTax1112()) {
                // 12% tax on a base of 11/12 of the pre-tax amount
                totalAmount = Helper.bigDecimalToRounded(((totalAmount - nonTaxAmount) / 1.11) * (11d / 12) * 0.12);
            } else {
                // Example: total 11000 at rate 0.1 with no non-tax amount gives 11000 − 11000 /
                // 1.1 = 1000.
                totalAmount = (totalAmount - nonTaxAmount) - ((totalAmount - nonTaxAmount) / (1 + shop.getTaxRate()));
            }

            // The cast truncates toward zero, so 1000.9 becomes 1000, and the whole number comes
            // back as a double.
            return (long) totalAmount;
        }
        return 0;
    }

    /**
     * Returns 0 whenever the tax rate is not positive, even if non_tax_amount is set.
     */
    public double getNonTaxAmount(Store shop) {
        if (shop.getTaxRate() > 0) {
            double nonTaxAmount = 0;
            if (getExtra() != null && getExtra().length() > 0) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
                if (jsonObject.has("non_tax_amount")) {
                    nonTaxAmount = jsonObject.get("non_tax_amount").getAsDouble();
                }
            }
            return nonTaxAmount;
        }
        return 0;
    }

    /**
     * The tax base is the total minus the inclusive tax minus the non-tax amount. Example: 11000 −
     * 1000 − 0 = 10000. The general figure is always computed first and is then replaced in 11/12
     * mode.
     */
    public double getDPPTaxAmount(Store shop) {
        double dpp = realmGet$totalAmount() - getInclusiveTaxAmount(shop) - getNonTaxAmount(shop);
        if (shop.isTax1112()) {
            dpp = getDPPTaxAmount1112(shop);
        }
        return (long) dpp;
    }

    /**
     * Uses the 11/12 base without the 12% step. Example: 22200 / 1.11 × 11/12 = 18333.33, which
     * the caller truncates to 18333. Returns 0 when the tax rate is not positive.
     */
    private double getDPPTaxAmount1112(Store shop) {
        if (shop.getTaxRate() > 0) {
            double dppAmount = realmGet$totalAmount();

            if (shop.isTaxBeforeDisc()) {
                double gross = 0;
                for (SalesOrderItem orderItem : getActiveOrderItems()) {
                    gross += orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice());
                }
                dppAmount = gross;
            }

            dppAmount = ((dppAmount - getNonTaxAmount(shop)) / 1.11) * (11d / 12);

            return dppAmount;
        }
        return 0;
    }

    /**
     * Uses the two-argument overload, which never applies tax-before-discount or 11/12 mode. Its
     * result can therefore differ from getDPPTaxAmount for the same order.
     */
    public double getDPPAmount(Store shop) {
        return (long) (realmGet$totalAmount() - getInclusiveTaxAmount(shop, shop.isServiceChargeIncluded()));
    }

    /**
     * Steps run in this order: the inclusive service charge is removed first, then non_tax_amount,
     * and only then is the tax extracted at the shop rate. Unlike the one-argument form, the base
     * is always the stored total.
     */
    public double getInclusiveTaxAmount(Store shop, boolean hasServiceCharge) {
        if (shop.getTaxRate() > 0) {
            double amount = realmGet$totalAmount();

            if (hasServiceCharge) {
                amount = amount - getInclusiveServiceChargeAmount(shop);
            }

            if (getExtra() != null && getExtra().length() > 0) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
                if (jsonObject.has("non_tax_amount")) {
                    amount = amount - jsonObject.get("non_tax_amount").getAsDouble();
                }
            }

            amount = amount - (amount / (1 + shop.getTaxRate()));
            return (long) amount;
        }
        return 0D;
    }

    /**
     * If a positive tax amount is stored, it is removed before the charge is extracted. Example:
     * total 11000, tax 1000, rate 0.05 gives 10000 − 10000 / 1.05 = 476.19, truncated to 476.
     */
    public double getInclusiveServiceChargeAmount(Store shop) {
        if (shop.getServiceChargeRate() > 0) {
            double amount = realmGet$totalAmount();

            if (realmGet$taxAmount() > 0) {
                amount = amount - realmGet$taxAmount();
            }

            amount = amount - (amount / (1 + shop.getServiceChargeRate()));
            return (long) amount;
        }

        return 0D;
    }

    /**
     * Reads amount_dual_payment_cash and returns 0 when it is absent.
     */
    public double getAmountDualPayment2() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("amount_dual_payment_cash")) {
                return jsonObject.get("amount_dual_payment_cash").getAsDouble();
            }
        }
        return 0D;
    }

    public long getLoadedById() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("loaded_by_id")) {
                return jsonObject.get("loaded_by_id").getAsLong();
            }
        }
        return 0L;
    }

    public String getLoadedByName() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("loaded_by_name")) {
                return jsonObject.get("loaded_by_name").getAsString();
            }
        }
        return null;
    }

    public RealmList<SalesOrderItem> getOrderItems() {
        return realmGet$orderItems();
    }

    /**
     * Soft-deleted items, those with deleted set to true, are excluded. Realm queries on a
     * RealmList work only while the list is managed.
     */
    public RealmResults<SalesOrderItem> getActiveOrderItems() {
        return realmGet$orderItems().where().equalTo("deleted", false).findAll();
    }

    /**
     * Returns the active item with the latest updatedAt, using createdAt to break ties. Returns
     * null when no active item exists.
     */
    public SalesOrderItem getActiveOrderItemsSortUpdatedAt() {
        String[] fields = {"updatedAt", "createdAt"};
        Sort[] sort = {Sort.DESCENDING, Sort.DESCENDING};
        RealmResults<SalesOrderItem> activeItems = realmGet$orderItems().where()
                .equalTo("deleted", false)
                .findAll()
                .sort(fields, sort);
        if (activeItems != null && activeItems.size() > 0) {
            return activeItems.get(0);
        }
        return null;
    }

    /**
     * Logs each active item as it is checked.
     */
    public double getActiveOrderItemsAmountExcludeDeposit() {
        double totalAmount = 0;
        for (SalesOrderItem soi : getActiveOrderItems()) {
            Log.i("Promo", String.format("Promos ItemProductId: %s, ProductVariantId: %s",
                    soi.getProductId(), soi.getProductVariantId()));

            // deposit items (product 1 with a variant) are left out
            if (soi.getProductId() != 1 || soi.getProductVariantId() <= 0) {
                totalAmount = totalAmount + soi.getAmount();
            }
        }
        return totalAmount;
    }

    /**
     * getPostedAt() must be set, or compareTo throws. An order created before it was posted
     * returns all its active items. Otherwise the query only matches items whose id equals the
     * given literal.
     */
    public RealmResults<SalesOrderItem> getAdditionalOrderItems() {
        if (getCreatedAt().compareTo(getPostedAt()) < 0) {
            return realmGet$orderItems().where().equalTo("deleted", false).findAll();
        } else {
            return realmGet$orderItems().where().equalTo("id", "XXXXX").findAll();
        }
    }

    /**
     * Returns items created before posting and updated after it, whether or not they are deleted.
     * getPostedAt() must be set.
     */
    public RealmResults<SalesOrderItem> getCancelledOrderItems() {
        return realmGet$orderItems().where().lessThan("createdAt", getPostedAt()).findAll()
                .where().greaterThan("updatedAt", getPostedAt()).findAll();
    }

    /**
     * A managed list is copied into a new unmanaged RealmList of the active items. An unmanaged
     * list cannot be queried, so it is returned as it is, with deleted items still included.
     */
    public RealmList<SalesOrderItem> getActiveOrderItemList() {
        if (realmGet$orderItems().isManaged()) {
            RealmResults<SalesOrderItem> salesOrderItems = getActiveOrderItems();
            RealmList<SalesOrderItem> newList = new RealmList<>();
            Iterator<SalesOrderItem> itemListIterator = salesOrderItems.listIterator();
            while (itemListIterator.hasNext()) {
                newList.add(itemListIterator.next());
            }
            return newList;
        }
        return realmGet$orderItems();
    }

    /**
     * Always returns two lists: dine-in at index 0 and take-away at index 1. Both are empty when
     * there are no items. Every item goes through Helper.cloneSalesOrderItemFromRealmObject before
     * being sorted into a list.
     */
    public List<RealmList<SalesOrderItem>> getActiveOrderItemListDineInTakeAway() {
        RealmList<SalesOrderItem> itemList = getActiveOrderItemList();
        RealmList<SalesOrderItem> dineInList = new RealmList<>();
        RealmList<SalesOrderItem> takeAwayList = new RealmList<>();
        List<RealmList<SalesOrderItem>> list = new ArrayList<>();

        if (itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                SalesOrderItem newItem = Helper.cloneSalesOrderItemFromRealmObject(itemList.get(i));
                if (newItem.isTakeAway()) {
                    takeAwayList.add(newItem);
                } else {
                    dineInList.add(newItem);
                }
            }
        }

        list.add(dineInList);
        list.add(takeAwayList);

        return list;
    }
}
