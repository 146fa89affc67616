package com.pelratra.android;

import android.util.SparseArray;
import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps numeric binding ids to their property names.
  private static class BindingPropertyNames {
    /**
     * As a static field of a nested class, this table is filled only when the holder class is
     * first used, not when the mapper class loads. The initial capacity of 105 equals the number
     * of entries, ids 0 through 104, so the array never has to grow; keep the two in step when
     * adding names.
     */
    static final SparseArray<String> propertyNamesById = new SparseArray<String>(105);
    static {
      // Id 0 is reserved for "_all", the data binding name meaning every property of an observable
      // changed at once, so named properties start at 1.
      propertyNamesById.put(0, "_all");
      // After "_all", ids rise by one in the code-point order of the names, with uppercase before
      // lowercase, so "onTouchListener" comes before "onboardingIsVisible". Keys arrive already
      // sorted, so each put appends at the end of the SparseArray instead of shifting existing
      // entries. A lookup for an id outside 0..104 returns null.
      propertyNamesById.put(1, "anyStopsIcon");
      propertyNamesById.put(2, "anyStopsLayoutBackground");
      propertyNamesById.put(3, "anyStopsTextColor");
      propertyNamesById.put(4, "bookingViewModel");
      propertyNamesById.put(5, "bottomSheetViewModel");
      propertyNamesById.put(6, "buttonClickListener");
      propertyNamesById.put(7, "buttonText");
      propertyNamesById.put(8, "buttonVisibility");
      propertyNamesById.put(9, "card");
      propertyNamesById.put(10, "cheapestDatesViewModel");
      propertyNamesById.put(11, "contentGone");
      propertyNamesById.put(12, "contentGravity");
      propertyNamesById.put(13, "covidInfoViewModel");
      propertyNamesById.put(14, "dateRangeVisibility");
      propertyNamesById.put(15, "dateSubtitleText");
      propertyNamesById.put(16, "directFlightFilterVisibility");
      propertyNamesById.put(17, "directFlightOnly");
      propertyNamesById.put(18, "displaySummary");
      propertyNamesById.put(19, "enabled");
      propertyNamesById.put(20, "endDateTimeViewModel");
      propertyNamesById.put(21, "endFlexOptionsViewModel");
      propertyNamesById.put(22, "errorGone");
      propertyNamesById.put(23, "errorViewModel");
      propertyNamesById.put(24, "facebookViewModel");
      propertyNamesById.put(25, "flexChecked");
      propertyNamesById.put(26, "goToLoginViewModel");
      propertyNamesById.put(27, "goToSignUpViewModel");
      propertyNamesById.put(28, "googleViewModel");
      propertyNamesById.put(29, "header");
      propertyNamesById.put(30, "headerVisibility");
      propertyNamesById.put(31, "height");
      propertyNamesById.put(32, "hotelsViewModel");
      propertyNamesById.put(33, "iconDrawable");
      propertyNamesById.put(34, "iconDrawableVisible");
      propertyNamesById.put(35, "iconGone");
      propertyNamesById.put(36, "inProgress");
      propertyNamesById.put(37, "infoVisibility");
      propertyNamesById.put(38, "item");
      propertyNamesById.put(39, "itemSize");
      propertyNamesById.put(40, "items");
      propertyNamesById.put(41, "likedStatus");
      propertyNamesById.put(42, "listIsVisible");
      propertyNamesById.put(43, "loaderGone");
      propertyNamesById.put(44, "loading");
      propertyNamesById.put(45, "locationModel");
      propertyNamesById.put(46, "markerParams");
      propertyNamesById.put(47, "markerVisibility");
      propertyNamesById.put(48, "message");
      propertyNamesById.put(49, "model");
      propertyNamesById.put(50, "naverViewModel");
      propertyNamesById.put(51, "nonStopIcon");
      propertyNamesById.put(52, "nonStopLayoutBackground");
      propertyNamesById.put(53, "nonStopTextColor");
      propertyNamesById.put(54, "noteText");
      propertyNamesById.put(55, "onButtonClicked");
      propertyNamesById.put(56, "onDoneClickListener");
      propertyNamesById.put(57, "onTouchListener");
      propertyNamesById.put(58, "onboardingIsVisible");
      propertyNamesById.put(59, "oneStopIcon");
      propertyNamesById.put(60, "oneStopLayoutBackground");
      propertyNamesById.put(61, "oneStopTextColor");
      propertyNamesById.put(62, "packageOptionViewViewModel");
      propertyNamesById.put(63, "personsTitleText");
      propertyNamesById.put(64, "photoGalleryViewModel");
      propertyNamesById.put(65, "placeDescription");
      propertyNamesById.put(66, "placeTypesExpanderIcon");
      propertyNamesById.put(67, "placeTypesListVisibility");
      propertyNamesById.put(68, "priceAlertViewModel");
      propertyNamesById.put(69, "priceChangeViewModel");
      propertyNamesById.put(70, "productionViewModel");
      propertyNamesById.put(71, "recyclerViewAdapter");
      propertyNamesById.put(72, "returnFlexOptionsVisibility");
      propertyNamesById.put(73, "returnGone");
      propertyNamesById.put(74, "roomCountTitleText");
      propertyNamesById.put(75, "scheduleInfoViewModel");
      propertyNamesById.put(76, "searchThisAreaModel");
      propertyNamesById.put(77, "secondButtonClickListener");
      propertyNamesById.put(78, "secondButtonText");
      propertyNamesById.put(79, "secondButtonVisibility");
      propertyNamesById.put(80, "sectionId");
      propertyNamesById.put(81, "selectedItemPosition");
      propertyNamesById.put(82, "selectedPlaceTypeIcon");
      propertyNamesById.put(83, "selectedPlaceTypeIconVisibility");
      propertyNamesById.put(84, "selectedPlaceTypeText");
      propertyNamesById.put(85, "selectorViewModel");
      propertyNamesById.put(86, "showColorCodedLegend");
      propertyNamesById.put(87, "specialRateModel");
      propertyNamesById.put(88, "startDateTimeViewModel");
      propertyNamesById.put(89, "startFlexOptionsViewModel");
      propertyNamesById.put(90, "tabItem");
      propertyNamesById.put(91, "text");
      propertyNamesById.put(92, "textPaddingTop");
      propertyNamesById.put(93, "textVisibility");
      propertyNamesById.put(94, "title");
      propertyNamesById.put(95, "titleGone");
      propertyNamesById.put(96, "titleText");
      propertyNamesById.put(97, "titleVisibility");
      propertyNamesById.put(98, "topCardViewModel");
      propertyNamesById.put(99, "upcomingDeparturesViewModel");
      propertyNamesById.put(100, "userNameSectionVisible");
      propertyNamesById.put(101, "viewModel");
      propertyNamesById.put(102, "viewMoreViewModel");
      propertyNamesById.put(103, "visible");
      // The highest id is 104; counting id 0, that makes the 105 entries the initial capacity
      // allows for.
      propertyNamesById.put(104, "weatherViewModel");
    }
  }
}
