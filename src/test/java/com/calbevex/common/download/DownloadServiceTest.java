/*
 * Runs DownloadService end to end against a JDK HttpServer on a loopback port. Each test builds
 * the service with the intent DownloadService.buildIntent makes, waits for the DownloadTask and
 * UnzipThread threads, then checks the broadcasts a test receiver collected and the files left in
 * the theme directory. Three paths cover a full archive, an unknown path and an archive cut short.
 * The success intent handed to buildIntent carries a theme extra set by the test, and the first
 * test expects that extra back unchanged.
 */
package com.calbevex.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The theme download as ThemeShopAdapter starts it: DownloadService.buildIntent with a finished,
 * an error and a progress broadcast, against a small HTTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private static final String SUCCESS = "com.calbevex.intent.ACTION_THEME_DOWNLOAD_SUCC";
    private static final String FAIL = "com.calbevex.intent.ACTION_THEME_DOWNLOAD_FAIL";
    private static final String PROGRESS = "com.calbevex.assistivetouch.pink.ACTION_THEME_DOWNLOAD_PROGRESS";

    private HttpServer server;
    private Context context;
    private String themeDir;
    /**
     * Filled by the receiver registered in setUp and read only after finishWorkers has idled the
     * main looper, so the broadcasts have been delivered by then.
     */
    private final List<Intent> received = new ArrayList<Intent>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The trailing slash matters: paths are built by appending names directly, as in themeDir
        // + "theme1.zip".
        themeDir = new File(context.getFilesDir(), "easytouch_theme").getPath() + "/";
        final byte[] zip = themeZip();
        // Port 0 lets the system pick a free port; startDownload reads it back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/zip/theme1.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        server.createContext("/zip/cut.zip", exchange -> {
            // The declared length of 50 matches the bytes written, so the HTTP exchange itself
            // ends normally and only the archive is broken.
            exchange.sendResponseHeaders(200, 50);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip, 0, 50); // the archive cut short inside its first entry
            }
        });
        server.start();
        // One receiver takes all three actions; RECEIVER_NOT_EXPORTED limits it to broadcasts sent
        // by this app.
        IntentFilter filter = new IntentFilter(SUCCESS);
        filter.addAction(FAIL);
        filter.addAction(PROGRESS);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void downloadsAndUnzipsTheThemeThenBroadcastsFinished() throws Exception {
        DownloadService service = startDownload("/zip/theme1.zip");
        finishWorkers();

        Intent finished = received(SUCCESS);
        assertNotNull(finished);
        assertEquals("theme1", finished.getStringExtra("theme"));
        // received returns the last progress broadcast, so 100 means the final report said the
        // download was complete.
        assertEquals(100, received(PROGRESS).getIntExtra("progress", 0));
        assertNull(received(FAIL));
        assertTrue(new File(themeDir + "theme1.zip").isFile());
        // The unzip step wrote theme1/version.info under the theme directory, and the file holds
        // the single "9" that themeZip put in.
        assertEquals("9", new String(Files.readAllBytes(
                new File(themeDir + "theme1/version.info").toPath()), StandardCharsets.UTF_8));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void notFoundBroadcastsTheErrorIntentOnly() throws Exception {
        // No context matches this path, so HttpServer answers 404 and the service has to report an
        // error.
        DownloadService service = startDownload("/zip/missing.zip");
        finishWorkers();

        Intent error = received(FAIL);
        assertNotNull(error);
        // The failure comes back in the error intent's "exception" extra as a Serializable.
        assertTrue(error.getSerializableExtra("exception") instanceof Exception);
        assertNull(received(SUCCESS));
        assertFalse(new File(themeDir + "theme1.zip").exists());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aCorruptArchiveBroadcastsTheErrorIntentAndStops() throws Exception {
        DownloadService service = startDownload("/zip/cut.zip");
        finishWorkers();

        // The body arrives in full as declared, so the error here has to come from the broken
        // archive and not from HTTP.
        assertNotNull(received(FAIL));
        assertNull(received(SUCCESS));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private DownloadService startDownload(String path) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        // buildIntent gets the directory with its trailing slash, the theme name, and the three
        // intents that the receiver registered in setUp listens for.
        Intent intent = DownloadService.buildIntent(context, url, themeDir, "theme1",
                new Intent(SUCCESS).putExtra("theme", "theme1"), new Intent(FAIL),
                new Intent(PROGRESS));
        // create() and then startCommand(0, 1): no flags and start id 1, as for a first delivery
        // of the intent.
        return Robolectric.buildService(DownloadService.class, intent).create()
                .startCommand(0, 1).get();
    }

    /** Waits (10 s at most each) for the download thread, then for the unzip thread it starts. */
    private static void finishWorkers() throws InterruptedException {
        // Thread.getAllStackTraces lists only live threads; a worker that has already ended is
        // absent, and join on an ended thread returns at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof DownloadTask) {
                thread.join(10000);
            }
        }
        // The thread list is read again only after the download threads are joined, because the
        // unzip thread may not exist until the download has run.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof UnzipThread) {
                thread.join(10000);
            }
        }
        // Delivers the broadcasts posted to the main looper, so they land in received.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent received(String action) {
        // Returns the last intent with the given action, or null when none came; for PROGRESS that
        // is the latest percentage.
        Intent last = null;
        for (Intent intent : received) {
            if (action.equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    private static byte[] themeZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // One entry, theme1/version.info holding "9": its local header takes 49 bytes (30 fixed
        // plus the 19-byte name), so the 50-byte cut ends right after that header.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("theme1/version.info"));
            zip.write("9".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
