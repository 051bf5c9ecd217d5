/*
 * Recalculates the unit price and line amount of every active item in a sales order and returns
 * the same order object with its items changed in place. An order's remark picks an online
 * delivery channel. When there is none, product items can take quantity-based price tiers stored
 * as JSON on the product. Otherwise they fall back to the variant or product sell price.
 * GetOjekOnlineMarkingPrice then adds a per-channel markup, read from the product's or combo's
 * extra JSON, before each amount is computed. Products, variants and combos are looked up through
 * the Realm instance passed in.
 */
package com.galnorex.pos;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.model.ProductOjekOnlineMarkingPrice;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductCombo;
import com.galnorex.pos.model.db.ProductPriceTier;
import com.galnorex.pos.model.db.ProductVariant;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.utils.Helper;
import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Only static methods with no fields, so every recalculation works from the Realm and order passed
 * to it.
 */
public class DataAccess {
    /**
     * Maps the order remark to a channel number from 1 to 5 by exact, case-sensitive match; a
     * null, empty or unrecognised remark gives 0, which the callers treat as a normal in-store
     * order.
     */
    private static int GetOjekOnlineId(SalesOrder order) {
        if (order.getRemark() != null && order.getRemark().length() > 0)
            if (order.getRemark().equals("GOFOOD"))
                return 1;
            else if (order.getRemark().equals("GRABFOOD"))
                return 2;
            else if (order.getRemark().equals("SHOPEEFOOD"))
                return 3;
            else if (order.getRemark().equals("TRAVELOKA-EATS"))
                return 4;
            else if (order.getRemark().equals("MAXIMFOOD"))
                return 5;

        return 0;
    }

    /**
     * Same as the three-argument overload with updateDiscounts set to true, so existing item
     * discounts are kept.
     */
    private static SalesOrder RecalculateCustomerPrice(Realm realm, SalesOrder _order) {
        return RecalculateCustomerPrice(realm, _order, true);
    }

