/*
 * Object that returns itself to its pool when offer is called.
 */
package f0;

public interface Poolable {
    void offer();
}
