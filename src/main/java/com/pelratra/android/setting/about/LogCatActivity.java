package com.pelratra.android.setting.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.swoodoo.R;

import java.util.List;

/**
 * Activity for displaying a snapshot of logcat data.
 */
public class LogCatActivity extends NavigationDrawerActivity {

    private final app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.get(app.rx.SchedulersProvider.class);
    private final LogRepository logRepository = org.koin.java.KoinJavaComponent.get(LogRepository.class);

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LogCatActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.debug_logcat_activity);
        final TextView logcatOutput = findViewById(R.id.logcatData);
        // The log is read and turned into a string once, at subscription time, on the io scheduler.
        // This is a snapshot: later log lines are not shown. The text is set on main, and errors
        // are only logged.
        addSubscription(
                logRepository.fetchLogs(null).map(LogCatActivity::toText)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(
                                logcatOutput::setText,
                                RxUtils.rx3LogExceptions()
                        )
        );
    }

    private static String toText(List<LogEntry> entries) {
        StringBuilder text = new StringBuilder();
        for (LogEntry entry : entries) {
            text.append(entry.getDate()).append(' ').append(entry.getTid()).append(' ')
                    .append(entry.getPriority() == null ? "" : entry.getPriority().getValue() + " ")
                    .append(entry.getMessage()).append('\n');
        }
        return text.toString();
    }
}
