package app.threeds.challenge;

import android.content.Context;

/**
 * Creates {@link DirectoryFetcher} instances.
 */
public final class CacheFactory {
    /**
     * Creates a new fetcher for the given context.
     *
     * @param context Application context.
     * @return New fetcher instance.
     */
    public static DirectoryFetcher create(final Context context) {
        // Each call builds a new fetcher, and nothing is shared between calls.
        return new DirectoryFetcher(context);
    }
}
