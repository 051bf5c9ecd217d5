/*
 * A Realm-stored sales order line item that Gson maps to and from snake_case JSON keys. It holds
 * product ids, price, quantity, discount and amount figures, a notes string that may carry a
 * take-away marker, and child lists of products and add-ons. The `extra` field is a free-form JSON
 * string. The static getJsonExtra parses it afresh on every call, and the SKU, manual discount
 * voucher and discount name helpers are built on that result. getFreeItemExtra parses it
 * separately, and calculateAddOnPrice reads a quantity from each add-on's own extra.
 */
package com.galnorex.pos.model.db;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.model.FreeItemExtra;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import org.joda.time.DateTime;

public class SalesOrderItem extends RealmObject {

	@PrimaryKey
	@SerializedName("id")
	private String id;
	
	@SerializedName("db_id")
	private long dbId;

	@Index
	@SerializedName("store_id")
	private long storeId;

	@SerializedName("product_group_id")
	private long productGroupId;

	@SerializedName("product_id")
	private long productId;

	@SerializedName("product_variant_id")
	private long productVariantId;

	@SerializedName("product_combo_id")
	private long productComboId;

	@SerializedName("item_name")
	private String itemName;

	@SerializedName("item_variant_name")
	private String itemVariantName;

	@SerializedName("item_photo_url")
	private String itemPhotoUrl;

	@SerializedName("serial_no")
	private String serialNo;

	@SerializedName("original_price")
	private double originalPrice;

	@SerializedName("price")
	private double price;

	/**
	 * calculateAddOnPrice overwrites this with the total taken from orderItemAddOns, so any value
	 * set directly is replaced on the next recalculation.
	 */
	@SerializedName("addon_price")
	private double addOnPrice;

	@SerializedName("weight")
	private double weight;

	@SerializedName("qty")
	private double qty;

	/**
	 * Kept as a fraction; getDiscountPct multiplies it by 100, so a stored 0.15 is reported as 15.
	 */
	@SerializedName("discount_rate")
	private double discountRate;

	@SerializedName("discount_amount")
	private double discountAmount;

	@SerializedName("amount")
	private double amount;

	@SerializedName("total_weight")
	private double totalWeight;

	@SerializedName("loyalty_points")
	private double loyaltyPoints;

	@SerializedName("total_loyalty_points")
	private double totalLoyaltyPoints;

	@SerializedName("refunded_qty")
	private double refundedQty;

	/**
	 * Serialized under the key "note"; the value may start with the "[TAKE-AWAY]\n" marker that
	 * setNotes adds and getFNotes strips.
	 */
	@SerializedName("note")
	private String notes;

	/**
	 * A JSON object stored as text; it may hold keys such as "sku", "free_item_summary" and the
	 * "discount_voucher_*" entries read by the helpers below.
	 */
	@SerializedName("extra")
	private String extra;

	@SerializedName("deleted")
	private boolean deleted;

	@SerializedName("created_at")
	private Date createdAt;

	@SerializedName("updated_at")
	private Date updatedAt;

	@SerializedName("order_item_products")
	private RealmList<SalesOrderItemProduct> orderItemProducts;

	@SerializedName("order_item_addons")
	private RealmList<SalesOrderItemAddOn> orderItemAddOns;

