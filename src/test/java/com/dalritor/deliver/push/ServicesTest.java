/*
 * Follows the door photo of the add-address form through the camera. Tapping layoutIv, then
 * tv_take in the popup, starts ACTION_IMAGE_CAPTURE for a result, with EXTRA_OUTPUT set to a
 * content URI under the app's fileprovider authority. The test then acts as the camera: it writes
 * four bytes to the file that URI names and queries the URI to show the provider resolves it to
 * that file. Finally it returns RESULT_OK and waits for the form to show the photo.
 */
package com.dalritor.deliver.push;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;

import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.ui.mine.activity.AddAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 相机通过应用的 FileProvider 拍门头照
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private Application app;

    @Before
    public void setUp() {
        Stand.up();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void doorPhotoIsTakenWithTheCameraThroughTheAppsFileProvider() throws Exception {
        // A signed-in user is needed before the form opens.
        Stand.login("13950000013");
        Intent intent = new Intent(app, AddAddressActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("isCar", 0);
        intent.putExtra("size", 0);
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        // Camera permission is granted before the tap, so the take-photo choice starts the camera
        // at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.layoutIv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_take).performClick();
        // Runs whatever the click posted before the started activity is read.
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        assertEquals("com.dalritor.deliver.fileprovider", out.getAuthority());
        // 相机拍下照片; 这个 URI 经应用的 FileProvider 指向的正是那个文件
        FileOutputStream photo = new FileOutputStream(new File(app.getExternalCacheDir(), out.getLastPathSegment()));
        // Four bytes, so the provider must report size 4 for the URI.
        photo.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        photo.close();
        Cursor shot = app.getContentResolver().query(out, null, null, null, null);
        assertTrue(shot.moveToFirst());
        // The size equals the bytes written, so the URI points at the file the camera wrote, not
        // at an empty one.
        assertEquals(4, shot.getLong(shot.getColumnIndex(OpenableColumns.SIZE)));
        shot.close();

        // The result data is null: the photo has to be found through the URI the form chose, not
        // through anything the camera returns.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Stand.waitFor(() -> form.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        // Once the photo is shown, the delete icon appears and the empty placeholder layout_1 is
        // hidden.
        assertEquals(View.GONE, form.findViewById(R.id.layout_1).getVisibility());
    }
}
