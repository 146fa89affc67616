/*
 * Collects a cookie name and value from two text fields and hands them to the host
 * CookieAddActivity, as a raw cookie or a meta cookie depending on the mode flag. The flag is
 * passed through the fragment arguments by newInstance and read in onCreate, before onCreateView
 * needs it to decide whether to list the preset cookies. Tapping a preset fills both fields.
 * Watchers on both fields keep the add button enabled only while both fields hold text.
 */
package com.pelratra.android.setting.cookies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.widget.RxTextViews;
import com.pelratra.android.swoodoo.R;

import app.rx.SchedulersProvider;

import org.koin.java.KoinJavaComponent;

public class CookieAddFragment extends BaseFragment {
    /**
     * Argument key for the mode flag; true sends input to addRawCookie and hides the preset list.
     */
    public static final String KEY_IS_RAW_COOKIE = "isRawCookie";

    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    private boolean isRawCookie;
    private EditText name;
    private EditText value;
    private Button addBtn;

    public static CookieAddFragment newInstance(boolean isRawCookie) {
        final CookieAddFragment fragment = new CookieAddFragment();
        final Bundle args = new Bundle();
        args.putBoolean(KEY_IS_RAW_COOKIE, isRawCookie);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to be built by newInstance; without arguments getArguments() is
        // null and this throws. The flag defaults to false, which is meta mode.
        isRawCookie = getArguments().getBoolean(KEY_IS_RAW_COOKIE, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.settings_cookies_add_fragment, container, false);

        name = (EditText) view.findViewById(R.id.cookie_add_name);
        value = (EditText) view.findViewById(R.id.cookie_add_value);
        addBtn = (Button) view.findViewById(R.id.cookie_add_btn);
        // Must run after the three views are found, because the listeners read name, value and
        // addBtn.
        setupActionListeners();

        showPopularItems((ViewGroup) view.findViewById(R.id.cookies_add_popular_layout));

        return view;
    }

    private View createPopularItem(final MetaCookie item, ViewGroup container) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.settings_cookies_item, container, false);

        ((TextView) view.findViewById(R.id.cookies_item_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.cookies_item_value)).setText(item.getValue());

        // Writing both fields here triggers the text watchers, so the add button state is
        // recomputed too.
        view.setOnClickListener(v -> {
            name.setText(item.getName());
            value.setText(item.getValue());
        });

        return view;
    }

    private void showPopularItems(ViewGroup container) {
        // In raw mode nothing is added and the preset container stays empty.
        if (!isRawCookie) {
            // Each preset is followed by a divider, so the last row also gets one.
            for (MetaCookie metaCookie : PopularCookies.cookies) {
                container.addView(createPopularItem(metaCookie, container));
                container.addView(
                        LayoutInflater.from(getContext()).inflate(R.layout.line_horizontal_with_responsive_margins, container, false)
                );
            }
        }
    }

    private void setupActionListeners() {
        // Both watchers apply the same check to both fields, so an edit to either field
        // re-evaluates the button. skip(1) drops the first event of each stream, so that event
        // does not change the button.
        addSubscription(RxTextViews.textChangeEvents(name)
                .skip(1)
                .observeOn(schedulersProvider.main())
                .subscribe(
                        event -> addBtn.setEnabled(!StringUtils.isEmpty(name.getText().toString()) && !StringUtils.isEmpty(value.getText().toString())),
                        RxUtils.rx3LogExceptions())
        );
        addSubscription(RxTextViews.textChangeEvents(value)
                .skip(1)
                .observeOn(schedulersProvider.main())
                .subscribe(
                        event -> addBtn.setEnabled(!StringUtils.isEmpty(name.getText().toString()) && !StringUtils.isEmpty(value.getText().toString())),
                        RxUtils.rx3LogExceptions())
        );
        addBtn.setOnClickListener(v -> addCookie());
    }

    private void addCookie() {
        // The cast assumes the host activity is a CookieAddActivity; any other host throws
        // ClassCastException.
        CookieAddActivity cookieAddActivity = (CookieAddActivity) getActivity();

        if (isRawCookie) {
            cookieAddActivity.addRawCookie(name.getText().toString(), value.getText().toString());
        } else {
            cookieAddActivity.addMetaCookie(name.getText().toString(), value.getText().toString());
        }
    }
}
