/*
 * Sealed base for promo results, which ValidPromoDiscount and ValidPromoItem extend.
 */
package com.galnorex.pos

sealed class ValidPromo
