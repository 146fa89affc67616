/*
 * Shows a get-started onboarding pager that advances on its own every four seconds until it is
 * touched, with dot indicators and a get-started button. display sets the row height, loads the
 * cards, reattaches the TabLayoutMediator, installs listeners and starts the auto-scroll
 * subscription. That subscription is also registered with the host NavigationDrawerActivity.
 * Auto-scroll state lives only in pagerAutoScrollSubscription: a touch disposes it, and a new one
 * is created only when none is running. The get-started button tracks the current card's label and
 * then notifies TripsSummariesActivity.
 */
package com.pelratra.android.trips.summaries.viewholders;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelratra.android.appbase.ui.binding.ItemAdapter;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.ui.binding.MutableAnyAdapter;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.summaries.SummaryCard;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;
import com.pelratra.android.trips.summaries.adapters.items.GetStartedItem;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class OnBoardingCardViewHolder extends RecyclerView.ViewHolder implements ViewRecycledListener {

    /**
     * Created once and attached to the pager in the constructor; display only swaps its items.
     */
    private final MutableAnyAdapter<ListItem> adapter = new ItemAdapter<>();
    private final ViewPager2 pager;
    private final View getStartedButton;

    private TabLayoutMediator tabLayoutMediator;
    private Disposable pagerAutoScrollSubscription;

    public OnBoardingCardViewHolder(View itemView) {
        super(itemView);
        pager = (ViewPager2) itemView.findViewById(R.id.onBoardingCardPager);
        pager.setAdapter(adapter);
        getStartedButton = itemView.findViewById(R.id.getStartedButton);
    }

    /**
     * Returning false leaves the touch unconsumed, so the pager can still be swiped by hand. The
     * touch only cancels a running auto-scroll.
     */
    private boolean onPagerTouched(View v, MotionEvent event) {
        if (isPagerAutoScrollAnimationRunning()) {
            pagerAutoScrollSubscription.dispose();
        }
        return false;
    }

    private void onGetStartedClicked(GetStartedItem item, View view) {
        onGetStartedButtonPressed(item);
    }

    /**
     * If any pager touch event has fired, we want to stop any pending auto scroll animation
     */
    private boolean shouldContinueAutoScroll(Long index) {
        // The tick value is ignored; the check runs on each interval emission.
        return !pagerAutoScrollSubscription.isDisposed();
    }

    /**
     * Interval ticks start at 0, so the first tick, after four seconds, shows page 1. Pages wrap
     * with the modulo: with 3 cards, ticks 0, 1, 2 and 3 give pages 1, 2, 0 and 1.
     */
    private void advancePager(Long tick){
        // advance pager
        pager.setCurrentItem((int) (tick + 1) % adapter.getItemCount());
    }

    /**
     * Returns whether the auto scroller pager is currently animating
     */
    private boolean isPagerAutoScrollAnimationRunning() {
        // The field is null until display first starts the animation, so null counts as not
        // running.
        return pagerAutoScrollSubscription != null && !pagerAutoScrollSubscription.isDisposed();
    }

    private void onGetStartedButtonPressed(GetStartedItem item) {
        TripsSummariesActivity tripsSummariesActivity = ContextUtils.castContextTo(itemView.getContext(), TripsSummariesActivity.class);

        // The current pager index selects from the item's card list, so that list must match the
        // adapter's items.
        int currentCardIndex = pager.getCurrentItem();
        SummaryCard summaryCard = item.getCards().get(currentCardIndex);

        String tripCardTrackerLabel = summaryCard.getTrackerLabel();
        tripsSummariesActivity.trackTripsEvent("sign-in-button-tapped", tripCardTrackerLabel);
        tripsSummariesActivity.onGetStartedPressed();
    }

    private void setupListeners(GetStartedItem item) {
        // set up listeners
        pager.getChildAt(0).setOnTouchListener(this::onPagerTouched);
        getStartedButton.setOnClickListener(view -> onGetStartedClicked(item, view));
    }

    private void startPagerAutoScrollAnimation() {
        // schedule pager auto advance
        long delay = 4L;
        // Prevents a second interval when display runs again while one is active. After a touch
        // has disposed the old subscription, a fresh one is created.
        if (!isPagerAutoScrollAnimationRunning()) {
            // Observable.interval emits on RxJava's computation scheduler by default, so the
            // observeOn main scheduler is needed before advancePager changes the pager.
            pagerAutoScrollSubscription = Observable.interval(delay, TimeUnit.SECONDS)
                    .takeWhile(this::shouldContinueAutoScroll)
                    .observeOn(org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class).main())
                    .subscribe(this::advancePager, RxUtils.rx3LogExceptions()
                    );

            NavigationDrawerActivity navigationDrawerActivity =
                    ContextUtils.castContextTo(itemView.getContext(), NavigationDrawerActivity.class);
            // The host context must also be a NavigationDrawerActivity, since the cast here
            // resolves it that way to hand over the subscription.
            navigationDrawerActivity.addSubscription(pagerAutoScrollSubscription);
        }
    }

    private void updateViewsHeight(GetStartedItem item) {
        // set content height
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Overrides the inflated row height with the item's height and sets the params again so
        // the change is applied.
        layoutParams.height = item.getHeight();
        itemView.setLayoutParams(layoutParams);
    }

    public void display(GetStartedItem item) {
        updateViewsHeight(item);

        adapter.updateItems(item.getCards());

        TabLayout tabLayout = itemView.findViewById(R.id.tabDots);
        // Detaches the previous mediator before a new one links the same dots and pager.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        tabLayoutMediator = new TabLayoutMediator(tabLayout, pager, true, (tab, position) -> { });
        tabLayoutMediator.attach();

        setupListeners(item);
        // Starts last, after the adapter has its items and the touch listener is in place.
        startPagerAutoScrollAnimation();
    }

    @Override
    public void onViewRecycled() {
        // Detaches the dot mediator when the row is recycled; display attaches a new one on the
        // next bind.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
    }
}
