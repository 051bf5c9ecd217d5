/*
 * Function object that, given a custom amount, calls the activity's refund API for its
 * customerDetail, which must be non-null.
 */
package com.galnorex.pos

class RefundDetailSetupLambda(private val activity: RefundDetailActivity): (Double) -> Unit {
    override fun invoke(customAmount: Double) {

        val customer = activity.customerDetail!!
        activity.callRefundApi(customer.id, customAmount)

    }
}
