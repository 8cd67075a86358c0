/*
 * Drives one camera screen through open(), which opens the camera in InitTask and then calls
 * onCameraReady on the main thread, and release(), which must follow every open() so the
 * orientation listener registration is undone. The preview starts only when both the camera and
 * the SurfaceView's surface are ready, whichever comes second. A shot runs takePicture, an
 * optional autofocus and one preview frame. After that, notifyShutter, resetPreview and
 * finishCapture or resumeCapture bring the preview back. focusState, previewState and
 * frameRequested together decide whether a focus or a shot may start. All of this is expected on
 * the main thread, apart from openCamera.
 */
package com.calbevex.assistivetouch.pink.camera.main;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.camera.hardware.CameraInfoHolder;
import com.calbevex.assistivetouch.pink.camera.utils.CameraOpenException;
import com.calbevex.assistivetouch.pink.camera.utils.CameraSettings;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.Application;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The mini camera's engine, shared by FullScreenCameraActivity and PanelScreenCameraActivity. It
 * opens the front camera (else the first one) in the background (InitTask), shows the preview on
 * the layout's SurfaceView, focuses (FocusTimer, AutoFocusHandler), and on the shutter takes one
 * preview frame (PictureSaver, PreviewFrameCallback) and then the picture, which PictureSaver
 * saves. mainHandler is the activity's handler: its message 102 restarts the preview after a shot.
 * <p>
 * focusState: 0 idle, 1 focusing, 2 focusing before a shot, 3 focused, 4 focus failed.
 * previewState: 0 stopped, 1 previewing, 2 taking a picture.
 */
