/*
 * Describes an array pool by a kind number. Kind 0 means byte arrays with one-byte elements; every
 * other kind means int arrays with four-byte elements.
 */
package f0;

public final class ArrayPoolKind {
    public final int kind;

    public ArrayPoolKind(int i) {
        this.kind = i;
    }

    /**
     * The object must be the array type of this kind, or the cast throws ClassCastException.
     */
    public final int getLength(Object obj) {
        switch (this.kind) {
            case 0:
                return ((byte[]) obj).length;
            default:
                return ((int[]) obj).length;
        }
    }

    public final int getElementSize() {
        switch (this.kind) {
            case 0:
                return 1;
            default:
                return 4;
        }
    }

    public final String getName() {
        switch (this.kind) {
            case 0:
                return "ByteArrayPool";
            default:
                return "IntegerArrayPool";
        }
    }
}
