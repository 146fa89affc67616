/*
 * Supplies the gallery pager's pages: a pager position maps back to a photo by modulo, and
 * instantiateItem builds a page that loads that photo's image and shows its attribution if it has
 * one. The page view itself is the key object, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularPhoto;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Picasso;

import org.koin.java.KoinJavaComponent;

import java.util.List;

/**
 * Pages of the hotel photos. The photos repeat PAGES_PER_PHOTO times, so the pager can keep going
 * forward; each page view is tagged with its pager position.
 */
class HotelPhotosAdapter extends PagerAdapter {

    static final int PAGES_PER_PHOTO = 20;

    private final Context context;
    private final List<HotelModularPhoto> photos;

    HotelPhotosAdapter(Context context, List<HotelModularPhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    /**
     * The photo shown at a pager position: with 5 photos, position 12 shows photo 2.
     */
    int getPhotoIndex(int position) {
        // Needs a non-empty list, since the modulo would divide by zero with no photos; the
        // activity builds this adapter only when it has photos.
        return position % photos.size();
    }

    @Override
    public int getCount() {
        // With 5 photos this gives 100 pages, and positions 0 to 99 cycle through the photos 20
        // times.
        return photos.size() * PAGES_PER_PHOTO;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        HotelModularPhoto photo = photos.get(getPhotoIndex(position));
        View page = LayoutInflater.from(context).inflate(R.layout.streamingsearch_hotels_details_photos_page, container, false);
        page.setTag(position);

        ImageView image = page.findViewById(R.id.photo);
        // The photo's own URL is turned into a full image URL by the ApplicationSettings from
        // Koin, and the placeholder shows until Picasso has loaded it.
        String url = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerImageUrl(photo.getUrl());
        Picasso.get().load(url).placeholder(R.drawable.no_hotel_placeholder).into(image);

        TextView attribution = page.findViewById(R.id.attribution);
        attribution.setText(photo.getAttribution());
        // A photo without attribution gets no empty text row.
        attribution.setVisibility(photo.getAttribution() == null ? View.GONE : View.VISIBLE);

        container.addView(page);
        // ViewPager hands this object back to isViewFromObject and destroyItem.
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
