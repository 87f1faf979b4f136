/*
 * Handles the result of a camera permission request. It first clears the pending request. If the
 * permission was granted, or is already held, it creates a Uri for the photo, stores that Uri in
 * shared state and launches the camera with it. A failed Uri creation or a denied permission ends
 * in a short toast instead. The two switch branches are identical.
 */
package com.zq.zqbao.feature.feedback;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CameraResultCallback implements Function1 {
	public final int variant;
	public final Context context;
	public final MutableState pendingRequest;
	public final ManagedActivityResultLauncher cameraLauncher;
	public final MutableState pendingUri;

	public CameraResultCallback(Context context, MutableState mutableState, ManagedActivityResultLauncher managedActivityResultLauncher,
						 MutableState mutableState2, int i) {
		this.variant = i;
		this.context = context;
		this.pendingRequest = mutableState;
		this.cameraLauncher = managedActivityResultLauncher;
		this.pendingUri = mutableState2;
	}

	@Override
	public final Object invoke(Object obj) {
		int i = this.variant;
		// The argument is cast to Boolean as the grant result; any other type throws
		// ClassCastException here.
		boolean granted = ((Boolean) obj).booleanValue();
		switch (i) {
			case 0: {
				ManagedActivityResultLauncher activityResultLauncher = this.cameraLauncher;
				MutableState pendingUri = this.pendingUri;
				MutableState flag = this.pendingRequest;
				// Cleared before any branch, so the request is reset alike on success, on a failed
				// Uri and on denial.
				flag.setValue(null);
				// The hasPermission fallback lets a false result still go on when the permission
				// is already held: granted false with CAMERA present still opens the camera.
				if (granted || FeedbackComposablesKt.hasPermission(this.context, "android.permission.CAMERA")) {
					Uri cameraUri = FeedbackComposablesKt.createCameraUri(this.context);
					// createCameraUri may return null; the camera is then not launched and only
					// the failure toast is shown.
					if (cameraUri == null) {
						Toast.makeText(this.context, "创建相机文件失败", Toast.LENGTH_SHORT).show();
					} else {
						// The Uri is stored in pendingUri before launch, so it is held in state
						// while the camera activity writes to it.
						pendingUri.setValue(cameraUri);
						activityResultLauncher.launch(cameraUri);
					}
				} else {
					Toast.makeText(this.context, "请先授权相机权限", Toast.LENGTH_SHORT).show();
				}
				return Unit.INSTANCE;
			}
			default: {
				ManagedActivityResultLauncher activityResultLauncher2 = this.cameraLauncher;
				MutableState pendingUri2 = this.pendingUri;
				MutableState flag2 = this.pendingRequest;
				flag2.setValue(null);
				if (granted || FeedbackComposablesKt.hasPermission(this.context, "android.permission.CAMERA")) {
					Uri cameraUri2 = FeedbackComposablesKt.createCameraUri(this.context);
					if (cameraUri2 == null) {
						Toast.makeText(this.context, "创建相机文件失败", Toast.LENGTH_SHORT).show();
					} else {
						pendingUri2.setValue(cameraUri2);
						activityResultLauncher2.launch(cameraUri2);
					}
				} else {
					Toast.makeText(this.context, "请先授权相机权限", Toast.LENGTH_SHORT).show();
				}
				return Unit.INSTANCE;
			}
		}
	}
}