    /**
     * Mutates each item of _order and returns that same instance. With updateDiscounts false,
     * items priced through the tier path get their discount rate and amount set to zero before the
     * amount is computed.
     */
    private static SalesOrder RecalculateCustomerPrice(Realm realm, SalesOrder _order, boolean updateDiscounts) {
        // The date format only affects date fields that Gson meets while reading the tier JSON
        // below.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd")
                .create();

        // Computed once per order; any non-zero channel skips the whole tier block and forces the
        // plain sell-price fallback below.
        int ojekOnlineId = GetOjekOnlineId(_order);

        for (SalesOrderItem item: _order.getActiveOrderItems()) {
            // Items whose original price is non-zero are left exactly as they are, price and
            // amount included.
            if (item.getOriginalPrice() != 0)
                continue;

            // Items with a product id above 1 take the product path; otherwise only items with a
            // combo id are repriced, and items matching neither keep their values.
            if (item.getProductId() > 1) {
                Product product = DataAccess.getProduct(realm, item.getProductId());

                boolean fSkipPriceTier = false;
                double ojekOnlineMarkingPrice = 0;

                // Tiers apply only to non-channel orders whose product has a non-empty tier JSON
                // string; a product that is not found skips tiers and goes straight to the
                // fallback.
                if (ojekOnlineId == 0 && product != null && product.getPriceTiers() != null && product.getPriceTiers().length() > 0) {
                    Type collectionType = new TypeToken<List<ProductPriceTier>>() {
                    }.getType();
                    List<ProductPriceTier> priceList = gson.fromJson(product.getPriceTiers(), collectionType);

                    // True only when the order has neither a customer nor a customer type, which
                    // changes which tiers the first pass accepts.
                    boolean noSpecificCustomer = (_order.getCustomerId() == 0 && _order.getCustomerTypeId() == 0);

                    // Ascending by qtyFrom, then by sellPrice, so the cheapest tier of each
                    // threshold comes first; e.g. (5, 9000), (1, 10000), (5, 8500) sort to (1,
                    // 10000), (5, 8500), (5, 9000).
                    Collections.sort(priceList, new Comparator<ProductPriceTier>() {
                        @Override
                        public int compare(ProductPriceTier lhs, ProductPriceTier rhs) {
                            int res = Double.compare(lhs.getQtyFrom(), rhs.getQtyFrom());
                            if (res == 0) {
                                return Double.compare(lhs.getSellPrice(), rhs.getSellPrice());
                            } else {
                                return res;
                            }
                        }
                    });

                    // Lowest sell price among the tiers with the highest reached quantity threshold
                    double minQty = -1;
                    double minPrice = -1;
                    // First pass: minQty and minPrice start at -1 to mean no tier has been reached
                    // yet, and fSkipPriceTier records whether any tier was reached.
                    for (ProductPriceTier iPriceTier : priceList) {
                        if (!noSpecificCustomer) {
                            // With a customer or customer type set, a tier counts if it is for all
                            // customer types or for the order's customer type.
                            if (iPriceTier.getAllCustomerType() > 0 || iPriceTier.getCustomerTypeId() == _order.getCustomerTypeId()) {
                                double qty = 0;
                                // A variant-specific tier only counts quantity when the current
                                // item is that same variant, summing every active line of that
                                // variant; for any other item the quantity stays 0.
                                if (iPriceTier.getProductVariantId() > 0) {
                                    for (SalesOrderItem order_item : _order.getActiveOrderItems()) {
                                        if (order_item.getProductVariantId() == iPriceTier.getProductVariantId() && item.getProductVariantId() == order_item.getProductVariantId() )
                                            qty += order_item.getQty();
                                    }
                                } else {
                                    // A product-wide tier sums the quantity of every active line
                                    // of this product, across all its variants.
                                    for (SalesOrderItem order_item : _order.getActiveOrderItems()) {
                                        if (order_item.getProductId() == product.getId())
                                            qty += order_item.getQty();
                                    }
                                }
                                // Because the list is ascending, a reached tier with a larger
                                // threshold replaces minQty and minPrice, while an equal threshold
                                // keeps the lower price. With tiers (1, 10000), (5, 8500), (5,
                                // 9000) and qty 6 the result is 8500; with qty 3 it stays 10000.
                                if (qty >= iPriceTier.getQtyFrom()) {
                                    fSkipPriceTier = true;
                                    if (minQty < 0)
                                        minQty = iPriceTier.getQtyFrom();

                                    if (minQty == iPriceTier.getQtyFrom()) {
                                        if (minPrice < 0 || minPrice > iPriceTier.getSellPrice())
                                            minPrice = iPriceTier.getSellPrice();
                                    } else {
                                        minQty = iPriceTier.getQtyFrom();
                                        minPrice = iPriceTier.getSellPrice();
                                    }
                                } else if (qty < iPriceTier.getQtyFrom() && !fSkipPriceTier) {
                                    // Until some tier has been reached, an unreached tier resets
                                    // the price to the product's sell price, or to the variant's
                                    // when the item has a variant that is found.
                                    item.setPrice(product.getSellPrice());
                                    if (item.getProductVariantId() > 0) {
                                        ProductVariant pv = DataAccess.getProductVariant(realm, item.getProductVariantId());
                                        if (pv != null)
                                            item.setPrice(pv.getSellPrice());
                                    }
                                }
                            }
                        } else {
                            // With no customer at all, only tiers not marked for all customer
                            // types and whose customer type equals the order's (zero) type are
                            // considered in this pass.
                            if (iPriceTier.getAllCustomerType() == 0 && iPriceTier.getCustomerTypeId() == _order.getCustomerTypeId()) {
                                double qty = 0;
                                if (iPriceTier.getProductVariantId() > 0) {
                                    for (SalesOrderItem order_item : _order.getActiveOrderItems()) {
                                        if (order_item.getProductVariantId() == iPriceTier.getProductVariantId() && item.getProductVariantId() == order_item.getProductVariantId() )
                                            qty += order_item.getQty();
                                    }
                                } else {
                                    for (SalesOrderItem order_item : _order.getActiveOrderItems()) {
                                        if (order_item.getProductId() == product.getId())
                                            qty += order_item.getQty();
                                    }
                                }
                                if (qty >= iPriceTier.getQtyFrom()) {
                                    fSkipPriceTier = true;
                                    if (minQty < 0)
                                        minQty = iPriceTier.getQtyFrom();

                                    if (minQty == iPriceTier.getQtyFrom()) {
                                        if (minPrice < 0 || minPrice > iPriceTier.getSellPrice())
                                            minPrice = iPriceTier.getSellPrice();
                                    } else {
                                        minQty = iPriceTier.getQtyFrom();
                                        minPrice = iPriceTier.getSellPrice();
                                    }
                                } else if (qty < iPriceTier.getQtyFrom() && !fSkipPriceTier) {
                                    item.setPrice(product.getSellPrice());
                                    if (item.getProductVariantId() > 0) {
                                        ProductVariant pv = DataAccess.getProductVariant(realm, item.getProductVariantId());
                                        if (pv != null)
                                            item.setPrice(pv.getSellPrice());
                                    }
                                }
                            }
                        }
                    }

                    // Writes the lowest price of the highest reached threshold; nothing is written
                    // when no tier was reached.
                    if (fSkipPriceTier && minPrice >= 0) {
                        item.setPrice(minPrice);
                    }

                    // Second pass over the same sorted tiers, using the all-types-or-matching-type
                    // rule whatever noSpecificCustomer is. It carries on with minQty, minPrice and
                    // fSkipPriceTier from the first pass, and logs each tier as JSON under the tag
                    // PRICES.
                    for (ProductPriceTier iPriceTier : priceList) {
                        Log.i("PRICES", "price Tiers " + new Gson().toJson(iPriceTier));

                        if (iPriceTier.getAllCustomerType() > 0 || iPriceTier.getCustomerTypeId() == _order.getCustomerTypeId()) {
                            double qty = 0;
                            if (iPriceTier.getProductVariantId() > 0) {
                                for (SalesOrderItem order_item : _order.getActiveOrderItems()) {
                                    if (order_item.getProductVariantId() == iPriceTier.getProductVariantId() && item.getProductVariantId() == order_item.getProductVariantId() )
                                        qty += order_item.getQty();
                                }
                            } else {
                                for (SalesOrderItem order_item : _order.getActiveOrderItems()) {
                                    if (order_item.getProductId() == product.getId())
                                        qty += order_item.getQty();
                                }
                            }
                            if (qty >= iPriceTier.getQtyFrom()) {
                                fSkipPriceTier = true;
                                if (minQty < 0)
                                    minQty = iPriceTier.getQtyFrom();

                                if (minQty == iPriceTier.getQtyFrom()) {
                                    if (minPrice < 0 || minPrice > iPriceTier.getSellPrice())
                                        minPrice = iPriceTier.getSellPrice();
                                } else {
                                    minQty = iPriceTier.getQtyFrom();
                                    minPrice = iPriceTier.getSellPrice();
                                }
                            } else if (qty < iPriceTier.getQtyFrom() && !fSkipPriceTier) {
                                item.setPrice(product.getSellPrice());
                                if (item.getProductVariantId() > 0) {
                                    ProductVariant pv = DataAccess.getProductVariant(realm, item.getProductVariantId());
                                    if (pv != null)
                                        item.setPrice(pv.getSellPrice());
                                }
                            }
                        } else {
                            // A tier for another customer type resets the item to the base sell
                            // price, but only while no tier has been reached.
                            if (!fSkipPriceTier) {
                                item.setPrice(product.getSellPrice());
                                if (item.getProductVariantId() > 0) {
                                    ProductVariant pv = DataAccess.getProductVariant(realm, item.getProductVariantId());
                                    if (pv != null)
                                        item.setPrice(pv.getSellPrice());
                                }
                            }
                        }
                    }

                    // Reapplies the tier price after the second pass, which may have reached more
                    // tiers or overwritten the price with a base price.
                    if (fSkipPriceTier && minPrice >= 0) {
                        item.setPrice(minPrice);
                    }

                    // Only items that went through the tier block have their discounts cleared
                    // here.
                    if (!updateDiscounts) {
                        item.setDiscountRate(0.0);
                        item.setDiscountAmount(0.0);
                    }
                }

                // No tier applied: fall back to the variant or product sell price
                if (!fSkipPriceTier) {
                    // Java binds && before ||, so the variant or product price is applied when it
                    // is non-negative and the product's price is not dynamic, or whenever the
                    // order belongs to a delivery channel. A dynamic price with no channel keeps
                    // whatever price the item already had.
                    if (item.getProductVariantId() > 0) {
                        ProductVariant pv = DataAccess.getProductVariant(realm, item.getProductVariantId());
                        if (pv != null) {
                            if (pv.getSellPrice() >= 0 && !product.isSellPriceDynamic() || ojekOnlineId > 0) {
                                item.setPrice(pv.getSellPrice());
                            }
                        }
                    } else if (product != null) {
                        if (product.getSellPrice() >= 0 && !product.isSellPriceDynamic() || ojekOnlineId > 0) {
                            item.setPrice(product.getSellPrice());
                        }
                    }
                }

                // The markup is worked out from the price chosen above and then added to it, so a
                // rate-based markup applies to the tier or base price.
                ojekOnlineMarkingPrice = GetOjekOnlineMarkingPrice(_order, item, product, item.getProductVariantId(), null);
                item.setPrice(item.getPrice() + ojekOnlineMarkingPrice);

                // E.g. qty 2, price 24000, add-on 3000 and discount 5000 give 2 × 27000 − 5000 =
                // 49000.
                item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()) - item.getDiscountAmount());
            } else if (item.getProductComboId() > 0) {
                double ojekOnlineMarkingPrice = 0;
                double productExtraPrice = 0;

                // A combo that is not found leaves the item's price and amount unchanged.
                ProductCombo combo = DataAccess.getProductCombo(realm, item.getProductComboId());
                if (combo != null) {
                    item.setPrice(combo.getSellPrice());
                    // No product is passed, so the markup is looked up only in the combo's extra
                    // JSON.
                    ojekOnlineMarkingPrice = GetOjekOnlineMarkingPrice(_order, item, null, 0, combo);
                    item.setPrice(item.getPrice() + ojekOnlineMarkingPrice);

                    if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct itemProduct: item.getOrderItemProducts()) {
                            // Each chosen product inside the combo adds its additional price after
                            // the markup, so the markup rate never applies to these extras.
                            productExtraPrice += itemProduct.getAdditionalPrice(itemProduct);
                        }
                    }

