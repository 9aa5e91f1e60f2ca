/*
 * Rebuilds VerticalViewPager.SavedState from a Parcel using the supplied class loader, and
 * allocates typed SavedState arrays of a requested size.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreatorCallbacks implements ParcelableCompatCreatorCallbacks {

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        return new VerticalViewPager.SavedState(in, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }

}