final class CameraCore implements SurfaceHolder.Callback, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
   static final String logTag = "MiniCamera";
   // set by CameraErrorCallback when the camera service died; checked before each shot
   static boolean cameraError;
   /**
    * Static and shared by all instances, so beginCameraOp/endCameraOp pairs must not overlap, or
    * the logged time covers both.
    */
   private static long cameraOpStartTime;

   final Context context;
   final ContentResolver contentResolver;
   final AudioManager audioManager;
   final Handler mainHandler;
   final PictureSaver pictureSaver;
   final FocusTimer focusTimer;
   final SurfaceView previewView;
   final View topBar;
   final SeekBar zoomBar;
   final View flashButton;
   final View shutterButton;
   final CameraInfoView infoView;
   private final Activity activity;
   private final AutoFocusHandler autoFocusHandler;
   private final OrientationListener orientationListener;

   Camera camera;
   Camera.Parameters parameters;
   int cameraId;

   Camera.PreviewCallback previewCallback;
   final Camera.ShutterCallback shutterCallback;
   final Camera.PictureCallback rawCallback;
   final Camera.PictureCallback postViewCallback;

   int orientation = -1;
   int rotation;
   int focusState;
   int previewState;
   int zoomLevel;
   boolean hasError;
   boolean capturing;
   /**
    * Starts true, so startPreview does nothing until open() clears it.
    */
   boolean released = true;
   boolean needsFocus;
   boolean frameRequested;
   private boolean cameraReady;
   private boolean surfaceReady;

   /**
    * Wall-clock times and durations of the focus and shot steps. focusStartTime is stamped with
    * System.currentTimeMillis() whenever an autofocus starts here.
    */
   long focusStartTime;
   long focusEndTime;
   long focusDuration;
   long previewStartTime;
   long rawPictureTime;
   long postViewTime;
   long pictureTakenTime;
   long captureDuration;
   long postProcessDuration;
   long shutterTime;
   long shutterLag;

   /**
    * The activity's layout must already be set, since every view is looked up by id and the
    * listeners are attached to them at once. A missing view fails here.
    */
   CameraCore(Activity activity, Handler mainHandler) {
      this.activity = activity;
      this.context = activity;
      this.contentResolver = activity.getContentResolver();
      this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
      this.mainHandler = mainHandler;
      this.pictureSaver = new PictureSaver(this, (byte) 0);
      this.focusTimer = new FocusTimer(this);
      this.autoFocusHandler = new AutoFocusHandler(this, (byte) 0);
      this.orientationListener = new OrientationListener(this);
      this.shutterCallback = new ShutterTimeCallback(this, (byte) 0);
      this.rawCallback = new RawPictureTimeCallback(this, (byte) 0);
      this.postViewCallback = new PostViewTimeCallback(this, (byte) 0);

      previewView = (SurfaceView) activity.findViewById(R.id.camera_preview);
      topBar = activity.findViewById(R.id.camera_top_bar);
      zoomBar = (SeekBar) activity.findViewById(R.id.camera_zoom_bar);
      flashButton = activity.findViewById(R.id.camera_flash);
      shutterButton = activity.findViewById(R.id.camera_shutter);
      infoView = (CameraInfoView) activity.findViewById(R.id.camera_info);
      previewView.getHolder().addCallback(this);
      shutterButton.setOnClickListener(this);
      flashButton.setOnClickListener(this);
      zoomBar.setOnSeekBarChangeListener(this);

      // the front camera, as the panel's selfie item asks for; else the first one
      Camera.CameraInfo[] cameras = CameraInfoHolder.getInstance().getCameraInfo();
      // Without a front camera the loop finds no match, and cameraId keeps its default 0.
      for (int i = 0; i < cameras.length; i++) {
         if (CameraInfoHolder.getInstance().isFrontFacing(i)) {
            cameraId = i;
            break;
         }
      }
      // The info view is told which camera was picked before the camera is opened.
      infoView.cameraId = cameraId;
   }

   // marks the start and the end of a camera call, for the log
   static void beginCameraOp() {
      cameraOpStartTime = SystemClock.uptimeMillis();
   }

   static void endCameraOp() {
      Log.v(logTag, "camera op took " + (SystemClock.uptimeMillis() - cameraOpStartTime) + " ms");
   }

   /**
    * Rounds an orientation angle to the nearest right angle: 0, 90, 180 or 270.
    */
   static int quantizeOrientation(int orientation) {
      // Adding 45 before the integer division rounds to the nearest multiple of 90. For example,
      // 100 gives 145 / 90 * 90 = 90, and 350 gives 395 / 90 * 90 = 360, which % 360 turns into 0.
      return ((orientation + 45) / 90 * 90) % 360;
   }

   /**
    * Turns the controls against the device's rotation, so that they stay upright.
    */
   static void updateRotation(CameraCore core, int rotation) {
      // The controls turn opposite to the device. For example, rotation 90 gives -90, and 450 also
      // gives -(450 % 360) = -90.
      float angle = -(rotation % 360);
      core.flashButton.setRotation(angle);
      core.shutterButton.setRotation(angle);
      core.infoView.setRotation(angle);
   }

   static String buildFileName(CameraCore core, long time) {
      // A new formatter on each call, with the default time zone; Locale.US keeps the digits
      // ASCII. The quoted IMG and the underscore are literal, giving "IMG_" then date, "_" and
      // time.
      return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.US).format(new Date(time));
   }

   static void onPictureSaved(CameraCore core, byte[] data, int size, Uri uri) {
      Log.v(logTag, "saved " + size + " bytes as " + uri);
      // Success is reported only when there is both a Uri and a positive size. A null Uri or a
      // size of 0 shows the failure text.
      Toast.makeText(core.context, uri != null && size > 0
              ? R.string.camera_picture_saved : R.string.camera_save_failed, Toast.LENGTH_SHORT).show();
   }

   static void resetPreviewState(CameraCore core) {
      // Clears both the flag and the camera's one-shot callback, so startFocus and takePicture are
      // allowed again and no stale frame arrives later.
      core.frameRequested = false;
      if (core.camera != null) {
         core.camera.setOneShotPreviewCallback(null);
      }
   }

   static void setupPreviewCallback(CameraCore core) {
      // PreviewFrameCallback is created once and reused for every shot.
      if (core.previewCallback == null) {
         core.previewCallback = new PreviewFrameCallback(core);
      }
      // While this is true, startFocus, onFocusFinished and takePicture all refuse, which keeps a
      // second focus or shot from starting during one capture.
      core.frameRequested = true;
   }

   /**
    * Ends a series of shots: the picture kept back meanwhile is saved now, and the preview comes
    * back.
    */
   static void resumeCapture(CameraCore core) {
      core.capturing = false;
      // The field is cleared before saving, so a second resumeCapture call cannot save the same
      // picture twice.
      byte[] pending = core.pictureSaver.pendingData;
      core.pictureSaver.pendingData = null;
      if (pending != null) {
         core.pictureSaver.savePicture(pending);
      }
      // finishCapture drops a queued message 102 and restarts the preview directly.
      core.finishCapture();
   }

   /**
    * The camera could not be opened or died: tells the user and closes the camera screen (message
    * 100), so that the next open from the panel starts afresh.
    */
   static void retryOpen(Context context, Handler handler) {
      Toast.makeText(context, R.string.camera_error, Toast.LENGTH_LONG).show();
      handler.sendEmptyMessage(100);
   }

   /**
    * Opens the camera in the background and follows the device's orientation until release().
    */
   final void open() {
      // Cleared before InitTask starts, so onCameraReady keeps the camera. A release() made
      // meanwhile sets it again, and the opened camera is then freed in onCameraReady.
      released = false;
      // The flag is static, so a camera death seen by an earlier screen would otherwise block this
      // screen's first shot.
      cameraError = false;
      ((Application) context.getApplicationContext()).orientationCallbacks.add(orientationListener);
      new InitTask(this, (byte) 0).execute();
   }

   // runs on InitTask's thread
   final void openCamera() throws CameraOpenException {
      Camera opened;
      // A RuntimeException (camera busy or failing) and a null result both become
      // CameraOpenException, so InitTask has one failure to handle.
      try {
         opened = Camera.open(cameraId);
      } catch (RuntimeException e) {
         throw new CameraOpenException(e);
      }
      if (opened == null) {
         throw new CameraOpenException("no camera " + cameraId);
      }
      opened.setErrorCallback(new CameraErrorCallback((byte) 0));
      parameters = opened.getParameters();
      // camera is assigned last, after parameters, so a non-null camera always comes with its
      // parameters.
      camera = opened;
   }

   // back on the main thread after openCamera
   final void onCameraReady() {
      // release() frees the camera only once cameraReady is true, so a camera that finished
      // opening after release() is freed here instead.
      if (released) {
         // closed while the camera was opening
         camera.release();
         camera = null;
         return;
      }
      // This must be set before the preview starts so the picture is upright on the current
      // display rotation.
      camera.setDisplayOrientation(getDisplayOrientation());

      List<String> focusModes = parameters.getSupportedFocusModes();
      // Without auto-focus support, needsFocus stays false, and takePicture goes straight to the
      // preview frame.
      needsFocus = focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
      if (needsFocus) {
         parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
      }
      List<String> flashModes = parameters.getSupportedFlashModes();
      boolean hasFlash = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON);
      flashButton.setVisibility(hasFlash ? View.VISIBLE : View.GONE);
      String savedFlashMode = CameraSettings.getFlashMode(context);
      // A saved flash mode is applied only where this camera supports it. The button is then shown
      // as selected only for "on".
      if (hasFlash && savedFlashMode != null && flashModes.contains(savedFlashMode)) {
         parameters.setFlashMode(savedFlashMode);
         flashButton.setSelected(Camera.Parameters.FLASH_MODE_ON.equals(savedFlashMode));
      }
      if (parameters.isZoomSupported()) {
         // The bar's range follows the camera's maxZoom. zoomLevel, kept from before, is clamped
         // before it is applied, so a level above a new camera's maximum cannot reach
         // setParameters.
         zoomBar.setMax(parameters.getMaxZoom());
         zoomBar.setProgress(zoomLevel);
         parameters.setZoom(Math.min(zoomLevel, parameters.getMaxZoom()));
      } else {
         zoomBar.setVisibility(View.GONE);
      }
      camera.setParameters(parameters);
      // cameraReady must be true before startPreview, whose guard checks it. If the surface is not
      // ready yet, surfaceCreated starts the preview later.
      cameraReady = true;
      mainHandler.post(new ApplyCameraSettingsRunnable(this));
      startPreview();
   }

   private int getDisplayOrientation() {
      // Surface.ROTATION_0 and any unknown rotation keep 0 degrees.
      int degrees = 0;
      switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
         case Surface.ROTATION_90: degrees = 90; break;
         case Surface.ROTATION_180: degrees = 180; break;
         case Surface.ROTATION_270: degrees = 270; break;
      }
      // If the id were missing, the fallback 0 would act as an unrotated sensor.
      int sensor = CameraInfoHolder.getInstance().getDisplayOrientation(cameraId, 0);
      // For example, a front sensor at 270 on a display at 0 gives (360 - 270) % 360 = 90, and the
      // same sensor at display rotation 90 gives (360 - 0) % 360 = 0.
      if (CameraInfoHolder.getInstance().isFrontFacing(cameraId)) {
         // the front camera's preview is mirrored
         return (360 - (sensor + degrees) % 360) % 360;
      }
      // For example, a back sensor at 90 gives 90 on a display at 0, and (90 - 270 + 360) % 360 =
      // 180 on a display at 270.
      return (sensor - degrees + 360) % 360;
   }

   final void startPreview() {
      // Called from both onCameraReady and surfaceCreated, and it runs only once both have
      // happened and no release() has come in between.
      if (camera == null || !cameraReady || !surfaceReady || released) {
         return;
      }
      try {
         camera.setPreviewDisplay(previewView.getHolder());
         camera.startPreview();
      } catch (IOException | RuntimeException e) {
         Log.w(logTag, "preview failed", e);
         hasError = true;
         retryOpen(context, mainHandler);
         return;
      }
      // Any earlier focus result is reset, since a restarted preview needs a new focus before a
      // shot.
      previewState = 1;
      focusState = 0;
      mainHandler.post(new ShowOverlayRunnable(this));
      if (needsFocus) {
         // The first autofocus runs 300 ms after the preview starts.
         focusTimer.schedule(300);
      }
   }

   final void stopPreview() {
      // The timer is cancelled first, so a scheduled focus cannot call autoFocus on a stopped
      // preview.
      focusTimer.cancel();
      // cancelAutoFocus and stopPreview are called only while a preview or shot is running (state
      // 1 or 2).
      if (camera != null && previewState != 0) {
         camera.cancelAutoFocus();
         camera.stopPreview();
      }
      previewState = 0;
      focusState = 0;
   }

   final void release() {
      released = true;
      ((Application) context.getApplicationContext()).orientationCallbacks.remove(orientationListener);
      // Stopping before releasing keeps focus and preview calls from reaching a released camera.
      stopPreview();
      mainHandler.removeMessages(102);
      // A camera still being opened (cameraReady false) is left to onCameraReady, which sees
      // released and frees it.
      if (camera != null && cameraReady) {
         camera.setOneShotPreviewCallback(null);
         camera.release();
         camera = null;
      }
      cameraReady = false;
      frameRequested = false;
      // Cleanup is queued on this thread's message queue and runs once the queue is idle.
      Looper.myQueue().addIdleHandler(new CleanupIdleHandler(this));
   }

   // FocusTimer: focus the preview unless a focus or a shot is already running
   final void startFocus() {
      // A focus is skipped without a running preview, without focus support, during a shot, or
      // while one is already under way (states 1 and 2).
      if (camera == null || previewState != 1 || !needsFocus || frameRequested
              || focusState == 1 || focusState == 2) {
         return;
      }
      focusStartTime = System.currentTimeMillis();
      focusState = 1;
      camera.autoFocus(autoFocusHandler);
   }

   final void onFocusFinished() {
      // a failed focus is tried again a little later
      if (focusState == 4 && previewState == 1 && !frameRequested) {
         focusTimer.schedule(3000);
      }
   }

   /**
    * The shutter: focuses first where the camera focuses and isn't focused yet, then takes one
    * preview frame, whose callback takes the picture.
    */
   final void takePicture() {
      // The camera service died since open(), so the camera is released and the screen closed
      // instead of trying the shot.
      if (cameraError) {
         release();
         retryOpen(context, mainHandler);
         return;
      }
      // Ignored while a frame is already requested or a pre-shot focus (state 2) is running, so
      // repeated taps take one picture.
      if (camera == null || previewState != 1 || frameRequested || focusState == 2) {
         return;
      }
      if (needsFocus && focusState == 1) {
         // AutoFocusHandler takes the picture when this focus ends
         focusState = 2;
         return;
      }
      // States 0 (idle) and 4 (failed) start a fresh focus with state 2, so AutoFocusHandler takes
      // the picture when it ends. Only state 3, or no focus support, goes straight on.
      if (needsFocus && focusState != 3) {
         focusTimer.cancel();
         focusStartTime = System.currentTimeMillis();
         focusState = 2;
         camera.autoFocus(autoFocusHandler);
         return;
      }
      // This is reached with focusState 3, or with any state when the camera has no auto focus.
      pictureSaver.requestPreviewFrame();
   }

   final void notifyShutter() {
      // State 2 makes startFocus and takePicture refuse until startPreview sets 1 again.
      previewState = 2;
      mainHandler.post(new HideOverlayRunnable(this));
   }

   // after the JPEG came: the controls come back
   final void resetPreview() {
      // previewState stays 2 here, and only startPreview sets it back to 1.
      frameRequested = false;
      mainHandler.post(new ShowOverlayRunnable(this));
   }

   final void finishCapture() {
      // A 102 already queued is dropped, because the preview is restarted right here and would
      // otherwise be started twice.
      mainHandler.removeMessages(102);
      startPreview();
   }

   final void setZoom(int level) {
      // The raw level is kept, and only the applied value is clamped to 0 to maxZoom. For example,
      // with maxZoom 30, a level of 45 applies 30, and -3 applies 0.
      zoomLevel = level;
      if (camera != null && parameters.isZoomSupported()) {
         parameters.setZoom(Math.max(0, Math.min(level, parameters.getMaxZoom())));
         camera.setParameters(parameters);
      }
   }

   private void toggleFlash() {
      if (camera == null) {
         return;
      }
      // Any mode other than "on", null included, turns the flash on, and "on" turns it off.
      boolean on = !Camera.Parameters.FLASH_MODE_ON.equals(parameters.getFlashMode());
      parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
      camera.setParameters(parameters);
      flashButton.setSelected(on);
      // Settings are stored through CameraSettings, and onCameraReady restores a saved flash mode
      // from CameraSettings.getFlashMode when the camera is next opened.
      CameraSettings.saveSettings(context, cameraId, camera);
   }

   @Override
   public final void onClick(View view) {
      if (view == shutterButton) {
         takePicture();
      } else if (view == flashButton) {
         toggleFlash();
      }
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Only user drags change the zoom. The setProgress call in onCameraReady reports fromUser
      // false, so it does not call back into setZoom.
      if (fromUser) {
         setZoom(progress);
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void surfaceCreated(SurfaceHolder holder) {
      // The preview starts here if the camera was ready first, and otherwise in onCameraReady.
      surfaceReady = true;
      startPreview();
   }

   @Override
   public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
   }

   @Override
   public final void surfaceDestroyed(SurfaceHolder holder) {
      // With surfaceReady false, startPreview refuses until the surface is created again.
      surfaceReady = false;
      stopPreview();
   }
}
