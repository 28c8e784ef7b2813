/*
 * Robolectric tests for AdsActivity's non-ad features: how it starts and finishes, sharing text
 * and an image, saving an image to the gallery, its version and the online check. Each test reads
 * what the activity started from its shadow, either with `getNextStartedActivity` or the latest
 * toast. Two nested helpers let the gallery path run to its end. `ScannerThatAnswers` replaces the
 * media scanner so the scan callback runs at once. `MediaProvider` answers the activity's media
 * query with one known image id.
 */
package com.Talrolin.HappyOink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The start, share, save to gallery, version and network. */
@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts with its own
     * fresh, fully set-up activity.
     */
    private final AdsActivity activity = Robolectric.setupActivity(AdsActivity.class);

    @Test
    public void launcherStartsFullScreenAndBackOrQuitCloses() {
        Context app = activity.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AdsActivity.class.getName(), launch.getComponent().getClassName());
        // Starting from the launcher intent creates a second activity, separate from the field's,
        // so finishing it leaves `activity` running until `quit()`.
        AdsActivity launched = Robolectric.buildActivity(AdsActivity.class, launch).setup().get();
        int flags = launched.getWindow().getAttributes().flags;
        // The window flags are a bitmask, so each flag is tested by masking its own bit.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(AudioManager.STREAM_MUSIC, launched.getVolumeControlStream());

        launched.onBackPressed();
        assertTrue(launched.isFinishing());
        assertFalse(activity.isFinishing());
        activity.quit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doTweetSharesTextAndImageOrSaysNoClient() {
        activity.doTweet("Oink!", "/sdcard/shot.png");
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        assertEquals("Oink!", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("file:///sdcard/shot.png"), shared.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.doTweet("Oink!", null);
        // With a null image path, the share is still sent, but with text only.
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra(Intent.EXTRA_STREAM));

        // From here, only intents that some activity resolves can start, and nothing handles the
        // send, so the expected result is the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.doTweet("Oink!", null);
        assertEquals("Client not found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = ScannerThatAnswers.class)
    public void doSaveGalleryScansThenOpensTheImageIfFound() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity.doSaveGallery("/sdcard/shot.png");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/shot.png"));
        assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains("image/png"));
        // The view intent is only started because `ScannerThatAnswers` calls the scan listener
        // synchronously.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The id 42 from the provider's row is expected at the end of the external images URI.
        assertEquals(Uri.parse("content://media/external/images/media/42"), view.getData());

        activity.doSaveGallery("/sdcard/unknown.png");
        // Any other path gets an empty cursor, so no view intent is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void versionAndOnlineState() {
        assertEquals("1.0", activity.getVersion());
        // The default shadow network counts as connected, so the activity starts online.
        assertTrue(AdsActivity.isOnline(activity));
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // A Wi-Fi network that exists but is DISCONNECTED must still count as offline.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        assertFalse(AdsActivity.isOnline(activity));
        // Having no active network at all is offline too.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(AdsActivity.isOnline(activity));
    }

    /** Android's media scanner, which here never calls back: this one answers with the path. */
    @Implements(MediaScannerConnection.class)
    public static class ScannerThatAnswers extends ShadowMediaScannerConnection {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            // Keeps the base shadow's recording, so `getSavedPaths` and `getSavedMimeTypes` still
            // see the scan. It then reports only the first path, with a null URI.
            ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
            callback.onScanCompleted(paths[0], null);
        }
    }

    /** Android's media provider: the image with _data /sdcard/shot.png has the id 42. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has a single `_id` column; rows are added only on a match.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            // Only this exact selection text with this first argument finds the image. Any other
            // query returns the empty cursor.
            if ("_data = ?".equals(selection) && "/sdcard/shot.png".equals(args[0])) {
                cursor.addRow(new Object[] {42});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as created successfully.
            return true;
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
}
