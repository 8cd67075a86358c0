/*
 * Drives the mini camera activity through one picture. It registers a back and a front camera with
 * ShadowCamera, launches the activity with the new-task flag, fires the preview surface's
 * callbacks and polls until the camera helper's camera is previewing. It then clicks the shutter
 * and feeds the shadow camera the autofocus result, one preview frame and the JPEG bytes, in that
 * order. Finally it checks the saved file, the media-store insert, the new-picture broadcast, and
 * that the preview restarts.
 */
package com.calbevex.assistivetouch.pink.camera.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calbevex.assistivetouch.pink.camera.utils.ImageManager;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The mini camera as the service opens it (an explicit intent with FLAG_ACTIVITY_NEW_TASK): the
 * front camera's preview, the shutter, the picture saved into the pictures folder and the media
 * store.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelScreenCameraActivityTest {
    /**
     * Bytes handed to the picture callback; the saved file must hold exactly these.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    @Test
    public void takesAndSavesAPicture() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Only the front camera gets an orientation; it is registered as id 1, the id the activity
        // must open.
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanelScreenCameraActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PanelScreenCameraActivity activity =
                Robolectric.buildActivity(PanelScreenCameraActivity.class, intent).setup().get();

        // the preview's surface appears; the camera opens on InitTask's thread
        SurfaceView preview = activity.findViewById(R.id.camera_preview);
        // The test itself calls surfaceCreated on each callback registered with the fake holder,
        // and that call starts the camera setup.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera opens on another thread, so this polls up to 200 times 25 ms apart (about 5
        // s), draining the main looper each round; the asserts below fail if the preview never
        // starts.
        for (int i = 0; i < 200 && !previewing(activity.cameraHelper.camera); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Camera camera = activity.cameraHelper.camera;
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());

        // shutter, focus, then the preview frame that takes the picture, then the JPEG, which the
        // camera hands to the callback that takePicture gave it
        activity.findViewById(R.id.camera_shutter).performClick();
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        // Focus is reported as successful, and then a preview frame is delivered; the frame's
        // contents are not checked, only its arrival matters, per the comment above.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        shadowOf(camera).invokePreviewCallback(new byte[16]);
        // takePicture stored the JPEG callback in the camera's mJpegCallback field; the test reads
        // it by reflection and calls it directly with the bytes.
        Camera.PictureCallback jpegCallback = ReflectionHelpers.getField(camera, "mJpegCallback");
        jpegCallback.onPictureTaken(JPEG, camera);
        shadowOf(Looper.getMainLooper()).idle();

        // The image directory must contain exactly one .jpg file, identical byte for byte to the
        // JPEG above.
        File[] saved = new File(ImageManager.imageDirectory).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertArrayEquals(JPEG, Files.readAllBytes(saved[0].toPath()));
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(activity.getContentResolver()).getInsertStatements();
        // The first insert must target external images and record the saved file's path in the
        // DATA column.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals(saved[0].getPath(),
                inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // At least one broadcast with the new-picture action must have been sent.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(sent -> "com.android.camera.NEW_PICTURE".equals(sent.getAction()))
                .findFirst().orElse(null));
        // the preview is back for the next picture (message 102, 1.2 s after a front camera's shot)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(camera).isPreviewing());
    }

    /**
     * Returns false while the helper has not set its camera yet, so the poll loop can call it from
     * the start.
     */
    private static boolean previewing(Camera camera) {
        return camera != null && shadowOf(camera).isPreviewing();
    }
}
