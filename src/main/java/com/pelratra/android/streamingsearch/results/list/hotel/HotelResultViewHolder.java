/*
 * Binds one stay search result onto a results-list row, shared by the tablet and mobile layouts.
 * updateUi is the single entry point: it fills the image, names, price block, badge list, featured
 * amenities, debug id, price-prediction verdict, previously-booked tag, business-trip badge,
 * property type, stars and reviews in turn. Images load in two Picasso steps: a small blurred
 * thumbnail goes into a target whose callback then requests a full-size image sized to the
 * measured view. A layout listener repeats the full-size request once the real width and height
 * are known, through the shared width, height and lastThumbnailPath fields. The nested
 * BadgeAdapter keeps deal badges and secondary badges apart and merges them only in assemble,
 * which must follow the clear and add calls.
 */
package com.pelratra.android.streamingsearch.results.list.hotel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.ResourceIds;
import com.pelratra.android.adapter.BaseDataAdapter;
import com.pelratra.android.adapter.DelegateManager;
import com.pelratra.android.appbase.ui.ThemeUtils;
import com.pelratra.android.appbase.ui.binding.ItemAdapter;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.view.TimeFormatUtils;
import com.pelratra.android.appbase.views.scrim.AdaptiveScrimTransformation;
import com.pelratra.android.v1.pricetype.PricePredictionVerdict;
import com.pelratra.android.v1.pricetype.StarRatingViews;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.widgets.HotelBadgeDelegate;
import com.pelratra.android.core.transform.ImageLoadTarget;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.k4b.BusinessTripBadge;
import com.pelratra.android.k4b.TripApprovalViewState;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.preferences.currency.CurrencyUtils;
import com.pelratra.android.preferences.currency.KnownCurrency;
import com.pelratra.android.search.hotels.model.FeaturedAmenity;
import com.pelratra.android.search.hotels.model.HotelAmenitiesSection;
import com.pelratra.android.search.hotels.model.HotelBadge;
import com.pelratra.android.search.hotels.model.HotelDatedEntry;
import com.pelratra.android.search.hotels.model.HotelDealType;
import com.pelratra.android.search.hotels.model.HotelPriceOption;
import com.pelratra.android.search.hotels.model.HotelVerdict;
import com.pelratra.android.search.hotels.model.PreviousInteractionType;
import com.pelratra.android.search.hotels.model.StayResult;
import com.pelratra.android.search.hotels.model.freebies.CashBackStrikeThroughBadge;
import com.pelratra.android.search.hotels.model.freebies.DiscountCouponBadge;
import com.pelratra.android.search.hotels.model.freebies.FreeBreakfastBadge;
import com.pelratra.android.search.hotels.model.freebies.FreeInternetBadge;
import com.pelratra.android.search.hotels.model.freebies.FreeParkingBadge;
import com.pelratra.android.search.hotels.model.freebies.HackerStayBadge;
import com.pelratra.android.search.hotels.model.freebies.MobileRateBadge;
import com.pelratra.android.search.hotels.model.freebies.NaverCashBackBadge;
import com.pelratra.android.search.hotels.model.freebies.PrivateDealBadge;
import com.pelratra.android.search.hotels.model.freebies.UnderpricedBadge;
import com.pelratra.android.streamingsearch.results.list.common.TripApprovalListener;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.HotelResultBadgeLayout;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.PropertyTypeBadge;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.RegularBadgeAdapter;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.TrustYouBadge;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.TrustYouBadgeAdapter;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.TrustYouCategoryBadge;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.TrustYouCategoryBadgeAdapter;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayAmenity;
import com.pelratra.android.streamingsearch.results.list.hotel.maprenovation.HotelDetailsLaunchParameters;
import com.pelratra.android.streamingsearch.results.list.hotel.price.HotelPriceLayout;
import com.pelratra.android.streamingsearch.results.list.hotel.card.PropertyTypeHeader;
import com.pelratra.android.swoodoo.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.time.LocalDate;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.koin.java.KoinJavaComponent;

/**
 * Base view holder for a hotel in the hotel search results list, shared by the tablet and mobile layouts.
 */
public abstract class HotelResultViewHolder extends RecyclerView.ViewHolder {

    /**
     * Pass-through transformation used when no tint or scrim is wanted, so the Picasso request
     * chains can always call transform without a null check.
     */
    private static final Transformation DO_NOTHING_TRANSFORMATION = new NoChangeTransformation();

