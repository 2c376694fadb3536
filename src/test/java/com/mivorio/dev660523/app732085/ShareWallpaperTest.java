/*
 * Tests sharing a photo and offering it as a wallpaper, from both the grid activity and the photo
 * viewer, under Robolectric. Each test drives an activity through its menu handlers with fake menu
 * items. It then inspects started intents, broadcasts, exported files, toasts and dialogs through
 * Robolectric's shadows. A provider registered before each test replaces Robolectric's media
 * provider, so exports receive content URIs. assertSharesPhoto and assertOffersToSetAs hold the
 * checks shared by several tests. getNextStartedActivity consumes the intent it returns, so calls
 * must follow the order in which the code under test starts activities.
 */
package com.mivorio.dev660523.app732085;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareWallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * MediaStore as a legacy-storage app sees it: rows named by their file path. Robolectric's
     * own media provider refuses rows named by path, as scoped storage does.
     */
    public static class MediaRows extends ContentProvider {
        /**
         * Paths are kept in insertion order, and a row's id is its index plus one, so ids start at
         * 1. A duplicate path gets a new id, but query still returns the first one.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The projection must have exactly one column, because addRow passes one value and
            // MatrixCursor rejects rows of another length.
            MatrixCursor rows = new MatrixCursor(projection);
            // Only selectionArgs[0] is matched, so callers must pass the file path as the first
            // argument. Null selectionArgs throws NullPointerException.
            if (paths.contains(selectionArgs[0])) {
                // For example, after one insert of a path, querying that path returns a row
                // holding 1, the same id that insert returned.
                rows.addRow(new Object[]{paths.indexOf(selectionArgs[0]) + 1});
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // The returned URI is the given table URI with the new count appended, for example
            // ".../1" for the first insert. When it is given EXTERNAL_CONTENT_URI, the result
            // passes the prefix check in assertOffersToSetAs.
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void legacyMediaStore() {
        // MediaRows is registered again before every test, so each test starts with an empty path
        // list.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    private static RoboMenuItem contextItem(int group, int id) {
        RoboMenuItem item = new RoboMenuItem(id);
        item.setGroupId(group);
        return item;
    }

    private static Gallery123747 grid() {
        // setup() runs create, start and resume, and makes the activity visible.
        return Robolectric.buildActivity(Gallery123747.class).setup().get();
    }

    private static Gallery123747_Content viewer(int position) {
        return Robolectric.buildActivity(Gallery123747_Content.class,
                new Intent().putExtra("index_position", position)).setup().get();
    }

    private static byte[] asset(String file) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(GridTest.FOLDER + file)) {
            return in.readAllBytes();
        }
    }

    /** The export of that name in the Pictures folder the code names, or null. */
    private static File exported(String name) {
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles gives null when Pictures is missing or unreadable; that case is treated as
        // having no folders. Only the first level of subfolders is searched, and the first match
        // wins.
        for (File folder : folders == null ? new File[0] : folders) {
            if (new File(folder, name).exists()) {
                return new File(folder, name);
            }
        }
        return null;
    }

    private static void assertSharesPhoto(Activity activity, String file) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev660523.app732085.provider.FileAssetProvider/" + GridTest.FOLDER + file,
                stream.toString());
        // Reading through the content resolver proves the provider serves exactly the asset's
        // bytes.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset(file), in.readAllBytes());
        }
    }

    private static void assertOffersToSetAs(Activity activity, String exportName, String file) throws Exception {
        // If no export exists, exported returns null and this line fails with NullPointerException
        // rather than an assertion message.
        assertArrayEquals(asset(file), Files.readAllBytes(exported(exportName).toPath()));
        // The broadcast list holds every broadcast sent during the test, so only the last scan is
        // kept; a second export must be checked against its own scan. get() throws if no scan was
        // sent.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()))
                .reduce((first, second) -> second).get();
        assertEquals(exported(exportName).getPath(), scan.getData().getPath());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The data URI must be a row under the external images table, which here comes from
        // MediaRows.insert.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void theGridSharesTheLongPressedPhoto() throws Exception {
        Gallery123747 grid = grid();

        // The grid's handler for group 3, id 1 must claim the item and share green_square.jpg.
        assertTrue(grid.onContextItemSelected(contextItem(3, 1)));

        assertSharesPhoto(grid, "green_square.jpg");
    }

    @Test
    public void theViewerSharesTheCurrentPhotoFromItsMenus() throws Exception {
        Gallery123747_Content viewer = viewer(2);

        // Both menus must share the photo the viewer opened on, position 2, even though the
        // context item's id is 0.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertSharesPhoto(viewer, "blue_triangle.jpg");

        viewer.onContextItemSelected(contextItem(3, 0));
        assertSharesPhoto(viewer, "blue_triangle.jpg");
    }

    @Test
    public void theGridWithThePermissionExportsThePhotoAndOffersItsMediaUri() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Gallery123747 grid = grid();

        // Group 1, id 3 from the grid must export yellow_diamond.jpg as wallpaper.jpg.
        grid.onContextItemSelected(contextItem(1, 3));

        assertOffersToSetAs(grid, "wallpaper.jpg", "yellow_diamond.jpg");
    }

    @Test
    public void theViewerAsksForThePermissionThenExportsUnderAFreeName() throws Exception {
        Gallery123747_Content viewer = viewer(1);

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        // Without the permission, a request with code 2 is expected first.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // One started activity is dropped, and no other may follow, so nothing is offered before
        // the grant.
        shadowOf(viewer).getNextStartedActivity();
        assertNull(shadowOf(viewer).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A grant reported back with request code 2 must resume the pending export.
        viewer.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertOffersToSetAs(viewer, "wallpaper.jpg", "green_square.jpg");

        viewer.onContextItemSelected(contextItem(1, 0));
        // A second export must leave wallpaper.jpg in place and take the name wallpaper1.jpg.
        assertOffersToSetAs(viewer, "wallpaper1.jpg", "green_square.jpg");
    }

    @Test
    public void withNoAppForTheChooserAndNoStorageTheWallpaperIsSetDirectlyWithOneToast() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents that
        // no activity resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With storage unmounted nothing can be exported, so the bitmap must be set through
        // WallpaperManager.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Gallery123747 grid = grid();

        grid.onContextItemSelected(contextItem(1, 0));

        WallpaperManager wallpaper = WallpaperManager.getInstance(grid);
        assertNotNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts must still produce one toast. The idle lets the main looper
        // deliver them first.
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoAppForTheChooserTheSystemWallpaperPickerOpens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ComponentName picker = new ComponentName("system.wallpaper", "system.wallpaper.Picker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A single activity answering ACTION_SET_WALLPAPER with the default category is
        // registered, so only that intent resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(picker, filter);
        Gallery123747_Content viewer = viewer(0);

        viewer.onContextItemSelected(contextItem(1, 0));

        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
        assertNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void theRationaleDialogAsksForThePermissionOnlyOnItsPositiveButton() {
        Gallery123747 grid = grid();
        // With the rationale flag set, a dialog must appear before any permission request.
        shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);

        grid.onContextItemSelected(contextItem(1, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(grid.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The idle runs the work posted by the click before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling must leave no permission request recorded.
        assertNull(shadowOf(grid).getLastRequestedPermission());

        grid.onContextItemSelected(contextItem(1, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aDeniedPermissionStopsTheWallpaper() {
        Gallery123747 grid = grid();

        // No permission is granted here, so the item triggers a request; the activity it starts is
        // discarded.
        grid.onContextItemSelected(contextItem(1, 0));
        shadowOf(grid).getNextStartedActivity();
        grid.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});

        // A denial must leave no chooser, no exported file and no scan broadcast.
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertNull(exported("wallpaper.jpg"));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())));
    }
}
