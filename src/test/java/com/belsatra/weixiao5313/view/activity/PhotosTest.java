/*
 * Robolectric tests for the photo screens: picking up to nine photos by folder, the swipeable URL
 * pager and its save button, the single-picture touch viewer, and the camera preview. Pictures are
 * PNGs written to DCIM folders or stored on the stub server. `MediaStand` answers the app's
 * media-store query by listing those folders. The picked photos end up in the static `AlbumCache`,
 * which `setUp` empties before each test.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.album.AlbumCache;
import com.belsatra.weixiao5313.view.customview.viewpager.ImagePagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class PhotosTest {
    /**
     * Bumped before each use in a file name on the stub server, so files from different tests
     * never share a name.
     */
    private static int seq;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // `AlbumCache.photos` is static and keeps picks from earlier tests, so it is cleared
        // before the counts are asserted.
        AlbumCache.photos.clear();
    }

    /** The phone's media store: the pictures on the SD card, by folder (bucket). */
    public static final class MediaStand extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the external images URI gets rows; any other URI gets an empty cursor with the
            // requested columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                File[] folders = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
                // A missing DCIM folder makes `listFiles` return null, which is treated as no
                // folders.
                for (File folder : folders == null ? new File[0] : folders) {
                    for (File picture : folder.listFiles()) {
                        // Each row holds three values in the order file name, full path, folder
                        // name. `MatrixCursor` rejects a row whose length differs from the
                        // projection, so this matches only a three-column query in that order.
                        cursor.addRow(new Object[] {picture.getName(), picture.getPath(), folder.getName()});
                    }
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static byte[] png() {
        return png(30);
    }

    private static byte[] png(int width) {
        // Builds a solid blue PNG `width` pixels wide and 20 high. With different widths, a
        // decoded file shows which source it came from.
        Bitmap bitmap = Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void takePictures(String folder, int count) throws Exception {
        // Pictures go into `DCIM/<folder>`, the layout `MediaStand` reads, with names IMG_0 to
        // IMG_<count-1>.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder);
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            java.nio.file.Files.write(new File(dir, "IMG_" + i + ".png").toPath(), png());
        }
    }

    @Test
    public void pickerListsFoldersAndReturnsTheCheckedPhotosUpToNine() throws Exception {
        takePictures("Camera", 10);
        takePictures("Screenshots", 1);
        // Registers `MediaStand` under the "media" authority, so the app's media-store query
        // reaches it.
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(MediaStand.class));
        ImageFolderActivity folders = Robolectric.buildActivity(ImageFolderActivity.class).setup().get();
        GridView grid = (GridView) folders.findViewById(R.id.fileGridView);
        // Ten pictures in Camera and one in Screenshots give two folder cells, with Camera first
        // holding 10.
        assertEquals(2, grid.getAdapter().getCount());
        View camera = grid.getAdapter().getView(0, null, grid);
        assertEquals("Camera", text(camera, R.id.tv_folder_name));
        assertEquals("10", text(camera, R.id.tv_folder_count));
        camera.performClick();
        Intent open = shadowOf(folders).getNextStartedActivity();
        assertEquals("Camera", open.getStringExtra("folderName"));

        ChoosePhotosActivity choose = Robolectric.buildActivity(ChoosePhotosActivity.class, open).setup().get();
        GridView photos = (GridView) choose.findViewById(R.id.showallphoto_myGrid);
        TextView title = (TextView) choose.findViewById(R.id.sub_title_bar_tv_title);
        View finish = choose.findViewById(R.id.sub_title_bar_ll_btn_right);
        assertEquals("Camera(0/9)", title.getText().toString());
        // The finish button is disabled while nothing is checked, and the title counts checked
        // photos out of nine.
        assertFalse(finish.isEnabled());
        // Clicks all ten photos; nine are accepted, so the title stops at 9/9.
        for (int i = 0; i < 10; i++) {
            photos.getAdapter().getView(i, null, photos).findViewById(R.id.tb_photo).performClick();
        }
        // the tenth is refused
        assertEquals("Camera(9/9)", title.getText().toString());
        assertTrue(finish.isEnabled());
        finish.performClick();
        // Finishing stores the nine picks in `AlbumCache` and closes both the photo grid and the
        // folder list.
        assertEquals(9, AlbumCache.photos.size());
        assertEquals(9, AlbumCache.selectedCount);
        assertTrue(AlbumCache.photos.get(8).getImagePath().contains("/DCIM/Camera/IMG_"));
        assertTrue(choose.isFinishing());
        assertTrue(folders.isFinishing());
    }

    @Test
    public void pagerShowsTheUrlsAndSavesTheShownPicture() throws Exception {
        String[] urls = new String[3];
        for (int i = 0; i < urls.length; i++) {
            String name = "pager_" + (++seq) + ".png";
            // Page i gets a PNG 10*(i+1) pixels wide, so page 0 is 10 wide, page 1 is 20 and page
            // 2 is 30.
            server.storeFile(name, png(10 * (i + 1)));
            urls[i] = server.fileUrl(name);
        }
        final ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, new Intent()
                .putExtra("image_urls", urls).putExtra("image_index", 0)).setup().get();
        final View save = pager.findViewById(R.id.sub_title_bar_ll_right);
        assertEquals("1/3", text(pager, R.id.indicator));
        // At page 0 the pager has loaded that page and its one neighbour, two pages in all.
        assertTrue(AppTestSupport.waitFor(() -> save.getVisibility() == View.VISIBLE && loadedPages(pager) == 2));
        // swiped to the second page, whose neighbour then loads after it
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/3", text(pager, R.id.indicator));
        // Moving to page 1 loads page 2 as well, so all three pages hold a drawable.
        assertTrue(AppTestSupport.waitFor(() -> loadedPages(pager) == 3));
        save.performClick();
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "schoolapp/" + urls[1].substring(urls[1].lastIndexOf('/')));
        // The saved file must be the 20-pixel-wide page-1 picture, which shows the save uses the
        // page shown, not the first one.
        assertEquals(20, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    /**
     * Counts the pager's fragments whose view exists and whose image view has a drawable.
     */
    private static int loadedPages(ImagePagerActivity pager) {
        int loaded = 0;
        for (Fragment page : pager.getSupportFragmentManager().getFragments()) {
            if (page.getView() != null && ((ImageView) page.getView().findViewById(R.id.image)).getDrawable() != null) {
                loaded++;
            }
        }
        return loaded;
    }

    @Test
    public void pagerClosesWhenThePictureCannotBeDownloaded() throws Exception {
        final ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, new Intent()
                .putExtra("image_urls", new String[] {server.fileUrl("missing_" + (++seq) + ".png")})).setup().get();
        assertTrue(AppTestSupport.waitFor(pager::isFinishing));
        // "下载错误" for a failed download; the stand-in's 404 has no body, which the loader takes
        // for an unknown error
        assertTrue(ShadowToast.getTextOfLatestToast().matches("下载错误|未知的错误"));
    }

    @Test
    public void touchViewerLoadsThePictureAndSavesIt() throws Exception {
        String name = "touch_" + (++seq) + ".png";
        server.storeFile(name, png());
        final TouchActivity touch = Robolectric.buildActivity(TouchActivity.class, new Intent()
                .putExtra("title", "图片").putExtra("path", server.fileUrl(name))).setup().get();
        assertEquals("图片", text(touch, R.id.sub_title_bar_tv_title));
        final View save = touch.findViewById(R.id.sub_title_bar_ll_right);
        assertTrue(AppTestSupport.waitFor(() -> save.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, touch.findViewById(R.id.rl_loading).getVisibility());
        // The viewer computes a minimum zoom scale above zero once the picture is loaded.
        assertTrue(touch.minScale > 0);
        save.performClick();
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
        // The touch viewer saves under `campusapp/` with the file's own name, and the file must
        // not be empty.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "campusapp/" + name).length() > 0);
    }

    @Test
    public void cameraPhotoIsPreviewedAndCancelSendsNothing() throws Exception {
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, new Intent()
                .putExtra("take_type", 0).putExtra("to_user_id", 77L)).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(take).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera writes its picture where it was asked to
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a PNG to the output path the camera intent asked for, then delivers
        // RESULT_OK, so the preview loads that file.
        java.nio.file.Files.write(new File(output.getPath()).toPath(), png());
        shadowOf(take).receiveResult(camera.intent, android.app.Activity.RESULT_OK, new Intent());
        assertTrue(((android.widget.ImageView) take.findViewById(R.id.iv_photos_result)).getDrawable() != null);
        // The bottom-right button ends the screen with RESULT_CANCELED, so no picture is returned
        // to the caller.
        take.findViewById(R.id.btn_bottom_right).performClick();
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(take).getResultCode());
        assertTrue(take.isFinishing());
    }
}
