/*
 * Shows a hotel's photos in a paging ViewPager, along with a page counter, a price-prediction
 * badge, a "previously booked" tag and a thumbnail or placeholder image for when there are no
 * photos. Callers push data in through readHotelSearchResult (prediction, ranking, id and
 * thumbnail) and readModularResponse (photo list). Each of these compares the incoming values with
 * the stored fields and redraws only the section that changed. While the view is attached, an
 * 8-second Rx interval advances the pager until a mostly horizontal drag stops it, and a single
 * tap opens the full-screen gallery. The current page is shared through the static
 * HotelImageGalleryViewPager.currentPick, and all data fields survive state saving through
 * SavedState.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.photos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.ViewPager;

import com.pelratra.android.appbase.tracking.ImageGalleryTracking;
import com.pelratra.android.appbase.view.TimeFormatUtils;
import com.pelratra.android.v1.pricetype.PricePredictionVerdict;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.search.hotels.model.PreviousInteractionType;
import com.pelratra.android.search.hotels.model.StayResult;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularPhoto;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse;
import com.pelratra.android.streamingsearch.results.list.hotel.AttributionPageTransformer;
import com.pelratra.android.streamingsearch.results.list.hotel.HotelImageGalleryPick;
import com.pelratra.android.streamingsearch.results.list.hotel.HotelImageGalleryViewPager;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.PhotoGalleryTracking;
import app.rx.SchedulersProvider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.time.LocalDate;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A compound layout that contains and animates photos for a hotel.
 */
public class HotelPhotosLayout extends ConstraintLayout {

    /**
     * Resolved from Koin once per instance; onPageSelected uses it to record user swipes together
     * with hotelId and resultPosition.
     */
    private final ImageGalleryTracking vestigoImageGalleryTracker = org.koin.java.KoinJavaComponent.<ImageGalleryTracking>get(ImageGalleryTracking.class);

    /**
     * Holds only the data fields. The adapter, the autoscroll subscription and trackPhotoSwiped
     * are not saved, so they are rebuilt or defaulted after a restore.
     */
    private static class SavedState extends View.BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private final List<HotelModularPhoto> photos;
        private final boolean autoscroll;
        private final Integer pricePredictionScore;
        private final String pricePredictionVerdictKey;
        private final String hotelId;
        private final String thumbnailPath;
        private final PreviousInteractionType personalizedRankingType;
        private final LocalDate personalizedRankingEventDate;
        private final Integer resultPosition;

