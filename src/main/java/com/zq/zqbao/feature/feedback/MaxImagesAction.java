/*
 * Add-image handler that caps the list at six images. With six or more images it shows a toast
 * saying at most 6 images can be uploaded. Otherwise it opens the source sheet by setting
 * showSourceSheet to true. Both switch branches are the same.
 */
package com.zq.zqbao.feature.feedback;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MaxImagesAction implements Function0 {
	public final int variant;
	public final SnapshotStateList images;
	public final Context context;
	public final MutableState showSourceSheet;

	public MaxImagesAction(SnapshotStateList snapshotStateList, Context context, MutableState mutableState, int i) {
		this.variant = i;
		this.images = snapshotStateList;
		this.context = context;
		this.showSourceSheet = mutableState;
	}

	@Override
	public final Object invoke() {
		int i = this.variant;
		SnapshotStateList snapshotStateList = this.images;
		Context context = this.context;
		// Despite the local name, this is the sheet-visibility state, and setting it true only
		// opens the source sheet.
		MutableState openCamera = this.showSourceSheet;
		switch (i) {
			case 0:
				// Uses >= so a list of 6 is refused, while a list of 5 still opens the sheet and
				// allows one more image.
				if (snapshotStateList.size() >= 6) {
					// 0 is Toast.LENGTH_SHORT.
					Toast.makeText(context, "最多上传6张图片", 0).show();
				} else {
					openCamera.setValue(Boolean.TRUE);
				}
				return Unit.INSTANCE;
			default:
				if (snapshotStateList.size() >= 6) {
					Toast.makeText(context, "最多上传6张图片", 0).show();
				} else {
					openCamera.setValue(Boolean.TRUE);
				}
				return Unit.INSTANCE;
		}
	}
}
