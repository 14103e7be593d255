/*
 * Tests adding, reordering and deleting profile photos in the profile editor's six-slot draggable
 * grid against the stub store. open() reuses the editor test's opener and waits until the photos
 * have loaded, and then stores the grid. drag() and touch() build MotionEvents like a finger would
 * and pump frames after each one. urls() reads the stored image URLs of user 1 in list order,
 * which the assertions treat as the photo order.
 */
package com.quarivan.datingapp;

import static com.quarivan.datingapp.EditProfileActivityTest.frames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quarivan.datingapp.view.activities.EditProfileActivity;
import com.quarivan.stubserver.Store;
import com.quarivan.stubserver.StubServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job 15: profile photos added through the picker, the cropper and S3, reordered by dragging, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotosTest {

    /**
     * Maps each stored image object of user 1 to its image_url string, keeping the store's list
     * order.
     */
    static String[] urls(Store store) {
        return store.images.get(1).stream().map(o -> o.get("image_url").getAsString()).toArray(String[]::new);
    }

    @Test
    public void addedPhotoIsCroppedUploadedAndServedBack() throws Exception {
        Store store = TestSupport.freshServer();
        EditProfileActivity a = open();
        // The new photo ends up stored third with place "3", so slot index 2 is the slot right
        // after the seeded photos.
        grid.getChildAt(2).findViewById(R.id.iv_image).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a real 100x200 PNG, so the cropper gets an image it can decode.
            Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file back as the picker's result, which makes the editor start the cropper
        // next.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // Runs the real cropper activity on the crop intent; its result code and result intent are
        // then forwarded to the editor unchanged.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(a).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        TestSupport.waitFor(() -> store.images.get(1).size() == 3, "photo stored");
        // Adding a photo fills a slot without growing the adapter past six items.
        assertEquals("the grid keeps its six slots", 6, grid.getAdapter().getItemCount());
        JsonObject added = store.images.get(1).get(2);
        assertEquals("3", added.get("place").getAsString());
        String url = added.get("image_url").getAsString();
        // The storage key is the text after the last slash of the stored URL.
        String key = url.substring(url.lastIndexOf('/') + 1);
        assertEquals("https://photo-uploads.storage.example/" + key, url);
        // Reads back the bytes the stub server holds under that bucket and key.
        byte[] uploaded = StubServer.start().object("photo-uploads", key);
        TestSupport.waitFor(() -> StubServer.start().requests.contains("GET photo-uploads.storage.example /" + key), "photo shown");
        // Equal lengths show that the cropped output was uploaded, not the originally picked file.
        assertEquals(new File(cropperResult(cropper)).length(), uploaded.length);
        assertNotEquals("the key is not the local file name, which other users' files share", new File(cropperResult(cropper)).getName(), key);
    }

    /**
     * Returns the file path of the URI that the cropper put in its result intent.
     */
    static String cropperResult(Activity cropper) {
        return ((Uri) shadowOf(cropper).getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT_URI")).getPath();
    }

    @Test
    public void reorderedAndDeletedPhotosArePosted() {
        Store store = EditProfileActivityTest.completeProfile();
        EditProfileActivity a = open();
        // Dragging slot 0 onto slot 1 swaps the first two photos, and saving posts the new order.
        drag(0, 1);
        a.findViewById(R.id.save_button).performClick();
        // Waits until the old second photo is stored first, which means the save has reached the
        // store.
        TestSupport.waitFor(() -> urls(store)[0].endsWith("alex-2.png"), "order saved");
        assertArrayEquals(new String[]{"https://cdn.example/photos/alex-2.png", "https://cdn.example/photos/alex-1.png",
                "https://cdn.example/photos/alex-3.png"}, urls(store));

        // Reopens the editor so the delete runs against the saved order.
        a = open();
        grid.getChildAt(0).findViewById(R.id.iv_image_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> store.images.get(1).size() == 2, "photo deleted");
        assertArrayEquals(new String[]{"https://cdn.example/photos/alex-1.png", "https://cdn.example/photos/alex-3.png"}, urls(store));
        // After deleting the first photo, the remaining second photo's place is renumbered to "2".
        assertEquals("2", store.images.get(1).get(1).get("place").getAsString());
    }

    /**
     * Set by each call to open() and read by drag() and touch(), so it always refers to the latest
     * editor's grid.
     */
    RecyclerView grid;

    EditProfileActivity open() {
        EditProfileActivity a = EditProfileActivityTest.open();
        grid = a.findViewById(R.id.rv_draggable_profile_image);
        // Six children plus a visible delete icon on slot 0 are taken as the sign that the photos
        // have been bound.
        TestSupport.waitFor(() -> grid.getChildCount() == 6 && grid.getChildAt(0).findViewById(R.id.iv_image_delete).getVisibility() == View.VISIBLE, "photos");
        return a;
    }

    /** Long-presses the photo in slot from and drags it over slot to, as a finger would. */
    void drag(int from, int to) {
        View a = grid.getChildAt(from), b = grid.getChildAt(to);
        // The finger starts at the centre of the source slot.
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        // Offset between the two slots' top-left corners; the finger travels by this amount.
        float dx = b.getLeft() - a.getLeft(), dy = b.getTop() - a.getTop();
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Holding 800 ms of looper time after the down event outlasts the platform's long-press
        // timeout, so the drag begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Ten equal steps; for example, i = 5 puts the finger halfway between the two slot
        // centres.
        for (int i = 1; i <= 10; i++) touch(MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
        // Extra frames let the drop and settle animations finish before the caller asserts.
        for (int i = 0; i < 10; i++) frames();
    }

    void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the meta state is 0; frames() then runs after
        // every event.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        frames();
    }
}
