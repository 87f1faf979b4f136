package app.ad;

public final class QueryAdPrevalueContinuation extends S4.c_2 {
    public String key;
    public int label;
    public CategoryUiState cData;
    public double ratio;
    public Object result;
    public Object value;
    public final CategoryUiState owner;

    public QueryAdPrevalueContinuation(CategoryUiState owner, S4.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.value = outcome;
        // Unlike its siblings, this frame stores the outcome in value. The sign bit marks the call
        // as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.owner.queryAdPrevalue(0.0d, null, this);
    }
}
