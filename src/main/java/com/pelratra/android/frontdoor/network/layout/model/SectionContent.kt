package com.pelratra.android.frontdoor.network.layout.model

// Section content types
/**
 * Marker interface for different types of section content
 */
interface SectionContent
