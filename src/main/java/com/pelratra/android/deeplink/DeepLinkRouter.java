/*
 * Chooses the screens for an incoming link and wraps them in a TaskStackBuilder, or returns null
 * when nothing handles it. A short link is first expanded over the network, then flavor-specific
 * flight handlers get the first try. Only if they give nothing and the host is a production domain
 * does the general handler list run, in order, stopping at the first handler that returns intents.
 * The top intent of the chosen stack is marked as launched from a deep link and gets the caller's
 * extras.
 */
package com.pelratra.android.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.models.ServerDomain;
import com.pelratra.android.common.server.ServerRepository;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.trips.checkin.controller.CheckInController;
import com.pelratra.android.trips.details.TripDetailsRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class DeepLinkRouter {

	public static final String KEY_LAUNCHED_FROM_DEEP_LINK = "com.pelratra.android.linking.KEY_LAUNCHED_FROM_DEEP_LINK";

	private DeepLinkRouter() {
		throw new AssertionError("static methods only");
	}

	public static TaskStackBuilder buildIntent(Context context, Uri initUri, Bundle extras, boolean hasTrips) {
		Uri uri = initUri;

		// Expansion makes a blocking network call on this thread and keeps the short link when it
		// fails.
		if (ShortUrlExpander.isShortUrl(uri)) {
			ShortUrlExpander shortUrlExpander = new ShortUrlExpander();
			uri = shortUrlExpander.expand(uri);
		}

		FlavorChecker flavorChecker = KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);

		Intent[] intents = null;
		// These flavor handlers run even when the host is not recognized; any other flavor goes
		// straight to the host check.
		if (flavorChecker.isCheapflights()) {
			intents = tryHandleDeeplink(new FlightsDeepLinkHandler(context), uri, extras);
		} else if (flavorChecker.isHotelscombined()) {
			intents = tryHandleDeeplink(new FlightDeeplinkHandler(context), uri, extras);
		}

		if (intents == null && isRecognizedHost(uri)) {
			intents = tryHandleDeeplink(context, uri, extras, hasTrips);
		}

		return getTaskStackBuilder(context, intents);
	}

	/**
	 * Order matters, because the first handler that accepts the link and returns intents wins, and
	 * the search-form handler is asked first. Most handlers are added only when their feature flag
	 * is on, so links of a disabled feature fall through to later handlers or to null.
	 */
	private static List<DeepLinkHandler> getHandlers(Context context, boolean hasTrips) {
		List<DeepLinkHandler> allHandlers = new ArrayList<>(Arrays.asList(
				new SearchFormUriHandler(context),
				new FeatureLinkHandler(context),
				new HermesV2DeeplinkHandler(context),
				new HermesV1DeeplinkHandler(context),
				new AffiliateDeeplinkHandler(context)
		));

		if (!hasTrips) {
			// The magic-link handler is offered only when the caller reports no trips.
			allHandlers.add(new MagicLinkDeeplinkHandler(context));
		}

		if (FeaturesManager.get().Feature_Flights_Search()) {
			allHandlers.add(new DealUrlIntentBuilder(context));
		}
		if (FeaturesManager.get().Feature_Watchlist() && !FeaturesManager.get().Feature_Server_NoPersonalData()) {
			allHandlers.add(new AlertsDeepLinkHandler(context));
		}

		if (FeaturesManager.get().Feature_Hotels_Search()) {
			allHandlers.add(new HotelUriHandler(context));
		}

		if (FeaturesManager.get().Feature_Cars_Search()) {
			allHandlers.add(new CarDeepLinkHandler(context));
		}

		if (FeaturesManager.get().Feature_Package_Search()) {
			allHandlers.add(new PackageDeeplinkHandler(context));
		}

		if (FeaturesManager.get().Feature_Explore()) {
			allHandlers.add(new ExploreSearchDeepLinkHandler(context));
		}

		if (FeaturesManager.get().Feature_Trips() && !FeaturesManager.get().Feature_Server_NoPersonalData()) {
			allHandlers.add(new TripCheckInDeeplinkHandler(context, TripDetailsRepository.newInstance(context), CheckInController.newInstance(context)));
			allHandlers.add(new TripsDeepLinkHandler(context));
			allHandlers.add(new TripsPreferencesDeepLinkHandler(context));
			allHandlers.add(new FlightTrackerUriHandler(context));
		}

		if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isKayak()) {
			allHandlers.add(new GuidesDeeplinkHandler(context));
		}

		if (KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_At_Home() || KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_At_Home_Nav()) {
			allHandlers.add(new AtHomeDeeplinkHandler(context));
		}

		return allHandlers;
	}

	private static TaskStackBuilder getTaskStackBuilder(Context context, Intent[] intents) {
		if (intents != null && intents.length > 0) {
			TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
			for (Intent intent : intents) {
				taskStackBuilder.addNextIntent(intent);
			}
			return taskStackBuilder;
		}
		// Null tells the caller that no handler produced a screen.
		return null;
	}

	public static boolean isRecognizedHost(Uri uri) {
		if (uri != null) {
			String host = uri.getHost();
			if (host != null) {
				// A site's domain is its host and, when it has one, its port, so the link's are joined the same way.
				String hostAndPort = uri.getPort() != -1 ? host + ":" + uri.getPort() : host;
				List<ServerDomain> domains = KoinJavaComponent.<ServerRepository>get(ServerRepository.class).getProdServerList();

				for (ServerDomain domain : domains) {
					if (hostAndPort.equals(domain.getDomain())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static boolean shouldBypassApp(Uri uri) {
		String skipApp;
		try {
			skipApp = uri.getQueryParameter("skipapp");
		} catch (UnsupportedOperationException e) {
			CrashReporter.crashlytics(new Exception("Uri was" + uri.toString()));
			skipApp = null;
		}
		// Only the exact lowercase value "true" bypasses; the check runs for each handler, so a
		// bypassed link gets null from all of them.
		return "true".equals(skipApp);
	}

	private static Intent[] tryHandleDeeplink(Context context, Uri uri, Bundle extras, boolean hasTrips) {
		Intent[] deepLinkIntent = null;
		for (DeepLinkHandler handler : getHandlers(context, hasTrips)) {
			deepLinkIntent = tryHandleDeeplink(handler, uri, extras);
			if (deepLinkIntent != null) {
				break;
			}
		}
		return deepLinkIntent;
	}

	private static Intent[] tryHandleDeeplink(DeepLinkHandler handler, Uri uri, Bundle bundle) {
		if (!shouldBypassApp(uri) && handler.handles(uri)) {
			Intent[] intents = handler.constructIntent(uri);
			if (intents != null && intents.length > 0) {
				Intent intent = intents[intents.length - 1];
				// setFlags replaces any flags already on the top intent; the lower intents in the
				// stack keep theirs.
				intent.setFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP |
								Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.putExtra(KEY_LAUNCHED_FROM_DEEP_LINK, true);
				if (bundle != null) {
					// Caller extras are copied after the marker, so a bundle holding the same key
					// would overwrite it.
					intent.putExtras(bundle);
				}

				return intents;
			}
		}
		return null;
	}

}
