package cn.com.zalrivik.venvy.widget.gif;

import android.os.Parcel;
import android.os.Parcelable;

final class GifViewSavedStateCreator implements Parcelable.Creator<GifViewSavedState> {

    @Override
    public GifViewSavedState createFromParcel(Parcel source) {
        return new GifViewSavedState(source);
    }

    @Override
    public GifViewSavedState[] newArray(int size) {
        return new GifViewSavedState[size];
    }
}
