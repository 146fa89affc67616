package com.pelratra.android.search.packages.model;

import android.os.Parcel;

/**
 * The kinds of package date strategies. A request parcels the type before the strategy, so the
 * type can rebuild the matching strategy class.
 */
public enum FlexDateStrategyType {

    EXACT {
        @Override
        public PackageFlexDateStrategy readStrategy(Parcel source) {
            return ExactDatesStrategy.CREATOR.createFromParcel(source);
        }
    },
    FLEX_FRENCH {
        @Override
        public PackageFlexDateStrategy readStrategy(Parcel source) {
            return FrenchFlexDaysStrategy.CREATOR.createFromParcel(source);
        }
    },
    FLEX_GERMAN {
        @Override
        public PackageFlexDateStrategy readStrategy(Parcel source) {
            return GermanFlexDaysStrategy.CREATOR.createFromParcel(source);
        }
    };

    public abstract PackageFlexDateStrategy readStrategy(Parcel source);
}
