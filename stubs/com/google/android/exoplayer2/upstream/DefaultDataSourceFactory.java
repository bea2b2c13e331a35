// Stand-in for ExoPlayer's DefaultDataSourceFactory (not served): the user agent sent with
// network requests.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Creates no data source, unlike ExoPlayer's.
 */
public final class DefaultDataSourceFactory {
    public final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
