/*
 * Immutable value type of seven floats: start and end positions given as ratios, a rotation, a
 * scale and a delay progress. equals, hashCode and toString all cover all seven fields in the same
 * order.
 */
package com.zq.zqbao.feature.question;

public final class QuestionItem {

    public final float startXRatio;

    public final float startYRatio;

    public final float endXRatio;

    public final float endYRatio;

    public final float rotationZ;

    public final float scale;

    public final float delayProgress;

    public QuestionItem(float startXRatio, float startYRatio, float endXRatio, float endYRatio, float rotationZ, float scale, float delayProgress) {
        this.startXRatio = startXRatio;
        this.startYRatio = startYRatio;
        this.endXRatio = endXRatio;
        this.endYRatio = endYRatio;
        this.rotationZ = rotationZ;
        this.scale = scale;
        this.delayProgress = delayProgress;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuestionItem)) {
            return false;
        }
        QuestionItem questionItem = (QuestionItem) other;
        // Float.compare is used instead of ==. Two NaN values therefore count as equal, while 0.0f
        // and -0.0f count as different, which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.startXRatio, questionItem.startXRatio) != 0 || Float.compare(this.startYRatio, questionItem.startYRatio) != 0 || Float.compare(this.endXRatio, questionItem.endXRatio) != 0 || Float.compare(this.endYRatio, questionItem.endYRatio) != 0 || Float.compare(this.rotationZ, questionItem.rotationZ) != 0 || Float.compare(this.scale, questionItem.scale) != 0 || Float.compare(this.delayProgress, questionItem.delayProgress) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Each field is folded in by adding its hash and multiplying by 31. For example, if every
        // field hashes to 1, the result goes 31, 992, 30783 and so on, and the last field is added
        // without a further multiplication.
        int result = Float.hashCode(this.startXRatio) * 31;
        result = (result + Float.hashCode(this.startYRatio)) * 31;
        result = (result + Float.hashCode(this.endXRatio)) * 31;
        result = (result + Float.hashCode(this.endYRatio)) * 31;
        result = (result + Float.hashCode(this.rotationZ)) * 31;
        result = (result + Float.hashCode(this.scale)) * 31;
        return Float.hashCode(this.delayProgress) + result;
    }

    public final String toString() {
        // The printed type name is CoinRewardParticleSpec, not the class name, so logs show that
        // label.
        return "CoinRewardParticleSpec(startXRatio=" + this.startXRatio + ", startYRatio=" + this.startYRatio + ", endXRatio=" + this.endXRatio + ", endYRatio=" + this.endYRatio + ", rotationZ=" + this.rotationZ + ", scale=" + this.scale + ", delayProgress=" + this.delayProgress + ")";
    }
}
