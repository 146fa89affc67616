/*
 * Builds session requests for SessionApi from device, locale, network and stored settings values,
 * and turns the raw responses into Session results or typed errors. Each public method reads its
 * inputs when it is called, resolves SessionApi from Koin, and returns the Single from the
 * matching API method. Register and get-session responses then pass through mapSessionError and
 * parseSessionResponse. The update-session-id calls return the API's SessionResponse unchanged.
 * ApplicationSettings supplies the build, flavor and test flags, and SessionSettings supplies the
 * device, advertising, Adjust and opt-out values.
 */
package com.pelratra.android.core.session;

import android.content.Context;
import android.os.Build;

import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.irisErrors.ApiErrorResponse;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.settings.SessionSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.StringUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.koin.java.KoinJavaComponent;

import retrofit2.HttpException;
import retrofit2.Response;

@SuppressWarnings("Convert2MethodRef")
class SessionRepositoryImpl implements SessionRepository {

    private final Context applicationContext;

    private final ApplicationSettings applicationSettings;
    private final SessionSettings sessionSettings;

    /**
     * ctx is kept as applicationContext and is used only for the connection-type lookup and the
     * invalid-token analytics event.
     */
    SessionRepositoryImpl(Context ctx, ApplicationSettings applicationSettings, SessionSettings sessionSettings) {
        applicationContext = ctx;
        this.applicationSettings = applicationSettings;
        this.sessionSettings = sessionSettings;
    }

    /**
     * Maps one HTTP response to a Session or to an error Single, so failures reach subscribers as
     * onError through the flatMap in mapSessionError. A successful response still fails with
     * NullPointerException when the body is null. It also fails with InvalidLoginException (flag
     * true, body "{}") when the email starts with "delete+". Any failure other than 401 becomes an
     * HttpException, and only a 401 has its body parsed into ApiErrorResponse.
     */
    private SingleSource<Session> parseSessionResponse(Response<Session> response) throws Throwable {
        if (response.isSuccessful()) {
            Session session = response.body();
            if (session == null) {
                return Single.error(new NullPointerException("Null body"));
            }
            if (session.getEmailAddress() != null && session.getEmailAddress().startsWith("delete+")) {
                return Single.error(new InvalidLoginException("User account deleted", true, "{}"));
            }
            return Single.just(session);
        }

        if (response.code() != 401) {
            return Single.error(new HttpException(response));
        }

        ApiErrorResponse errorResponse = ApiErrorResponse.fromResponse(response);
        CrashReporter.crashlyticsLogExtra(TAG, "Session error code: " + response.code());
        String errorMessage = errorResponse.getErrorMessage();
        // The token flag is true only when the body's error code exactly equals
        // ERROR_CODE_INVALID_TOKEN. Other 401s still produce InvalidLoginException, but with the
        // flag false and no analytics event.
        boolean invalidToken = ERROR_CODE_INVALID_TOKEN.equals(errorResponse.getErrorCode());
        if (invalidToken) {
            SessionAnalyticsEvent.INVALID_TOKEN.logEvent(applicationContext);
            CrashReporter.crashlyticsLogExtra(TAG, "Server reported invalid token: " + errorMessage);
        }
        return Single.error(new InvalidLoginException(errorMessage, invalidToken, errorResponse));
    }

    /**
     * Returns null unless experiment assignment is suppressed or an Espresso test is running.
     */
    private String getAffiliate() {
        String affiliateString = null;
        if (applicationSettings.suppressXpAssignment() || applicationSettings.isEspressoTest()) {
            // Sessions of test runs are marked with the test affiliate
            affiliateString = "mobiletests";
        }
        return affiliateString;
    }

    private String getAppDistribution() {
        String appDistribution = "store";
        // The match is case-sensitive: "debug" gives "adhoc", while "release" or a type such as
        // "qaDebug" gives "store".
        if (applicationSettings.getBuildType().contains("debug")) {
            appDistribution = "adhoc";
        }
        return appDistribution;
    }
    
    /**
     * The opt-out flag is read when the Single is built, so a change made after that does not
     * affect this request.
     */
    private Single<SessionResponse> getUpdateSessionIdSingle(String affiliateCode, String placementId, String trackerName, String deviceTrackerId) {
        boolean dataSharingOptOut = sessionSettings.isDataSharingOptOut();
        return KoinJavaComponent.<SessionApi>get(SessionApi.class)
                .updateSessionId(affiliateCode, placementId, trackerName, deviceTrackerId, dataSharingOptOut);
    }

    private Single<Session> mapSessionError(Single<Response<Session>> sessionSingle) {
        return sessionSingle.flatMap(response -> parseSessionResponse(response));
    }

