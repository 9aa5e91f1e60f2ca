package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.widget.bitmap.NetworkBitmapLoader;

/**
 * Fetches an image the card will show next into the bitmap cache; runs on its own thread.
 */
final class ImageLoadRunnable implements Runnable {
    final AdCardView card;
    private final String url;

    ImageLoadRunnable(AdCardView card, String url) {
        this.card = card;
        this.url = url;
    }

    @Override
    public void run() {
        new NetworkBitmapLoader(card.getContext(), url).getBitmap();
    }
}
