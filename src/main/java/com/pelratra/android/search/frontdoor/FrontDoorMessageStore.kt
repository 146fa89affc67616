/*
 * Read-only view of frontDoor content for each product line (flights, hotels, packages and cars):
 * v1 display messages, v2 messages split into image-banner, warning and info kinds, an FAQ title
 * with its items, and the carousel content. Consumers read the properties, and
 * loadMessagesFromNetwork is the one method that refreshes them from the network. What the
 * properties hold before a load finishes is up to the implementation.
 */
package com.pelratra.android.search.frontdoor

import com.pelratra.android.search.frontdoor.model.FrontDoorCarouselModel
import com.pelratra.android.search.frontdoor.model.FrontDoorDisplayMessage
import com.pelratra.android.search.frontdoor.model.FrontDoorFaqItem
import com.pelratra.android.search.frontdoor.model.FrontDoorV2DisplayMessage

/**
 * The Koin module binds FrontDoorMessagesRepository to this interface as a single instance, so
 * every consumer reads the same shared state.
 */
interface FrontDoorMessageStore {

    /*
    V1 display messages - flights, hotels, packages, cars
     */
    val flightsV1Messages: List<FrontDoorDisplayMessage>
    val hotelsV1Messages: List<FrontDoorDisplayMessage>
    val packagesV1Messages: List<FrontDoorDisplayMessage>
    val carsV1Messages: List<FrontDoorDisplayMessage>

    /*
    V2 display messages - flights, hotels, packages, cars - 3 types of messages: image banners, warnings and info
     */
    val flightsV2ImageBannerMessages: List<FrontDoorV2DisplayMessage>
    /**
     * Every product line has the same three v2 lists, so adding a product means adding all three
     * alongside its v1 list, FAQ title and FAQ items.
     */
    val flightsV2WarningMessages: List<FrontDoorV2DisplayMessage>
    val flightsV2InfoMessages: List<FrontDoorV2DisplayMessage>

    val hotelsV2ImageBannerMessages: List<FrontDoorV2DisplayMessage>
    val hotelsV2WarningMessages: List<FrontDoorV2DisplayMessage>
    val hotelsV2InfoMessages: List<FrontDoorV2DisplayMessage>

    val packagesV2ImageBannerMessages: List<FrontDoorV2DisplayMessage>
    val packagesV2WarningMessages: List<FrontDoorV2DisplayMessage>
    val packagesV2InfoMessages: List<FrontDoorV2DisplayMessage>

    val carsV2ImageBannerMessages: List<FrontDoorV2DisplayMessage>
    val carsV2WarningMessages: List<FrontDoorV2DisplayMessage>
    val carsV2InfoMessages: List<FrontDoorV2DisplayMessage>

    /*
    TITLE for FAQ
    */
    val flightsFAQTitle: String
    /**
     * FAQ titles are non-null Strings, so an implementation must supply a value even when no FAQ
     * has been loaded.
     */
    val hotelsFAQTitle: String
    val packagesFAQTitle: String
    val carsFAQTitle: String
    
    /*
    FAQ Items lists
     */
    val flightsFAQItems: List<FrontDoorFaqItem>
    /**
     * Each FAQ item list belongs with the title of the same product line.
     */
    val hotelsFAQItems: List<FrontDoorFaqItem>
    val packagesFAQItems: List<FrontDoorFaqItem>
    val carsFAQItems: List<FrontDoorFaqItem>

    /*
    Carousel models
    */
    val frontDoorCarouselContent: List<FrontDoorCarouselModel>

    /*
    Method to load all frontDoor details from network call
     */
    fun loadMessagesFromNetwork()

}
