// Stand-in for com.google.android.gms.oss.licenses.OssLicensesActivity of play-services-oss-licenses: one library's
// licence text (each licence's name and address), opened from a row of OssLicensesMenuActivity, under the library's
// name.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        TextView text = new TextView(this);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setAutoLinkMask(Linkify.WEB_URLS);
        text.setText(getIntent().getStringExtra("license"));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
