/*
 * Runs as its own thread and makes three independent copies from the service's assets. Each copy
 * sits in its own try block, so a failed copy is logged and the remaining copies still run.
 */
package com.calbevex.easytouch;

import android.os.Build;

import com.calbevex.assistivetouch.pink.util.StorageUtils;
import com.calbevex.simpletools.common.io.FileUtils;

import java.io.IOException;

// Copies bundled assets into the app's files directory.
final class AssetExtractTask extends Thread {
    final EasyTouchService service;

    AssetExtractTask(EasyTouchService ets) {
        this.service = ets;
    }

    @Override
    public final void run() {
        try {
            // The first asset keeps its own name at the destination.
            String destPath = this.service.getFilesDir().getAbsolutePath() + "/" + "admob_p.apk";
            FileUtils.copyToFile(this.service.getAssets().open("admob_p.apk"), destPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // On API level 16 and above a different jar asset is read. Both variants are written
            // under the destination name admob.jar, so the destination path is the same on every
            // API level.
            String ex2 = Build.VERSION.SDK_INT >= 16 ? "admob_jb.jar" : "admob.jar";
            String destPath2 = this.service.getFilesDir().getAbsolutePath() + "/" + "admob.jar";
            FileUtils.copyToFile(this.service.getAssets().open(ex2), destPath2);
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            String destPath3 = this.service.getFilesDir().getAbsolutePath() + "/" + "myapp_process";
            FileUtils.copyToFile(this.service.getAssets().open("myapp_process"), destPath3);
            // Only this third file is passed to chmod after the copy. If the copy throws, the
            // chmod call is skipped.
            StorageUtils.chmod(destPath3);
        } catch (IOException e22) {
            e22.printStackTrace();
        }
    }
}
