/*
 * Coroutine body that acts on an image source stored in shared Compose state. It maps the source's
 * ordinal through ImageSourceOrdinalMap to a branch. Branch 1 launches the camera launcher with
 * the camera permission name, branch 2 launches the gallery launcher with the image content type,
 * and a null source does nothing.
 */
package com.zq.zqbao.feature.feedback;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

// Handles a pending image source: asks for the camera permission or opens the picker, then clears the request.
public final class PermissionRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
	/**
	 * Launched with the permission name android.permission.CAMERA as its input rather than an
	 * intent.
	 */
	public final ManagedActivityResultLauncher cameraLauncher;
	public final ManagedActivityResultLauncher galleryLauncher;
	/**
	 * Read and written here; setting it to null after a launch means a later run with the same
	 * state finds nothing to do.
	 */
	public final MutableState pendingSource;

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		int flags = FeedbackComposablesKt.defaultFlags;
		MutableState pendingSource = this.pendingSource;
		ImageSource source = (ImageSource) pendingSource.getValue();
		int branch;
		// A null source maps to -1, so no launcher runs and the state is left as it is.
		if (source == null) {
			branch = -1;
		} else {
			branch = ImageSourceOrdinalMap.$SwitchMap$com$zq$zqbao$feature$feedback$ImageSource[source.ordinal()];
		}
		if (branch != -1) {
			if (branch != 1) {
				if (branch != 2) {
					// Reached for any source whose table entry is 0 or any value other than 1 and
					// 2.
					throw new NoWhenBranchMatchedException();
				}
				String input = FeedbackComposablesKt.imageContentType();
				this.galleryLauncher.launch(input);
				// Cleared only after launch returns; if launch throws, the source stays set.
				pendingSource.setValue(null);
			} else {
				this.cameraLauncher.launch("android.permission.CAMERA");
				pendingSource.setValue(null);
			}
		}
		return Unit.INSTANCE;
	}

	@Override
	public final Object invoke(Object arg0, Object arg1) {
		// create rebinds the three captured fields to a new continuation; with no suspension
		// point, invokeSuspend completes the whole body in this call.
		return ((PermissionRequestCoroutine) create((CoroutineScope) arg0, (Continuation) arg1)).invokeSuspend(Unit.INSTANCE);
	}

	public PermissionRequestCoroutine(ManagedActivityResultLauncher cameraLauncher, ManagedActivityResultLauncher galleryLauncher, MutableState pendingSource, Continuation continuation) {
		super(2, continuation);
		this.cameraLauncher = cameraLauncher;
		this.galleryLauncher = galleryLauncher;
		this.pendingSource = pendingSource;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		return new PermissionRequestCoroutine(this.cameraLauncher, this.galleryLauncher, this.pendingSource, completion);
	}
}
