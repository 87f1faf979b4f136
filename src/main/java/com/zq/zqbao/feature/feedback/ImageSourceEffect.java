/*
 * Suspend block that turns a pending image source into a permission request. It reads
 * pendingRequest, launches the camera permission for Camera or the gallery permission for Album,
 * then clears the state. It never suspends, so it finishes on its first run. create copies the
 * three captured values into a fresh instance for each start, and invoke builds that instance and
 * runs it with Unit.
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

public final class ImageSourceEffect extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ManagedActivityResultLauncher cameraPermissionLauncher;
    public final ManagedActivityResultLauncher galleryPermissionLauncher;
    public final MutableState pendingRequest;

    public ImageSourceEffect(ManagedActivityResultLauncher managedActivityResultLauncher, ManagedActivityResultLauncher managedActivityResultLauncher2, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.cameraPermissionLauncher = managedActivityResultLauncher;
        this.galleryPermissionLauncher = managedActivityResultLauncher2;
        this.pendingRequest = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per start keeps the same launchers and state but binds them to the given
        // continuation.
        return new ImageSourceEffect(this.cameraPermissionLauncher, this.galleryPermissionLauncher, this.pendingRequest, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw.
        return ((ImageSourceEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure; on a normal start the value is Unit and
        // nothing happens.
        ResultKt.throwOnFailure(obj);
        int i = FeedbackComposablesKt.initMarker;
        MutableState state = this.pendingRequest;
        // The state value is cast to ImageSource; null means nothing is pending.
        ImageSource imageSource = (ImageSource) state.getValue();
        // With nothing pending, the block ends with no launch and no state change.
        if (imageSource != null) {
            // Requests the permission that the pending image source needs, then clears the request
            switch (imageSource) {
                case Camera:
                    this.cameraPermissionLauncher.launch("android.permission.CAMERA");
                    break;
                case Album:
                    this.galleryPermissionLauncher.launch(FeedbackComposablesKt.galleryPermission());
                    break;
                default:
                    // Any value other than Camera or Album throws NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
            }
            // The clear happens after the launch, so a launch that throws leaves the request set.
            state.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
