package app.ad;

public final class PreloadRewardedVideoContinuation extends S4.c_2 {
   public String codeId;
   public Object result;
   public int label;
   public final AdFlowManager owner;

   public PreloadRewardedVideoContinuation(AdFlowManager owner, S4.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit on label marks this call as a resume of saved state, not a fresh start.
      this.label |= Integer.MIN_VALUE;
      return this.owner.preloadRewardedVideo(null, null, this);
   }
}
