package app.ad;

public final class ResumeWithThreshold extends S4.c_2 {
   public double threshold;
   public Object result;
   public int label;
   public final CategoryUiState owner;

   public ResumeWithThreshold(CategoryUiState owner, S4.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The sign bit on label marks this call as a resume of awaitPrevalue's saved state.
      return CategoryUiState.awaitPrevalue(this.owner, 0.0, null, this);
   }
}
