/*
 * Binds one top-destination card in a horizontal gallery: the city name, a most-popular tag, a
 * selected mask and a city image loaded through Picasso. The image loads in two stages. A blurred
 * tenth-size version comes first, and once that succeeds the full-size version follows at low
 * priority with no placeholder, so the blurry image stays visible until the sharp one replaces it.
 * Both URLs come from an ImageResizer obtained from Koin. Clicks go through OptionClickListener,
 * which reads the filter and payload only when tapped, toggles the filter and then notifies the
 * listener, animating the selected mask first when selecting.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.destinations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.functions.ConstructorFunction;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.util.ImageResizer;
import com.pelratra.android.hotels.filters.viewmodel.CityFilterOption;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.koin.java.KoinJavaComponent;

final class TopDestinationViewHolder extends RecyclerView.ViewHolder {

    private static final int HALF_BLUR = 3;

    private final View clickArea;
    private final TextView destinationName;
    private final View mostPopularTag;
    private final View selectedMask;
    private final ImageView destinationImage;

    TopDestinationViewHolder(@NonNull final View itemView) {
        super(itemView);
        clickArea = itemView.findViewById(R.id.clickArea);
        destinationName = itemView.findViewById(R.id.destinationName);
        mostPopularTag = itemView.findViewById(R.id.mostPopularTag);
        selectedMask = itemView.findViewById(R.id.selectedMask);
        destinationImage = itemView.findViewById(R.id.destinationImage);
    }

    @Nullable
    private String generateCityImageUrl(@Nullable String cityImageUrl, int width, int height) {
        if (cityImageUrl == null) {
            return null;
        }
        return KoinJavaComponent.<ImageResizer>get(ImageResizer.class).getImageResizeUrl(cityImageUrl, width, height, true);
    }

    @Nullable
    private String generateLowResolutionCityImageUrl(@Nullable String cityImageUrl, @NonNull Picasso picasso, int width, int height) {
        if (cityImageUrl == null) {
            return null;
        }
        String url = KoinJavaComponent.<ImageResizer>get(ImageResizer.class)
                .getImageResizeUrl(cityImageUrl, width / 10, height / 10, true, HALF_BLUR);
        picasso.load(url).fetch();
        return url;
    }

    void bindDestination(@NonNull CityFilterOption destination) {
        if (destination.getCityImageUrl() == null) {
            // Cancels any request still pending from an earlier bind of this recycled holder, so
            // an old image cannot land on top of the solid colour.
            Picasso.get().cancelRequest(destinationImage);
            destinationImage.setImageResource(R.color.brand_black);
        } else  {
            final Picasso picasso = Picasso.get();

            // Both URLs are sized from the same item dimensions, so the low-resolution image
            // scales up to the same frame the full-size one fills.
            final int width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.hotelSearchTopDestinationItemWidth);
            final int height = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.hotelSearchTopDestinationItemHeight);

            final String lowResImageUrl = generateLowResolutionCityImageUrl(destination.getCityImageUrl(), picasso, width, height);
            final String highResImageUrl = generateCityImageUrl(destination.getCityImageUrl(), width, height);

            if (lowResImageUrl != null) {
                final RequestCreator lowResRequest = picasso.load(lowResImageUrl);
                lowResRequest.placeholder(R.color.brand_black);
                lowResRequest.error(R.color.brand_black);
                lowResRequest.fit();
                // The full-size load starts only after the low-resolution image succeeds. On
                // failure the empty callback does nothing, so the error colour stays and no
                // full-size request is made.
                lowResRequest.into(destinationImage, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        final RequestCreator highResRequest = picasso.load(highResImageUrl);
                        highResRequest.priority(Picasso.Priority.LOW);
                        // No placeholder here, so the blurred image remains on screen while the
                        // full-size one downloads.
                        highResRequest.noPlaceholder();
                        highResRequest.fit();
                        highResRequest.into(destinationImage);
                    }
                });
            } else {
                // Used when no low-resolution URL is available: the full-size image is loaded
                // directly with the same colour placeholder and error fallback.
                final RequestCreator highResRequest = picasso.load(highResImageUrl);
                highResRequest.placeholder(R.color.brand_black);
                highResRequest.error(R.color.brand_black);
                highResRequest.fit();
                highResRequest.into(destinationImage);
            }
        }

        destinationName.setText(destination.getName());
        mostPopularTag.setVisibility(destination.isMostPopular() ? View.VISIBLE : View.GONE);
        selectedMask.setVisibility(destination.isSelected() ? View.VISIBLE : View.GONE);

        // A fresh listener is attached on every bind, replacing the one left by the previous
        // destination shown in this holder.
        clickArea.setOnClickListener(new OptionClickListener<>(destination.getOptionFilterLocator(), destination.getListener()));
    }

    private static final class OptionClickListener<PAYLOAD> implements View.OnClickListener {

        private final ConstructorFunction<Pair<OptionFilter, PAYLOAD>> optionFilterLocator;
        private final ImageErrorAction<PAYLOAD> listener;

        @Override
        public void onClick(@NonNull View v) {
            // The filter and payload are looked up at click time rather than bind time, so the
            // click acts on their current state.
            final Pair<OptionFilter, PAYLOAD> pair = optionFilterLocator.call();

            final OptionFilter optionFilter = pair.first;
            final PAYLOAD payload = pair.second;

            // If either half is missing there is nothing to toggle or report, so the click is
            // ignored.
            if (optionFilter == null || payload == null) {
                return;
            }

            // Deselecting toggles and notifies immediately, with no animation.
            if (optionFilter.isSelected()) {
                optionFilter.toggle();
                listener.call(payload);
            } else {
                final View selectedMask = v.findViewById(R.id.selectedMask);
                selectedMask.setVisibility(View.VISIBLE);
                // Selecting first grows the mask horizontally from zero to full width over 150 ms;
                // the toggle and listener call wait for the animation end, so the filter changes
                // only after the mask has fully appeared.
                final ValueAnimator animator = ObjectAnimator.ofFloat(selectedMask, View.SCALE_X, 0f, 1f);
                animator.setDuration(150);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        optionFilter.toggle();
                        listener.call(payload);
                    }
                });
                animator.start();
            }
        }

        private OptionClickListener(
                @NonNull ConstructorFunction<Pair<OptionFilter, PAYLOAD>> optionFilterLocator,
                @NonNull ImageErrorAction<PAYLOAD> listener) {
            this.optionFilterLocator = optionFilterLocator;
            this.listener = listener;
        }
    }
}
