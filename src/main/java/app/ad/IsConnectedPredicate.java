/*
 * Suspend lambda that tests whether a ConnectionState equals CONNECTED and returns a boxed Boolean
 * without ever suspending. create copies the tested value into a fresh instance, invoke runs that
 * instance at once, and invokeSuspend makes the comparison.
 */
package app.ad;

import com.zq.zqbao.data.remote.websocket.ConnectionState;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class IsConnectedPredicate extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * The value under test, set only by create.
    */
   public Object state;

   public IsConnectedPredicate(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      IsConnectedPredicate predicate = new IsConnectedPredicate(2, completion);
      predicate.state = value;
      return predicate;
   }

   @Override
   public final Object invoke(Object state, Object completion) {
      // The cast throws ClassCastException for a value of another type. A null passes the cast and
      // yields false.
      return ((IsConnectedPredicate) this.create((ConnectionState) state, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      boolean connected;
      if (this.state == ConnectionState.CONNECTED) {
         connected = true;
      } else {
         connected = false;
      }

      return connected;
   }
}
