/*
 * Base pool that keeps returned key objects in a queue capped at 20 entries.
 */
package f0;

import java.util.ArrayDeque;

public abstract class BasePool {
    public final Object pool;

    public BasePool() {
        // Glide's Util.createQueue (an ArrayDeque of that size).
        this.pool = com.bumptech.glide.util.Util.createQueue(20);
    }

    public void put(Poolable object) {
        ArrayDeque queue = (ArrayDeque) this.pool;
        // Once 20 keys are held, further returned keys are not queued and are left to garbage
        // collection.
        if (queue.size() < 20) {
            queue.offer(object);
        }
    }
}