	/**
	 * Text fields start as empty strings rather than null, so the extra parsers and the notes
	 * checks find a value to work on in a freshly built item.
	 */
	public SalesOrderItem() {
		setItemName("");
		setItemVariantName("");
		setItemPhotoUrl("");
		setSerialNo("");
		this.notes = "";
		setExtra("");
		setCreatedAt(new Date());

		// A DateTime built with no zone uses the device's default zone, so this is midnight
		// 1970-01-01 local time, which is not necessarily epoch zero in UTC.
		DateTime minDate = new DateTime(1970, 1, 1, 0, 0, 0);
		setUpdatedAt(minDate.toDate());
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getDbId() {
		return dbId;
	}

	public void setDbId(long dbId) {
		this.dbId = dbId;
	}

	public long getStoreId() {
		return storeId;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	public long getProductGroupId() {
		return productGroupId;
	}

	public void setProductGroupId(long productGroupId) {
		this.productGroupId = productGroupId;
	}

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public long getProductVariantId() {
		return productVariantId;
	}

	public void setProductVariantId(long productVariantId) {
		this.productVariantId = productVariantId;
	}

	public long getProductComboId() {
		return productComboId;
	}

	public void setProductComboId(long productComboId) {
		this.productComboId = productComboId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemVariantName() {
		return itemVariantName;
	}

	public void setItemVariantName(String itemVariantName) {
		this.itemVariantName = itemVariantName;
	}

	public String getItemPhotoUrl() {
		return itemPhotoUrl;
	}

	public void setItemPhotoUrl(String itemPhotoUrl) {
		this.itemPhotoUrl = itemPhotoUrl;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public double getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getAddOnPrice() {
		return addOnPrice;
	}

	public void setAddOnPrice(double addOnPrice) {
		this.addOnPrice = addOnPrice;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public double getQty() {
		return qty;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}

	public double getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(double discountRate) {
		this.discountRate = discountRate;
	}

	public double getDiscountPct() {
		return discountRate * 100d;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(double totalWeight) {
		this.totalWeight = totalWeight;
	}

	public double getLoyaltyPoints() {
		return loyaltyPoints;
	}

	public void setLoyaltyPoints(double loyaltyPoints) {
		this.loyaltyPoints = loyaltyPoints;
	}

	public double getTotalLoyaltyPoints() {
		return totalLoyaltyPoints;
	}

	public void setTotalLoyaltyPoints(double totalLoyaltyPoints) {
		this.totalLoyaltyPoints = totalLoyaltyPoints;
	}

	public double getRefundedQty() {
		return refundedQty;
	}

	public void setRefundedQty(double refundedQty) {
		this.refundedQty = refundedQty;
	}

	public String getNotes() {
		return notes;
	}

	/**
	 * Returns notes without the take-away marker for display; it passes null through unchanged.
	 */
	public String getFNotes() {
		if (notes != null) {
			return notes.replace("[TAKE-AWAY]\n", "");
		} else {
			return notes;
		}
	}

	/**
	 * Matches only the marker followed by a newline, the exact form setNotes writes; unlike
	 * isTakeAway it does not check notes for null first.
	 */
	public boolean isTakeAwayNotes() {
		return notes.contains("[TAKE-AWAY]\n");
	}

	/**
	 * Any existing marker is removed before the flag is applied, so repeated calls never stack
	 * markers. For example, ("Less ice", true) gives "[TAKE-AWAY]\nLess ice", and calling again
	 * with that result and false gives "Less ice". A null note becomes "".
	 */
	public void setNotes(String notes, boolean isTakeAway) {
		if (notes == null) notes = "";
		notes = notes.replace("[TAKE-AWAY]\n", "");
		if (isTakeAway) {
			notes = String.format("%s\n%s", "[TAKE-AWAY]", notes);
		}
		this.notes = notes;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * Looks for the marker with no trailing newline, so it also matches a marker that is not
	 * followed by a line break.
	 */
	public boolean isTakeAway() {
		return notes != null && notes.contains("[TAKE-AWAY]");
	}

	public RealmList<SalesOrderItemProduct> getOrderItemProducts() {
		return orderItemProducts;
	}

	public void setOrderItemProducts(RealmList<SalesOrderItemProduct> orderItemProducts) {
		this.orderItemProducts = orderItemProducts;
	}

	/**
	 * Sums each add-on's price times the "qty" in that add-on's extra JSON, with 1 as the default.
	 * For example, add-ons priced 5.0 with qty 2 and 3.0 with no qty give 13.0. A null add-on list
	 * leaves the total at 0.
	 */
	public void calculateAddOnPrice() {
		double totalAddOnPrice = 0;
		if (orderItemAddOns != null) {
			for (SalesOrderItemAddOn orderItemAddOn : orderItemAddOns) {
				JsonObject json = SalesOrderItemAddOn.getJsonExtra(orderItemAddOn);
				int qty = 1;
				if (json.has("qty") && !json.get("qty").isJsonNull()) qty = json.get("qty").getAsInt();

				totalAddOnPrice += orderItemAddOn.getPrice() * qty;
			}
		}
		this.addOnPrice = totalAddOnPrice;
	}

	/**
	 * get Free Item Extra
	 * @return FreeItemExtra
	 */
	public FreeItemExtra getFreeItemExtra() {
		// Parses extra on every call, so callers that need the value several times should keep the
		// result. It returns null when extra is empty, has no "free_item_summary" key, holds JSON
		// null there, or fails to parse into an object.
		if (extra != null && extra.length() > 0) {
			try {
				Gson gson = new GsonBuilder().create();
				JsonObject json = (JsonObject) new JsonParser().parse(extra);
				if (json.has("free_item_summary")) {
					if (json.get("free_item_summary").isJsonNull()) {
						return null;
					}
					return gson.fromJson(
							json.getAsJsonObject("free_item_summary"),
							FreeItemExtra.class
					);
				}
			} catch (Exception ignore) {
			}
		}
		return null;
	}

	/**
	 * The two switches select different flags. withFreeItem uses the summary's print quantity only
	 * when the flag is 1, and isOriginalQty only when the flag is 2. For example, with flag 2,
	 * (true, false) returns qty while (false, true) returns the print quantity. Any other case
	 * falls back to qty.
	 */
	public double getQtyFreeItemExtra(boolean withFreeItem, boolean isOriginalQty) {
		if (withFreeItem || isOriginalQty) {
			FreeItemExtra freeItemExtra = getFreeItemExtra();
			if (freeItemExtra != null) {
				if (withFreeItem && freeItemExtra.getFlag() == 1) {
					return freeItemExtra.getPrintQty();
				}

				if (isOriginalQty && freeItemExtra.getFlag() == 2) {
					return freeItemExtra.getPrintQty();
				}
			}
		}
		return qty;
	}

	/**
	 * Searches the product list linearly and returns the first child whose id equals the argument,
	 * or null when the list is null or nothing matches.
	 */
	public SalesOrderItemProduct getOrderItemProductById(String id) {
		if (orderItemProducts != null) {
			for (SalesOrderItemProduct itemProduct : orderItemProducts) {
				if (itemProduct.getId().equals(id)) {
					return itemProduct;
				}
			}
		}
		return null;
	}

	public RealmList<SalesOrderItemAddOn> getOrderItemAddOns() {
		return orderItemAddOns;
	}

	public void setOrderItemAddOns(RealmList<SalesOrderItemAddOn> orderItemAddOns) {
		this.orderItemAddOns = orderItemAddOns;
	}

	/**
	 * Works on the item passed in rather than on this. It parses that item's extra, sets "sku",
	 * and writes the whole object back, keeping the other keys. If extra was empty or unparseable,
	 * the stored extra becomes an object holding only "sku". It returns false only when an
	 * exception is thrown along the way.
	 */
	public boolean setSKU(SalesOrderItem salesOrderItem, String sku) {
        boolean isSuccess = false;
	    try {
	        JsonObject jsObjExtra = getJsonExtra(salesOrderItem);

	        jsObjExtra.addProperty("sku", sku);

	        salesOrderItem.setExtra(jsObjExtra.toString());

			isSuccess = true;
        } catch (Exception ignore) {}
        return isSuccess;
    }
	/**
	 * Returns null when extra has no "sku" key, holds JSON null there, or cannot be read.
	 */
	public String getSKU(SalesOrderItem salesOrderItem) {
        String sku = null;
        try {
            JsonObject jsObjExtra = getJsonExtra(salesOrderItem);

            if (jsObjExtra.has("sku")) {
                if (!jsObjExtra.get("sku").isJsonNull())
                    sku = jsObjExtra.get("sku").getAsString();
            }
        } catch (Exception ignore) {}

        return sku;
    }

    /**
     * Reports the voucher id only when "discount_voucher_manually" is present and true, and
     * "discount_voucher_id" is present and not null. Every other case, including a parse error,
     * yields 0.
     */
    public long getDiscountVoucherManuallyId(SalesOrderItem salesOrder) {
        long voucherId = 0;
        try {
            JsonObject jsObjExtra = getJsonExtra(salesOrder);

            if (jsObjExtra.has("discount_voucher_manually") && !jsObjExtra.get("discount_voucher_manually").isJsonNull() && jsObjExtra.get("discount_voucher_manually").getAsBoolean()) {
                if (jsObjExtra.has("discount_voucher_id") && !jsObjExtra.get("discount_voucher_id").isJsonNull()) {
                    voucherId = jsObjExtra.get("discount_voucher_id").getAsLong();
                }
            }
        } catch (Exception ignore) {}
        return voucherId;
    }

    /**
     * Returns false when the flag is missing, JSON null, or not readable as a boolean.
     */
    public boolean isDiscountVoucherManually(SalesOrderItem salesOrderItem) {
        boolean isDiscountVoucherManually = false;
        try {
            JsonObject jsObjExtra = getJsonExtra(salesOrderItem);

            if (jsObjExtra.has("discount_voucher_manually") && !jsObjExtra.get("discount_voucher_manually").isJsonNull()) {
                isDiscountVoucherManually = jsObjExtra.get("discount_voucher_manually").getAsBoolean();
            }
        } catch (Exception ignore) {}

        return isDiscountVoucherManually;
    }

    /**
     * Converts the nested "discount_voucher_data" object using the "yyyy-MM-dd HH:mm:ss" date
     * pattern. Any failure is logged at info level under the "err" tag, and the method then
     * returns null, as it does when the key is absent.
     */
    public DiscountVoucher getDiscountVoucherManuallyData(SalesOrderItem salesOrderItem) {
        try {
            JsonObject jsObjExtra = getJsonExtra(salesOrderItem);

            if (jsObjExtra.has("discount_voucher_data") && !jsObjExtra.get("discount_voucher_data").isJsonNull()) {
                JsonObject jsDiscountVoucher = jsObjExtra.get("discount_voucher_data").getAsJsonObject();

                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                return gson.fromJson(
                        jsDiscountVoucher, new TypeToken<DiscountVoucher>() {
                        }.getType()
                );
            }
        } catch (Exception e) {
            Log.i("err", String.valueOf(e.getMessage()));
        }

        return null;
    }
	/**
	 * Static, so it can be called without an instance. It returns the stored voucher name, or null
	 * when the name is absent or unreadable.
	 */
	public static String getTitleItemDiscountName(SalesOrderItem salesOrderItem) {
		try {
			JsonObject jsObjExtra = getJsonExtra(salesOrderItem);

			if (jsObjExtra.has("discount_voucher_name") && !jsObjExtra.get("discount_voucher_name").isJsonNull()) {
				return jsObjExtra.get("discount_voucher_name").getAsString();
			}
		} catch (Exception ignore) {}
		return null;
	}

	/**
	 * Always returns a JsonObject. That is a fresh empty one when extra is null, empty,
	 * unparseable, or valid JSON that is not an object, since the failed cast is caught. Changes
	 * to the returned object are not saved until the caller passes its text to setExtra.
	 */
	public static JsonObject getJsonExtra(SalesOrderItem salesOrderItem) {
		JsonObject jsonObjExtra = new JsonObject();
		if (salesOrderItem.getExtra() != null && salesOrderItem.getExtra().length() > 0) {
			JsonParser parser = new JsonParser();
			try {
				jsonObjExtra = (JsonObject) parser.parse(salesOrderItem.getExtra());
			} catch (Exception ignore) {}
		}
		return jsonObjExtra;
    }
}
