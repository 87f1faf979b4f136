/*
 * An immutable value holding the loading, visibility, show-token, scene and feed-key state of one
 * feed ad item. Equality, hashing and the printed form are each built from all five fields.
 */
package com.solnoza.reader.feature.novel;

public final class GoodBooksFeedAdState {

    public final boolean isLoading;
    public final boolean visible;
    public final long showToken;
    public final String sceneId;
    public final String feedKey;

    public GoodBooksFeedAdState(String sceneId, String feedKey, boolean isLoading, long showToken, boolean visible) {
        this.isLoading = isLoading;
        this.visible = visible;
        this.showToken = showToken;
        this.sceneId = sceneId;
        this.feedKey = feedKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoodBooksFeedAdState)) {
            return false;
        }
        GoodBooksFeedAdState other = (GoodBooksFeedAdState) obj;
        // This instance's sceneId and feedKey are dereferenced directly, so both must be non-null
        // or equals throws a NullPointerException.
        if (this.isLoading != other.isLoading || this.visible != other.visible || this.showToken != other.showToken || !this.sceneId.equals(other.sceneId) || !this.feedKey.equals(other.feedKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fields are folded with multiplier 31 in the same order equals compares them. feedKey
        // is added last without a further multiply, so equal states always hash alike.
        int hash = (((Boolean.hashCode(this.isLoading) * 31 + Boolean.hashCode(this.visible)) * 31 + Long.hashCode(this.showToken)) * 31 + this.sceneId.hashCode()) * 31;
        return this.feedKey.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return new StringBuilder("NovelGoodBooksFeedAdItemState(isLoading=").append(this.isLoading).append(", visible=").append(this.visible).append(", showToken=").append(this.showToken).append(", sceneId=").append(this.sceneId).append(", feedKey=").append(this.feedKey).append(")").toString();
    }
}