                    item.setPrice(item.getPrice() + productExtraPrice);

                    // Same amount formula as product items, using the combo price that already
                    // includes markup and extras.
                    item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()) - item.getDiscountAmount());
                }
            }
        }

        return _order;
    }

    /**
     * Returns the markup to add to the item's current price, or 0 when the order has no channel,
     * when no matching entry exists, or when anything inside the try throws, such as extra text
     * that is not a JSON object.
     */
    private static double GetOjekOnlineMarkingPrice(SalesOrder _order, SalesOrderItem item, Product product, long productVariantId, ProductCombo combo) {
        double final_price = 0;

        try {
            String sExtra = null;
            int ojekOnlineId = GetOjekOnlineId(_order);
            if (ojekOnlineId > 0) {
                // A product with non-empty extra JSON takes precedence; the combo's extra JSON is
                // read only when product is null or has none.
                if (product != null && product.getExtra() != null && product.getExtra().length() > 0) {
                    sExtra = product.getExtra();
                    Gson gson = new GsonBuilder().create();
                    JsonObject _root;
                    _root = (JsonObject) new JsonParser().parse(sExtra);

                    if (_root.has("ojek_online_marking_prices")) {
                        Type collectionType = new TypeToken<List<ProductOjekOnlineMarkingPrice>>() {}.getType();
                        // The array under "ojek_online_marking_prices" is read into markup
                        // entries; an extra object without that key gives 0.
                        List<ProductOjekOnlineMarkingPrice> markingPrices = gson.fromJson(_root.getAsJsonArray("ojek_online_marking_prices"), collectionType);
                        if (markingPrices != null && markingPrices.size() > 0) {
                            for (ProductOjekOnlineMarkingPrice markingPrice: markingPrices) {
                                // An entry must match the channel, the product and the variant id
                                // exactly; callers pass the item's variant id, which is 0 for
                                // items without a variant.
                                if (markingPrice.getOjekOnlineId() == ojekOnlineId && markingPrice.getProductId() == product.getId() && markingPrice.getProductVariantId() == productVariantId) {
                                    if (markingPrice.getMarkingRate() != 0) {
                                        // A non-zero rate takes priority over a fixed markup:
                                        // price 20000 at rate 0.2 gives 4000, passed through
                                        // Helper.rounded with 1.0. A zero rate uses the fixed
                                        // marking price instead.
                                        final_price = Helper.rounded(item.getPrice() * markingPrice.getMarkingRate(), 1.0);
                                    } else {
                                        final_price = Helper.rounded(markingPrice.getMarkingPrice(), 1.0);
                                    }

                                    // Only the first matching entry is used, so any later
                                    // duplicates for the same channel and product are ignored.
                                    break;
                                }
                            }
                        }
                    }
                } else if (combo != null && combo.getExtra() != null && combo.getExtra().length() > 0) {
                    sExtra = combo.getExtra();
                    Gson gson = new GsonBuilder().create();
                    JsonObject _root;
                    _root = (JsonObject) new JsonParser().parse(sExtra);

                    if (_root.has("ojek_online_marking_prices")) {
                        Type collectionType = new TypeToken<List<ProductOjekOnlineMarkingPrice>>() {}.getType();
                        List<ProductOjekOnlineMarkingPrice> markingPrices = gson.fromJson(_root.getAsJsonArray("ojek_online_marking_prices"), collectionType);
                        if (markingPrices != null && markingPrices.size() > 0) {
                            for (ProductOjekOnlineMarkingPrice markingPrice: markingPrices) {
                                // Combo entries match on channel and combo id only; the variant id
                                // is not checked here.
                                if (markingPrice.getOjekOnlineId() == ojekOnlineId && markingPrice.getProductComboId() == combo.getId()) {
                                    if (markingPrice.getMarkingRate() != 0) {
                                        final_price = Helper.rounded(item.getPrice() * markingPrice.getMarkingRate(), 1.0);
                                    } else {
                                        final_price = Helper.rounded(markingPrice.getMarkingPrice(), 1.0);
                                    }

                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        // The exception handler above leaves final_price at whatever it held when the error
        // occurred, which is 0 unless the failure came after an entry was matched.
        return final_price;
    }
}
