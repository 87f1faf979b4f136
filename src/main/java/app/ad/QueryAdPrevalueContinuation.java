/*
 * Continuation state for GroMoreAdManager.queryAdPrevalue, saving a key, a ratio, a manager
 * reference and the label. invokeSuspend writes the resumed outcome into the value field, sets the
 * sign bit of label and re-enters queryAdPrevalue with 0.0, null and this object.
 */
package app.ad;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueryAdPrevalueContinuation extends ContinuationImpl {
    public String key;
    public int label;
    public GroMoreAdManager cData;
    public double ratio;
    public Object result;
    public Object value;
    public final GroMoreAdManager owner;

    public QueryAdPrevalueContinuation(GroMoreAdManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.value = outcome;
        this.label |= Integer.MIN_VALUE;
        return this.owner.queryAdPrevalue(0.0d, null, this);
    }
}
