// Stand-in for an image of a GroMore/CSJ self-render ad (com.bytedance.sdk.openadsdk.TTImage).
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The stand-in's images carry no size. */
    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
