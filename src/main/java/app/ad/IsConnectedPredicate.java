package app.ad;

import com.zq.zqbao.data.remote.websocket.ConnectionState;

import kotlin.jvm.functions.Function2;

/**
 * Suspend predicate that gives true only for ConnectionState.CONNECTED. Every other state, null
 * included, gives false.
 */
public final class IsConnectedPredicate extends S4.i implements Function2 {
   public Object state;

   public IsConnectedPredicate(int arity, Q4.f completion) {
      super(arity, completion);
   }

   @Override
   public final Q4.f create(Object value, Q4.f completion) {
      // Each evaluation gets its own instance holding the state, so concurrent checks do not
      // overwrite each other.
      IsConnectedPredicate predicate = new IsConnectedPredicate(2, completion);
      predicate.state = value;
      return predicate;
   }

   @Override
   public final Object invoke(Object state, Object completion) {
      return ((IsConnectedPredicate) this.create((ConnectionState) state, (Q4.f) completion)).invokeSuspend(M4.z.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      R4.a_2 suspended = R4.a_2.COROUTINE_SUSPENDED;
      G1.b.y(result);
      boolean connected;
      if (this.state == ConnectionState.CONNECTED) {
         connected = true;
      } else {
         connected = false;
      }

      return connected;
   }
}
