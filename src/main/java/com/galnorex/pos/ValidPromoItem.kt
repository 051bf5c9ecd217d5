/*
 * Promo result that ties a voucher to a product, an optional variant and an optional item id, with
 * a quantity and a multiply value.
 */
package com.galnorex.pos

import com.galnorex.pos.model.db.DiscountVoucher
import com.galnorex.pos.model.db.Product
import com.galnorex.pos.model.db.ProductVariant

data class ValidPromoItem(var discountVoucher: DiscountVoucher, val itemId: String?, val product: Product, val variant: ProductVariant?, val qty: Double, val multiply: Double): ValidPromo()
