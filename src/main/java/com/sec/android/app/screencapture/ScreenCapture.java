/*
 * Reads the screen's frame buffer through native calls into the screencapture library and saves it
 * as a JPEG at a given path. captureToFile creates its own instance and derives the width from the
 * native line length and the display's bytes per pixel. It copies the raw bytes into an ARGB_8888
 * bitmap, falling back to RGB_565 if that throws, then writes the file at quality 100. It returns
 * the file only if it exists after writing, and null on any write error.
 */
package com.sec.android.app.screencapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ScreenCapture {

	/** Native calls */
	private native int getHeight();
	private native int getLineLength();
	private native boolean getFrameBuffer(byte[] pixels);

	/*
	 * singleton
	 */
	public static ScreenCapture instance = null;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static ScreenCapture getInstance() {
		if (instance == null)
			instance = new ScreenCapture();
		return instance;
	}

	
	static {
		// Runs once when the class is first used; if the library cannot be loaded, the class fails
		// to initialise.
		System.loadLibrary("screencapture");
	}
	
	public static File captureToFile(Context context,String path) {
	    Bitmap b = null;
	    ByteBuffer buffer = null;
	    FileOutputStream fos = null;
	    
	    
	    ScreenCapture capture = new ScreenCapture();
	    int height = capture.getHeight();
	    int LineLength = capture.getLineLength();

	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
	    PixelFormat pixels = new PixelFormat();
	    PixelFormat.getPixelFormatInfo(wm.getDefaultDisplay().getPixelFormat(), pixels);
	    
    	// A line length of 4320 bytes at 4 bytes per pixel gives a width of 1080.
    	int width = LineLength/pixels.bytesPerPixel;
    	
	    // Sized as width times bytes per pixel times height, which equals line length times height
	    // when the line length divides evenly.
	    byte[] bytes = new byte[width * pixels.bytesPerPixel * height];

	    buffer = ByteBuffer.wrap(bytes);
	    capture.getFrameBuffer(bytes);
	    
	    try{
	    	// copyPixelsFromBuffer throws when the buffer holds fewer bytes than the bitmap needs,
	    	// so a 2-byte-per-pixel frame is too short for ARGB_8888 and goes to the RGB_565 path.
	    	b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		    b.copyPixelsFromBuffer(buffer);

	    }catch(Exception e){
	    	e.printStackTrace();
	    	b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		    b.copyPixelsFromBuffer(buffer);
	    }

	    try {
		    File file = new File(path);
    		File fileFolder = file.getParentFile();
        	// Creates any missing parent folders before the stream is opened.
        	if (!fileFolder.exists()) {
            	fileFolder.mkdirs();
        	}
            fos = new FileOutputStream(file.getAbsolutePath());
	        b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	        fos.flush();
	        fos.close();
	        if(file.exists()){
	        	return file;
	        }else{
	        	return null;
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	    	// Closes the stream again on every path, including after an exception thrown partway
	    	// through writing.
	    	if(fos != null){
	    		try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
	    }

	    return null;
	}
}
