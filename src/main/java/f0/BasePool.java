package f0;

import j0.B_2;
import j0.q;
import j0.r_2;
import j0.y;

import java.util.ArrayDeque;

import z0.n;

public abstract class BasePool implements r_2 {
    public final Object pool;

    public BasePool() {
        char[] chars = n.a;
        this.pool = new ArrayDeque<>(20);
    }

    public void put(Poolable object) {
        ArrayDeque queue = (ArrayDeque) this.pool;
        // The deque is capped at 20, and extra objects are dropped rather than queued.
        if (queue.size() < 20) {
            queue.offer(object);
        }
    }

    /**
     * This only works for instances built with the B_2 constructor. The no-arg form holds a deque,
     * so this cast would throw.
     */
    @Override // j0.r_2
    public q j(y urlLoader) {
        return new j0.c_2((B_2) this.pool, 2);
    }

    public BasePool(B_2 urlLoaderFactory) {
        this.pool = urlLoaderFactory;
    }
}
