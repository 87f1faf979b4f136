/*
 * Immutable value holding nine int view ids for a self-rendered ad layout, with equals, hashCode
 * and toString based on those values. Four further ids, three group images and a shake container,
 * are not stored. hashCode and toString treat those four as a constant -1, so they never make two
 * instances differ.
 */
package app.ad;

public final class SelfRenderMediationViewIds {
    public final int layoutId;
    public final int titleId;
    public final int descriptionId;
    public final int callToActionId;
    public final int iconImageId;
    public final int mainImageId;
    public final int mediaViewId;
    public final int sourceId;
    public final int logoLayoutId;

    public SelfRenderMediationViewIds(int layoutId, int titleId, int descriptionId, int callToActionId, int iconImageId, int mainImageId, int mediaViewId, int sourceId, int logoLayoutId) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.descriptionId = descriptionId;
        this.callToActionId = callToActionId;
        this.iconImageId = iconImageId;
        this.mainImageId = mainImageId;
        this.mediaViewId = mediaViewId;
        this.sourceId = sourceId;
        this.logoLayoutId = logoLayoutId;
    }

    /**
     * Two instances are equal exactly when all nine stored ids match. The four constant ids play
     * no part.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SelfRenderMediationViewIds) {
            SelfRenderMediationViewIds other = (SelfRenderMediationViewIds) obj;
            return this.layoutId == other.layoutId && this.titleId == other.titleId && this.descriptionId == other.descriptionId && this.callToActionId == other.callToActionId && this.iconImageId == other.iconImageId && this.mainImageId == other.mainImageId && this.mediaViewId == other.mediaViewId && this.sourceId == other.sourceId && this.logoLayoutId == other.logoLayoutId;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds thirteen values with multiplier 31: layoutId, then the eight other stored ids,
        // then four -1 terms (three in the array and one in the return). Example: with every
        // stored id 0, the result stays 0 through the nine ids, then becomes -1, -32 and -993, and
        // the return gives -993*31-1 = -30784.
        int result = Integer.hashCode(this.layoutId);
        int[] rest = {this.titleId, this.descriptionId, this.callToActionId, this.iconImageId, this.mainImageId, this.mediaViewId, this.sourceId, this.logoLayoutId, -1, -1, -1};
        for (int id : rest) {
            result = result * 31 + Integer.hashCode(id);
        }
        return result * 31 + Integer.hashCode(-1);
    }

    @Override
    public final String toString() {
        // The four unstored ids are appended as literal -1 text, so the output always lists
        // thirteen fields.
        StringBuilder builder = new StringBuilder("SelfRenderMediationViewIds(layoutId=").append(this.layoutId).append(", titleId=").append(this.titleId);
        builder.append(", descriptionId=").append(this.descriptionId).append(", callToActionId=").append(this.callToActionId);
        builder.append(", iconImageId=").append(this.iconImageId).append(", mainImageId=").append(this.mainImageId);
        builder.append(", mediaViewId=").append(this.mediaViewId).append(", sourceId=").append(this.sourceId);
        builder.append(", logoLayoutId=");
        return builder.append(this.logoLayoutId).append(", groupImage1Id=-1, groupImage2Id=-1, groupImage3Id=-1, shakeViewContainerId=-1)").toString();
    }
}
