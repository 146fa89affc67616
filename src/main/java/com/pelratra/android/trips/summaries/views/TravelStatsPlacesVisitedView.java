/*
 * Shows counts of countries, cities and time zones visited, each with a label, plus a rotating
 * photo showcase of trip images. setTravelStats fills in the counts, records the selected year and
 * wires the countries and cities containers to open a bottom sheet listing the places.
 * setImageUrlsByYear supplies year-tagged image URLs. Either call restarts the showcase, which
 * filters the URLs by the year, removes duplicates, shuffles them and crossfades between two
 * stacked image views every two seconds on the main thread until stopImageShowcase or the next
 * restart ends it.
 */
package com.pelratra.android.trips.summaries.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.models.stats.TravelStats;
import com.pelratra.android.trips.summaries.adapters.items.TravelStatsPlaceVisitedItem;
import com.pelratra.android.trips.util.EmailSyncStrings;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TravelStatsPlacesVisitedView extends FrameLayout {

    private static final int FADE_ANIMATION_DURATION_MILLISECONDS = 1000;
    private static final int IMAGE_SHOWCASE_INTERVAL_SECONDS = 2;

    private final TextView countries;
    private final TextView cities;
    private final TextView timeZones;
    private final TextView countriesLabel;
    private final TextView citiesLabel;
    private final TextView timeZonesLabel;
    private final ImageView imageView1;
    private final ImageView imageView2;
    private final View countriesContainer;
    private final View citiesContainer;
    /**
     * Fill-after keeps each animation's final alpha, so the faded-out view stays transparent until
     * the next animation or clearAnimation.
     */
    private final Animation fadeInAnimation;
    private final Animation fadeOutAnimation;

    /**
     * All (year, URL) pairs from the last setImageUrlsByYear call; the filtered list is rebuilt
     * from them on each restart.
     */
    private final List<Pair<Integer, String>> imageUrlsByYear = new ArrayList<>();
    /**
     * URLs for the current year filter in shuffled order, indexed by the showcase ticks.
     */
    private final List<String> filteredImageUrls = new ArrayList<>();

    private Disposable imageShowcaseDisposable;
    /**
     * Year filter for the showcase; null means all years.
     */
    private Integer selectedYear;

    public TravelStatsPlacesVisitedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.travel_stats_places_visited, this);

        countries = (TextView) findViewById(R.id.countriesVisited);
        cities = (TextView) findViewById(R.id.cities);
        timeZones = (TextView) findViewById(R.id.timeZones);
        countriesLabel = (TextView) findViewById(R.id.countriesVisitedLabel);
        citiesLabel = (TextView) findViewById(R.id.citiesLabel);
        timeZonesLabel = (TextView) findViewById(R.id.timeZonesLabel);
        imageView1 = (ImageView) findViewById(R.id.image1);
        imageView2 = (ImageView) findViewById(R.id.image2);
        countriesContainer = findViewById(R.id.countriesVisitedContainer);
        citiesContainer = findViewById(R.id.citiesVisitedContainer);

        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(FADE_ANIMATION_DURATION_MILLISECONDS);
        fadeInAnimation.setFillAfter(true);

        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(FADE_ANIMATION_DURATION_MILLISECONDS);
        fadeOutAnimation.setFillAfter(true);
    }

    /**
     * Opens the places bottom sheet with one item per country. fromIterable over an in-memory list
     * is synchronous, so blockingGet returns at once on the calling thread.
     */
    private void onCountriesClicked(@Nullable Integer year, final TravelStats travelStats, View view) {
        TripsTracker.onViewCountriesClicked();

        String title = EmailSyncStrings.getCountriesVisitedTitle(getContext(), year);
        PlacesVisitedBottomSheetFragment.show(
                getFragmentManager(),
                title,
                Observable.fromIterable(travelStats.getCountries())
                        .map(TravelStatsPlaceVisitedItem::new)
                        .toList()
                        .blockingGet());
    }

    private void onCitiesClicked(@Nullable Integer year, final TravelStats travelStats, View view) {
        TripsTracker.onViewCitiesClicked();

        String title = EmailSyncStrings.getCitiesVisitedTitle(getContext(), year);
        PlacesVisitedBottomSheetFragment.show(
                getFragmentManager(),
                title,
                Observable.fromIterable(travelStats.getCities())
                        .map(TravelStatsPlaceVisitedItem::new)
                        .toList()
                        .blockingGet());
    }

    private FragmentManager getFragmentManager() {
        return ContextUtils.castContextTo(getContext(), FragmentActivity.class).getSupportFragmentManager();
    }

    /**
     * A null selected year accepts every pair; otherwise only pairs whose year equals it are
     * accepted.
     */
    private boolean matchesSelectedYear(Pair<Integer, String> data) {
        return data.first.equals(selectedYear) || selectedYear == null;
    }

    /**
     * Handles one showcase tick. The tick picks a URL by modulo and a target view by parity: with
     * three URLs, tick 1 loads index 1 into imageView1, tick 2 loads index 2 into imageView2 and
     * tick 3 loads index 0 into imageView1. The crossfade starts only after a successful load, so
     * a failed load leaves the current image on screen.
     */
    private void showTripImage(long current) {
        // Avoids a modulo by zero when the list is empty.
        if(filteredImageUrls.isEmpty()) {
            return;
        }

        int tripIndex = (int) (current % filteredImageUrls.size());
        final ImageView imageToShow = (current % 2 == 0) ? imageView2 : imageView1;
        final ImageView imageToHide = (current % 2 == 0) ? imageView1 : imageView2;

        RequestCreator requestCreator = Picasso.get().load(filteredImageUrls.get(tripIndex));
        // Picasso's own fade is turned off because the alpha animations below perform the
        // crossfade.
        requestCreator.noFade();
        requestCreator.into(imageToShow, new Callback() {
            @Override
            public void onSuccess() {
                imageToShow.startAnimation(fadeInAnimation);
                imageToHide.startAnimation(fadeOutAnimation);
            }

            @Override
            public void onError(Exception exc) {
                // image load failures are ignored
            }
        });
    }

    /**
     * Replaces the stored pairs rather than appending to them, then restarts the showcase.
     */
    public void setImageUrlsByYear(List<Pair<Integer, String>> yearxImageUrls) {
        this.imageUrlsByYear.clear();
        this.imageUrlsByYear.addAll(yearxImageUrls);

        startImageShowcaseIfAppropriate();
    }

    public void setTravelStats(final TravelStats travelStats, @Nullable Integer selectedYear) {
        this.selectedYear = selectedYear;

        countries.setText(String.valueOf(travelStats.getNumCountries()));
        cities.setText(String.valueOf(travelStats.getNumCities()));
        timeZones.setText(String.valueOf(travelStats.getNumTimeZones()));

        countriesLabel.setText(EmailSyncStrings.getCountriesVisitedLabel(getContext(), travelStats.getNumCountries()));
        citiesLabel.setText(EmailSyncStrings.getCitiesLabel(getContext(), travelStats.getNumCities()));
        timeZonesLabel.setText(EmailSyncStrings.getTimeZonesLabel(getContext(), travelStats.getNumTimeZones()));

        // Click handlers are set only when there is something to list, and are cleared otherwise,
        // so a container does not keep a handler from earlier stats.
        if (!CollectionUtils.isEmpty(travelStats.getCountries())) {
            countriesContainer.setOnClickListener(view -> onCountriesClicked(selectedYear, travelStats, view));
        } else {
            countriesContainer.setOnClickListener(null);
        }
        if (!CollectionUtils.isEmpty(travelStats.getCities())) {
            citiesContainer.setOnClickListener(view -> onCitiesClicked(selectedYear, travelStats, view));
        } else {
            citiesContainer.setOnClickListener(null);
        }

        startImageShowcaseIfAppropriate();
    }

    /**
     * Restarts the showcase: stops the running timer, rebuilds the filtered list and shows the
     * first URL in imageView2 at once. Ticking starts only when there are at least two URLs,
     * because a single image has nothing to alternate with; with none, a placeholder is shown.
     */
    public synchronized void startImageShowcaseIfAppropriate() {
        stopImageShowcase();
        filteredImageUrls.clear();

        filteredImageUrls.addAll(
                Observable.fromIterable(imageUrlsByYear)
                        .filter(imageInfo -> matchesSelectedYear(imageInfo))
                        .map(imageInfo -> imageInfo.second)
                        .distinct()
                        .toList()
                        .blockingGet());

        // Shuffling gives a different order on every restart.
        Collections.shuffle(filteredImageUrls);

        if (filteredImageUrls.size() > 0) {
            // The first image goes into imageView2; tick 1 then loads into imageView1 and
            // crossfades away from it.
            Picasso.get().load(filteredImageUrls.get(0)).into(imageView2);
            if (filteredImageUrls.size() > 1) {
                SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
                TravelStatsPlacesVisitedView view = this;
                // Emits 1, 2, 3 and so on, the first after two seconds and then every two seconds,
                // observed on the main scheduler so the views are updated on the UI thread.
                // Because counting starts at 1, the first tick targets imageView1 instead of
                // reloading into the visible view.
                imageShowcaseDisposable =
                        Observable.intervalRange(1, Long.MAX_VALUE, 2, 2, TimeUnit.SECONDS)
                                .observeOn(schedulersProvider.main())
                                .subscribe(value -> view.showTripImage((long) value), RxUtils.rx3LogExceptions());
            }
        } else {
            imageView2.setImageResource(R.drawable.trip_destination_placeholder);
        }
    }

    /**
     * Disposes the timer if it is running and clears both views' animations, which also drops the
     * fill-after alpha.
     */
    public void stopImageShowcase() {
        if (imageShowcaseDisposable != null && !imageShowcaseDisposable.isDisposed()) {
            imageShowcaseDisposable.dispose();
            imageShowcaseDisposable = null;
        }
        imageView1.clearAnimation();
        imageView2.clearAnimation();
    }

}
