/*
 * List adapter for a timezone picker. On construction it subscribes to TimezoneRepository, stores
 * the emitted list and refreshes the view when the stream completes. Each row is either a group
 * header or a timezone; its kind is stored as an ItemType ordinal in the TimezoneItem and mapped
 * back here to choose the layout. Headers are disabled, so only timezone rows can be picked. The
 * context must be a NavigationDrawerActivity, because the subscription and the error handling are
 * both tied to it.
 */
package com.pelratra.android.trips.events.editing.timezone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripsErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class TimezoneAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so the list shows no rows until the repository emits.
     */
    private List<TimezoneItem> displayList = new ArrayList();

    class ViewHolder {
        private final TextView textView;

        public ViewHolder(TextView textView) {
            this.textView = textView;
        }

        public TextView getTextView() {
            return this.textView;
        }
    }

    /**
     * The constant names double as the group keys TimezoneRepository builds, and
     * TimezoneHeaderItem turns a key back into its label with valueOf.
     */
    enum TimezoneGroup {
        US_TIMEZONES {
            @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneAdapter.TimezoneGroup
            public String displayString(Context context) {
                return context.getString(R.string.TRIPS_US_TIMEZONES);
            }
        },
        GMT_TIMEZONES {
            @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneAdapter.TimezoneGroup
            public String displayString(Context context) {
                return context.getString(R.string.TRIPS_GMT_TIMEZONES);
            }
        },
        ALL_TIMEZONES {
            @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneAdapter.TimezoneGroup
            public String displayString(Context context) {
                return context.getString(R.string.TRIPS_ALL_TIMEZONES);
            }
        };

        public abstract String displayString(Context context);
    }

    /**
     * The ordinals serve as the adapter's view types, so reordering these constants changes which
     * layout each stored type maps to.
     */
    enum ItemType {
        HEADER {
            @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneAdapter.ItemType
            public int getLayoutRes() {
                return R.layout.trips_timezone_list_item_header;
            }
        },
        TIMEZONE {
            @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneAdapter.ItemType
            public int getLayoutRes() {
                return R.layout.trips_dropdown_list_item;
            }
        };

        public abstract int getLayoutRes();
    }

    public TimezoneAdapter(Context context) {
        this.context = context;
        createSubscription();
    }

    /**
     * The cast throws ClassCastException for any other kind of context. notifyDataSetChanged runs
     * in the completion callback rather than per emission; the repository stream emits one list
     * and then completes, so the refresh follows the list swap. The disposable is handed to the
     * activity.
     */
    private void createSubscription() {
        ((NavigationDrawerActivity) this.context).addSubscription(TimezoneRepository.getTimezones(this.context).subscribe(
                list -> setDisplayList(list),
                throwable -> onError(throwable),
                this::notifyDataSetChanged));
    }

    private void setDisplayList(List<TimezoneItem> list) {
        this.displayList = list;
    }

    /**
     * Errors are passed to TripsErrorHandler with the activity, and displayList keeps its previous
     * contents, which is empty on a first load.
     */
    private void onError(Throwable throwable) {
        TripsErrorHandler.checkApiRetrofitErrorOrThrow((NavigationDrawerActivity) this.context, throwable);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.displayList.size();
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public TimezoneItem getItem(int position) {
        return this.displayList.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the stored ItemType ordinal, which lies in 0..getViewTypeCount()-1 as ListView
     * requires.
     */
    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getItemViewType(int position) {
        return this.displayList.get(position).getItemType();
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // The stored ordinal is turned back into its enum constant to choose the layout.
        ItemType itemType = ItemType.values()[getItemViewType(position)];
        // ListView only recycles a view into a row of the same view type, so a reused view's tag
        // holds a ViewHolder for the matching layout; both layouts must contain a TextView with id
        // textView.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(itemType.getLayoutRes(), parent, false);
            viewHolder = new ViewHolder((TextView) view.findViewById(R.id.textView));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Headers and zones both render their long display name.
        viewHolder.getTextView().setText(getItem(position).getLongDisplayName(this.context));
        return view;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public boolean isEnabled(int position) {
        // Header rows return false, so they cannot be clicked or selected.
        return this.displayList.get(position).getItemType() == ItemType.TIMEZONE.ordinal();
    }
}
