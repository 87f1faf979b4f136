package app.ad;

public final class RunTimedLoadContinuation extends S4.c_2 {
   public Object L$0;
   public String L$1;
   public long startTime;
   public int label;
   public Object result;
   public final AdFlowManager owner;

   public RunTimedLoadContinuation(AdFlowManager owner, S4.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit on label marks this call as a resume of runTimedLoad's saved state.
      this.label |= Integer.MIN_VALUE;
      return this.owner.runTimedLoad(null, null, null, this);
   }
}
