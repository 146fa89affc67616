package com.pelratra.android.core.net.cache;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * This class wraps an {@link Observable} into a caching {@link Observable} for any type T.
 * <p>
 * Simple usage:
 * <p>
 * 1) Obtain an instance of {@link CachedObservableProvider} from it's constructor.
 * 2) Call getRetainedObservable, wrapping an already existing Observable that is to be cached.
 *
 * @param <T> the type of the {@link Observable}
 */
public class CachedObservableProvider<T> {

	public static final String TAG = "com.pelratra.android.core.net.cache.CachedObservableProvider";

	private final CacheProvider<T> cacheProvider;

	/**
	 * Constructs a CachedObservableProvider backed by the given cache.
	 *
	 * @param cacheProvider The backing cache
	 */
	public CachedObservableProvider(final CacheProvider<T> cacheProvider) {
		this.cacheProvider = cacheProvider;
	}

	/**
	 * Replaces a failed cache hit with a freshly cached run of the source and stores it, so the
	 * next caller retries instead of replaying the error.
	 */
	private ObservableSource<? extends T> cacheOnError(final Observable<T> observable, final Object cacheId, final Throwable ignoreError) throws Throwable {
		final Observable<T> cached = observable.cache();
		cacheProvider.put(cacheId, cached);
		return cached;
	}

	/**
	 * Wraps the given observable into a caching observable.
	 * obserable.cache() functions as the transformer.
	 *
	 * @param cacheProvider shared cache manager
	 * @param cacheId       unique cache id for this result
	 * @param <T>           the type of the {@link Observable}
	 * @return cached response observable
	 * @see CachedObservableProvider
	 */
	public static <T> ObservableTransformer<T, T> retain(final CacheProvider<T> cacheProvider, final Object cacheId) {
		// Each transformer gets its own provider; transformers only share state through
		// cacheProvider.
		final CachedObservableProvider<T> cachedObservableProvider = new CachedObservableProvider<>(cacheProvider);
		return observable -> cachedObservableProvider.getRetainedObservable(cacheId, observable);
	}

	/**
	 * Clears all the cached results.
	 */
	public void clearAllCache() {
		cacheProvider.clear();
	}

	/**
	 * Clears the cache entry for the mapped cacheId.
	 *
	 * @param cacheId the key whose mapping is to be removed from the cache
	 */
	public void clearCache(final Object cacheId) {
		cacheProvider.clear(cacheId);
	}

	/**
	 * Wraps the given {@link Observable} into a caching {@link Observable}.
	 *
	 * @param cacheId    unique identifier for the operation being cached
	 * @param observable {@link Observable} to be cached and returned
	 * @return cached {@link Observable}
	 * @see CachedObservableProvider
	 */
	public Observable<T> getRetainedObservable(final Object cacheId, final Observable<T> observable) {
		return getRetainedObservable(cacheId, observable, null);
	}

	private Observable<T> getRetainedObservable(final Object cacheId, final Observable<T> observable,
			final ObservableTransformer<T, T> transformer) {
		// InMemoryCacheProvider returns null for both missing and expired entries, so both paths
		// cache a new run.
		Observable<T> cached = cacheProvider.get(cacheId);
		if (cached == null) {
			// Only the first subscriber triggers the source; later subscribers get the replayed
			// emissions.
			cached = observable.cache();
			cacheProvider.put(cacheId, cached);
		}
		else {
			// A cache hit that ends in an error re-runs the source instead of passing the error
			// on.
			cached = cached.onErrorResumeNext(throwable -> cacheOnError(observable, cacheId, throwable));
			// The transformer only applies on a cache hit, and the public overload always passes
			// null.
			if (transformer != null) {
				cached = cached.compose(transformer);
			}
		}
		return cached;
	}

}
