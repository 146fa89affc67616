// Stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity of play-services-oss-licenses, which no
// registry here serves. The real screen lists the licences that its Gradle plugin gathers at build time; this build
// gathers none, so the screen shows the title the app passes in the "title" extra over an empty list.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        setContentView(new ListView(this));
    }
}