    /**
     * Every argument is captured before the Single exists. A subscription made later therefore
     * reports the time zone, locale, network and Adjust values as they were when this method ran.
     * The response goes through mapSessionError, which turns a 401 into an InvalidLoginException.
     */
    @Override
    public Single<Session> getGetSessionSingle(String sessionId) {
        boolean dataSharingOptOut = sessionSettings.isDataSharingOptOut();
        String deviceId = sessionSettings.getDeviceId();
        String deviceModel = Build.MODEL;
        String productId = applicationSettings.getFlavor();
        String appDistribution = getAppDistribution();
        String timeZone = TimeZone.getDefault().getID();
        String locale = Locale.getDefault().toString();
        String networkName = sessionSettings.getNetworkOperatorName();
        String connectionName = NetworkUtils.getConnectionTypeName(applicationContext);
        String advertisingId = sessionSettings.getAdvertisingId();
        String trackerName = sessionSettings.getAdjustTrackerName();
        String deviceTrackerId = sessionSettings.getAdjustDeviceTrackingId();
        String affiliateString = getAffiliate();
        return KoinJavaComponent.<SessionApi>get(SessionApi.class)
                .getSession(deviceId, sessionId, deviceModel, productId, appDistribution, timeZone, locale, networkName,
                        connectionName, advertisingId, trackerName, deviceTrackerId, affiliateString, dataSharingOptOut)
                .compose(this::mapSessionError);
    }

    @Override
    public Single<Session> getRegisterDeviceSingle() {
        final String deviceId = sessionSettings.getDeviceId();
        String deviceHash;

        try {
            // A missing hash algorithm is returned as an error Single instead of being thrown, so
            // callers see it through onError like a request failure.
            deviceHash = HashUtils.getSecureHash(deviceId);
        } catch (NoSuchAlgorithmException e) {
            return Single.error(e);
        }

        boolean dataSharingOptOut = sessionSettings.isDataSharingOptOut();
        String deviceModel = Build.MODEL;
        // Only the OS version is URL-encoded; the other values are passed exactly as read.
        String deviceOsVersion = StringUtils.urlEncodeUtf8(Build.VERSION.RELEASE);
        String productId = applicationSettings.getFlavor();
        String appDistribution = getAppDistribution();
        String timeZone = TimeZone.getDefault().getID();
        String locale = Locale.getDefault().toString();
        String networkName = sessionSettings.getNetworkOperatorName();
        String connectionName = NetworkUtils.getConnectionTypeName(applicationContext);
        String deviceAdvertisingId = sessionSettings.getAdvertisingId();
        String affiliateString = getAffiliate();
        String trackerName = sessionSettings.getAdjustTrackerName();
        String deviceTrackerId = sessionSettings.getAdjustDeviceTrackingId();
        return KoinJavaComponent.<SessionApi>get(SessionApi.class)
                .registerDevice(deviceId, deviceHash, deviceModel, deviceOsVersion, productId, appDistribution, timeZone,
                        locale, networkName, connectionName, deviceAdvertisingId, affiliateString, dataSharingOptOut,
                        trackerName, deviceTrackerId)
                .compose(this::mapSessionError);
    }

    @Override
    public Single<SessionResponse> getUpdateSessionIdSingleForAdjustReset(String trackerName, String deviceTrackerId) {
        String affiliateString = getAffiliate();
        // The Adjust reset sends no placement, and its affiliate is the test marker or null rather
        // than any stored affiliate code.
        String placementId = null;
        return getUpdateSessionIdSingle(affiliateString, placementId, trackerName, deviceTrackerId);
    }

    @Override
    public Single<SessionResponse> getUpdateSessionIdSingleForAffiliateAndPlacement(String affiliateCode, String placementId) {
        // Unlike the reset variant, this one takes the Adjust values from SessionSettings rather
        // than from the caller.
        String trackerName = sessionSettings.getAdjustTrackerName();
        String deviceTrackerId = sessionSettings.getAdjustDeviceTrackingId();
        return getUpdateSessionIdSingle(affiliateCode, placementId, trackerName, deviceTrackerId);
    }

    @Override
    public Single<SessionResponse> getUpdateSessionIdSingleForEmailXP(String emailExperiment) {
        // This variant and the tracking-params one use other updateSessionId overloads and send no
        // data-sharing opt-out flag.
        return KoinJavaComponent.<SessionApi>get(SessionApi.class).updateSessionId(emailExperiment);
    }

    @Override
    public Single<SessionResponse> getUpdateSessionIdSingleForEncodedDeeplinkTrackingParams(Map<String, String> encodedTrackingParams) {
        return KoinJavaComponent.<SessionApi>get(SessionApi.class).updateSessionId(encodedTrackingParams);
    }
}
