/*
 * Ties the surface's life to the camera: a created surface starts the preview, and a destroyed one
 * stops any recording and frees the camera. Preview frames reach the detector only in the
 * face-finding, eye-finding and action states. startRecord and stopRecord hand the camera to a
 * MediaRecorder and take it back. Every outcome, success included, leaves through reportError as a
 * code.
 */
package com.webank.faceaction.ui.detect;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.widget.ImageView;
import android.widget.TextView;

import com.webank.faceaction.ui.FaceActionView;
import com.webank.faceaction.ui.component.PreviewFrameLayout;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.io.IOException;

/**
 * Drives the camera for one verification: the preview, whose frames go to the FaceDetector while the state
 * machine looks for a face, the eyes or the actions; the short video recording; the best picture. Events go to
 * the DetectListener: 0 the preview runs; -1 the camera cannot be opened, -2 the preview cannot start, -20 the
 * recording cannot start, -21 no microphone, -10 the recording failed, -60 the camera cannot be taken back after
 * recording (and -40, -50 that callers report through reportError).
 */
public class DetectController {
    /**
     * Static and volatile, so any thread can read it through isRecordStopped; it reflects
     * whichever instance recorded last.
     */
    private static volatile boolean recordStopped = true;

    /**
     * The caller sets these views before startPreview, which passes them to the detector each time
     * it runs.
     */
    public ImageView frameImageView;
    public ImageView eyeGifView;
    public ImageView lightIconView;
    public Drawable frameDrawable;
    public TextView tipTextView;
    public TextView commandTextView;
    public PreviewFrameLayout previewLayout;

    private final Context context;
    private final DetectListener listener;
    private final boolean frontCamera;
    private final boolean withAudio;
    private final FaceActionView faceActionView;
    private final FaceDetector detector;
    private SurfaceHolder holder;
    private Camera camera;
    private Camera.Size previewSize;
    private MediaRecorder mediaRecorder;
    private String mediaFile;

    public interface DetectListener {
        void onEvent(DetectEvent event);
    }

    public static class DetectEvent {
        private final int code;
        private final String message;

        DetectEvent(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public DetectController(Context context, DetectListener listener, boolean frontCamera, boolean withAudio,
                            FaceActionView faceActionView) {
        this.context = context;
        this.listener = listener;
        this.frontCamera = frontCamera;
        this.withAudio = withAudio;
        this.faceActionView = faceActionView;
        this.detector = new FaceDetector(context);
    }

    /** The controller works the same in every mode; nothing is kept. */
    public void setDetectMode(FaceActionView.VerifyMode detectMode) {
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        // Setting the same holder again adds no second callback, so startPreview does not run
        // twice per surface.
        if (holder == surfaceHolder) {
            return;
        }
        holder = surfaceHolder;
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                // A vanished surface frees the camera, so the next surfaceCreated opens it afresh.
                releaseCamera();
            }
        });
    }

    /** Opens the camera (once) and shows its preview on the surface as soon as there is one. */
    public void startPreview() {
        detector.bindViews(frameImageView, frameDrawable, tipTextView, commandTextView, eyeGifView, lightIconView);
        detector.setFaceActionView(faceActionView);
        // The camera is opened once; later calls only attach the preview to the current surface.
        if (camera == null) {
            try {
                camera = Camera.open(findCamera());
                Camera.Parameters parameters = camera.getParameters();
                parameters.setPreviewFormat(ImageFormat.NV21);
                parameters.setPreviewSize(640, 480);
                camera.setParameters(parameters);
                // Read back so that detectFrame gets the size the camera actually uses, for
                // example 640 by 480.
                previewSize = camera.getParameters().getPreviewSize();
                detector.initDetection();
            } catch (RuntimeException e) {
                // Left null so a later call tries to open the camera again.
                camera = null;
                reportError(-1, "open camera failed: " + e.getMessage());
                return;
            }
        }
        // Without a valid surface yet, the open camera waits; surfaceCreated calls this method
        // again.
        if (holder == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            // Success goes through the same path as errors, with code 0.
            reportError(0, "preview started");
        } catch (IOException | RuntimeException e) {
            reportError(-2, "start preview failed: " + e.getMessage());
        }
    }

    private int findCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int wanted = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // The first camera facing the wanted way wins; if none does, camera 0 is used.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) return i;
        }
        return 0;
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            FaceActionView.FaceState state = faceActionView.getState();
            // Frames in any other state, such as PREVIEW, RECORD or UPLOAD, are dropped.
            if (state == FaceActionView.FaceState.FINDFACE || state == FaceActionView.FaceState.FINDEYE
                    || state == FaceActionView.FaceState.ACTIVEDETECT) {
                detector.detectFrame(data, previewSize.width, previewSize.height);
            }
        }
    };

    private void releaseCamera() {
        if (camera != null) {
            // Recording stops first so that the recorder gives the camera back before it is
            // released.
            stopRecord();
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startRecord() {
        if (camera == null) {
            reportError(-20, "no camera to record with");
            return;
        }
        File dir = new File(context.getFilesDir(), "WebankVideo");
        if (!dir.exists() && !dir.mkdirs()) {
            WLogger.e("DetectController", "cannot create " + dir);
        }
        // The file is named by the current time in milliseconds under the app's files dir, for
        // example VID_1000.mp4.
        mediaFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4").getPath();
        mediaRecorder = new MediaRecorder();
        // The camera must be unlocked before a MediaRecorder can use it; the failure path locks it
        // again.
        camera.unlock();
        mediaRecorder.setCamera(camera);
        try {
            // A failed microphone is reported as -21, and setup still goes on with the video
            // source.
            if (withAudio) mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (RuntimeException e) {
            reportError(-21, "audio source failed: " + e.getMessage());
        }
        try {
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            mediaRecorder.setOutputFile(mediaFile);
            mediaRecorder.setPreviewDisplay(holder.getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Cleared only after start succeeds, so a failed start keeps isRecordStopped true.
            recordStopped = false;
        } catch (IOException | RuntimeException e) {
            // Undoes the setup: the path is cleared, the recorder is released, and the camera is
            // locked back for the preview.
            mediaFile = null;
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
            reportError(-20, "start record failed: " + e.getMessage());
        }
    }

    public void stopRecord() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            // stop throws when no valid data was recorded, for example right after start; the path
            // is then cleared and -10 is reported.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            mediaFile = null;
            reportError(-10, "stop record failed: " + e.getMessage());
        }
        mediaRecorder.release();
        mediaRecorder = null;
        try {
            // Takes the camera back from the recorder and sets the frame callback again, so frames
            // keep reaching the detector after recording.
            camera.reconnect();
            camera.setPreviewCallback(previewCallback);
        } catch (IOException | RuntimeException e) {
            reportError(-60, "reconnect camera failed: " + e.getMessage());
        }
        // Set even when stop or reconnect failed, since the recorder is gone either way.
        recordStopped = true;
    }

    public static boolean isRecordStopped() {
        return recordStopped;
    }

    public String getMediaFile() {
        // Null before any recording, after a failed start, or after a failed stop.
        return mediaFile;
    }

    public String getCapturePicFile() {
        return detector.getBestPhotoPath();
    }

    public void reportError(int code, String message) {
        // Calls the listener on the calling thread, with no filtering by code.
        listener.onEvent(new DetectEvent(code, message));
    }
}
