// Stand-in for the GDT SDK video settings (com.qq.e.ads.cfg.VideoOption).
package com.qq.e.ads.cfg;

public final class VideoOption {
    public static final class Builder {
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
