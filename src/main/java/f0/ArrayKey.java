/*
 * Pool key that identifies an array by its class and size. It returns itself to its owning KeyPool
 * through offer.
 */
package f0;

public final class ArrayKey implements Poolable {
    public Class arrayClass;
    public final KeyPool keyPool;
    public int size;

    public ArrayKey(KeyPool keyPool) {
        this.keyPool = keyPool;
    }

    @Override // f0.Poolable
    public final void offer() {
        this.keyPool.put(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ArrayKey) {
            ArrayKey arrayKey = (ArrayKey) o;
            // The class is compared by reference, and size must match exactly.
            if (this.size == arrayKey.size && this.arrayClass == arrayKey.arrayClass) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For size 4 and a null class the hash is 124; a non-null class adds its own hashCode.
        // Equal keys share size and class, so their hashes match.
        int result = this.size * 31;
        Class cls = this.arrayClass;
        return result + (cls != null ? cls.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Key{size=" + this.size + "array=" + this.arrayClass + "}";
    }
}
