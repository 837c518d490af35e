/*
 * Robolectric tests for the file download screen. Each test starts the activity with `fileUrl`,
 * `fileName` and `fileId` extras and clicks the open button. It then polls the activity's
 * `downloaded` and `downloadedBytes` fields and the latest toast. Files come from the stub server,
 * except in the dropped-connection test, which serves a truncated reply from a raw loopback
 * socket.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class FileDownloadActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    private static FileDownloadActivity open(String url, String name, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadActivity.class);
        intent.putExtra("fileUrl", url);
        intent.putExtra("fileName", name);
        intent.putExtra("fileId", id);
        // `setup()` runs the activity through create, start and resume, so checks made right after
        // opening see the state its creation left.
        return Robolectric.buildActivity(FileDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void downloadWritesTheFileThenOpensIt() throws Exception {
        // A nanoTime id keeps both the server file name and the local saved name new on every run.
        String id = "" + System.nanoTime();
        byte[] bytes = ("通知附件 " + id).getBytes("UTF-8");
        server.storeFile("notice" + id + ".pdf", bytes);
        final FileDownloadActivity activity = open(server.fileUrl("notice" + id + ".pdf"), "通知.pdf", id);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_download_again).getVisibility());
        assertEquals("文件将下载到belsatra目录", AppTestSupport.text(activity, R.id.tv_tip));

        activity.findViewById(R.id.btn_open).performClick();

        assertTrue(waitFor(() -> activity.downloaded));
        // Progress counts bytes, so a finished download's progress equals the file length.
        assertEquals(bytes.length, activity.progressBar.getProgress());
        // The local copy's name is the display name with "_" and the id put before the extension,
        // here `通知_<id>.pdf`, and its bytes must match the served ones exactly.
        assertArrayEquals(bytes, Files.readAllBytes(new File(FileUtils.getLocalPath("通知_" + id + ".pdf")).toPath()));
        assertEquals("文件已经下载到:\nbelsatra/通知_" + id + ".pdf", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_download_again).getVisibility());
        activity.findViewById(R.id.btn_open).performClick();
        // Once downloaded, a second click opens the file with ACTION_VIEW and the PDF type through
        // startActivityForResult.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void missingFileOnServerIsReported() throws Exception {
        // This name is never stored on the server, so the request reports a missing file and
        // `downloaded` stays false.
        final FileDownloadActivity activity = open(server.fileUrl("gone" + System.nanoTime() + ".doc"), "旧.doc", "7");

        activity.findViewById(R.id.btn_open).performClick();

        assertTrue(waitFor(() -> "文件不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!activity.downloaded);
    }

    @Test
    public void droppedConnectionLetsTheDownloadBeTriedAgain() throws Exception {
        // a server that sends the start of the file, then drops the connection
        final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Accepts one client and reads its request. It then claims 5000 bytes but sends only 10
        // body bytes, waits, and sets linger to zero so the close resets the connection. Errors
        // are dropped, since the thread only needs to serve one reply.
        new Thread(() -> {
            try (ServerSocket server = socket; Socket client = server.accept()) {
                client.getInputStream().read(new byte[4096]);
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 5000\r\n\r\n0123456789".getBytes("US-ASCII"));
                Thread.sleep(300);
                client.setSoLinger(true, 0);
            } catch (Exception e) {
            }
        }).start();
        final FileDownloadActivity activity = open("http://127.0.0.1:" + socket.getLocalPort() + "/a.txt", "作业.txt", "8");

        activity.findViewById(R.id.btn_open).performClick();

        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        // Only the ten body bytes sent before the reset are counted. The button is enabled again
        // and progress is hidden, so the download can be retried.
        assertEquals(10, activity.downloadedBytes);
        assertTrue(activity.openButton.isEnabled());
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        assertTrue(!activity.downloaded);
    }

    @Test
    public void noAddressClosesTheScreen() {
        // With an empty address the activity finishes during setup and shows a toast.
        FileDownloadActivity activity = open("", "a.txt", "1");

        assertTrue(activity.isFinishing());
        assertEquals("没有下载地址", ShadowToast.getTextOfLatestToast());
    }
}
