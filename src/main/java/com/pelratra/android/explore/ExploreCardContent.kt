package com.pelratra.android.explore

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import com.squareup.picasso.Transformation

/**
 * What an explore destination card shows: the city image with its scrim, the city name, the dates
 * and price of the trip, and the travel restriction label.
 */
interface ExploreCardContent {
    val imageUrl: LiveData<String?>

    @get:DrawableRes
    val imagePlaceHolder: Int
    val imageTransformation: Transformation
    val imageVisibility: LiveData<Int>
    val scrimDrawable: LiveData<Drawable>
    val scrimVisibility: LiveData<Int>
    val cityName: LiveData<String?>
    val cardTextColor: LiveData<Int>
    val dates: LiveData<String?>
    val price: LiveData<String?>
    val priceVisibility: LiveData<Int>
    val availabilityVisible: LiveData<Boolean>
    val availabilityLabel: LiveData<String?>
    val availabilityColor: LiveData<Int?>
}
