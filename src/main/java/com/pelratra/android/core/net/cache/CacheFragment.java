package com.pelratra.android.core.net.cache;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A headless {@link Fragment} that holds an instance of the {@link InMemoryCacheProvider} object.
 */
public class CacheFragment<T> extends Fragment {

	/**
	 * Lookup key for the headless fragment, so every call with the same manager reaches the one
	 * cache added under it.
	 */
	public static final String TAG = "com.pelratra.android.core.net.cache.CacheFragment.TAG";

	/**
	 * Fragments whose add transaction has been committed but not yet executed, keyed by manager.
	 */
	private static final Map<FragmentManager, CacheFragment<?>> PENDING = new WeakHashMap<>();

	/**
	 * Entries live only as long as this fragment instance.
	 */
	private final CacheProvider<T> cacheProvider = new InMemoryCacheProvider<>();

	/**
	 * Converts the given {@link FragmentManager} to a {@link CacheProvider},
	 * creating a {@link CacheFragment} added to it if necessary.
	 *
	 * @param fragmentManager the manager of fragments owning the cache
	 * @param <T>             the entries types stored in cache
	 * @return a {@link CacheProvider} that is tied to the given {@link FragmentManager}
	 */
	public static <T> CacheProvider<T> asCacheProvider(FragmentManager fragmentManager) {
		Fragment fragment = fragmentManager.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = PENDING.get(fragmentManager);
		}
		final CacheFragment<T> cacheFragment;
		// A null result means a new fragment is created and registered under TAG, so later calls
		// return its cache.
		if (fragment == null) {
			cacheFragment = new CacheFragment<>();
			PENDING.put(fragmentManager, cacheFragment);

			final FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(cacheFragment, TAG);
			transaction.commitAllowingStateLoss();
		}
		else {
			// The cast is unchecked, so all callers sharing one manager must agree on T.
			cacheFragment = (CacheFragment<T>) fragment;
		}
		return cacheFragment.getCacheProvider();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		PENDING.values().remove(this);
	}

	private CacheProvider<T> getCacheProvider() {
		return cacheProvider;
	}

}
