// Stand-in for com.google.android.gms.analytics.HitBuilders of play-services-analytics, which is not usable here (its
// play-services-analytics-impl is not served). Builds the parameter map of a hit under the measurement protocol's
// keys ("&t" hit type, "&ec" / "&ea" / "&el" / "&ev" for events, "&cd<index>" for custom dimensions, "&sc" session
// control), which is what
// the app's trackers read back.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> parameters = new HashMap<>();

        protected HitBuilder() {
        }

        protected final void set(String name, String value) {
            if (value != null) {
                parameters.put(name, value);
            } else {
                parameters.remove(name);
            }
        }

        @SuppressWarnings("unchecked")
        public T setCustomDimension(int index, String dimension) {
            set("&cd" + index, dimension);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setNewSession() {
            set("&sc", "start");
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(parameters);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            set("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            set("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            set("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            set("&ev", Long.toString(value));
            return this;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }
}
