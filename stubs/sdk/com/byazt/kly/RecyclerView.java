// Stand-in for a list view class of an ad SDK's plugin namespace (com.byazt.kly.RecyclerView): it has no view id.
package com.byazt.kly;

public class RecyclerView {
    public int bm() {
        return -1;
    }
}
