// Stand-in for the ExoPlayer 2.9 download classes, written for this project: only what the app uses.
package com.google.android.exoplayer2.offline;

import android.net.Uri;

/**
 * A request to the download manager: download the content at {@link #uri}, or remove what was
 * downloaded from it.
 */
public final class DownloadAction {

    public final Uri uri;
    public final boolean isRemoveAction;
    /** Data of the caller kept with the action, e.g. a title as UTF-8; never null. */
    public final byte[] data;

    public DownloadAction(Uri uri, boolean isRemoveAction, byte[] data) {
        this.uri = uri;
        this.isRemoveAction = isRemoveAction;
        this.data = data != null ? data : new byte[0];
    }
}
