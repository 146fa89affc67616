package com.pelratra.android.web.k4b.cart.models

/**
 * The kind of message shown with a cart item; stored in a parcel by name.
 */
enum class MessageType {
    ERROR
}
