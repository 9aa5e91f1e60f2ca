// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.manager.drawable;

/** The images of the plug-in's pages: plain placeholders in the app's assets (assets/bramelio). */
public enum DrawableId {
    BACK(ImageType.PNG, "bramelio/back.png", 0),
    BRAMELIO_LOGO(ImageType.PNG, "bramelio/logo.png", 1);

    private final ImageType imageType;
    private final String assetPath;
    private final int pos;

    DrawableId(ImageType imageType, String assetPath, int pos) {
        this.imageType = imageType;
        this.assetPath = assetPath;
        this.pos = pos;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public int getPos() {
        return pos;
    }
}
