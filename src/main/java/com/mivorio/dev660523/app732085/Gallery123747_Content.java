/*
 * Shows the gallery's photos in a swipeable pager, one PhotoViewerFragment per page, with each
 * page's asset name, title and caption taken from three parallel string arrays at the same
 * position. Caption visibility is one activity-wide flag. It is saved in the instance state and
 * pushed into pages on scroll, on page selection and when the captions menu item toggles it. The
 * context and options menus offer sharing, which opens a chooser for an ACTION_SEND with a
 * content-provider URI built from the asset path. They also offer set-as-wallpaper, which first
 * goes through a storage-permission request and then either streams the asset into
 * WallpaperManager or copies it to public storage and offers an ATTACH_DATA chooser. A receiver
 * for wallpaper-changed broadcasts shows a success toast only when this activity armed
 * wallpaperPending before a direct write.
 */
package com.mivorio.dev660523.app732085;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery123747_Content extends MivorioActivity
        implements
        ViewPager.OnPageChangeListener {

    /**
     * Builds one PhotoViewerFragment per photo_files entry and keeps a weak reference to each
     * fragment it hands out. This lets the activity reach live pages without keeping destroyed
     * ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a position to the fragment last returned by instantiateItem. destroyItem clears the
         * reference but keeps the key, so get() can return null. The caption toggle in
         * onOptionsItemSelected reads this map directly.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();
        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Clearing the reference makes the caption loop see null and skip the page the pager
            // just destroyed.
            WeakReference<Fragment> ref = fragments.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count comes from photo_files alone. getItem indexes titles and captions
            // with the same position, so those arrays need at least as many entries.
            return getResources().getStringArray(R.array.Gallery123747_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            Resources r = getResources();
            if (r != null) {
                String[] photoFiles = r.getStringArray(R.array.Gallery123747_photo_files);
                String[] photoTitles = r.getStringArray(R.array.Gallery123747_photo_titles);
                String[] photoCaptions = r.getStringArray(R.array.Gallery123747_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // The new page starts in the current activity-wide caption state. Its path
                    // prefix is the same literal as in getPhotoPath, so the two must change
                    // together.
                    fragment = PhotoViewerFragment.newInstance("Gallery123747/gallery_732085_660523_123747/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, bitmapLoader);
                }
            }
            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // For a position it already holds, FragmentStatePagerAdapter returns the existing
            // fragment; otherwise it calls getItem. updateFragment relies on this to reach a
            // page's fragment.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)object;
                WeakReference<Fragment> ref = fragments.get(position);
                if (ref != null) {
                    ref.clear();
                }
                // Replaces any earlier reference for this position, so the map always points at
                // the latest fragment.
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * While dragging, the page at position and the page sliding in at position + 1 both get the
     * current caption state without animation. A page that was off screen during a toggle
     * therefore shows the right state as it appears. On the last page, updateFragment drops
     * position + 1.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        photoPager.currentView = null;
        // Syncs the newly selected page with the flag without animation.
        updateFragment(position, captionsVisible, false);
    }

    @Override
    protected final boolean hasAdBanner() {
        return true;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery123747_activity_title);
    }

    @Override
    protected final boolean applyBackground() {
        return sharedHelper.apply(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final int getThemeStyle() {
        int result = super.getThemeStyle();
        // Maps each Unpinned detail style to its Pinned counterpart and leaves any other style
        // from the superclass unchanged.
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
    }

    /**
     * Returns the asset path for a position, or an empty string when the position is outside the
     * photo_files array or its entry is empty.
     */
    private String getPhotoPath(int position) {
        String result = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery123747_photo_files);
        // An empty entry marks a position with no asset.
        if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
            result = "Gallery123747/gallery_732085_660523_123747/" + photoFiles[position];
        }
        return result;
    }

    private Intent createShareIntent(int position) {
        Intent result = null;
        Intent data = null;
        if (canShare) {
            data = new Intent(Intent.ACTION_SEND);
            data.setType("image/jpeg");
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                data.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660523.app732085.provider.FileAssetProvider/" + photoPath));
            }
            else {
                // Dropping the half-built intent makes the caller receive null instead of a share
                // with no stream.
                data = null;
            }

            if (data != null) {
                result = Intent.createChooser(data, getString(R.string.share_using));
            }
        }

        return result;
    }

    /**
     * Ignores any index outside 0 to count - 1, which is why onScroll callers can pass position +
     * 1 on the last page without checking.
     */
    private void updateFragment(int index, boolean visible, boolean withAnimation){
        if ((index >= 0) && (index < pagerAdapter.getCount())) {
            // Going through instantiateItem instead of the weak map reaches the fragment even if
            // the map has no entry for it yet.
            PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(photoPager, index);
            if (fragment != null) {
                fragment.setCaptionVisible(visible, withAnimation);
            }
        }
    }

    /**
     * Created in onCreate. Every callback below that touches the adapter assumes onCreate has
     * already run.
     */
    PhotoPagerAdapter pagerAdapter;

    PhotoViewPager photoPager;

    /**
     * Static, so one helper instance is shared by every instance of this activity.
     */
    private static MivorioActivity.ActivityHelper sharedHelper = new ActivityHelper();

    int lastPosition = -1;

    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex = true;

    /**
     * Evaluated once when the activity object is constructed. It gates the wallpaper menu entries
     * and setAsWallpaper.
     */
    private boolean canSetWallpaper = !WallpaperSupport.isWallpaperUnavailable();

    /**
     * Gates the share entries in both menus and createShareIntent.
     */
    private boolean canShare = true;

    /**
     * Gives the initial caption state on a fresh start. It also decides whether the captions
     * toggle stays in the options menu.
     */
    private boolean captionsEnabledByDefault = true;

    /**
     * requestStoragePermission sets it to 2, and the rationale dialog's OK button uses it as the
     * request code. onRequestPermissionsResult acts on code 2.
     */
    private int permissionRequestCode;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives for the whole created
     * lifetime of the activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Set just before a direct WallpaperManager write and cleared when that write fails or when
     * the receiver reports the change. A wallpaper change started elsewhere therefore shows no
     * toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Single activity-wide caption flag. It is handed to new pages in getItem and saved under
     * CaptionsState.
     */
    private boolean captionsVisible = captionsEnabledByDefault;

    /**
     * Must be set before setAdapter in onCreate, because getItem passes it to every page it
     * creates.
     */
    private BitmapLoader bitmapLoader = null;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The action applies to the page shown when the menu item is picked, not to the view that
        // was long-pressed.
        int currentPosition = photoPager.getCurrentItem();
        boolean result = false;
        if (currentPosition != -1) {
            // Dispatches on the group id because onCreateContextMenu encodes the action there (1
            // for wallpaper, 3 for share) and gives every item id 0. Group 2 is consumed with no
            // action, and any other group goes to the superclass.
            int itemId = item.getGroupId();
            switch (itemId) {
                // Wallpaper
                case 1: {
                    if (canSetWallpaper) {
                        // requestStoragePermission calls setAsWallpaper itself once write access
                        // is held, so nothing else is needed here.
                        requestStoragePermission();
                    }
                    result = true;
                    break;
                }
                case 2:
                    result = true;
                    break;
                // Share
                case 3: {
                    if (canShare) {
                        Intent shareIntent = createShareIntent(currentPosition);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    result = true;
                    break;
                }
                default: {
                    result = super.onContextItemSelected(item);
                }
            }
        }
        else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbar();

        if (savedInstanceState != null) {
            // A restored flag wins over the default; if the key is missing, captions count as
            // visible.
            captionsVisible = savedInstanceState.getBoolean(CaptionsState, true);
        }
        else {
            captionsVisible = captionsEnabledByDefault;
        }

        bitmapLoader = BitmapLoader.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Listens for every wallpaper change; WallpaperSetReceiver filters them through
        // wallpaperPending.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        photoPager = findViewById(R.id.pager);
        // Converts the 16 dp gap between pages to pixels for the current density, for example 32
        // px at density 2.0.
        photoPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        photoPager.setAdapter(pagerAdapter);
        photoPager.setOnPageChangeListener(this);
        if (useIntentIndex) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            int index = -1;
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            // -1, from either a missing extra or no extras at all, leaves the pager where it is.
            // Any other value jumps there without a scroll animation.
            if (index != -1) {
                photoPager.setCurrentItem(index, false);
            }
        }

        AdBannerHelper.loadBanner(this,
                findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (canSetWallpaper) {
            // Group ids 1 and 3 carry the action for onContextItemSelected; item ids and order are
            // all 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (canShare) {
            // The share action is added in code rather than inflated. It uses R.id.share as its id
            // so onOptionsItemSelected matches it, and it always shows in the app bar.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }

        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                result = true;
                break;
            case R.id.captions:
                // The current page animates the change. Every other page still held in the
                // adapter's weak map switches without animation. Pages that are not alive pick up
                // the flag later from getItem or from the page callbacks.
                captionsVisible = !captionsVisible;
                int index = photoPager.getCurrentItem();
                updateFragment(index, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> ref = pagerAdapter.fragments.get(i);
                    // References cleared by destroyItem or already collected give null, and those
                    // pages are skipped.
                    PhotoViewerFragment f = (ref != null ? (PhotoViewerFragment)ref.get() : null);
                    if (i != index && f != null) {
                        f.setCaptionVisible(captionsVisible, false);
                    }
                }
                result = true;
                break;
            case R.id.share:
                startActivity(createShareIntent(photoPager.getCurrentItem()));
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the storage request. A grant sets the currently shown page as wallpaper,
            // while a denial or a cancelled request with empty results does nothing.
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(photoPager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode,
                        permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the flag the same way as onCreate, with a missing key counting as visible.
            captionsVisible = savedInstanceState.getBoolean(CaptionsState, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under CaptionsState so onCreate and onRestoreInstanceState can bring it back.
            outState.putBoolean(CaptionsState, captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Bundle key used for saving and restoring captionsVisible.
     */
    static final String CaptionsState = "CaptionState";

    /**
     * Takes one of two paths. Below Gingerbread, and only when WallpaperFallback.prefersChooser()
     * is false, it streams the asset straight into WallpaperManager, and WallpaperSetReceiver
     * reports success later. Otherwise it copies the asset to public storage, gets a MediaStore
     * content URI for the copy and offers an ATTACH_DATA chooser. If no activity can take that
     * chooser, it falls back to WallpaperFallback or to the direct stream.
     */
    private void setAsWallpaper(int position) {
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                    &&
                    !WallpaperFallback.prefersChooser())
            {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // Arming the flag before the write means the change broadcast that follows
                        // triggers the success toast. Clearing it on IOException keeps a failed
                        // attempt from producing a success toast later.
                        wallpaperPending = true;
                        try (InputStream inputStream = getResources().getAssets().open(photoPath)) {
                            WallpaperManager wm = WallpaperManager.getInstance(this);
                            wm.setStream(inputStream);
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else {
                if(canSetWallpaper) {
                    String photoPath = getPhotoPath(position);
                    if (photoPath != "") {
                        Uri outputFileUri = loadWallpaperUri(position, canSetWallpaper);
                        File file = new File(outputFileUri.getPath());
                        String absolutePath = file.getAbsolutePath();
                        Uri wallpaperUri = null;
                        // Looks for an existing MediaStore image whose DATA column equals the
                        // copy's absolute path, and if found builds its content URI from the _ID.
                        Cursor c = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{absolutePath}, null);
                        if (c != null && c.moveToFirst()) {
                            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                            wallpaperUri = Uri.withAppendedPath(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    String.valueOf(id));
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, absolutePath);
                            wallpaperUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (c != null) {
                            c.close();
                        }
                        if (wallpaperUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(wallpaperUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chooser start as its own task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                if(WallpaperFallback.isAvailable()) {
                                    WallpaperFallback.start(this);
                                }
                                else {
                                    try {
                                        if (photoPath != "") {
                                            try {
                                                wallpaperPending = true;
                                                try (InputStream inputStream = getResources().getAssets().open(photoPath)) {
                                                    WallpaperManager wm = WallpaperManager.getInstance(this);
                                                    wm.setStream(inputStream);
                                                }
                                            } catch (IOException ex) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException f) {}
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private Uri loadWallpaperUri(int position, boolean canSetWallpaper) {
        Uri wallpaperUri = null;
        File file = null;
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                String string = uri.getLastPathSegment();
                // The extension is everything from the last dot, so "photo.01.jpg" gives ".jpg".
                String ext = string.substring(string.lastIndexOf("."));
                if (canSetWallpaper) {
                    if (string != null && !"".equals(string)) {
                        ext = string.substring(string.lastIndexOf("."));
                        string = "wallpaper";
                    }
                    else {
                        string = "wallpaper";
                        ext = ".jpg";
                    }
                }
                else {
                    if (string == null || "".equals(string)) {
                        string = "image";
                        ext = ".jpg";
                    }
                }
                File dir = null;
                // From Froyo on, the public Pictures directory comes from the platform API.
                // Earlier releases build the same Pictures subpath under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(
                            Environment
                                    .getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES
                                    ),
                            File.separator + "Ash Greninja Wallpaper"
                    );
                }
                else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ash Greninja Wallpaper");
                }

                if(!dir.exists()) {
                    // Creates the folder and any missing parents the first time it is used.
                    dir.mkdirs();
                }

                String absolutePath = dir.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = uniqueFileUrl(absolutePath, string, ext);
                }

                if (absolutePath != null) {
                    wallpaperUri = Uri.parse(absolutePath);
                    if (wallpaperUri != null) {
                        file = new File(wallpaperUri.getPath());
                    }
                }

                if(file != null) {
                    try {
                        // Writes the asset into the new file, then asks the media scanner to index
                        // it so the MediaStore lookup in setAsWallpaper can find it.
                        copyAsset(getResources().getAssets().openFd(photoPath), file);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return wallpaperUri;
    }

    /**
     * Has three outcomes, all with request code 2. If write permission is already held, the
     * current page is set as wallpaper right away. After an earlier denial, an explanatory dialog
     * appears and only its OK button requests permission, while Cancel does nothing. Otherwise
     * permission is requested directly, and the result arrives in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                Dialog dialog = null;
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE: {
                                ActivityCompat.requestPermissions(Gallery123747_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode
                                );
                                break;
                            }
                        }
                    }
                };
                dialog = new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create();
                dialog.show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setAsWallpaper(photoPager.getCurrentItem());
        }
    }

    private final class WallpaperSetReceiver extends BroadcastReceiver {

        /**
         * Shows the success toast only for a change this activity armed, and clears the flag so
         * one direct write gives at most one toast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Streams the asset into outFile in 8192-byte chunks, overwriting any existing content. On
     * IOException it prints the stack trace and rethrows, so loadWallpaperUri can delete the
     * partial file. Both streams are closed in finally, and a failure while closing is rethrown
     * the same way.
     */
    private static void copyAsset(AssetFileDescriptor am, File outFile)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            final int BUFF_SIZE = 8192;
            final byte[] buffer = new byte[BUFF_SIZE];

            in = new BufferedInputStream(am.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            int read = 0;
            // read returns -1 at end of stream; only the bytes actually read on each pass are
            // written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }


    private static String uniqueFileUrl(String absolutePath, String fileName, String ext) {
        int count = 0;
        String file = fileName + ext;
        File f = new File(absolutePath, file);
        while(f.exists()) {
            count++;
            file = fileName + count + ext;
            f = new File(absolutePath, file);
        }
        return "file://" + absolutePath + File.separator + file;
    }
}