        /**
         * Copies the outer view's field references as they are; the photo list is shared with the
         * view, not duplicated.
         */
        private SavedState(Parcelable superState, HotelPhotosLayout target) {
            super(superState);
            photos = target.photos;
            autoscroll = target.autoscroll;
            pricePredictionScore = target.pricePredictionScore;
            pricePredictionVerdictKey = target.pricePredictionVerdictKey;
            personalizedRankingType = target.personalizedRankingType;
            personalizedRankingEventDate = target.personalizedRankingEventDate;
            hotelId = target.hotelId;
            thumbnailPath = target.thumbnailPath;
            resultPosition = target.resultPosition;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. That order is not the
         * declaration order, so any change to one method must be mirrored in the other, or every
         * later field is misread.
         */
        private SavedState(Parcel source) {
            super(source);
            photos = source.createTypedArrayList(HotelModularPhoto.CREATOR);
            autoscroll = ParcelUtils.readBoolean(source);
            pricePredictionScore = ParcelUtils.readInteger(source);
            pricePredictionVerdictKey = source.readString();
            hotelId = source.readString();
            thumbnailPath = source.readString();
            personalizedRankingType = ParcelUtils.readEnum(source, PreviousInteractionType.class);
            personalizedRankingEventDate = ParcelUtils.readLocalDate(source);
            resultPosition = ParcelUtils.readInteger(source);
        }

        /**
         * Write order is photos, autoscroll, score, verdict key, hotelId, thumbnailPath, ranking
         * type, ranking date, resultPosition. The Parcel constructor depends on this sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeTypedList(photos);
            ParcelUtils.writeBoolean(dest, autoscroll);
            ParcelUtils.writeInteger(dest, pricePredictionScore);
            dest.writeString(pricePredictionVerdictKey);
            dest.writeString(hotelId);
            dest.writeString(thumbnailPath);
            ParcelUtils.writeEnum(dest, personalizedRankingType);
            ParcelUtils.writeLocalDate(dest, personalizedRankingEventDate);
            ParcelUtils.writeInteger(dest, resultPosition);
        }

    }

    /**
     * The child views are looked up once in the constructor. pricePredictionVerdict and
     * previouslyBookedTag are null-checked before use, so the inflated layout may omit them.
     */
    private final ViewPager pager;
    private final TextView counterTextView;
    private final TextView pricePredictionVerdict;
    private final ImageView noImagePlaceholder;
    private final TextView previouslyBookedTag;

    /**
     * A null or empty list hides the pager and shows noImagePlaceholder instead.
     */
    private List<HotelModularPhoto> photos;
    /**
     * Starts true and is cleared by a horizontal drag. Once an autoscroll tick sees false, it
     * disposes the interval, and autoscrolling stays off until the view is attached again.
     */
    private boolean autoscroll;
    private Integer pricePredictionScore;
    private String pricePredictionVerdictKey;
    private String hotelId;
    private String thumbnailPath;
    private PreviousInteractionType personalizedRankingType;
    private LocalDate personalizedRankingEventDate;
    private HotelPhotosAdapter adapter;
    private io.reactivex.rxjava3.disposables.Disposable autoscrollSubscription;
    private Integer resultPosition = null;
    /**
     * Set to false just before an autoscroll page change, so the next onPageSelected skips
     * tracking once and then sets it back to true.
     */
    private boolean trackPhotoSwiped = true;

    /**
     * Constructor.
     *
     * @param context the context
     * @param attrs   the attribute set
     */
    public HotelPhotosLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this view; this must happen before the findViewById calls below
        // can find anything.
        ConstraintLayout.inflate(context, R.layout.streamingsearch_hotels_details_photos, this);
        setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.hotelPhotosLayoutBackground));

        // The same defaults that reinitialize restores.
        photos = null;
        autoscroll = true;
        pricePredictionScore = null;
        pricePredictionVerdictKey = null;
        hotelId = null;
        thumbnailPath = null;
        personalizedRankingType = null;
        personalizedRankingEventDate = null;

        pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setPageTransformer(false, new AttributionPageTransformer());
        counterTextView = (TextView) findViewById(R.id.counter);
        pricePredictionVerdict = (TextView) findViewById(R.id.pricePredictionVerdict);
        noImagePlaceholder = (ImageView) findViewById(R.id.noImagePlaceholder);
        previouslyBookedTag = (TextView) findViewById(R.id.previouslyBookedTag);

        // Returns the gesture detector's result, so touch events the detector does not consume
        // still reach the pager's own scrolling.
        pager.setOnTouchListener(new PhotoTouchListener());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int pixelsOffset) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selections that did not come from performAutoscroll are reported as swipes.
                if (trackPhotoSwiped) {
                    PhotoGalleryTracking.onDetailPhotoGallerySwiped(position);
                    vestigoImageGalleryTracker.trackStaysDetailsPageImageGalleryScroll(hotelId, resultPosition);
                } else {
                    trackPhotoSwiped = true;
                }
                if (photos != null) {
                    // The page index is reduced modulo the photo count because the pager can hold
                    // more pages than photos. For example, with 5 photos, page 12 gives 12 % 5 = 2
                    // and the counter shows 3 of 5.
                    counterTextView.setText(org.koin.java.KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.HOTEL_DETAILS_PHOTO_GALLERY_COUNTER_TEXT, ((position % photos.size()) + 1), photos.size()));
                    counterTextView.setVisibility(VISIBLE);
                    // Stores the photo index rather than the page index, keyed by hotel, so
                    // updatePhotosDisplay can restore it for the same hotel.
                    HotelImageGalleryViewPager.currentPick = new HotelImageGalleryPick(hotelId, (position % photos.size()));
                } else {
                    HotelImageGalleryViewPager.currentPick = new HotelImageGalleryPick(hotelId, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class PhotoTouchListener implements View.OnTouchListener {

        private GestureDetectorCompat detectorCompat = new GestureDetectorCompat(getContext(), new PhotoGestureListener());

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return detectorCompat.onTouchEvent(event);
        }

    }

    private class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Builds scene-transition options that share the tapped photo, plus the toolbar (when it
         * has a transition name) and the system bar backgrounds under their platform transition
         * names. The photo is found by the page position tag, and the context is cast to Activity.
         */
        private Bundle createTransitionBundle(int position) {
            final Activity activity = (Activity) getContext();

            final View photo = pager.findViewWithTag(position);
            final View toolbar = activity.findViewById(R.id.toolbar);
            final View statusBar = activity.findViewById(android.R.id.statusBarBackground);
            final View navigationBar = activity.findViewById(android.R.id.navigationBarBackground);

            List<Pair> pairs = new ArrayList<>();
            pairs.add(Pair.create(photo, photo.getTransitionName()));
            if (toolbar != null && toolbar.getTransitionName() != null) {
                pairs.add(Pair.create(toolbar, toolbar.getTransitionName()));
            }
            if (statusBar != null) {
                pairs.add(Pair.create(statusBar, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME));
            }
            if (navigationBar != null) {
                pairs.add(Pair.create(navigationBar, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME));
            }

            return androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs.toArray(new Pair[pairs.size()])).toBundle();
        }

        private void launchPhotoGalleryActivity() {
            // The list is copied into an ArrayList, which is the type
            // StreamingHotelPhotosActivity.getIntent takes.
            ArrayList<HotelModularPhoto> duplicatedPhotos = new ArrayList<>(photos);
            int view_pager_position = pager.getCurrentItem();
            // The adapter maps the pager page to the index in photos, so the gallery opens on the
            // same picture.
            int photo_position = adapter.getPhotoIndex(view_pager_position);
            // The hosting context must provide HotelContextInfo for the hotel and place names
            // shown in the gallery.
            HotelContextInfo contextInfo = ContextUtils.castContextTo(HotelPhotosLayout.this.getContext(), HotelContextInfo.class);

            Intent intent = StreamingHotelPhotosActivity.getIntent(HotelPhotosLayout.this.getContext(), contextInfo.getHotelName(), contextInfo.getPlaceName(), duplicatedPhotos, photo_position, hotelId, resultPosition);

            // From API 22 up, a shared-element transition is tried. If building or starting it
            // throws IllegalArgumentException, the error is reported and the activity is started
            // without a transition.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    getContext().startActivity(intent, createTransitionBundle(view_pager_position));
                } catch (IllegalArgumentException e) {
                    CrashReporter.crashlytics(e);
                    getContext().startActivity(intent);
                }
            } else {
                getContext().startActivity(intent);
            }
        }

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            // A drag counts as horizontal when its x distance is larger than its y distance. For
            // example, dx=30 and dy=10 turns autoscroll off, while dx=5 and dy=20 leaves it on.
            boolean horizontalIntent = (Math.abs(distanceX) > Math.abs(distanceY));
            HotelPhotosLayout.this.autoscroll = !horizontalIntent;
            return super.onScroll(event1, event2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            PhotoGalleryTracking.onExpandPhotoGalleryClick();
            launchPhotoGalleryActivity();
            return true;
        }

    }

    /**
     * Runs on each timer tick on the main scheduler. It advances one page with animation and jumps
     * back to page 0 at the last of photos.size() * 20 pages. For example, with 3 photos, page 59
     * goes back to 0.
     */
    private void performAutoscroll() {
        if (!this.autoscroll) {
            // autoscrollSubscription is set while the view is attached, and ticks only arrive
            // during that time.
            this.autoscrollSubscription.dispose();
            return;
        }
        if (photos != null && !photos.isEmpty()) {
            int currentPosition = pager.getCurrentItem();
            trackPhotoSwiped = false;
            if (pager.getCurrentItem() + 1 == photos.size() * 20) {
                pager.setCurrentItem(0, true);
            } else {
                pager.setCurrentItem((currentPosition + 1), true);
            }
            // Unlike onPageSelected, this records the raw pager index rather than the photo index.
            HotelImageGalleryViewPager.currentPick = new HotelImageGalleryPick(hotelId, pager.getCurrentItem());
        }
    }

    /**
     * Adapter for the Rx interval; the tick counter is ignored.
     */
    private void onAutoscrollTick(Long counter) throws Throwable {
        performAutoscroll();
    }

    /**
     * Redraws every section from the stored fields, as needed after a restore or reinitialize. It
     * passes no activity, so no postponed transition is resumed.
     */
    private void updateAllUiElements() {
        updateThumbnailDisplay();
        updatePhotosDisplay(null);
        updatePricePredictionDisplay();
        updatePersonalizedRankingDisplay();
    }

    /**
     * The tag appears only for PREVIOUSLY_BOOKED entries that have a date. The wording is past or
     * future, in a property or hotel variant chosen by the Feature_Stay_Renaming flag, with the
     * formatted date filled in.
     */
    private void updatePersonalizedRankingDisplay() {
        if (previouslyBookedTag != null) {
            boolean shouldShow = (personalizedRankingType != null) &&
                    personalizedRankingType == PreviousInteractionType.PREVIOUSLY_BOOKED;
            if (shouldShow && personalizedRankingEventDate != null) {
                int title;
                // isAfter is strict, so an event dated today gets the future wording.
                if (LocalDate.now().isAfter(personalizedRankingEventDate)) {
                    title = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ?
                            R.string.PROPERTY_PREVIOUSLY_BOOKED_TAG :
                            R.string.HOTEL_PREVIOUSLY_BOOKED_TAG;
                } else {
                    title = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ?
                            R.string.PROPERTY_PREVIOUSLY_BOOKED_TAG_FUTURE :
                            R.string.HOTEL_PREVIOUSLY_BOOKED_TAG_FUTURE;
                }
                previouslyBookedTag.setText(
                        getContext().getString(title,
                                TimeFormatUtils.formatSimpleDate(getContext(), personalizedRankingEventDate)));

                previouslyBookedTag.setVisibility(VISIBLE);
            } else {
                previouslyBookedTag.setVisibility(GONE);
            }
        }
    }

    /**
     * Builds a new adapter each time and, if currentPick belongs to this hotel, jumps to its page
     * without animation. With no photos, it shows the thumbnail placeholder and starts recoverTo's
     * postponed enter transition here, since no photo will be shown.
     */
    private void updatePhotosDisplay(NavigationDrawerActivity recoverTo) {
        if (photos != null && !photos.isEmpty()) {
            adapter = new HotelPhotosAdapter(getContext(), photos);
            pager.setAdapter(adapter);

            pager.setVisibility(VISIBLE);
            noImagePlaceholder.setVisibility(GONE);

            HotelImageGalleryPick pick = HotelImageGalleryViewPager.currentPick;
            if (pick != null && StringUtils.eq(pick.getHotelId(), hotelId)) {
                pager.setCurrentItem(pick.getCurrentPage(), false);
            }
        } else {
            pager.setVisibility(GONE);
            noImagePlaceholder.setVisibility(VISIBLE);
            updateThumbnailDisplay();

            if (recoverTo != null) {
                androidx.core.app.ActivityCompat.startPostponedEnterTransition(recoverTo);
            }
        }
    }

    /**
     * The badge needs both a verdict parsed from the key and a score; if either is missing, or no
     * title results, the badge is hidden.
     */
    private void updatePricePredictionDisplay() {
        if (pricePredictionVerdict != null) {
            PricePredictionVerdict verdict = pricePredictionVerdictKey == null ? null :
                    PricePredictionVerdict.fromPredictionVerdictText(pricePredictionVerdictKey);
            CharSequence title = null;
            if (verdict != null && pricePredictionScore != null) {
                title = verdict.getDetailsPageTitle(getContext(), pricePredictionScore);
            }
            if (title != null) {
                pricePredictionVerdict.setText(title);
                int backgroundColor = verdict.getBackgroundColor(getContext());
                pricePredictionVerdict.setBackgroundColor(backgroundColor);
                pricePredictionVerdict.setVisibility(VISIBLE);
            } else {
                pricePredictionVerdict.setVisibility(GONE);
            }
        }
    }

    /**
     * Loads the thumbnail into the placeholder view at the screen width capped at 1080 px. The
     * first width value is replaced and the first height=N is removed. For example, on a 1440 px
     * screen, "w?width=300&height=200" becomes "w?width=1080&". Without both an id and a path, the
     * bundled placeholder drawable is shown.
     */
    private void updateThumbnailDisplay() {
        if (hotelId != null && thumbnailPath != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int imageWidth = Math.min(displayMetrics.widthPixels, 1080);
            String imageUrl = thumbnailPath
                    .replaceFirst("width\\x3D[0-9]{1,4}", "width=" + imageWidth)
                    .replaceFirst("height\\x3D[0-9]{1,4}", "");
            RequestCreator creator = Picasso.get().load(org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerImageUrl(imageUrl));
            // Tags the Picasso request with the hotel id, so requests for this hotel can be
            // handled as a group.
            creator.tag(hotelId);
            creator.noFade();
            creator.into(noImagePlaceholder);
        } else {
            noImagePlaceholder.setImageResource(R.drawable.no_hotel_placeholder);
        }
    }

    /**
     * Page views are found by their position tag; the result is null when no page with that tag is
     * currently in the pager.
     */
    public View getPhotoViewByPosition(int position) {
        return pager.findViewWithTag(position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts a new interval on every attach; the first tick comes 8 seconds after attach.
        // Ticks are delivered on the main scheduler, and errors are logged instead of crashing.
        autoscrollSubscription = Observable.interval(8, TimeUnit.SECONDS)
                .observeOn(org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class).main())
                .subscribe(counter -> HotelPhotosLayout.this.onAutoscrollTick(counter), RxUtils.rx3LogExceptions());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks while the view is detached. The field is nulled, and onAttachedToWindow
        // creates a fresh subscription.
        autoscrollSubscription.dispose();
        autoscrollSubscription = null;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that is not a SavedState goes to the superclass unchanged.
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());

            this.photos = savedState.photos;
            this.autoscroll = savedState.autoscroll;
            this.pricePredictionScore = savedState.pricePredictionScore;
            this.pricePredictionVerdictKey = savedState.pricePredictionVerdictKey;
            this.personalizedRankingType = savedState.personalizedRankingType;
            this.personalizedRankingEventDate = savedState.personalizedRankingEventDate;
            this.hotelId = savedState.hotelId;
            this.thumbnailPath = savedState.thumbnailPath;
            this.resultPosition = savedState.resultPosition;

            // Redraws from the restored fields, because the views themselves hold none of this
            // data.
            updateAllUiElements();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    /**
     * A null stayResult clears the prediction, ranking, id and thumbnail to null. The photo list
     * is left untouched; it only changes through readModularResponse.
     */
    public void readHotelSearchResult(StayResult stayResult) {
        Integer pricePredictionScore = null;
        String pricePredictionVerdict = null;
        PreviousInteractionType personalizedRankingType = null;
        LocalDate personalizedRankingEventDate = null;
        String hotelId = null;
        String thumbnailPath = null;

        if (stayResult != null) {
            pricePredictionScore = stayResult.getPredictionData() == null ? null : stayResult.getPredictionData().getScore();
            pricePredictionVerdict = stayResult.getPredictionData() == null ? null : stayResult.getPredictionData().getVerdict();
            personalizedRankingType = stayResult.getRankingData() == null ? null : stayResult.getRankingData().getType();
            personalizedRankingEventDate = stayResult.getRankingData() == null ? null : stayResult.getRankingData().getDate();

            hotelId = stayResult.getHotelId();
            thumbnailPath = stayResult.getThumbnailPath();
        }

        // The prediction, ranking and thumbnail sections each redraw only when one of their two
        // values differs from the stored values.
        if (!ObjectUtils.eq(this.pricePredictionScore, pricePredictionScore) ||
                ! ObjectUtils.eq(this.pricePredictionVerdictKey, pricePredictionVerdict)) {
            this.pricePredictionScore = pricePredictionScore;
            this.pricePredictionVerdictKey = pricePredictionVerdict;
            updatePricePredictionDisplay();
        }

        if (!ObjectUtils.eq(this.personalizedRankingType, personalizedRankingType) ||
                !ObjectUtils.eq(this.personalizedRankingEventDate, personalizedRankingEventDate)) {
            this.personalizedRankingType = personalizedRankingType;
            this.personalizedRankingEventDate = personalizedRankingEventDate;
            updatePersonalizedRankingDisplay();
        }

        if (!ObjectUtils.eq(this.hotelId, hotelId) || !ObjectUtils.eq(this.thumbnailPath, thumbnailPath)) {
            this.hotelId = hotelId;
            this.thumbnailPath = thumbnailPath;
            updateThumbnailDisplay();
        }
    }

    /**
     * A null or unsuccessful response counts as no photos. The pager is rebuilt only when the list
     * differs from the stored one.
     */
    public void readModularResponse(HotelModularResponse detailsResponse, NavigationDrawerActivity recoverTo) {
        List<HotelModularPhoto> detailPhotos = null;
        if (detailsResponse != null && detailsResponse.isSuccessful()) {
            detailPhotos = detailsResponse.getPhotos();
        }

        if (!ObjectUtils.eq(this.photos, detailPhotos)) {
            this.photos = detailPhotos;
            updatePhotosDisplay(recoverTo);
        }
    }

    /**
     * Returns to the constructor defaults and also clears the adapter and resultPosition. The
     * pager ends up hidden, with the bundled placeholder shown.
     */
    public void reinitialize() {
        photos = null;
        autoscroll = true;
        pricePredictionScore = null;
        pricePredictionVerdictKey = null;
        hotelId = null;
        thumbnailPath = null;
        adapter = null;
        personalizedRankingType = null;
        personalizedRankingEventDate = null;
        resultPosition = null;

        updateAllUiElements();
    }

    /**
     * Sets the photo position programmatically.
     *
     * @param positionToShow the photo position to scroll to
     */
    public void setPhotoPosition(int positionToShow) {
        // The position is a pager page, not a photo index. A change fires onPageSelected, which
        // tracks it as a swipe unless trackPhotoSwiped was just cleared by an autoscroll tick.
        pager.setCurrentItem(positionToShow, false);
    }

    /**
     * Used for swipe tracking and passed to the gallery intent.
     */
    public void setResultPosition(Integer resultPosition) {
        this.resultPosition = resultPosition;
    }
}
