package com.pelratra.android.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

/**
 * View and styled-text helpers. Parts of a text to be styled or made clickable are marked by
 * enclosing them between two {@link #DELIMITER} characters; the markers are removed.
 */
public final class ViewUtils {

    public static final char DELIMITER = '¶';

    private static final int REGIONAL_INDICATOR_OFFSET = 0x1F1E6 - 'A';

    private ViewUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    /**
     * The trimmed text of the view; empty when it has none.
     */
    public static String getText(TextView textView) {
        CharSequence text = textView == null ? null : textView.getText();
        return text == null ? "" : text.toString().trim();
    }

    public static String getText(TextInputLayout inputLayout) {
        return inputLayout == null ? "" : getText(inputLayout.getEditText());
    }

    public static void setText(TextView textView, CharSequence text) {
        textView.setText(text);
    }

    public static void setText(TextInputLayout inputLayout, CharSequence text) {
        if (inputLayout.getEditText() != null) {
            inputLayout.getEditText().setText(text);
        }
    }

    /**
     * Shows the text, or hides the view when the text is empty.
     */
    public static void setTextOrMakeGone(TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public static void setTextOrMakeGone(View parent, int textViewId, CharSequence text) {
        setTextOrMakeGone((TextView) parent.findViewById(textViewId), text);
    }

    public static void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void makeSelectedTextViewBold(TextView textView, boolean selected) {
        textView.setTypeface(Typeface.create(textView.getTypeface(), selected ? Typeface.BOLD : Typeface.NORMAL));
    }

    public static void startImageViewAnimation(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    public static void stopImageViewAnimation(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    public static void applyUnderlineSpan(TextView textView) {
        SpannableString text = new SpannableString(textView.getText());
        text.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    /**
     * Text with the part between the two delimiters made clickable and, when a style is given,
     * styled with that text appearance.
     */
    public static SpannableStringBuilder makeSpanTextClickable(Context context, String text, ClickableSpan clickableSpan, Integer styleRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int[] range = appendDelimited(builder, text, 0);
        if (range != null) {
            builder.setSpan(clickableSpan, range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (styleRes != null) {
                builder.setSpan(new TextAppearanceSpan(context, styleRes), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Text with the first and second delimited parts made clickable with the first and second span.
     */
    public static SpannableStringBuilder makeDoubleSpanTextClickable(Context context, String text, ClickableSpan firstSpan,
                                                           ClickableSpan secondSpan, Integer styleRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int[] first = appendDelimited(builder, text, 0);
        ClickableSpan[] spans = {firstSpan, secondSpan};
        int[] range = first;
        for (int i = 0; i < spans.length && range != null; i++) {
            builder.setSpan(spans[i], range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (styleRes != null) {
                builder.setSpan(new TextAppearanceSpan(context, styleRes), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            range = i == 0 ? findDelimited(builder, range[1]) : null;
        }
        return builder;
    }

    /**
     * Text with the given substring made clickable and styled.
     */
    public static CharSequence makeSubStringClickable(Context context, String text, String substring,
                                                      ClickableSpan clickableSpan, Integer styleRes) {
        SpannableString spannable = new SpannableString(text);
        int start = substring == null ? -1 : text.indexOf(substring);
        if (start >= 0) {
            int end = start + substring.length();
            spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (styleRes != null) {
                spannable.setSpan(new TextAppearanceSpan(context, styleRes), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Text whose first delimited part is bold and whose second delimited part is clickable.
     */
    public static CharSequence makePartsBoldAndPartsClickable(String text, ClickableSpan clickableSpan) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int[] bold = appendDelimited(builder, text, 0);
        if (bold != null) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), bold[0], bold[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int[] clickable = findDelimited(builder, bold[1]);
            if (clickable != null) {
                builder.setSpan(clickableSpan, clickable[0], clickable[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Text with its delimited part in bold.
     */
    public static SpannableString makeSubstringBold(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int[] range = appendDelimited(builder, text, 0);
        if (range != null) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return new SpannableString(builder);
    }

    /**
     * Text with the first occurrence of the substring in bold.
     */
    public static SpannableString makeSubstringBold(String text, String substring) {
        SpannableString spannable = new SpannableString(text);
        int start = substring == null ? -1 : text.indexOf(substring);
        if (start >= 0) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + substring.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Text with its delimited part in bold and in the given color.
     */
    public static CharSequence makeDelimitedSubstringBoldWithColor(Context context, String text, int colorRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int[] range = appendDelimited(builder, text, 0);
        if (range != null) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Text with the first occurrence of the highlight styled with the given text appearance.
     */
    public static SpannableString getHighlightSpannable(Context context, CharSequence fullText, String highlight, int styleRes) {
        SpannableString spannable = new SpannableString(fullText);
        int start = TextUtils.isEmpty(highlight) ? -1 : fullText.toString().indexOf(highlight);
        if (start >= 0) {
            spannable.setSpan(new TextAppearanceSpan(context, styleRes), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Text with every case-insensitive occurrence of the matching text in the given color.
     */
    public static SpannableString highlightSubstring(String text, String matchingText, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null || TextUtils.isEmpty(matchingText)) {
            return spannable;
        }
        String lowerText = text.toLowerCase(Locale.getDefault());
        String lowerMatch = matchingText.toLowerCase(Locale.getDefault());
        int start = lowerText.indexOf(lowerMatch);
        while (start >= 0) {
            int end = start + lowerMatch.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerMatch, end);
        }
        return spannable;
    }

    /**
     * Text with the first occurrence of the substring drawn in the given typeface.
     */
    public static SpannableString setSubstringTypeface(String text, String substring, Typeface typeface) {
        SpannableString spannable = new SpannableString(text);
        int start = substring == null ? -1 : text.indexOf(substring);
        if (start >= 0) {
            spannable.setSpan(new TypefaceSpan(typeface), start, start + substring.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The whole text drawn in the given typeface.
     */
    public static SpannableString setStringTypeface(String text, Typeface typeface) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TypefaceSpan(typeface), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static void setCompatTextAppearance(TextView textView, int textAppearance) {
        TextViewCompat.setTextAppearance(textView, textAppearance);
    }

    /**
     * Whether the text fits on one line of the view's current width with its paint.
     */
    public static boolean textFitsLine(TextView textView, String text) {
        Paint paint = textView.getPaint();
        int available = textView.getWidth() - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
        return paint.measureText(text) <= available;
    }

    /**
     * The tag a FragmentPagerAdapter gives the fragment at the position.
     */
    public static String getSpecifiedViewPagerChildTag(ViewPager pager, int position) {
        return "android:switcher:" + pager.getId() + ":" + position;
    }

    /**
     * The center of the view on screen: x at index 0, y at index 1.
     */
    public static int[] getCenterLocationOnScreenFrom(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        location[0] += view.getWidth() / 2;
        location[1] += view.getHeight() / 2;
        return location;
    }

    /**
     * The bounds of the view in window coordinates.
     */
    public static Rect generateViewRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static boolean deviceIsLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getActionBarSize(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getStatusBarAndActionBarSize(Context context) {
        return getStatusBarHeight(context) + getActionBarSize(context);
    }

    public static void setMaxBrightnessToActivity(Activity activity) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * The flag emoji of a two-letter country code, or an empty string for any other code.
     */
    public static String composeCountryFlagEmojiString(String countryCode) {
        if (countryCode == null || countryCode.length() != 2) {
            return "";
        }
        String code = countryCode.toUpperCase(Locale.ROOT);
        if (!Character.isLetter(code.charAt(0)) || !Character.isLetter(code.charAt(1))) {
            return "";
        }
        return new String(Character.toChars(code.charAt(0) + REGIONAL_INDICATOR_OFFSET))
                + new String(Character.toChars(code.charAt(1) + REGIONAL_INDICATOR_OFFSET));
    }

    /**
     * Appends the text without its first pair of delimiters and returns the range of the part that
     * was between them, or null when the text has no such pair.
     */
    private static int[] appendDelimited(SpannableStringBuilder builder, String text, int from) {
        builder.append(text);
        return findDelimited(builder, from);
    }

    /**
     * Removes the next pair of delimiters at or after the index from the builder and returns the
     * range of the part that was between them, or null when there is no such pair.
     */
    private static int[] findDelimited(SpannableStringBuilder builder, int from) {
        String current = builder.toString();
        int start = current.indexOf(DELIMITER, from);
        if (start < 0) {
            return null;
        }
        int end = current.indexOf(DELIMITER, start + 1);
        if (end < 0) {
            return null;
        }
        builder.delete(end, end + 1);
        builder.delete(start, start + 1);
        return new int[]{start, end - 1};
    }
}
