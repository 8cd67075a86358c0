package com.calbevex.assistivetouch.pink.camera.main;

import android.os.AsyncTask;
import android.os.Build;

import com.calbevex.assistivetouch.pink.camera.utils.CameraOpenException;

/**
 * Opens the camera in the background and calls onCameraReady() on success.
 * On failure, posts a retry to the main handler.
 *
 * @see CameraCore#onCameraReady()
 * */


// 1. Opens the camera on a background thread.
final class InitTask extends AsyncTask {
   final CameraCore owner;

   private InitTask(CameraCore owner) {
      this.owner = owner;
   }

   InitTask(CameraCore owner, byte marker) {
      this(owner);
   }

   /**
    * Returns false on every handled failure and never null, so the equals call in onPostExecute
    * cannot throw.
    */
   private Boolean prepareCamera() {
      Boolean succeeded;
      try {
         // 2. Clear any previous error
         owner.hasError = false;
         // 3. Open the camera
         owner.openCamera();
      } catch(CameraOpenException cameraException) {
         // 4. On eng builds, crash on the exception
         if("eng".equals(Build.TYPE)) {
            // This escapes prepareCamera: a throw inside one catch clause is not caught by the
            // sibling Exception clause below.
            throw new RuntimeException(cameraException);
         }

         // 5. Flag the error and post a retry
         owner.hasError = true;
         owner.mainHandler.post(new RetryAfterCameraErrorRunnable(this));
         succeeded = Boolean.valueOf(false);
         return succeeded;
      } catch(Exception e) {
         // 6. Treat unexpected errors similarly
         owner.hasError = true;
         owner.mainHandler.post(new RetryAfterGenericErrorRunnable(this));
         return false;
      }
      succeeded = true;
      return succeeded;
   }

   /**
    * Runs on the AsyncTask worker thread; retries are handed to mainHandler rather than run here.
    */
   protected final Object doInBackground(Object[] params) {
      // 7. Runs in the background
      Boolean cameraReady = prepareCamera();
      return cameraReady;
   }

   protected final void onPostExecute(Object result) {
      Boolean cameraReady = (Boolean) result;
      super.onPostExecute(cameraReady);

      // 8. On success, notify that the camera is ready to use
      if(cameraReady.equals(true)) {
         // onPostExecute runs on the main thread, and only a true result reaches onCameraReady.
         owner.onCameraReady();
      }
   }
}
