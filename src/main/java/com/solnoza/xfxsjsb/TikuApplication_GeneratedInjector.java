package com.solnoza.xfxsjsb;

/** Injects TikuApplication's fields; the singleton component implements it. */
public interface TikuApplication_GeneratedInjector {
    void injectTikuApplication(TikuApplication tikuApplication);
}
