/*
 * Item list section that adds nothing to ItemList's fields or defaults.
 */
package com.pelratra.android.frontdoor.network.cards

class AltItemList: ItemList()
