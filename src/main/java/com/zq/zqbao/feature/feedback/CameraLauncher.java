/*
 * Handles a camera request from the feedback screen: it first sets captureSource to false, then
 * either creates an output Uri and launches the capture with it, or writes Camera markers into two
 * states when FeedbackComposablesKt.hasPermission reports no CAMERA grant. The Uri is stored in
 * photoUri before the launch, so the state holds the same target the launcher receives.
 */
package com.zq.zqbao.feature.feedback;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import permission.PermissionType;

/**
 * Triggers the camera flow: closes the source picker sheet, checks CAMERA
 * permission, and opens the system camera. When the permission has not been
 * granted, records a pending camera request instead.
 */
public final class CameraLauncher implements Function0 {

  public final int kind;

  public final MutableState captureSource;
  public final Context context;
  /**
   * Launcher that takes the output Uri and yields a Boolean result.
   */
  public final ManagedActivityResultLauncher<Uri, Boolean> launcher;
  public final MutableState photoUri;
  public final MutableState showSourceSheet;
  public final MutableState imageSource;

  public CameraLauncher(
      MutableState captureSource,
      Context context,
      ManagedActivityResultLauncher<Uri, Boolean> launcher,
      MutableState photoUri,
      MutableState showSourceSheet,
      MutableState imageSource,
      int kind) {
    this.kind = kind;
    this.captureSource = captureSource;
    this.context = context;
    this.launcher = launcher;
    this.photoUri = photoUri;
    this.showSourceSheet = showSourceSheet;
    this.imageSource = imageSource;
  }

  @Override
  public Object invoke() {
    // Cleared on both branches, before the permission check runs.
    captureSource.setValue(Boolean.FALSE);
    if (FeedbackComposablesKt.hasPermission(context, Manifest.permission.CAMERA)) {
      Uri uri = FeedbackComposablesKt.createCameraUri(context);
      // A null Uri ends the call with a short toast; photoUri keeps its old value and nothing is
      // launched.
      if (uri == null) {
        Toast.makeText(context, "创建相机文件失败", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
      }
      // Set before launch, so photoUri already names the target when the launcher runs.
      photoUri.setValue(uri);
      launcher.launch(uri);
    } else {
      // Without the grant no Uri is created; this state receives a PermissionType value and
      // imageSource records Camera.
      showSourceSheet.setValue(PermissionType.Camera);
      imageSource.setValue(ImageSource.Camera);
    }
    return Unit.INSTANCE;
  }
}
