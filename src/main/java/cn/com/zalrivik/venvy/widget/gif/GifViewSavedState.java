/*
 * Carries the saved native playback state of GifDrawables across a view state save and restore. It
 * holds one long array per drawable, and null for any drawable that is not a GIF. GifImageView
 * saves its image and then its background, and restores them by index 0 and 1.
 */
package cn.com.zalrivik.venvy.widget.gif;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class GifViewSavedState extends View.BaseSavedState {

  public static final Parcelable.Creator<GifViewSavedState> CREATOR = new GifViewSavedStateCreator();
  final long[][] nativeInfos;

  GifViewSavedState(final Parcel source) {
    super(source);
    // The parcel layout is the array count followed by each array, as writeToParcel writes it. The
    // two must stay in the same order.
    nativeInfos = new long[source.readInt()][];
    for (int i = 0; i < nativeInfos.length; i++) {
      nativeInfos[i] = source.createLongArray();
    }
  }

  GifViewSavedState(final Parcelable superState, final Drawable... drawables) {
    super(superState);
    nativeInfos = new long[drawables.length][];
    for (int i = 0; i < drawables.length; i++) {
      final Drawable drawable = drawables[i];
      if (drawable instanceof GifDrawable) {
        nativeInfos[i] = ((GifDrawable) drawable).mNativeInfoHandle.getSavedState();
      } else {
        nativeInfos[i] = null;
      }
    }
  }

  final void restoreAnimation(final Drawable drawable, final int bufferIndex) {
    // State is restored only when a saved entry exists and the current drawable at that slot is
    // also a GifDrawable. Otherwise the slot is skipped.
    if (nativeInfos[bufferIndex] != null && drawable instanceof GifDrawable) {
      final GifDrawable animation = (GifDrawable) drawable;
      animation.startAnimation(
          animation.mNativeInfoHandle.restoreSavedState(nativeInfos[bufferIndex], animation.mBuffer));
    }
  }

  @Override public void writeToParcel(final Parcel dest, final int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(nativeInfos.length);
    for (final long[] nativeInfo : nativeInfos) {
      // Parcel writes a null array as a negative length, and createLongArray reads that back as
      // null, so empty slots survive the round trip.
      dest.writeLongArray(nativeInfo);
    }
  }
}
