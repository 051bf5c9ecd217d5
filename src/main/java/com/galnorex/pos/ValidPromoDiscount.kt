/*
 * Promo result that pairs a discount voucher with a discount amount.
 */
package com.galnorex.pos

import com.galnorex.pos.model.db.DiscountVoucher

data class ValidPromoDiscount(var discountVoucher: DiscountVoucher, var discountAmount: Double): ValidPromo()
