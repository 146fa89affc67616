/*
 * Card that shows one airline: a logo loaded by Picasso from a server image URL, the localized
 * name, and a phone row and a website row. setAirline is the only public entry point. A null
 * airline hides the card; otherwise the logo, the name and the contact rows are filled before the
 * card is made visible. The constructor inflates the layout into the card and looks up each child
 * view once, so the update methods work on those saved references.
 */
package com.pelratra.android.directory.airlinedetails;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.pelratra.android.common.device.DialerUtils;
import com.pelratra.android.common.device.BrowserUtils;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.UrlUtil;
import com.pelratra.android.directory.model.DirectoryAirline;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Picasso;

public class DirectoryAirlineCardView extends CardView {

    private final ImageView logo;
    private final TextView name;
    private final View phoneWrapper;
    private final TextView phone;
    private final View siteWrapper;
    private final TextView site;

    public DirectoryAirlineCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this card itself, so the findViewById calls below find its
        // children.
        inflate(context, R.layout.directory_airlinedetails_airlinecard, this);
        logo = (ImageView) findViewById(R.id.logo);
        name = (TextView) findViewById(R.id.name);
        phoneWrapper = findViewById(R.id.phoneWrapper);
        phone = (TextView) findViewById(R.id.phone);
        siteWrapper = findViewById(R.id.siteWrapper);
        site = (TextView) findViewById(R.id.site);
    }

    /**
     * Each contact field is handled the same way: with text, the row shows the value in brand
     * color and a click acts on it; without text, it shows the not-listed string in gray and the
     * wrapper is made non-clickable.
     */
    private void updateContactInfo(DirectoryAirline airline) {
        @ColorInt int colorText = ContextCompat.getColor(getContext(), R.color.text_brand);
        @ColorInt int colorDisabled = ContextCompat.getColor(getContext(), R.color.text_gray);

        if (StringUtils.hasText(airline.getPhone())) {
            // The lambda captures this airline object, so a tap dials the phone number of the
            // airline that was passed in here.
            phoneWrapper.setOnClickListener(v -> {
                DialerUtils.startDialer(v.getContext(), airline.getPhone());
            });
            phone.setText(airline.getPhone());
            phone.setTextColor(colorText);
        } else {
            phoneWrapper.setClickable(false);
            phone.setText(R.string.DIRECTORY_CONTACT_NOT_LISTED);
            phone.setTextColor(colorDisabled);
        }

        if (StringUtils.hasText(airline.getWebsite())) {
            siteWrapper.setOnClickListener(v -> {
                BrowserUtils.openUrl(airline.getWebsite(), v.getContext());
            });
            // The label shows only what UrlUtil.getDomain returns, while a tap opens the full
            // website string.
            site.setText(UrlUtil.getDomain(airline.getWebsite()));
            site.setTextColor(colorText);
        } else {
            siteWrapper.setClickable(false);
            site.setText(R.string.DIRECTORY_CONTACT_NOT_LISTED);
            site.setTextColor(colorDisabled);
        }
    }

    private void updateLogo(DirectoryAirline airline) {
        // Settings come from the Koin container; getServerImageUrl turns the airline's logo path
        // into the URL that Picasso loads.
        ApplicationSettings settings = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
        String urlString = settings.getServerImageUrl(airline.getLogoPath());

        @ColorInt int colorPlaceholder = ContextCompat.getColor(getContext(), R.color.placeholder);
        // A flat drawable in the placeholder color fills the logo view while Picasso loads the
        // image.
        Drawable placeholder = new ColorDrawable(colorPlaceholder);

        // Picasso loads asynchronously, so the logo can appear after setAirline has returned.
        Picasso.get()
                .load(urlString)
                .placeholder(placeholder)
                .into(logo);
    }

    private void updateName(DirectoryAirline directoryAirline) {
        name.setText(directoryAirline.getLocalizedName());
    }

    /**
     * Content is filled before the card is shown, so it never appears with stale or empty fields.
     */
    public void setAirline(DirectoryAirline airline) {
        if (airline != null) {
            updateLogo(airline);
            updateName(airline);
            updateContactInfo(airline);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
