package com.pelratra.android.core.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Patterns;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.Iterator;

/**
 * String helpers. The "replaceArgument" methods put a drawable where a string's format argument,
 * such as "%1$s", stands; in text that is already formatted the drawable goes where the
 * {@link #IMAGE_PLACEHOLDER} character stands, or in front of the text when there is none.
 */
public final class StringUtils {

    /**
     * The character that an inline drawable covers.
     */
    public static final String IMAGE_PLACEHOLDER = "\uFFFC";

    private StringUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Whether the text has at least one character that is not white space.
     */
    public static boolean hasText(CharSequence text) {
        return text != null && TextUtils.getTrimmedLength(text) > 0;
    }

    public static boolean eq(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * The trimmed text, or null when nothing is left.
     */
    public static String trimToNull(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    public static String repeat(String text, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(text);
        }
        return builder.toString();
    }

    public static String join(String separator, Iterable<?> items) {
        StringBuilder builder = new StringBuilder();
        Iterator<?> iterator = items.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    /**
     * The number in the device locale's digits and grouping.
     */
    public static String formatIntForDisplay(int value) {
        return NumberFormat.getIntegerInstance().format(value);
    }

    public static String urlEncodeUtf8(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isValidEmailAddress(CharSequence text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text.toString().trim()).matches();
    }

    /**
     * Parses simple HTML markup; null becomes an empty text.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * A readable description of the intent with its extras, for logs.
     */
    public static String intentToString(Intent intent) {
        if (intent == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(intent.toString());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            builder.append(" extras: {");
            for (String key : extras.keySet()) {
                builder.append(key).append('=').append(extras.get(key)).append(';');
            }
            builder.append('}');
        }
        return builder.toString();
    }

    /**
     * The string resource with the drawable resource at its format argument, aligned to the
     * text's baseline.
     */
    public static SpannableString replaceArgumentWithDrawable(Context context, int stringRes, int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        return withDrawable(context.getString(stringRes, IMAGE_PLACEHOLDER), drawable, null, false, DynamicDrawableSpan.ALIGN_BASELINE);
    }

    /**
     * The string resource with the drawable resource, centered on the text, at its format
     * argument. A color resource tints the drawable and, when colorText is set, the text too.
     */
    public static SpannableString replaceArgumentWithCenteredDrawable(Context context, int stringRes, int drawableRes,
                                                                      Integer colorRes, boolean colorText) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        Integer color = colorRes == null ? null : ContextCompat.getColor(context, colorRes);
        return withDrawable(context.getString(stringRes, IMAGE_PLACEHOLDER), drawable, color, colorText, DynamicDrawableSpan.ALIGN_CENTER);
    }

    /**
     * The text with the drawable resource, tinted with the color resource and centered on the
     * text, at the placeholder or in front.
     */
    public static SpannableString replaceArgumentWithCenteredDrawable(Context context, String text, int drawableRes, int colorRes) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        return withDrawable(text, drawable, ContextCompat.getColor(context, colorRes), false, DynamicDrawableSpan.ALIGN_CENTER);
    }

    /**
     * The text with the drawable, tinted with the color and centered on the text, at the
     * placeholder or in front; when colorText is set the text gets the color too.
     */
    public static SpannableString replaceArgumentWithCenteredDrawable(String text, Drawable drawable, int color, boolean colorText) {
        return withDrawable(text, drawable, color, colorText, DynamicDrawableSpan.ALIGN_CENTER);
    }

    private static SpannableString withDrawable(String text, Drawable drawable, Integer color, boolean colorText, int alignment) {
        String content = text == null ? "" : text;
        int position = content.indexOf(IMAGE_PLACEHOLDER);
        if (position < 0) {
            content = IMAGE_PLACEHOLDER + " " + content;
            position = 0;
        }
        SpannableString spannable = new SpannableString(content);
        if (colorText && color != null) {
            spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (drawable != null) {
            Drawable icon = color == null ? drawable.mutate() : DrawableUtils.getTintedDrawableArgb(drawable, color);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            spannable.setSpan(new ImageSpan(icon, alignment), position, position + IMAGE_PLACEHOLDER.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
