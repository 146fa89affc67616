package com.pelratra.android.streamingsearch.model.inlineads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.streamingsearch.model.inlineads.v2.KNInlineAdV2;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads of a search (in the version 2 form the ads api answers with) and how they are spread over the results: how many results come before the
 * first ad and between two ads, and how often the list of ads repeats.
 */
public class KNInlineAdResponse implements Parcelable {

    public static final InlineAdIteratorFactory DEFAULT_REPETITION_POLICY = InlineAdIteratorFactory.NO_REPETITION;

    private static final int DEFAULT_RESULTS_BETWEEN_ADS = 5;

    @SerializedName("inlineAds")
    private final List<KNInlineAdV2> inlineAds;

    @SerializedName("minResultSpacing")
    private final Integer coreResultsBetweenAds;

    @SerializedName("firstAdPosition")
    private final int coreResultsBeforeFirstAd;

    @SerializedName("repeat")
    private final int inlineAdRepetitionCount;

    protected KNInlineAdResponse() {
        inlineAds = null;
        coreResultsBetweenAds = null;
        coreResultsBeforeFirstAd = 0;
        inlineAdRepetitionCount = 0;
    }

    protected KNInlineAdResponse(Parcel in) {
        inlineAds = in.createTypedArrayList(KNInlineAdV2.CREATOR);
        coreResultsBetweenAds = (Integer) in.readValue(Integer.class.getClassLoader());
        coreResultsBeforeFirstAd = in.readInt();
        inlineAdRepetitionCount = in.readInt();
    }

    public List<KNInlineAdV2> getInlineAds() {
        return inlineAds == null ? new ArrayList<>() : inlineAds;
    }

    public int getCoreResultsBetweenAds() {
        return coreResultsBetweenAds == null ? DEFAULT_RESULTS_BETWEEN_ADS : coreResultsBetweenAds;
    }

    public int getCoreResultsBeforeFirstAd() {
        return coreResultsBeforeFirstAd;
    }

    public int getInlineAdRepetitionCount() {
        return inlineAdRepetitionCount;
    }

    /**
     * A response asking for repeats hands the list out again; otherwise each ad shows once.
     */
    public InlineAdIteratorFactory getInlineAdRepetitionPolicy() {
        return inlineAdRepetitionCount > 0 ? InlineAdIteratorFactory.REPEAT_N_TIMES : DEFAULT_REPETITION_POLICY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(getInlineAds());
        dest.writeValue(coreResultsBetweenAds);
        dest.writeInt(coreResultsBeforeFirstAd);
        dest.writeInt(inlineAdRepetitionCount);
    }

    public static final Creator<KNInlineAdResponse> CREATOR = new Creator<KNInlineAdResponse>() {
        @Override
        public KNInlineAdResponse createFromParcel(Parcel in) {
            return new KNInlineAdResponse(in);
        }

        @Override
        public KNInlineAdResponse[] newArray(int size) {
            return new KNInlineAdResponse[size];
        }
    };
}
