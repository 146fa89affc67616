package com.pelratra.android.core.net.cache;

import io.reactivex.rxjava3.core.Observable;

/**
 * A simple cache provider that caches an {@link Observable} against an ID.
 *
 * @param <T> the entries types stored in cache
 */
public interface CacheProvider<T> {

	/**
	 * Returns the {@link Observable} mapped to id or null if no such mapping exists.
	 *
	 * @param id key
	 * @return Observable
	 */
	Observable<T> get(Object id);

	/**
	 * Puts the provided {@link Observable} in cache with provided id.
	 *
	 * @param id                key
	 * @param cachedObservable  Observable
	 */
	void put(Object id, Observable<T> cachedObservable);

	/**
	 * Removes the cached entry for id
	 *
	 * @param id key
	 */
	void clear(Object id);

	/**
	 * Removes all cached entries.
	 */
	void clear();

}
