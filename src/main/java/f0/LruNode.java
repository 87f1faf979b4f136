/*
 * Node of a circular doubly linked list that carries a key and a list of items. A new node links
 * to itself in both directions.
 */
package f0;

import java.util.ArrayList;

public final class LruNode {
    public ArrayList items;
    public final Poolable key;
    public LruNode prev = this;
    public LruNode next = this;

    public LruNode(Poolable key) {
        this.key = key;
    }
}
