package cn.com.zalrivik.venvy.widget;

/**
 * One tag shown over the video. mIvaType is its kind (1 and 2 encyclopedia, 8 ad, 101 figure,
 * 102 site, 103 goods), which the widgets pick their icons by; taps on its widget and tips are
 * reported to a TagClickHandler with this item.
 */
public final class IvaItem {
    final int mIvaType;

    public IvaItem(int ivaType) {
        this.mIvaType = ivaType;
    }
}
