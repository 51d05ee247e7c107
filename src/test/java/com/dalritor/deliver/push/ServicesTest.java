package com.dalritor.deliver.push;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.telephony.TelephonyManager;
import android.view.View;

import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.ui.main.activity.NeedDetailActivity;
import com.dalritor.deliver.ui.mine.activity.AddAddressActivity;
import com.dalritor.deliver.ui.receiver.PhoneListenService;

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
import java.util.HashMap;
import java.util.Map;

import static com.dalritor.deliver.Stand.contact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * R4 拨打需求联系人后上报通话(addcontacts), R8 相机通过应用的 FileProvider 拍门头照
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
    public void callToADemandPosterIsReportedAsAPhoneContact() {
        Stand.login("13950000011");
        Map<String, String> need = new HashMap<>();
        need.put("type", "1");
        need.put("date", "7");
        need.put("comment", "求购纸箱800个");
        NeedBean bean = App.getAppComponent().retrofitHelper().needAdd(need).toBlocking().first().getData();
        String me = Stand.login("13950000012");

        Intent intent = new Intent(app, NeedDetailActivity.class);
        intent.putExtra("demand_id", bean.getDemand_id());
        NeedDetailActivity detail = Robolectric.buildActivity(NeedDetailActivity.class, intent).setup().get();
        Stand.settle();
        detail.findViewById(R.id.tvSave).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_album).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals("tel:13950000011", dial.getDataString());

        Intent listen = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PhoneListenService.class, listen).create().startCommand(0, 1);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        Stand.waitFor(() -> contact(bean.getDemand_id(), me) != null);
        assertEquals(1, contact(bean.getDemand_id(), me).get("phone_contact"));
    }

    @Test
    public void doorPhotoIsTakenWithTheCameraThroughTheAppsFileProvider() throws Exception {
        Stand.login("13950000013");
        Intent intent = new Intent(app, AddAddressActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("isCar", 0);
        intent.putExtra("size", 0);
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.layoutIv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_take).performClick();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        assertEquals("com.dalritor.deliver.fileprovider", out.getAuthority());
        // 相机拍下照片; 这个 URI 经应用的 FileProvider 指向的正是那个文件
        FileOutputStream photo = new FileOutputStream(new File(app.getExternalCacheDir(), out.getLastPathSegment()));
        photo.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        photo.close();
        Cursor shot = app.getContentResolver().query(out, null, null, null, null);
        assertTrue(shot.moveToFirst());
        assertEquals(4, shot.getLong(shot.getColumnIndex(OpenableColumns.SIZE)));
        shot.close();

        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Stand.waitFor(() -> form.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.layout_1).getVisibility());
    }
}
