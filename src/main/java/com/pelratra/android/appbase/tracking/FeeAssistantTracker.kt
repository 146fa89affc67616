/*
 * Contract for fee assistant interactions: expand and collapse, selecting or deselecting a payment
 * method by name, and carry-on or checked bag count changes, each reporting the new quantity.
 */
package com.pelratra.android.appbase.tracking

interface FeeAssistantTracker {

    fun trackFeeAssistantExpand()

    fun trackFeeAssistantCollapse()

    fun trackFeeAssistantPaymentMethodSelected(paymentMethod: String)

    fun trackFeeAssistantPaymentMethodDeselected(paymentMethod: String)

    fun trackFeeAssistantCarryOnBagsIncremented(newQuantity: Int)

    fun trackFeeAssistantCarryOnBagsDecremented(newQuantity: Int)

    fun trackFeeAssistantCheckedBagsIncremented(newQuantity: Int)

    fun trackFeeAssistantCheckedBagsDecremented(newQuantity: Int)
}
