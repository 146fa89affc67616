/*
 * Lists three timeline card kinds. Each constant overrides getAdapterItem to build a new item of
 * its own EmailSyncCard subtype on every call, so callers never share an instance.
 */
package com.pelratra.android.trips.details.viewholders;

import com.pelratra.android.trips.details.timeline.cards.AllSystemsGoItem;
import com.pelratra.android.trips.details.timeline.cards.AutoPilotItem;
import com.pelratra.android.trips.details.timeline.cards.DontStopThereItem;
import com.pelratra.android.trips.details.timeline.cards.EmailSyncCard;

public enum TimelineItemType {

    AUTO_PILOT {
        @Override
        public EmailSyncCard getAdapterItem() {
            return new AutoPilotItem();
        }
    },
    ALL_SYSTEMS_GO {
        @Override
        public EmailSyncCard getAdapterItem() {
            return new AllSystemsGoItem();
        }
    },
    DONT_STOP_THERE {
        @Override
        public EmailSyncCard getAdapterItem() {
            return new DontStopThereItem();
        }
    };

    public abstract EmailSyncCard getAdapterItem();

}
