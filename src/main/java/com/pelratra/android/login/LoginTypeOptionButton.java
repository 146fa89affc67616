/*
 * A login-provider button built from custom XML attributes: it reads an icon, label, colors and a
 * theme, inflates one of two layouts by theme, and applies each attribute only when it was set.
 * setLoading switches between an enabled state and a disabled one with a visible progress bar.
 */
package com.pelratra.android.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.swoodoo.R;

public class LoginTypeOptionButton extends FrameLayout {

    /**
     * Zero marks an unset resource id; it is reused as the sentinel for the label text.
     */
    private static final int NO_ICON = 0;
    /**
     * Zero means no color was given, so a fully transparent color (0) set in XML is ignored too.
     */
    private static final int DEFAULT_COLOR = 0;

    public static final int THEME_STANDARD = 0;
    public static final int THEME_CHEDDAR = 1;

    private TextView loginType;
    private ProgressBar progress;

    public LoginTypeOptionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The array is recycled once every value has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.LoginTypeOptionButton);
        int iconResId = a.getResourceId(R.styleable.LoginTypeOptionButton_ltoIcon, NO_ICON);
        int loginTypeTextResId = a.getResourceId(R.styleable.LoginTypeOptionButton_ltoLoginTypeText, NO_ICON);
        int backgroundColor = a.getColor(R.styleable.LoginTypeOptionButton_ltoFillColor, DEFAULT_COLOR);
        int textColor = a.getColor(R.styleable.LoginTypeOptionButton_ltoButtonTextColor, DEFAULT_COLOR);
        int theme = a.getInteger(R.styleable.LoginTypeOptionButton_ltoGroupTheme, THEME_STANDARD);
        a.recycle();

        // THEME_CHEDDAR selects login_type_option_button_layout; any other value, including
        // integers other than 0 and 1, selects the phoenix layout.
        int layout = theme == THEME_CHEDDAR ? R.layout.login_type_option_button_layout : R.layout.phoenix_login_type_option_button_layout;
        inflate(context, layout, this);

        ImageView loginTypeIcon = ((ImageView) findViewById(R.id.loginTypeIcon));
        loginType = ((TextView) findViewById(R.id.loginType));
        progress = ((ProgressBar) findViewById(R.id.progress));

        if (loginTypeTextResId != NO_ICON) {
            loginType.setText(loginTypeTextResId);
        }

        if (textColor != DEFAULT_COLOR) {
            loginType.setTextColor(textColor);
        }

        // cardContainer is looked up only for the standard theme, so the fill color has no effect
        // under the Cheddar theme or an unknown theme value.
        if (theme == THEME_STANDARD) {
            CardView cardContainer = (CardView) findViewById(R.id.cardContainer);
            if (backgroundColor != DEFAULT_COLOR)
                cardContainer.setCardBackgroundColor(backgroundColor);
        }

        if (iconResId != NO_ICON) {
            loginTypeIcon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconResId));
        }
    }

    /**
     * Loading disables this view and shows the progress bar; clearing it re-enables the view and
     * removes the bar from layout.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            setEnabled(false);
            progress.setVisibility(VISIBLE);
        } else {
            setEnabled(true);
            progress.setVisibility(GONE);
        }
    }

    public void setText(int textId) {
        loginType.setText(textId);
    }

}
