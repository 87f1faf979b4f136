package app.ad;

public final class PerformAsyncContinuation extends S4.c_2 {
   public CategoryUiState repo;
   public int index;
   public Object result;
   public int label;
   public final CategoryUiState owner;

   public PerformAsyncContinuation(CategoryUiState owner, S4.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit on label marks this call as a resume of saved state, not a fresh start.
      this.label |= Integer.MIN_VALUE;
      return CategoryUiState.performAsync(this.owner, this);
   }
}
