package app.ad;

public final class ResumePreloader extends S4.c_2 {
   public Object result;
   public int label;
   public final AdPreloader owner;

   public ResumePreloader(AdPreloader owner, S4.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The sign bit on label marks this call as a resume of preload's saved state.
      return AdPreloader.preload(this.owner, this);
   }
}
