package com.pelratra.android.common.view;

import androidx.appcompat.app.AppCompatActivity;

import com.pelratra.android.core.functions.PendingAction;

/**
 * An activity that queues pending actions until it is safe to show dialogs.
 * {@link NavigationDrawerActivity} is the one that does so.
 */
public abstract class PendingActionActivity extends AppCompatActivity {

    public abstract void addPendingAction(PendingAction action);
}
