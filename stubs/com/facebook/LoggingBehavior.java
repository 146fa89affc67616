// Stand-in for com.facebook.LoggingBehavior of the Facebook SDK (facebook-core, off the build, see FacebookSdk): what the
// SDK logs in debug mode.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
