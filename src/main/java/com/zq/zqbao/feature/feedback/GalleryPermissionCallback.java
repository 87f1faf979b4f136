/*
 * Handles the result of a gallery permission request. It clears the pending request, then opens
 * the image picker if the permission was granted or is already held. Otherwise it shows a toast
 * asking the user to grant album access. The two switch branches are identical.
 */
package com.zq.zqbao.feature.feedback;

import android.content.Context;
import android.widget.Toast;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class GalleryPermissionCallback implements Function1 {
	public final int variant;
	public final Context context;
	public final MutableState pendingRequest;
	public final ManagedActivityResultLauncher galleryLauncher;

	public GalleryPermissionCallback(Context context, MutableState mutableState, ManagedActivityResultLauncher managedActivityResultLauncher, int i) {
		this.variant = i;
		this.context = context;
		this.pendingRequest = mutableState;
		this.galleryLauncher = managedActivityResultLauncher;
	}

	@Override
	public final Object invoke(Object obj) {
		int i = this.variant;
		// The argument is cast to Boolean as the grant result; any other type throws
		// ClassCastException.
		boolean granted = ((Boolean) obj).booleanValue();
		switch (i) {
			case 0: {
				ManagedActivityResultLauncher activityResultLauncher = this.galleryLauncher;
				Context context = this.context;
				MutableState flag = this.pendingRequest;
				// Cleared first, so the pending request is reset whether the picker opens or the
				// toast is shown.
				flag.setValue(null);
				// The permission name comes from galleryPermission, the same helper
				// AlbumPermissionAction and ImageSourceEffect use.
				String permission = FeedbackComposablesKt.galleryPermission();
				// A false result still opens the picker when hasPermission finds the permission
				// already held.
				if (granted || FeedbackComposablesKt.hasPermission(context, permission)) {
					activityResultLauncher.launch("image/*");
				} else {
					// Only a toast is shown on denial; no new request is queued, since
					// pendingRequest was cleared above.
					Toast.makeText(context, "请先授权相册权限", Toast.LENGTH_SHORT).show();
				}
				return Unit.INSTANCE;
			}
			default: {
				ManagedActivityResultLauncher activityResultLauncher2 = this.galleryLauncher;
				Context context2 = this.context;
				MutableState flag2 = this.pendingRequest;
				flag2.setValue(null);
				String permission2 = FeedbackComposablesKt.galleryPermission();
				if (granted || FeedbackComposablesKt.hasPermission(context2, permission2)) {
					activityResultLauncher2.launch("image/*");
				} else {
					Toast.makeText(context2, "请先授权相册权限", Toast.LENGTH_SHORT).show();
				}
				return Unit.INSTANCE;
			}
		}
	}
}