    /**
     * Resolved from Koin when the holder is built; its feature flags choose string resources and
     * switch the unavailable-label and secret-deal price behaviour.
     */
    protected final AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);

    /**
     * vectorStars and defaultTextDark together pick which StarRatingViews row builder
     * populateStars calls.
     */
    private final boolean vectorStars;
    private final boolean defaultTextDark;
    /**
     * Applied to every full-size image request, before the scrim generator.
     */
    private final Transformation transformation;
    /**
     * Measured pixel size of the thumbnail view, written by the layout listener. Both stay zero
     * until the first layout, and while either is zero the URL builders leave the path's size
     * parameters untouched.
     */
    private int width;
    private int height;
    /**
     * Path of the last thumbnail requested, kept so the layout listener can re-request the
     * full-size image after measuring; null means there is nothing to retry.
     */
    private String lastThumbnailPath;
    private Drawable preloadPlaceholderDrawable;

    /**
     * Views such as the gallery, scrim, discount text, debug id and verdict are null-checked where
     * used. name, localName, starsContainer, hotelPriceLayout, referenceLocation and
     * propertyTypeBadge are used without checks, so every row layout must contain them.
     */
    private final ImageView hotelImageView;
    final HotelImageGalleryViewPager hotelImageGallery;
    private final View hotelImageScrim;
    protected final TextView name;
    protected final TextView localName;
    private final LinearLayout starsContainer;
    private final TextView reviewScore;
    private final TextView reviewLabel;
    private final TextView noReviewLabel;
    protected final HotelPriceLayout hotelPriceLayout;
    private final TextView hotelPriceDiscount;
    protected final View tvUnavailableForSelectedDates;
    protected final TextView referenceLocation;
    protected final View starsReviewsRow;
    private final TextView hotelIdForDebugging;
    private final TextView pricePredictionVerdict;
    /**
     * Either an adaptive scrim transformation that hands a scrim drawable back through
     * setImageScrimBackground, or the pass-through one; the flavor check in the constructor
     * decides which.
     */
    private final Transformation hotelImageScrimGenerator;
    protected final TextView previouslyBookedTag;
    final BadgeAdapter badgeAdapter;
    private final BusinessTripBadge businessTripBadge;
    private final View cardView;
    private final RecyclerView featuredAmenitiesList;
    final ItemAdapter<ListItem> featuredAmenitiesAdapter;
    private final PropertyTypeBadge propertyTypeBadge;

    /**
     * Convenience constructor with no image transformation, vector stars and dark text.
     */
    HotelResultViewHolder(View itemView, HotelResultBadgeLayout resultBadgeLayout) {
        this(itemView, resultBadgeLayout, DO_NOTHING_TRANSFORMATION, true, true, R.color.text_black);
    }

    /**
     * Looks up every view once, because binding happens on each recycle. It then wires the badge
     * list and amenities list, reads the placeholder, and registers the layout listener that
     * drives full-size image loading.
     */
    protected HotelResultViewHolder(View itemView, HotelResultBadgeLayout resultBadgeLayout, Transformation transformation, boolean vectorStars, boolean defaultTextDark, @ColorRes int textColor) {
        super(itemView);
        this.vectorStars = vectorStars;
        this.defaultTextDark = defaultTextDark;

        this.transformation = transformation;

        hotelImageView = (ImageView) itemView.findViewById(R.id.thumbnail);
        hotelImageGallery = (HotelImageGalleryViewPager) itemView.findViewById(R.id.hotelImageGallery);
        hotelImageScrim = itemView.findViewById(R.id.hotelImageScrim);
        name = (TextView) itemView.findViewById(R.id.name);
        localName = (TextView) itemView.findViewById(R.id.localName);
        starsContainer = (LinearLayout) itemView.findViewById(R.id.starsContainer);
        reviewScore = (TextView) itemView.findViewById(R.id.reviewScore);
        reviewLabel = (TextView) itemView.findViewById(R.id.reviewLabel);
        noReviewLabel = (TextView) itemView.findViewById(R.id.noReviewLabel);
        hotelPriceLayout = (HotelPriceLayout) itemView.findViewById(R.id.hotelPriceLayout);
        hotelPriceDiscount = itemView.findViewById(R.id.hotelPriceDiscount);
        tvUnavailableForSelectedDates = itemView.findViewById(R.id.tvUnavailableForSelectedDates);
        referenceLocation = (TextView) itemView.findViewById(R.id.referenceLocation);
        starsReviewsRow = itemView.findViewById(R.id.starsReviewsRow);
        hotelIdForDebugging = (TextView) itemView.findViewById(R.id.hotelIdForDebugging);
        pricePredictionVerdict = (TextView) itemView.findViewById(R.id.pricePredictionVerdict);
        previouslyBookedTag = (TextView) itemView.findViewById(R.id.previouslyBookedTag);
        businessTripBadge = (BusinessTripBadge) itemView.findViewById(R.id.businessTripBadge);
        cardView = itemView.findViewById(R.id.cardView);
        // badgeList is dereferenced without a null check, so every row layout must contain a badge
        // list.
        RecyclerView badgeList = (RecyclerView) itemView.findViewById(R.id.badgeList);
        // the tablet layout marks its badge list with the "tabletMode" tag
        boolean tabletMode = badgeList.getTag() != null && "tabletMode".equals(badgeList.getTag());
        badgeAdapter = new BadgeAdapter(resultBadgeLayout);

        // The tablet flag selects which pair of orientation and reverse-layout values the badge
        // layout supplies.
        RecyclerView.LayoutManager layoutManager = generateBadgeListLayoutManager(itemView.getContext(), tabletMode, resultBadgeLayout);
        badgeList.setLayoutManager(layoutManager);
        badgeList.setAdapter(badgeAdapter);

        featuredAmenitiesList = itemView.findViewById(R.id.featuredAmenitiesList);
        featuredAmenitiesAdapter = new ItemAdapter<>();

        // Only some layouts have the amenities list. The adapter is created either way, and
        // populateFeaturedAmenities returns early when the list is null.
        if (featuredAmenitiesList != null) {
            featuredAmenitiesList.setAdapter(featuredAmenitiesAdapter);
        }
        propertyTypeBadge = itemView.findViewById(R.id.propertyBadge);

        // Drawable shown while the low-res thumbnail loads, read from the results screen's
        // styleable at attribute index 0.
        preloadPlaceholderDrawable = ThemeUtils.getDrawableFromAttribute(itemView.getContext(), ResourceIds.Styleable.HotelSearchResultsActivity, 0);

        if (hotelImageView != null) {
            // Fires on every layout pass, so after a resize the full-size URL is rebuilt with the
            // new dimensions, not only on the first measure.
            hotelImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<View>(hotelImageView) {
                @Override
                protected void onLayout() {
                    width = listenedView.getWidth();
                    height = listenedView.getHeight();
                    // Re-attempt the loading of the hotel image now that the real dimensions are known
                    retryLoadHotelImage();
                }
            });
        }

        // Sets Picasso's process-wide debug indicators to follow the app's debug mode; this
        // repeats each time a holder is constructed.
        Picasso.get().setIndicatorsEnabled(KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDebugMode());

        // The flavor check decides whether full-size images also produce a scrim background
        // derived from the bitmap.
        if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            hotelImageScrimGenerator = new AdaptiveScrimTransformation(this::setImageScrimBackground);
        } else {
            hotelImageScrimGenerator = DO_NOTHING_TRANSFORMATION;
        }
    }

    /**
     * Requests the full-size image for the last thumbnail using the current dimensions, straight
     * into the image view with both transformations. Unlike loadHotelImage, it sets no stable key
     * or low priority and does not skip when the high- and low-res URLs are equal.
     */
    private void retryLoadHotelImage() {
        if (lastThumbnailPath != null) {
            final String imageUrl = lastThumbnailPath;

            String highResUrl = getHighResUrl(imageUrl);
            RequestCreator creator = Picasso.get().load(highResUrl);

            // Without a placeholder, the view keeps whatever bitmap it shows (for example the
            // blurred preview) until the new image arrives.
            creator.noPlaceholder();

            // Order matters: the configured transformation runs first, so the scrim generator sees
            // the already transformed bitmap.
            creator.transform(transformation);
            creator.transform(hotelImageScrimGenerator);

            creator.into(hotelImageView);
        }
    }

    /**
     * Callback from the adaptive scrim transformation. Layouts without a scrim view simply ignore
     * the drawable.
     */
    private void setImageScrimBackground(Drawable drawable) {
        if (hotelImageScrim != null) {
            hotelImageScrim.setBackground(drawable);
        }
    }

    /**
     * Protected so subclasses can supply another manager. By default it builds a
     * LinearLayoutManager whose orientation and reverse-layout flag come from the tablet or mobile
     * values of the badge layout.
     */
    protected RecyclerView.LayoutManager generateBadgeListLayoutManager(Context context, boolean isTabletMode, HotelResultBadgeLayout resultBadgeLayout) {
        return new LinearLayoutManager(context,
                isTabletMode ? resultBadgeLayout.getLayoutOrientationTabletMode() : resultBadgeLayout.getLayoutOrientationMobileMode(),
                isTabletMode ? resultBadgeLayout.isInvertedListTabletMode() : resultBadgeLayout.isInvertedListMobileMode());
    }

    /**
     * Variant fed only with deal badges and no secondary badges. It replaces the adapter contents
     * and re-assembles them.
     */
    protected final void populateBadges(List<HotelBadge> hotelBadges) {
        badgeAdapter.clearBadges();
        final List<HotelBadge> sanitizedBadges = getSanitizedBadges(hotelBadges);
        badgeAdapter.addBadges(sanitizedBadges);
        badgeAdapter.assemble();
    }

    /**
     * Free amenity badges are dropped first. Each string from the hotel's secondary list is then
     * wrapped and queued as a secondary badge, which can only fill slots the deal badges leave
     * free.
     */
    protected void populateBadges(StayResult hotel) {
        final List<HotelBadge> sanitizedBadges = getSanitizedBadges(hotel.getBadges());
        badgeAdapter.clearBadges();
        badgeAdapter.addBadges(sanitizedBadges);

        for (String trustYouBadge : hotel.getTrustYouBadgeList()) {
            badgeAdapter.addBadge(new TrustYouBadge(trustYouBadge));
        }

        // Nothing reaches the list until assemble runs, because the add calls only fill the
        // staging lists.
        badgeAdapter.assemble();
    }

    /**
     * Clears the featured amenities list and fills it with the featured amenities of the provided hotel.
     *
     * @param hotel          The hotel containing data about the featured amenities.
     * @param resultPosition The position of the hotel in the results, passed on to each amenity item.
     */
    protected void populateFeaturedAmenities(StayResult hotel, Integer resultPosition) {
        // Layouts without the amenities list skip the work entirely.
        if (featuredAmenitiesList == null) {
            return;
        }
        HotelAmenitiesSection featuredAmenities = hotel.getFeaturedAmenities();
        // Clearing happens before the null check, so a recycled row never keeps the previous
        // hotel's amenities when this hotel has none.
        featuredAmenitiesAdapter.updateItems(Collections.emptyList());
        if (featuredAmenities == null) {
            return;
        }
        List<StayAmenity> amenitiesViewItems = getFeaturedAmenities(featuredAmenities, hotel, resultPosition);
        featuredAmenitiesAdapter.addItems(amenitiesViewItems);
    }

    /**
     * Overload for callers that have no result position; the items then carry a null position.
     */
    protected void populateFeaturedAmenities(StayResult hotel) {
        populateFeaturedAmenities(hotel, null);
    }

    /**
     * Every amenity becomes an item. mapIndexed passes the zero-based index, which decides per
     * item whether it is visible and whether it carries the more button.
     */
    private List<StayAmenity> getFeaturedAmenities(HotelAmenitiesSection featuredAmenitiesSection, StayResult hotel, Integer resultPosition) {
        if (featuredAmenitiesSection.getAmenities() == null) {
            return Collections.emptyList();
        }
        return CollectionsKt.mapIndexed(featuredAmenitiesSection.getAmenities(),
                (index, amenity) -> createFeaturedAmenityItem(featuredAmenitiesSection, hotel, resultPosition, index, amenity));
    }

    /**
     * Each item gets the hotel data and launchHotelDetails as its callback, so tapping an amenity
     * opens the details screen through the hosting activity.
     */
    private StayAmenity createFeaturedAmenityItem(HotelAmenitiesSection featuredAmenitiesSection, StayResult hotel, Integer resultPosition, Integer amenityIndex, FeaturedAmenity amenity) {
        return new StayAmenity(
                itemView.getContext(),
                isFeaturedAmenityVisible(amenityIndex, featuredAmenitiesSection),
                amenity.getLocalizedTitle(),
                isMoreButtonVisible(amenityIndex, featuredAmenitiesSection),
                hotel.getHotelId(),
                hotel.getName(),
                hotel.getCity(),
                hotel,
                resultPosition,
                this::launchHotelDetails
        );
    }

    /**
     * The more button sits on the last displayed item only, and only when the section requests it.
     * With a display count of 3 and showMore true, index 2 gives 2 + 1 == 3, so the third item
     * gets the button.
     */
    private boolean isMoreButtonVisible(int amenityIndex, HotelAmenitiesSection featuredAmenitiesSection) {
        return featuredAmenitiesSection != null
                && (amenityIndex + 1 == featuredAmenitiesSection.getDisplayCount())
                && featuredAmenitiesSection.getShowMore();
    }

    /**
     * Items beyond the display count are built but hidden. With a display count of 3, indices 0 to
     * 2 pass and index 3 fails because 4 <= 3 is false.
     */
    private boolean isFeaturedAmenityVisible(int index, HotelAmenitiesSection featuredAmenities) {
        return featuredAmenities != null && index + 1 <= featuredAmenities.getDisplayCount();
    }

    /**
     * Only ranking data of the previously-booked type yields text; other types or missing data
     * return null, and the tag is hidden. A date before today picks the past-tense string. A date
     * of today or later fails isAfter and picks the future string. The stay-renaming flag chooses
     * the property or hotel wording.
     */
    protected String getPersonalizedRankingText(StayResult hotel) {
        HotelDatedEntry rankingData = hotel.getRankingData();
        LocalDate ldt = null;
        if (rankingData != null && rankingData.getType() == PreviousInteractionType.PREVIOUSLY_BOOKED) {
            ldt = rankingData.getDate();
        }

        String tag = null;
        if (ldt != null) {
            if (LocalDate.now().isAfter(ldt)) {
                tag = itemView.getContext().getString(appConfig.Feature_Stay_Renaming()
                        ? R.string.PROPERTY_PREVIOUSLY_BOOKED_TAG
                        : R.string.HOTEL_PREVIOUSLY_BOOKED_TAG, TimeFormatUtils.formatSimpleDate(itemView.getContext(), ldt));
            } else {
                tag = itemView.getContext().getString(appConfig.Feature_Stay_Renaming()
                        ? R.string.PROPERTY_PREVIOUSLY_BOOKED_TAG_FUTURE
                        : R.string.HOTEL_PREVIOUSLY_BOOKED_TAG_FUTURE, TimeFormatUtils.formatSimpleDate(itemView.getContext(), ldt));
            }
        }

        return tag;
    }

    /**
     * fromPrediction is called even for a null prediction, but the title is read only when a
     * prediction exists. With no prediction or no title the method returns null, and
     * populatePricePrediction hides the view.
     */
    protected Pair<CharSequence, Integer> getPricePredictionVerdict(StayResult hotel) {
        Pair<CharSequence, Integer> result = null;
        HotelVerdict priceVerdict = hotel.getPredictionData();
        PricePredictionVerdict verdict = PricePredictionVerdict.fromPrediction(priceVerdict);
        CharSequence title = priceVerdict == null ? null : verdict.getResultsPageTitle(itemView.getContext(), priceVerdict);
        if (title != null) {
            result = Pair.create(title, verdict.getBackgroundColor(itemView.getContext()));
        }
        return result;
    }

    /**
     * Builds a new list and leaves the input untouched. The input is iterated directly, so it must
     * not be null.
     */
    private List<HotelBadge> getSanitizedBadges(List<HotelBadge> unsanitizedBadges) {
        final List<HotelBadge> sanitizedBadges = new ArrayList<>();
        for (final HotelBadge badge : unsanitizedBadges) {
            // Free amenity badges are not shown in the badge list
            if (badge instanceof FreeBreakfastBadge ||
                    badge instanceof FreeInternetBadge ||
                    badge instanceof FreeParkingBadge) {
                continue;
            }
            sanitizedBadges.add(badge);
        }
        return sanitizedBadges;
    }

    /**
     * The property type badge is bound on every update without a null check, so each layout must
     * provide it.
     */
    private void populatePropertyTypeBadge(StayResult hotel) {
        propertyTypeBadge.bind(new PropertyTypeHeader(hotel.getPropertyType()));
    }

    /**
     * Shows either the unavailable label or the full price block, never both. In the price branch
     * each setter only stages a value on hotelPriceLayout, and the final updateUi call applies
     * them. The price treatment takes the first matching case: cash-back points, then a cash-back
     * price with its badge, then a struck-through cash-back price. If none match, it is cleared.
     */
    protected void populatePrices(StayResult hotel, String currencyCode, int numberOfRooms, int numberOfGuests) {
        final Context ctx = itemView.getContext();
        final HotelPriceOption priceOption = PreferenceAccess.getHotelsPriceOption();
        final HotelDealType priceType = hotel.getPriceType();
        final BigDecimal price = hotel.generatePrice(numberOfRooms, numberOfGuests);
        // A null price shows the unavailable label only when the layout has one, the hotel is not
        // a secret deal and the feature flag is on. Otherwise the price block stays visible, even
        // with a null price.
        final boolean displayUnavailableLabel = price == null
                && tvUnavailableForSelectedDates != null
                && !SecretDealHelper.isSecretDeal(hotel)
                && appConfig.Feature_Unavailable_Hotel_Display();
        if (displayUnavailableLabel) {
            hotelPriceLayout.setVisibility(View.GONE);
            tvUnavailableForSelectedDates.setVisibility(View.VISIBLE);
        } else {
            hotelPriceLayout.setVisibility(View.VISIBLE);
            if (tvUnavailableForSelectedDates != null) {
                tvUnavailableForSelectedDates.setVisibility(View.GONE);
            }

            final String priceText;
            // With the reveal flag on, a secret deal shows only the currency symbol in place of an
            // amount.
            if (SecretDealHelper.isSecretDeal(hotel) && appConfig.Feature_Reveal_Secret_Deals()) {
                priceText = getCurrencySymbol(currencyCode);
            } else {
                // The preferred price option rounds and formats the price; whether the hotel has a
                // phone number is passed on to that formatting.
                priceText = priceOption.getRoundedDisplayPrice(ctx, price, currencyCode, StringUtils.hasText(hotel.getPhoneNumber()));
            }

            final BigDecimal strikeThroughPrice = hotel.generateStrikeThroughPrice(numberOfRooms, numberOfGuests);
            final String strikePriceText = priceOption.getStrikeThroughDisplayPrice(strikeThroughPrice, currencyCode);

            // Price colour is set only outside the flavor checked there, which instead gets a
            // price unit subtitle below.
            trySetPriceColorToPrice(hotel.getBadges());

            if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
                hotelPriceLayout.setPriceUnitLabelValue(PreferenceAccess.getHotelsPriceOption().getPriceSubtitle(ctx));
            }
            hotelPriceLayout.setPriceType(priceType);
            hotelPriceLayout.setPriceValue(priceText);
            hotelPriceLayout.setCheapestProviderName(hotel.getCheapestProviderName());
            hotelPriceLayout.setStrikePriceValue(strikePriceText);

            if (hotel.getCashBackPoints() != null) {
                // The plural form is chosen by the raw point count, and the shown number uses the
                // default locale's grouping. For example, 1500 points print as 1,500 in an English
                // locale.
                hotelPriceLayout.setPriceTreatment(itemView.getContext().getResources()
                        .getQuantityString(R.plurals.CASH_BACK_POINTS, hotel.getCashBackPoints(), NumberFormat.getInstance().format(hotel.getCashBackPoints())));
            } else if (hotel.getCashBackPrice() != null && CollectionsKt.any(hotel.getBadges(), b -> b instanceof NaverCashBackBadge)) {
                hotelPriceLayout.setPriceTreatment(hotel.getCashBackLocalizedPriceText());
                hotelPriceLayout.setPriceTreatmentColor(ContextCompat.getColor(itemView.getContext(), R.color.naverCashBackColor));
            } else if (hotel.getCashBackStrikeThroughPrice() != null && PreferenceAccess.getHotelsPriceOption() != HotelPriceOption.NIGHTLY_BASE && CollectionsKt.any(hotel.getBadges(), b -> b instanceof CashBackStrikeThroughBadge)) {
                final String cashBack = priceOption.getStrikeThroughDisplayPrice(hotel.getCashBackStrikeThroughPrice(), currencyCode);
                hotelPriceLayout.setPriceTreatment(cashBack);
                hotelPriceLayout.setPriceTreatmentColor(ContextCompat.getColor(itemView.getContext(), R.color.foreground_neutral_default));
                hotelPriceLayout.setPriceTreatmentStrikeThrough(true);
            } else {
                hotelPriceLayout.setPriceTreatment(null);
            }

            // The pre-discount price is shown only when the hotel provides it and the layout has
            // the view for it.
            if (hotel.getLocalizedPriceBeforeDiscount() != null && hotelPriceDiscount != null) {
                hotelPriceDiscount.setVisibility(View.VISIBLE);
                hotelPriceDiscount.setText(hotel.getLocalizedPriceBeforeDiscount());
            } else if (hotelPriceDiscount != null) {
                hotelPriceDiscount.setVisibility(View.GONE);
            }

            // Must come last: it applies everything staged on the price layout above.
            hotelPriceLayout.updateUi();
        }
    }

    private void trySetPriceColorToPrice(List<HotelBadge> hotelBadges) {
        if (!KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            hotelPriceLayout.setPriceColor(getPriceColor(hotelBadges));
        }
    }

    /**
     * Starts from the colour of the price layout's placement, then overrides it by the
     * highest-priority badge present, in the order hacker stay, private deal, mobile rate,
     * underpriced, discount coupon. For example, badges for both mobile rate and underpriced give
     * the mobile-rate colour.
     */
    private int getPriceColor(List<HotelBadge> hotelBadges) {
        int priceColor = hotelPriceLayout.getPlacement().getPriceColorResId();

        boolean privateDeal = false;
        boolean mobileRate = false;
        boolean underpriced = false;
        boolean hackerStay = false;
        boolean discountCoupon = false;

        for (HotelBadge badge : hotelBadges) {
            if (badge instanceof HackerStayBadge) {
                hackerStay = true;
            }
            if (badge instanceof PrivateDealBadge) {
                privateDeal = true;
            }
            if (badge instanceof MobileRateBadge) {
                mobileRate = true;
            }
            if (badge instanceof UnderpricedBadge) {
                underpriced = true;
            }
            if (badge instanceof DiscountCouponBadge) {
                discountCoupon = true;
            }
        }

        if (hackerStay) {
            priceColor = R.color.hackerStayColor;
        } else if (privateDeal) {
            priceColor = R.color.privateDealsColor;
        } else if (mobileRate) {
            priceColor = R.color.mobile_rate_text;
        } else if (underpriced) {
            priceColor = R.color.underpricedHotelColor;
        } else if (discountCoupon) {
            priceColor = R.color.discountCouponBadgeColor;
        }

        return ContextCompat.getColor(itemView.getContext(), priceColor);
    }

    /**
     * A null code yields an empty string. South Korean won uses the symbol-alone variant, and
     * every other currency uses the regular symbol.
     */
    private String getCurrencySymbol(String currencyCode) {
        if (currencyCode == null) {
            return "";
        } else if (currencyCode.equals(KnownCurrency.SOUTH_KOREAN_WON.getCode())) {
            return CurrencyUtils.getSymbolAlone(currencyCode);
        }

       return CurrencyUtils.getSymbol(currencyCode);
    }

    /**
     * Clears old stars first, so a recycled row never accumulates them. A star count of zero or
     * less hides the container. The return value tells updateUi whether stars are shown, so it can
     * hide the whole stars and reviews row.
     */
    private boolean populateStars(StayResult hotel, boolean showRating) {
        StarRatingViews.clearAll(starsContainer);
        final int starCount = hotel.getStarCount();
        boolean showStars = starCount > 0;
        if (showStars) {
            int description = showRating ? R.string.HOTELS_RATING_DESCRIPTION : R.string.HOTELS_STAR_COUNT_DESCRIPTION;
            // The content description reads as a rating or as a plain star count, following
            // showRating.
            starsContainer.setContentDescription(itemView.getContext().getString(description, starCount));

            if (vectorStars) {
                StarRatingViews.populateStarsRowVector(starsContainer, starCount, showRating, defaultTextDark);
            } else if (defaultTextDark) {
                StarRatingViews.populateStarsRow(starsContainer, starCount, showRating);
            } else {
                StarRatingViews.populateStarsRowWhite(starsContainer, starCount, showRating);
            }
        }
        showView(starsContainer, showStars);
        return showStars;
    }

    /**
     * Three states: a rating shows score and evaluation, a no-rating message shows only that
     * message, and otherwise all three views are hidden. The score uses one decimal in the default
     * locale, so 7.86 becomes 7.9. The message is parsed as HTML.
     */
    private boolean populateUserReviews(StayResult hotel) {
        final boolean showReviews = hotel.getRatingData() != null;
        if (showReviews) {
            populateUserReviewsView(reviewScore, String.format(Locale.getDefault(), "%.1f", hotel.getRatingData().getRating()));
            populateUserReviewsView(reviewLabel, hotel.getRatingData().getEvaluation());
            showView(noReviewLabel, false);
        } else if (hotel.getNoRatingMessage() != null) {
            showView(reviewScore, false);
            showView(reviewLabel, false);
            populateUserReviewsView(noReviewLabel, Html.fromHtml(hotel.getNoRatingMessage()));
        } else {
            showView(reviewScore, false);
            showView(reviewLabel, false);
            showView(noReviewLabel, false);
        }
        return showReviews;
    }

    /**
     * Null-tolerant setter that also makes the view visible, so a label hidden for a previous
     * hotel reappears.
     */
    private void populateUserReviewsView(TextView view, CharSequence value) {
        if (view != null) {
            view.setText(value);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null-tolerant visibility helper; hidden views use GONE, so they take no space.
     */
    private void showView(final View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binding entry point for a recycled row. The referenceLocation parameter shadows the view
     * field of the same name, so the view is reached through this. Stars and reviews are populated
     * after the other parts, because their results decide the visibility of the shared row.
     */
    public void updateUi(
            final StayResult hotel,
            final String referenceLocation,
            boolean showRating,
            String currencyCode,
            int numberOfRooms,
            int numberOfGuests,
            String searchId,
            List<String> photoUrls,
            Integer resultPosition) {

        loadHotelImageThumbnail(hotel, searchId, photoUrls);
        populateNames(hotel);
        populatePrices(hotel, currencyCode, numberOfRooms, numberOfGuests);
        populateBadges(hotel);
        populateFeaturedAmenities(hotel, resultPosition);
        populateHotelIdForDebugging(hotel);
        populatePricePrediction(hotel);
        populatePersonalizedRanking(hotel);
        populateTravelPolicyBadge(hotel, searchId);
        populatePropertyTypeBadge(hotel);

        boolean showStars = populateStars(hotel, showRating);
        boolean showReviews = populateUserReviews(hotel);

        // The shared row is hidden only when neither stars nor reviews are shown.
        showView(starsReviewsRow, showStars || showReviews);

        // A null reference location hides the view, so a recycled row does not show the previous
        // hotel's text.
        if (referenceLocation != null) {
            this.referenceLocation.setText(referenceLocation);
            this.referenceLocation.setVisibility(View.VISIBLE);
        } else {
            this.referenceLocation.setVisibility(View.GONE);
        }
    }

    /**
     * The badge is bound only in business-trip mode, when the layout has it, the hotel has a
     * provider booking id, and either a travel policy or approval details exist.
     */
    private void populateTravelPolicyBadge(StayResult hotel, String searchId) {
        if (KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isBusinessTripMode() && businessTripBadge != null && hotel.getProviderBookingId() != null &&
                (hotel.getTravelPolicy() != null || hotel.getApprovalDetails() != null)) {

            if (cardView != null) {
                ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).topMargin =
                        itemView.getResources().getDimensionPixelSize(R.dimen.gap_small);
            }

            boolean isMobileToolbarMode = itemView.getResources().getBoolean(R.bool.portrait_only);
            // In portrait-only configurations the click listener is null, so the badge cannot
            // start an approval request there.
            final Function0<Unit> clickListener = isMobileToolbarMode ? null : () -> requestTripApproval(searchId, hotel);

            businessTripBadge.bind(new TripApprovalViewState(itemView.getContext(), hotel.getTravelPolicy(),
                    hotel.getApprovalDetails(), clickListener));
        }
    }

    /**
     * The verdict's text and background colour come together from getPricePredictionVerdict, and a
     * null pair hides the view.
     */
    private void populatePricePrediction(StayResult hotel) {
        if (pricePredictionVerdict != null) {
            Pair<CharSequence, Integer> verdict = getPricePredictionVerdict(hotel);
            if (verdict != null) {
                pricePredictionVerdict.setText(verdict.first);
                pricePredictionVerdict.setBackgroundColor(verdict.second);
                pricePredictionVerdict.setVisibility(View.VISIBLE);
            } else {
                pricePredictionVerdict.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tag shows only when getPersonalizedRankingText returns text, which happens only for a
     * previously-booked entry.
     */
    private void populatePersonalizedRanking(StayResult hotel) {
        if (previouslyBookedTag != null) {
            String tag = getPersonalizedRankingText(hotel);
            if (tag != null) {
                previouslyBookedTag.setText(tag);
                previouslyBookedTag.setVisibility(View.VISIBLE);
            } else {
                previouslyBookedTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The hotel id is shown only in debug mode and only when a hotel is given.
     */
    private void populateHotelIdForDebugging(final StayResult hotel) {
        if (hotelIdForDebugging != null) {
            if (KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDebugMode() && hotel != null) {
                hotelIdForDebugging.setText(hotel.getHotelId());
                hotelIdForDebugging.setVisibility(View.VISIBLE);
            } else {
                hotelIdForDebugging.setVisibility(View.GONE);
            }
        }
    }

    private void populateNames(StayResult hotel) {
        // Two lines are allowed only while the long-name preference is on.
        if(PreferenceAccess.isExtraLongHotelNames()) {
            name.setMaxLines(2);
            localName.setMaxLines(2);
        }

        String hotelName = hotel.getName();
        name.setText(hotelName);
        String hotelLocalName = hotel.getLocalName();
        // An empty or missing local name hides the second name line.
        if (!StringUtils.isEmpty(hotelLocalName)) {
            localName.setText(hotelLocalName);
            localName.setVisibility(View.VISIBLE);
        } else {
            localName.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the low-res, blurred thumbnail into a HotelImageTarget, whose callback then starts the
     * full-size load. It records the path for the layout listener's retry. The gallery, when
     * present, is set up independently with the photo URLs.
     */
    private void loadHotelImageThumbnail(StayResult hotel, String searchId, List<String> photoUrls) {
        if (hotelImageView != null) {
            String thumbnailPath = hotel.getThumbnailPath();
            if (thumbnailPath != null) {
                HotelImageTarget target = new HotelImageTarget(thumbnailPath, hotel.getHotelId());
                lastThumbnailPath = thumbnailPath;
                String resizedThumbnailPath = getLowResUrl(thumbnailPath);

                RequestCreator creator = Picasso.get().load(resizedThumbnailPath);
                creator.placeholder(preloadPlaceholderDrawable);
                // The stable key caches the low-res image under the hotel id plus "_l", for
                // example "123_l". It stays apart from the full-size image keyed by the bare id
                // "123".
                creator.stableKey(String.format(Locale.getDefault(), "%s_l", hotel.getHotelId()));

                creator.into(target);
            } else {
                // Without a thumbnail path, a static placeholder image is shown and no request is
                // made.
                hotelImageView.setImageResource(R.drawable.no_hotel_placeholder);
            }
        }

        if (hotelImageGallery != null) {
            // Taps on the gallery are forwarded to the row's own click handling.
            hotelImageGallery.setOnClickListener(this::onGalleryClick);
            hotelImageGallery.setupForHotel(hotel.getHotelId(), hotel.getThumbnailPath(), searchId, photoUrls, null);
        }
    }


    private void onGalleryClick(View v) {
        itemView.callOnClick();
    }

    /**
     * Loads the full size hotel image over the blurred preview, unless both image URLs are the same.
     *
     * @param imagePath The hotel image path.
     * @param hotelId   The hotel ID
     */
    private void loadHotelImage(String imagePath, String hotelId) {
        // Both URLs come from the same path, and the low-res one gains its blur suffix only once
        // width and height are non-zero. They coincide while the view is unmeasured, so the
        // request is skipped then and the layout listener's retry loads the image instead.
        String highResUrl = getHighResUrl(imagePath);

        if (!highResUrl.equals(getLowResUrl(imagePath))) {
            RequestCreator creator = Picasso.get().load(highResUrl);
            creator.stableKey(hotelId);
            // Low priority lets the small thumbnails of other rows finish before these larger
            // downloads.
            creator.priority(Picasso.Priority.LOW);
            creator.noPlaceholder();

            creator.transform(transformation);
            creator.transform(hotelImageScrimGenerator);

            creator.into(hotelImageView);
        }
    }

    @NonNull
    private String getHighResUrl(String imagePath) {
        // Replaces the first width= and height= values of one to four digits with the measured
        // size. For example, with a 400 by 300 view, width=100&height=80 becomes
        // width=400&height=300. Paths without those parameters pass through unchanged.
        String sizedImagePath = imagePath;
        if (width != 0 && height != 0) {
            sizedImagePath = imagePath
                    .replaceFirst("width\\x3D[0-9]{1,4}", "width=" + width)
                    .replaceFirst("height\\x3D[0-9]{1,4}", "height=" + height);
        }
        return KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerImageUrl(sizedImagePath);
    }


    @NonNull
    private String getLowResUrl(String imagePath) {
        // Asks for a tenth of the measured size, using integer division, and appends a blur
        // parameter. For example, a 405 by 300 view turns width=100&height=80 into
        // width=40&height=30 with the blur suffix. Unmeasured views get the plain path.
        String resizedImagePath = imagePath;
        if (width != 0 && height != 0) {
            resizedImagePath = imagePath
                    .replaceFirst("width\\x3D[0-9]{1,4}", "width=" + width / 10)
                    .replaceFirst("height\\x3D[0-9]{1,4}", "height=" + height / 10)
                    + "&blur=0x2";
        }

        return KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerImageUrl(resizedImagePath);
    }

    /**
     * Captures the path and hotel id at request time. When the low-res bitmap arrives it is shown
     * at once, and the full-size request is chained for the same image.
     */
    private class HotelImageTarget extends ImageLoadTarget {

        private final String imagePath;
        private final String hotelId;

        private HotelImageTarget(String imagePath, String hotelId) {
            this.imagePath = imagePath;
            this.hotelId = hotelId;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            hotelImageView.setImageBitmap(bitmap);
            loadHotelImage(imagePath, hotelId);
        }
    }

    /**
     * Forwards the approval request, with search id, hotel id and provider booking id, to the
     * hosting context cast to TripApprovalListener.
     */
    private Unit requestTripApproval(String searchId, StayResult hotel) {
        ContextUtils.castContextTo(itemView.getContext(), TripApprovalListener.class)
                .requestTripApproval(searchId, hotel.getHotelId(), hotel.getProviderBookingId());
        return null;
    }

    /**
     * Passes the amenity item's launch parameters to the hosting results activity. The sort option
     * is reduced to its map key, and Unit.INSTANCE satisfies the Kotlin function type of the
     * callback.
     */
    private Unit launchHotelDetails(HotelDetailsLaunchParameters parameters) {
        ContextUtils.castContextTo(itemView.getContext(), HotelSearchResultsActivity.class)
                .onResultClicked(parameters.getRequest(),
                        parameters.isStarsProhibited(),
                        parameters.getResult(),
                        parameters.getSearchId(),
                        parameters.getSortingOption().getSortMapKey(),
                        parameters.getResultPosition(),
                        parameters.getVestigoTapSource());
        return Unit.INSTANCE;
    }

    /**
     * Renders a mixed list of badge objects through a delegate manager. Deal badges always come
     * first, in the given order, and secondary badges only fill the slots the layout leaves free.
     */
    protected static class BadgeAdapter extends BaseDataAdapter<Object> {

        /**
         * Staging lists filled between clearBadges and assemble; dataObjects, which the adapter
         * renders, changes only in assemble.
         */
        private final List<HotelBadge> searchResultBadges;
        private final List<Object> otherBadges;
        /**
         * Number of badge slots from the layout, compared in assemble with the deal-badge count.
         */
        private final int slots;
        private final boolean skipCategoryBadges;

        private BadgeAdapter(HotelResultBadgeLayout resultBadgeLayout) {
            manager = new DelegateManager<>();

            // The delegates for the two secondary badge types are registered first, then the
            // deal-badge delegate chosen by flavor.
            manager.addDelegate(new TrustYouBadgeAdapter(resultBadgeLayout));
            manager.addDelegate(new TrustYouCategoryBadgeAdapter(resultBadgeLayout));

            addSearchResultBadgeDelegate(resultBadgeLayout);

            dataObjects = new ArrayList<>();
            searchResultBadges = new ArrayList<>();
            otherBadges = new ArrayList<>();
            slots = resultBadgeLayout.getFreeSlots();
            skipCategoryBadges = resultBadgeLayout.isSkipTrustYouCategoryBadges();
        }

        private void addSearchResultBadgeDelegate(HotelResultBadgeLayout resultBadgeLayout) {
            if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
                manager.addDelegate(new HotelBadgeDelegate(resultBadgeLayout));
            } else {
                manager.addDelegate(new RegularBadgeAdapter(resultBadgeLayout));
            }
        }

        private void clearBadges() {
            searchResultBadges.clear();
            otherBadges.clear();
        }

        /**
         * Important badges will always be shown first, in order, falling back to other badges in priority.
         *
         * @param hotelBadges List of hotel badges
         */
        private void addBadges(List<HotelBadge> hotelBadges) {
            searchResultBadges.addAll(hotelBadges);
        }

        /**
         * Trust you badges will only take up free slots rather than pushing out regular badges
         *
         * @param badge The Trust You badge
         */
        private void addBadge(TrustYouBadge badge) {
            otherBadges.add(badge);
        }

        private void addBadge(TrustYouCategoryBadge trustYouCategoryBadge) {
            // Category badges are dropped at insertion when the layout asks to skip them.
            if (!skipCategoryBadges) {
                otherBadges.add(trustYouCategoryBadge);
            }
        }

        /**
         * Rebuilds the rendered list from the staging lists and refreshes the whole list. For
         * example, with 3 slots, 2 deal badges and 4 secondary badges, one slot is free and only
         * the first secondary badge is added. With 4 deal badges, freeSlots is -1, and all 4 deal
         * badges appear with no secondary ones.
         */
        private void assemble() {
            dataObjects.clear();
            dataObjects.addAll(searchResultBadges);
            int freeSlots = slots - searchResultBadges.size();
            if (!otherBadges.isEmpty() && freeSlots > 0) {
                dataObjects.addAll(otherBadges.subList(0, Math.min(freeSlots, otherBadges.size())));
            }
            notifyDataSetChanged();
        }
    }
}
