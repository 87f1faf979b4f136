/*
 * Key pool whose kind decides what create builds: kind 0 gives ArrayKey and any other kind gives
 * BitmapKey. Each key is tied back to this pool.
 */
package f0;

public final class KeyPool extends BasePool {
    public final int kind;

    public KeyPool(int i) {
        super();
        this.kind = i;
    }

    public final Poolable create() {
        switch (this.kind) {
            case 0:
                return new ArrayKey(this);
            default:
                return new BitmapKey(this);
        }
    }
}
