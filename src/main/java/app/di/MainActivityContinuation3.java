/*
 * Holds the suspended state of a MainActivity suspend call. On resume it stores the result, sets
 * the top bit of labelBits (0 becomes -2147483648), and re-enters MainActivity.resumeSuspend with
 * itself.
 */
package app.di;

import com.solnoza.xfxsjsb.MainActivity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MainActivityContinuation3 extends ContinuationImpl {
	public MainActivity savedActivity;
	public long savedLong;
	public final MainActivity activity;
	public Object resultValue;
	public int labelBits;

	public MainActivityContinuation3(MainActivity activity, ContinuationImpl continuation) {
		super(continuation);
		this.activity = activity;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.resultValue = result;
		this.labelBits = (this.labelBits | -2147483648);
		return MainActivity.resumeSuspend(this.activity, this);
	}
}
