/*
 * Flattens meta cookies and raw cookies into a single RecyclerView list. The list holds a header,
 * the meta cookies sorted by name, a second header, then the raw cookies sorted by name. Each row
 * is a `CookieListItem` that carries its `ItemType` and binds itself. The enum ordinal serves as
 * the view type, and `onCreateViewHolder` maps it back through `values()`. The adapter keeps its
 * own copies of both lists so that `removeMetaCookie` can rebuild the rows, and taps go to the
 * `CookieClickListener` given at construction.
 */
package com.pelratra.android.setting.cookies;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;

public class CookieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order, so an index here equals the adapter position. `updateList` rebuilds
     * it completely on every change.
     */
    private final List<CookieListItem> allItems;
    private CookieClickListener callBack;
    /**
     * Filled by `setCookies`; `removeMetaCookie` edits this copy and rebuilds the rows from it.
     */
    private final List<MetaCookie> metaCookies;
    private final List<Cookie> rawCookies;

    /**
     * Receives the model object behind the tapped row. Header rows never call it.
     */
    public interface CookieClickListener {
        void onMetaCookieClicked(MetaCookie cookie);

        void onRawCookieClicked(Cookie cookie);
    }

    public static class CookieViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView value;

        public CookieViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.cookies_item_name);
            this.value = (TextView) itemView.findViewById(R.id.cookies_item_value);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.cookie_header_title);
        }
    }

    /**
     * `bind` casts the holder to the class that its `type` creates, so `type` and `bind` must stay
     * consistent.
     */
    abstract static class CookieListItem {
        CookieClickListener clickListener;
        ItemType type;

        abstract void bind(RecyclerView.ViewHolder viewHolder, int position);

        public CookieListItem(ItemType type, CookieClickListener clickListener) {
            this.type = type;
            this.clickListener = clickListener;
        }
    }

    /**
     * HEADER is ordinal 0 and COOKIE is ordinal 1. Both `getItemViewType` and `onCreateViewHolder`
     * use the ordinal, so the two stay consistent if the constants are reordered.
     */
    private enum ItemType {
        HEADER(R.layout.settings_cookies_header) {
            @Override
            RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutRes, parent, false));
            }
        },
        COOKIE(R.layout.settings_cookies_item) {
            @Override
            RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                return new CookieViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutRes, parent, false));
            }
        };
        int layoutRes;

        abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

        ItemType(int layoutRes) {
            this.layoutRes = layoutRes;
        }
    }

    private static class HeaderItem extends CookieListItem {
        private final String title;

        public HeaderItem(String title) {
            // Headers get no click listener because `bind` never sets one on them.
            super(ItemType.HEADER, null);
            this.title = title;
        }

        @Override
        void bind(RecyclerView.ViewHolder viewHolder, int position) {
            ((HeaderViewHolder) viewHolder).title.setText(this.title);
        }
    }

    private static class MetaCookieItem extends CookieListItem {
        private final MetaCookie cookie;

        public MetaCookieItem(MetaCookie cookie, CookieClickListener clickListener) {
            super(ItemType.COOKIE, clickListener);
            this.cookie = cookie;
        }

        private void onItemClick(View view) {
            CookieClickListener cookieClickListener = this.clickListener;
            if (cookieClickListener != null) {
                cookieClickListener.onMetaCookieClicked(this.cookie);
            }
        }

        @Override
        void bind(RecyclerView.ViewHolder viewHolder, int position) {
            CookieViewHolder cookieViewHolder = (CookieViewHolder) viewHolder;
            cookieViewHolder.name.setText(this.cookie.getName());
            cookieViewHolder.value.setText(this.cookie.getValue());
            // The listener is set on every bind. A recycled view therefore reports the cookie it
            // now shows, not the one it showed before.
            cookieViewHolder.itemView.setOnClickListener(view -> onItemClick(view));
        }
    }

    private static class RawCookieItem extends CookieListItem {
        private final Cookie cookie;

        public RawCookieItem(Cookie cookie, CookieClickListener clickListener) {
            super(ItemType.COOKIE, clickListener);
            this.cookie = cookie;
        }

        private void onItemClick(View view) {
            CookieClickListener cookieClickListener = this.clickListener;
            if (cookieClickListener != null) {
                cookieClickListener.onRawCookieClicked(this.cookie);
            }
        }

        @Override
        void bind(RecyclerView.ViewHolder viewHolder, int position) {
            CookieViewHolder cookieViewHolder = (CookieViewHolder) viewHolder;
            cookieViewHolder.name.setText(this.cookie.name());
            cookieViewHolder.value.setText(this.cookie.value());
            cookieViewHolder.itemView.setOnClickListener(view -> onItemClick(view));
        }
    }

    public CookieListAdapter(CookieClickListener callBack) {
        ArrayList arrayList = new ArrayList();
        this.allItems = arrayList;
        this.metaCookies = new ArrayList();
        this.rawCookies = new ArrayList();
        this.callBack = callBack;
    }

    /**
     * Always produces exactly two headers plus the cookies. A null or empty list gets its "No …"
     * header instead. For example, two meta cookies and no raw cookies give four rows: "Meta
     * cookies", m1, m2, "No raw cookie". The lists passed in are sorted in place.
     */
    private void updateList(List<MetaCookie> metaCookies, List<Cookie> rawCookies) {
        this.allItems.clear();
        Locale locale = Locale.getDefault();
        if (metaCookies != null && !metaCookies.isEmpty()) {
            // Sort by name, ignoring case in the default locale.
            Collections.sort(metaCookies, (first, second) -> first.getName().toLowerCase(locale).compareTo(second.getName().toLowerCase(locale)));
            this.allItems.add(new HeaderItem("Meta cookies"));
            for (MetaCookie cookie : metaCookies) {
                this.allItems.add(new MetaCookieItem(cookie, this.callBack));
            }
        } else {
            this.allItems.add(new HeaderItem("No meta cookie"));
        }
        if (rawCookies != null && !rawCookies.isEmpty()) {
            // Raw cookies use the same case-insensitive ordering as meta cookies.
            Collections.sort(rawCookies, (first, second) -> first.name().toLowerCase(locale).compareTo(second.name().toLowerCase(locale)));
            this.allItems.add(new HeaderItem("Raw cookies"));
            for (Cookie cookie : rawCookies) {
                this.allItems.add(new RawCookieItem(cookie, this.callBack));
            }
        } else {
            this.allItems.add(new HeaderItem("No raw cookie"));
        }
        // Every row is rebound because any position may have shifted.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.allItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.allItems.get(position).type.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.allItems.get(position).bind(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `viewType` is the ordinal returned by `getItemViewType`.
        return ItemType.values()[viewType].createViewHolder(parent);
    }

    /**
     * Removes only the first meta cookie whose name equals `cookieName` (case-sensitive) and then
     * rebuilds the rows. If nothing matches, nothing changes and no refresh happens. The loop
     * breaks right after `List.remove`, so the iterator is never advanced after the list has
     * changed. `cookieName` must be non-null whenever the list is not empty.
     */
    public void removeMetaCookie(String cookieName) {
        Iterator<MetaCookie> it = this.metaCookies.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            MetaCookie next = it.next();
            if (cookieName.equals(next.getName())) {
                this.metaCookies.remove(next);
                updateList(this.metaCookies, this.rawCookies);
                break;
            }
        }
    }

    /**
     * Replaces both copies; both arguments must be non-null for `addAll`. `updateList` receives
     * the caller's lists, so those are the ones it sorts.
     */
    public void setCookies(List<MetaCookie> metaCookies, List<Cookie> rawCookies) {
        this.metaCookies.clear();
        this.rawCookies.clear();
        this.metaCookies.addAll(metaCookies);
        this.rawCookies.addAll(rawCookies);
        updateList(metaCookies, rawCookies);
    }
}
