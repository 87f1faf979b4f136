/*
 * Click handler that closes the image-source sheet and then either opens the gallery picker or
 * queues a permission request. If the gallery permission is already held, it launches the picker
 * for any image type. Otherwise it writes Album into two pieces of shared Compose state so the
 * permission can be asked for elsewhere. Both switch branches do the same work, so the variant
 * value does not change the result.
 */
package com.zq.zqbao.feature.feedback;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import permission.PermissionType;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class AlbumPermissionAction implements Function0 {
	/**
	 * Selects a switch branch only; case 0 and the default branch are identical.
	 */
	public final int variant;
	public final MutableState showSourceSheet;
	public final Context context;
	public final ManagedActivityResultLauncher galleryLauncher;
	public final MutableState permissionType;
	public final MutableState pendingRequest;

	public AlbumPermissionAction(
			 MutableState mutableState, Context context,
			 ManagedActivityResultLauncher managedActivityResultLauncher, MutableState mutableState2, MutableState mutableState3,
			 int i) {
		this.variant = i;
		this.showSourceSheet = mutableState;
		this.context = context;
		this.galleryLauncher = managedActivityResultLauncher;
		this.permissionType = mutableState2;
		this.pendingRequest = mutableState3;
	}

	@Override
	public final Object invoke() {
		switch (this.variant) {
			case 0: {
				// Hides the sheet before the permission check, so the sheet closes whether the
				// picker opens or a request is queued.
				this.showSourceSheet.setValue(Boolean.FALSE);
				String galleryPermission = FeedbackComposablesKt.galleryPermission();
				if (FeedbackComposablesKt.hasPermission(this.context, galleryPermission)) {
					this.galleryLauncher.launch("image/*");
				} else {
					this.permissionType.setValue(PermissionType.Album);
					// ImageSourceEffect in this package reads a pendingRequest of this type and
					// launches the matching permission request when it holds Album.
					this.pendingRequest.setValue(ImageSource.Album);
				}
				return Unit.INSTANCE;
			}
			default: {
				this.showSourceSheet.setValue(Boolean.FALSE);
				String galleryPermission2 = FeedbackComposablesKt.galleryPermission();
				if (FeedbackComposablesKt.hasPermission(this.context, galleryPermission2)) {
					this.galleryLauncher.launch("image/*");
				} else {
					this.permissionType.setValue(PermissionType.Album);
					this.pendingRequest.setValue(ImageSource.Album);
				}
				return Unit.INSTANCE;
			}
		}
	}
}
