/*
 * An Android activity that lists a fixed set of bundled photo assets in a RecyclerView grid, opens
 * a content screen when a thumbnail is tapped, and offers a long-press menu to set a photo as
 * wallpaper or share it. onCreate registers a wallpaper-change receiver, sizes square thumbnails
 * from the display and attaches PhotoAdapter, whose holders build the context menu with the
 * adapter position as each item's id. onContextItemSelected sends a chosen position to
 * setAsWallpaper, possibly after a storage permission request that resumes in
 * onRequestPermissionsResult, or builds a share chooser. setAsWallpaper either streams the asset
 * to WallpaperManager or exports it to the public Pictures folder and offers a MediaStore URI
 * through an ACTION_ATTACH_DATA chooser. The wallpaperPending flag links a direct wallpaper
 * attempt to the receiver that shows the success toast.
 */
package com.mivorio.dev660523.app732085;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery123747 extends MivorioActivity {

    // Layout types
    public static final int LAYOUT_LIST = 0;
    /**
     * Values for layoutType: onCreate builds a GridLayoutManager for LAYOUT_GRID and a
     * LinearLayoutManager for LAYOUT_LIST or any other value.
     */
    public static final int LAYOUT_GRID = 1;
    /**
     * Null when the content layout has no view with id recycler; onCreate then skips all list
     * setup and photoAdapter stays null.
     */
    protected RecyclerView recyclerView;
    /**
     * The theme id; -1 until it has been looked up
     */
    int themeId = -1;
    /**
     * Assigned once in onCreate, to the grid or linear manager that layoutType selects.
     */
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Static, so one helper is shared by every instance of this activity; here it only supplies
     * the background in applyBackground.
     */
    private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();
    PhotoAdapter photoAdapter;
    /**
     * Holds the position of the item selected in the context menu
     */
    private int selectedPosition;
    private int lastSelection = -1;
    /**
     * Holds a flag indicating whether wallpaper actions are enabled
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isWallpaperUnavailable();
    /**
     * Holds a flag indicating whether sharing is enabled
     */
    private boolean shareEnabled = true;

    /**
     * Holds the permission request code
     */
    int pendingRequestCode;

    /**
     * Holds a flag used to indicate when waiting for the wallpaper to be applied.
     */
    private boolean wallpaperPending = false;

    /**
     * Receives wallpaper change broadcasts
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Holds the item size used to layout the grid
     */
    private int thumbnailSize = 0;
    /**
     * Holds the number of columns for grid items
     */
    private int columnCount = 0;

    /**
     * Holds the current layout style
     */
    private int layoutType = LAYOUT_GRID;

    @Override
    protected final boolean hasAdBanner() {
        return false;
    }

    /**
     * @return The ordered list of activity class names
     */
    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery123747_activity_title);
    }

    @Override
    protected final boolean applyBackground() {
        // Passes the key "none" to the shared helper and returns whatever the helper reports.
        return helper.apply(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Defaults to true so the groups handled here report the item as consumed; only unhandled
        // items take the base class's answer.
        boolean result = true;
        final int id = item.getItemId();
        // Item ids are the adapter positions set in onCreateContextMenu, and -1 is RecyclerView's
        // NO_POSITION, so such items go to the base class, as do groups other than 1, 2 and 3.
        if (id != -1) {
            switch (item.getGroupId()) {
                case 1:
                    // Set as wallpaper
                    if (wallpaperEnabled) {
                        // The request code and position are stored before any prompt because a
                        // grant arrives later in onRequestPermissionsResult, which reads
                        // selectedPosition to finish the job; code 2 must match the case there.
                        pendingRequestCode = 2;
                        selectedPosition = id;
                        // With the permission already granted the wallpaper is set at once;
                        // otherwise it is requested, with an explanation dialog first when the
                        // platform says a rationale should be shown.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                final String message = getString(R.string.file_save_permission_request);
                                // One listener serves both buttons: OK requests the permission
                                // with the stored code, while Cancel only closes the dialog, so
                                // nothing further happens for this selection.
                                final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Request the permission
                                                ActivityCompat.requestPermissions(Gallery123747.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        pendingRequestCode);
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }

                                };

                                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();

                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);

                            }
                        } else {
                            setAsWallpaper(selectedPosition);
                        }
                    }
                    break;
                // Group 2 is never added by onCreateContextMenu; if it arrives it does nothing and
                // still returns true.
                case 2:
                    break;
                // Share
                case 3:
                    // The share intent always declares image/jpeg whatever the asset's extension,
                    // and its stream is a content URI made of the asset provider's authority
                    // followed by the asset path from getPhotoPath.
                    if (shareEnabled) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        final String path = getPhotoPath(id);
                        if (path != "")
                        {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                    "content://com.mivorio.dev660523.app732085.provider.FileAssetProvider/" + path));
                            // Bring up the chooser
                            shareIntent = Intent.createChooser(shareIntent,
                                    getString(R.string.share_using));
                        } else {
                            // An empty asset path drops the intent, so nothing is started for that
                            // photo.
                            shareIntent = null;
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;

            }
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ensure that we know when the wallpaper has actually changed
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered at creation and unregistered in onDestroy, so the receiver lives exactly as
        // long as the activity and can catch a wallpaper change that finishes while the activity
        // is open.
        registerReceiver(wallpaperReceiver, filter);
        // The theme id is looked up only while it still holds -1, using the activity's index from
        // ActivityHelper.indexOfActivity.
        if (themeId == -1) {
            themeId = ActivityHelper.indexOfActivity(this);

        }
        // Set the theme
        applyTheme();

        // Setup our views
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Use this setting to improve performance if you know that changes in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            // Thumbnails start at a third of the smaller screen side, then the column count is
            // rounded up and the size shrunk to fill the width exactly. For 1080x1920: min(360,
            // 640) = 360, 1080/360 = 3 columns, no remainder, size 360. For 1000x1920: min(333,
            // 640) = 333, 1000/333 = 3, 3 < 3.003 so 4 columns, size 250. In landscape 1920x1080:
            // 360, 1920/360 = 5, 5 < 5.33 so 6 columns, size 320.
            final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double) display.getWidth() / (double) thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            // layoutType starts as LAYOUT_GRID and nothing shown changes it, so the grid branch
            // runs with the column count just computed.
            switch (layoutType) {
                case LAYOUT_GRID:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                case LAYOUT_LIST:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                // Default to list view
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Populate the recycler view
            photoAdapter = new PhotoAdapter(this);

            // The spacing decoration is added only in grid mode, after the layout manager and
            // before the adapter is set.
            if (layoutType == LAYOUT_GRID) {
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }
            recyclerView.setAdapter(photoAdapter);
        }

        // Load the advertisement
        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBannerHelper.loadBanner(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the registerReceiver call in onCreate.
        super.onDestroy();
        // Unregister the wallpaper receiver
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 2 is the wallpaper request from onContextItemSelected. A cancelled request gives an
        // empty grantResults, and a denial gives a non-granted value; both end here with no
        // message. On a grant, selectedPosition still holds the position chosen before the prompt.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);

                }
                return;
            }

            // other 'case' lines to check for other
            // permissions this app might request
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
     * Serves one item per entry of the photo index files array, binding each to a square thumbnail
     * loaded through BitmapLoader. The field initialisers below run before the constructor body,
     * so photoFiles is already filled from the activity's resources when the adapter is built.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private BitmapLoader imageLoader = null;
        private final LayoutInflater inflater;
        private Context context;

        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageLoader = BitmapLoader.getInstance(context);
        }

        /**
         * Positions from this array are passed to getPhotoPath and the content activity, and
         * getPhotoPath indexes a different array, so the two arrays must have matching length and
         * order.
         */
        int photoFilesArrayId = R.array.Gallery123747_photo_index_files;
        Resources resources = getResources();
        String photoFiles[] = resources.getStringArray(photoFilesArrayId);

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        public final class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                // The context menu listener is attached only when at least one menu action is
                // enabled, so a long press shows no menu when both are off.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Every thumbnail gets the square size computed in onCreate, which ties the
                    // cell size to the column count.
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View view) {
                // The content activity is looked up by name; if the class is missing, the
                // exception is swallowed and the tap does nothing. The adapter position travels as
                // the index_position extra.
                final int position = getAdapterPosition();
                try {
                    // Load the content activity
                    final Class contentActivity = Class.forName("com.mivorio.dev660523.app732085.Gallery123747_Content");
                    Intent contentIntent = new Intent(Gallery123747.this, contentActivity);
                    // With CLEAR_TOP, if the content activity is already in the task, the
                    // activities above it are finished instead of another copy being stacked on
                    // top.
                    contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    contentIntent.putExtra("index_position", position);

                    ContentLauncher.launch(Gallery123747.this, contentIntent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // Group ids 1 and 3 must match the cases in onContextItemSelected, and the item id
                // carries the position that handler reads.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
            View view =
                  LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast relies on onCreateViewHolder creating only PhotoHolder instances.
            final PhotoHolder photoHolder = ((PhotoHolder) viewHolder);
            if (photoHolder != null && photoHolder.thumbnail != null) {
                // The path joins the asset folder and the array entry; for an entry p1.jpg it is
                // Gallery123747/gallery_732085_660523_123747/p1.jpg.
                String imagePath = "Gallery123747/gallery_732085_660523_123747/"+photoFiles[position];
                // Save a reference to the image view for callback execution
                final ImageViewLoadCallback imageViewCallback = new ImageViewLoadCallback(photoHolder.thumbnail, imagePath);
                // Update the tag
                photoHolder.thumbnail.setTag(imagePath);

                // Show the bitmap
                final BitmapDrawable drawable = imageLoader.load(imagePath, imageViewCallback);
                // The tag names the path a view is waiting for. It is set before the load and
                // cleared when the loader returns a drawable at once, so only views whose image is
                // still pending keep a tag.
                if (drawable != null) {
                    photoHolder.thumbnail.setImageDrawable(drawable);
                    photoHolder.thumbnail.setTag(null);
                }

            }
        }

    }

    private Uri exportPhotoToPictures(int position, boolean copyForWallpaper) {
        // Find the asset, copy it into the pictures folder and return the URI of the copy

        Uri photoUri = null;
        final String assetPath = getPhotoPath(position);
        if (assetPath != "") {
            photoUri = Uri.parse(assetPath);
        } else {
            return null;
        }

        if (photoUri != null) {
            // Use a more meaningful name for wallpaper
            String filename = photoUri.getLastPathSegment();
            // The extension keeps its dot: p1.jpg gives .jpg.
            String extension = filename.substring(filename.lastIndexOf("."));

            // Name the copy for wallpaper use if needed
            if (copyForWallpaper) {
                // Wallpaper copies take the base name wallpaper and keep the asset's extension, so
                // repeated exports become wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg and so on.
                if (filename != null && !"".equals(filename)) {
                    extension = filename.substring(filename.lastIndexOf("."));
                    filename = "wallpaper";
                } else {
                    filename = "wallpaper";
                    extension = ".jpg";
                }
            } else {
                if (filename == null || "".equals(filename)) {
                    filename = "image";
                    extension = ".jpg";
                }
            }

            // Ensure the folder is available
            File exportFolder;
            // From API level 8 the public Pictures directory comes from the platform; older
            // versions build the same location by hand from the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                exportFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/Ash Greninja Wallpaper");
            } else {
                exportFolder = new File(Environment.getExternalStorageDirectory() + "/Pictures" + "/Ash Greninja Wallpaper");
            }
            if (!exportFolder.exists()) {
                exportFolder.mkdirs();
            }

            String pathName = null;
            if (null != exportFolder) {
                pathName = findUniqueFileUri(exportFolder.getAbsolutePath(), filename, extension);
            }
            Uri photoSystemUri = null;
            if (pathName != null) {
                photoSystemUri = Uri.parse(pathName);
            }
            File photoFile = null;
            if (photoSystemUri != null) {
                photoFile = new File(photoSystemUri.getPath());
            }

            if (photoFile != null) {
                try {
                    // The asset descriptor is opened with the same path that getPhotoPath built,
                    // so the file read here is the photo the user picked.
                    final AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetPath);

                    // Copy the asset to the file
                    copyAssetToFile(assetFileDescriptor, photoFile);

                    // Ask the media scanner to scan the new file
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoSystemUri));

                    // Success
                    return photoSystemUri;
                } catch (IOException e) {
                    e.printStackTrace();
                    photoFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return photoSystemUri;
                }
            }
        }

        return null;
    }

    /**
     * This method returns the asset path for the given photo position
     *
     * @param position The position of the photo
     * @return The asset path, or an empty string
     */
    private String getPhotoPath(int position) {
        // Looks up entry position in the photo files array. An empty entry yields an empty string,
        // which callers check to skip the photo; a position outside the array throws
        // ArrayIndexOutOfBoundsException. For entry x.jpg the result is the asset folder path
        // followed by /x.jpg, with the three numbers appended as decimal text.
        String assetPath;
        final String[] assetNames = getResources().getStringArray(R.array.Gallery123747_photo_files);
        if (!"".equals(assetNames[position])) {
            assetPath = "Gallery123747" + "/" + "gallery" + "_" + 732085 + "_" + 660523
                    + "_" + 123747 + "/" + assetNames[position];
        } else {
            assetPath = "";
        }
        return assetPath;
    }

    /**
     * This method determines the next available file name when saving a different version of a file
     *
     * @param path The path where a unique file name is being sought
     * @param name The base name of the file
     * @param ext  The file extension for the file (if any)
     * @return A file:// URI string for the unique file
     */
    private static String findUniqueFileUri(String path, String name, String ext) {
        int counter = 0;
        String fileName = name + ext;
        File file = new File(path, fileName);
        while (file.exists()) {
            counter++;
            fileName = name + counter + ext;
            file = new File(path, fileName);
        }

        final StringBuilder uriPath = new StringBuilder("file://").append(path).append(File.separator).append(fileName);
        return uriPath.toString();
    }

    /**
     * Copies a file from the asset folder to the specified output file; overwrites without warning
     *
     * @param src The asset file to be copied
     * @param dst The path to the destination output file
     */
    private static void copyAssetToFile(AssetFileDescriptor src, File dst) throws IOException {
        // Open the streams
        BufferedInputStream inStream = null;
        BufferedOutputStream outStream = null;
        try {
            int length;
            // Reads in 8 KiB chunks until read returns -1, and writes only the bytes actually
            // read, since the last chunk is usually shorter than the buffer.
            final byte[] buffer = new byte[8 * 1024];
            inStream = new BufferedInputStream(src.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(dst));

            while ((length = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
            }
            inStream.close();
            outStream.close();
        } catch (IOException e) {
            // The IOException is logged and rethrown so that exportPhotoToPictures can delete the
            // partial file and show its toast.
            e.printStackTrace();
            throw e;
        } finally {
            // The finally block closes whatever streams were opened when an exception stops the
            // copy partway through.
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }


    }

    /**
     * There are two paths. Below Gingerbread, unless WallpaperFallback prefers a chooser, the
     * asset stream goes straight to WallpaperManager. Otherwise the photo is exported to Pictures,
     * matched to a MediaStore row, and offered to other apps through ACTION_ATTACH_DATA. An empty
     * asset path skips both paths.
     */
    private void setAsWallpaper(int position) {
        // Ignore this item if wallpaper actions are not enabled
        if (!wallpaperEnabled) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.prefersChooser()) {
            final String filename = getPhotoPath(position);
            if (filename != "") {
                try {
                    // The pending flag is raised before setStream so that the wallpaper-changed
                    // broadcast that follows shows the success toast; on an IOException it is
                    // lowered again and the failure toast is shown.
                    wallpaperPending = true;
                    try (final InputStream stream = getResources().getAssets().open(filename)) {
                        WallpaperManager.getInstance(this).setStream(stream);
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else if (wallpaperEnabled) {
            // Export the photo
            final String assetPath = getPhotoPath(position);
            if (assetPath != "") {
                // wallpaperEnabled is true here, since the method returned early otherwise, so the
                // export is named as a wallpaper copy.
                final Uri wallpaperUri = exportPhotoToPictures(position, wallpaperEnabled);
                Uri systemUri = null;
                final File outFile = new File(wallpaperUri.getPath());

                // We need to create a system URI for the intent to work
                final String path = outFile.getAbsolutePath();
                final ContentResolver cr = getContentResolver();
                // Looks for a MediaStore image row whose DATA column equals the exported file's
                // absolute path. If one is found, its id is appended to the images URI, for
                // example id 42 gives …/images/media/42. If none is found and the file exists, a
                // row holding that path is inserted instead.
                final Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        MediaStore.Images.ImageColumns.DATA + "=? ",
                        new String[]{path}, null);
                if (cur != null && cur.moveToFirst()) {
                    final String id = String.valueOf(cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID)));
                    systemUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                } else if (outFile.exists()) {
                    final ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.DATA, path);
                    systemUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                // The cursor is closed whether or not a row was found.
                if (cur != null) {
                    cur.close();
                }

                // Without a MediaStore URI no chooser is shown and the method ends silently.
                if (systemUri != null) {
                    intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(systemUri, "image/*");
                    // The MIME type is given both as the intent's type and as a mimeType extra.
                    intent.putExtra("mimeType", "image/*");
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

                    // NEW_TASK is added to the chooser intent before it is started.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        // If no activity can take the chooser, WallpaperFallback is used when it
                        // is available; otherwise the asset is streamed to WallpaperManager as in
                        // the first branch, with the same pending flag and failure toast.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Fall back to setting the wallpaper directly
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.start(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        try (final InputStream stream = getResources().getAssets().open(assetPath)) {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        }
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * A simple broadcast receiver used to respond to wallpaper change
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        /**
         * Private; the only instance shown is the one held in the wallpaperReceiver field.
         */
        private WallpaperReceiver() {
        }

        /**
         * Only a change started through setStream raises wallpaperPending, so broadcasts from the
         * chooser path or from other apps show nothing. Clearing the flag limits each attempt to
         * one toast.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Show a success message
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
