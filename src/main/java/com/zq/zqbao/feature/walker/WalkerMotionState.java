/*
 * Mutable holder for motion values: size, timing, speed, progress, an active flag and a step
 * count, tied to a CaipuLambda source. It starts with a four-slot sample array and a multiplier of
 * 2.0.
 */
package com.zq.zqbao.feature.walker;

public final class WalkerMotionState {
    public int width;
    public int height;
    public long startTime;
    public long lastTime;
    public float multiplier;
    public float speedX;
    public float speedY;
    public float progress;
    public boolean active;
    public final com.zq.zqbao.feature.caipu.CaipuLambda source;
    public int stepCount;
    public final float[] samples;
    public WalkerMotionState(com.zq.zqbao.feature.caipu.CaipuLambda source) {
        this.source = source;
        samples = new float[4];
        multiplier = 2.0f;
    }

}
