package com.pelratra.android.setting.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.swoodoo.R;

import io.reactivex.rxjava3.core.Single;

/**
 * Activity for displaying a snapshot of logcat data.
 */
public class LogCatActivity extends NavigationDrawerActivity {

    private final app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.get(app.rx.SchedulersProvider.class);

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LogCatActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.debug_logcat_activity);
        final TextView logcatOutput = findViewById(R.id.logcatData);
        // The log buffer is turned into a string once, at subscription time, on the io scheduler.
        // This is a snapshot: later log lines are not shown. The text is set on main, and errors
        // are only logged.
        addSubscription(
                Single.fromSupplier(LogBuffer.getLog()::toString)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(
                                logcatOutput::setText,
                                RxUtils.rx3LogExceptions()
                        )
        );
    }
}
