/*
 * Shows the car part of a rental result: title and subtitle, a photo, the search's date summary
 * and a previously-booked section. configure stores the request and result and calls updateUi,
 * which fills each part or hides the whole layout when the result is null. The photo comes
 * straight from the car's image path when the AppConfig feature flag is on and the car data marks
 * its image as external; otherwise a resized stock image URL is used. Both load with Picasso from
 * a global-layout listener. Request and result are parceled in SavedState and replayed through
 * configure on restore.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.widgets.InfoDialogFragment;
import com.pelratra.android.common.widgets.InfoDialogFragmentViewModel;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.ImageResizer;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.streamingsearch.model.car.CarData;
import com.pelratra.android.streamingsearch.model.car.CarSearchResult;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.results.details.common.PreviouslyBookedLayout;
import com.pelratra.android.swoodoo.R;

import com.squareup.picasso.Picasso;

import org.koin.java.KoinJavaComponent;

public class CarDetailsLayout extends LinearLayout {

    private StreamingCarSearchRequest request;
    private CarSearchResult result;

    private final TextView carTitle;
    private final TextView carSubtitle;
    private final ImageView photoView;
    private final ImageView externalPhotoView;
    private final TextView datesView;
    private final PreviouslyBookedLayout previouslyBookedLayout;

    /**
     * Shows a disclaimer dialog only when the view's context resolves to an AppCompatActivity
     * through ContextUtils; otherwise the tap does nothing.
     */
    private final View.OnClickListener carDisclaimerClickListener = (view) -> {
        Context context = view.getContext();
        FragmentActivity activity = ContextUtils.castContextTo(context, AppCompatActivity.class);
        if (activity != null) {
            final InfoDialogFragment dialog = InfoDialogFragment.newInstance(
                new InfoDialogFragmentViewModel(context.getString(R.string.CAR_MODEL_DISCLAIMER_MESSAGE), context.getString(R.string.OK), "", -1));
            dialog.show(activity.getSupportFragmentManager(), "");
        }
    };

    public CarDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.streamingsearch_cars_details_carinfo, this);
        carTitle = (TextView) findViewById(R.id.carTitle);
        carSubtitle = (TextView) findViewById(R.id.carSubtitle);
        photoView = (ImageView) findViewById(R.id.photo);
        externalPhotoView = (ImageView) findViewById(R.id.externalPhoto);
        datesView = (TextView) findViewById(R.id.dates);
        previouslyBookedLayout = (PreviouslyBookedLayout) findViewById(R.id.previouslyBooked);
    }

    private void fillDateTimes() {
        // Assumes request is non-null whenever result is, since updateUi calls this only after
        // checking result.
        String dateTimes = request.buildDisplaySummary(getContext());
        datesView.setText(dateTimes);
    }

    private void fillPhoto() {

        CarData carData = result.getCarData();

        // AppConfig is fetched from Koin on each fill, not held in a field.
        AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);
        if (appConfig.Feature_Cars_Foto_Flex()) {
            if (carData.isExternalCarImage()) {
                photoView.setVisibility(View.GONE);
                externalPhotoView.setVisibility(View.VISIBLE);
                // Reads result again at layout time, so a result cleared before layout skips the
                // load.
                externalPhotoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<ImageView>(externalPhotoView) {
                    @Override
                    protected void onLayout() {
                        if (result != null) {
                            final String carImageUrl = result.getCarData().getFullImagePath();
                            // External images load from the full image path as is, with no resize
                            // step.
                            Picasso.get().load(carImageUrl).into(listenedView);
                        }
                    }
                });
            } else {
                // Flag on but image not external: falls back to the stock image, the same as when
                // the flag is off.
                setStockPhoto();
                externalPhotoView.setVisibility(View.GONE);
            }
        } else {
            setStockPhoto();
            externalPhotoView.setVisibility(View.GONE);
        }
    }

    private void fillPreviouslyBooked() {
        previouslyBookedLayout.configure(result.getPersonalizedRanking());
    }

    /**
     * The title is the brand, or the car class when the brand is empty. Example: brand present
     * gives the brand as title and the class, formatted by CAR_CLASS_OR_SIMILAR, as subtitle;
     * empty brand gives the class as title and no subtitle.
     */
    private void fillTitleAndSubtitle() {

        CarData carData = result.getCarData();

        String carTitleText = carData.getBrand();
        if (StringUtils.isEmpty(carTitleText)) {
            carTitleText = carData.getCarClass();
        }
        carTitle.setText(carTitleText);

        if (carData.isShowSpecialClassMessage()) {
            carSubtitle.setText(carData.getSpecialClassMessage());
            carSubtitle.setVisibility(VISIBLE);
            // A special class message replaces the disclaimer, so the title's icon and click
            // handler are removed.
            removeDisclaimerIcon();
        } else {
            carTitle.setOnClickListener(carDisclaimerClickListener);
            // True only when the brand was used as the title, so the class goes in the subtitle
            // instead.
            if (carData.getBrand() != null && carData.getBrand().equals(carTitleText)) {
                carSubtitle.setText(getContext().getString(R.string.CAR_CLASS_OR_SIMILAR, carData.getCarClass()));
                carSubtitle.setVisibility(VISIBLE);
            } else {
                carSubtitle.setVisibility(GONE);
            }
        }
    }


    /**
     * Clears all four compound drawables of the title, not just one side.
     */
    private void removeDisclaimerIcon() {
        carTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        carTitle.setOnClickListener(null);
    }

    private void setStockPhoto() {
        photoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<ImageView>(photoView) {
            @Override
            protected void onLayout() {
                if (result != null) {
                    // Requests an image sized to the view's laid-out height, using the full image
                    // path as the source.
                    String carImage = KoinJavaComponent.<ImageResizer>get(ImageResizer.class).getImageResizeUrl(result.getCarData().getFullImagePath(), 0, listenedView.getHeight(), true);
                    Picasso.get().load(carImage).into(listenedView);
                } else {
                    // With no result yet, the listener adds itself back so a later layout pass
                    // retries the load.
                    photoView.getViewTreeObserver().addOnGlobalLayoutListener(this);
                }
            }
        });
        photoView.setVisibility(View.VISIBLE);
    }

    /**
     * Each fill reads result, so all of them run only inside the non-null branch.
     */
    private void updateUi() {
        if (result != null) {
            fillPhoto();
            fillTitleAndSubtitle();
            fillDateTimes();
            fillPreviouslyBooked();
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void configure(StreamingCarSearchRequest request, CarSearchResult result) {
        this.request = request;
        this.result = result;
        updateUi();
    }

    //region Parcelable
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            configure(savedState.request, savedState.result);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    private static class SavedState extends BaseSavedState {

        private final StreamingCarSearchRequest request;
        private final CarSearchResult result;

        private SavedState(Parcelable superState, CarDetailsLayout layout) {
            super(superState);
            request = layout.request;
            result = layout.result;
        }

        /**
         * A null request is kept as null here; a null result makes updateUi hide the layout.
         */
        private SavedState(Parcel in) {
            super(in);
            this.request = ParcelUtils.readParcelable(in, StreamingCarSearchRequest.CREATOR);
            this.result = ParcelUtils.readParcelable(in, CarSearchResult.CREATOR);
        }

        /**
         * Must write in the same order the Parcel constructor reads: request, then result.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            ParcelUtils.writeParcelable(out, request, flags);
            ParcelUtils.writeParcelable(out, result, flags);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };
    }
    //endregion

}
