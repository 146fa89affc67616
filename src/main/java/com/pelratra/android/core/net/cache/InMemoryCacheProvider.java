/*
 * Keeps cached Observables in a concurrent map together with their insertion time, and hides
 * entries older than the lifetime, which is 20 minutes by default. Expired entries are not removed
 * on read; they stay until put replaces them or clear removes them.
 */
package com.pelratra.android.core.net.cache;

import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class InMemoryCacheProvider<T> implements CacheProvider<T> {

	/**
	 * Held in nanoseconds to match System.nanoTime, which is monotonic and unaffected by
	 * wall-clock changes.
	 */
	private static final long CACHE_TIMEOUT = TimeUnit.MINUTES.toNanos(20);

	private static class Entry<T> {

		final Observable<T> observable;
		final long timestamp;

		Entry(final Observable<T> observable) {
			this.observable = observable;
			this.timestamp = System.nanoTime();
		}

	}

	private Map<Object, Entry<T>> wrappedCacheMap;
	private long cacheLifeTime;

	public InMemoryCacheProvider() {
		this.wrappedCacheMap = new ConcurrentHashMap<>();
		this.cacheLifeTime = CACHE_TIMEOUT;
	}

	private boolean isExpired(final Entry<T> entry) {
		// Comparing the difference keeps the check correct across nanoTime overflow; an entry
		// exactly at the lifetime counts as expired.
		return System.nanoTime() - entry.timestamp >= cacheLifeTime;
	}

	@Override
	public void clear() {
		wrappedCacheMap.clear();
	}

	@Override
	public Observable<T> get(final Object id) {
		final Entry<T> entry = wrappedCacheMap.get(id);
		return entry == null || isExpired(entry) ? null : entry.observable;
	}

	@Override
	public void put(final Object id, final Observable<T> cachedObservable) {
		wrappedCacheMap.put(id, new Entry<>(cachedObservable));
	}

	/**
	 * Also applies to existing entries, because age is measured at read time.
	 */
	public void setCacheLifeTimeInNano(final long cacheLifeTime) {
		this.cacheLifeTime = cacheLifeTime;
	}

	@Override
	public void clear(final Object id) {
		wrappedCacheMap.remove(id);
	}

}
