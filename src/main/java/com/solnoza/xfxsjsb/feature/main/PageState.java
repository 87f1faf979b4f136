package com.solnoza.xfxsjsb.feature.main;

/** Base of the main page's states (IdleState, LoadingState). */
public abstract class PageState {
}
