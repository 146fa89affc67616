/*
 * Second ItemList subtype with no members, so it carries ItemList's fields unchanged.
 */
package com.pelratra.android.frontdoor.network.cards

class DefaultItemList: ItemList()
