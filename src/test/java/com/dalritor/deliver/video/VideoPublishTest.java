package com.dalritor.deliver.video;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;


import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.moder.HttpUrl;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.ui.mine.activity.MineVideoActivity;
import com.dalritor.deliver.ui.mine.activity.ReleaseVideoActivity;
import com.dalritor.deliver.ui.mine.activity.VipAuthenActivity;
import com.dalritor.deliver.ui.shopgoods.activity.PreviewVideoActivity;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.UploadFile;
import com.dalritor.deliver.widget.photoPicker.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.dalritor.deliver.Stand.http;
import static com.dalritor.deliver.Stand.map;
import static com.dalritor.deliver.Stand.videoFile;
import static com.dalritor.deliver.video.Taps.tap;
import static com.dalritor.deliver.video.Taps.tapLater;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a product video and managing my videos.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPublishTest {

    @Before
    public void setUp() throws Exception {
        // Stand.up runs first, before the provider and media shadows are set up.
        Stand.up();
        // Registers Gallery for the authority "media", the authority of the URI pick() returns.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Reset for each test, because the compression test points Gallery.file at a large .mov.
        Gallery.file = videoFile();
        // Every file descriptor maps to the data source "picked", whatever file or offset, so the
        // frame added next is found for any picked video.
        DataSource.setFileDescriptorTransform((fd, offset) -> "picked");
        // A 72×128 frame at time 1 gives the "72/128" resolution that the first test expects in
        // the preview intent.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("picked"), 1, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void publishedVideoPlaysFromTheUploadedFile() throws Exception {
        // The nanoTime suffix in base 36 makes the title unique to this run, so the list entry
        // found later is this one.
        String title = "新款真丝连衣裙 拿货价优惠 " + Long.toString(System.nanoTime(), 36);
        verifiedUser("13720000001");
        ReleaseVideoActivity release = releaseFromMyVideos();
        // 10000 ms stays within the 15-second limit the grade text states; the 20000 ms test is
        // refused.
        pick(release, 10000);
        final TextView progress = release.findViewById(R.id.tvProcess);
        // The progress text reaching 100% marks the upload as finished, which submit needs.
        await(() -> "100%".equals(progress.getText().toString()));
        ((EditText) release.findViewById(R.id.eTitle)).setText(title);
        ((CheckBox) release.findViewById(R.id.cb_1)).setChecked(true);
        // tapLater waits past the 1.5 s tap guard described in Taps, since the album tap came just
        // before.
        tapLater(release.findViewById(R.id.tvUp));
        await(() -> "视频上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit finishes the release screen.
        assertTrue(release.isFinishing());
        // back on 我的作品 the new video previews from the file that was uploaded
        MineVideoActivity mine = openMyVideos();
        final RecyclerView list = mine.findViewById(R.id.rvList);
        // A fresh user has exactly one video, the one just published.
        await(() -> list.getChildCount() == 1);
        tapLater(list.getChildAt(0).findViewById(R.id.ivImg));
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals("72/128", next.getStringExtra("resolution"));
        ActivityController<PreviewVideoActivity> shown = Robolectric.buildActivity(PreviewVideoActivity.class, next).setup();
        PreviewVideoActivity preview = shown.get();
        assertEquals(title, ((TextView) preview.findViewById(R.id.tvDes)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) preview.findViewById(R.id.video_view));
        // The preview's URI is fetched over HTTP and compared byte for byte with the source file,
        // so the preview plays the uploaded file.
        try (InputStream in = new URL(video.getVideoURIString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(videoFile().toPath()), readAll(in));
        }
        // a window over the preview pauses it, and coming back plays on
        shown.pause();
        // The pause and resume lifecycle calls switch the VideoView shadow to PAUSE and back to
        // START.
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        shown.resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void videoOver60MBIsUploadedCompressed() throws Exception {
        verifiedUser("13720000009");
        ReleaseVideoActivity release = releaseFromMyVideos();
        // 相册里一段 60M 以上的 mov 视频; 压缩得到的是 Download 下的 mp4
        File big = new File(RuntimeEnvironment.getApplication().getFilesDir(), "big.mov");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes a file of 60,000,001 bytes, one byte over 60,000,000, without
            // writing any data.
            f.setLength(60000001);
        }
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs makes sure the Download folder exists for the compressed output.
        download.mkdirs();
        // From here Gallery reports big.mov's length and path for the pick.
        Gallery.file = big;
        try {
            pick(release, 10000);
            final TextView progress = release.findViewById(R.id.tvProcess);
            await(() -> "100%".equals(progress.getText().toString()));
            ((EditText) release.findViewById(R.id.eTitle)).setText("整箱批发的运动鞋 大视频");
            ((CheckBox) release.findViewById(R.id.cb_1)).setChecked(true);
            tapLater(release.findViewById(R.id.tvUp));
            await(() -> "视频上传成功!".equals(ShadowToast.getTextOfLatestToast()));
            String url = myVideos().getData().get(0).getVideo_url();
            // The source was a .mov, so an .mp4 URL shows the compressed file was uploaded; the
            // URL is the failure message.
            assertTrue(url, url.endsWith(".mp4"));
        } finally {
            // Both the large source and the compressed output are removed even when an assert
            // fails.
            big.delete();
            new File(download, "VID_rhtcompress.mp4").delete();
        }
    }

    @Test
    public void failedUploadLetsTheUserLeaveOrPickAgain() throws IOException {
        verifiedUser("13720000010");
        final ReleaseVideoActivity release = releaseFromMyVideos();
        ((EditText) release.findViewById(R.id.eTitle)).setText("新款真丝连衣裙 上传失败");
        ((CheckBox) release.findViewById(R.id.cb_1)).setChecked(true);
        // apiUrl is static and shared, so the real stub address is saved and restored in finally.
        String server = HttpUrl.apiUrl;
        // the video upload reaches a server that never answers, and fails when it goes away
        try (ServerSocket silent = new ServerSocket(0)) {
            HttpUrl.apiUrl = "http://localhost:" + silent.getLocalPort() + "/";
            pick(release, 10000);
            // layout_1 shows while the upload runs; after a refused pick it stays hidden.
            assertEquals(View.VISIBLE, release.findViewById(R.id.layout_1).getVisibility());
            // submit while the upload runs says so, and leaves the screen usable
            tapLater(release.findViewById(R.id.tvUp));
            assertEquals("视频正在准备中，稍后再次点击提交!", ShadowToast.getTextOfLatestToast());
            // Submit during the upload shows only the toast; no progress dialog is left showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            HttpUrl.apiUrl = server;
        }
        // back is refused while the upload runs, and works once it has failed
        await(() -> {
            release.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            return release.isFinishing();
        });
        tapLater(release.findViewById(R.id.tvUp));
        // After the failure the picked video no longer counts, so submit asks for one again.
        assertEquals("请选择产品视频上传！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ordinaryMemberCannotPickAVideoLongerThan15Seconds() {
        verifiedUser("13720000002");
        ReleaseVideoActivity release = releaseFromMyVideos();
        pick(release, 20000);
        // 20000 ms is over the 15-second limit, so the pick is refused with the ordinary-member
        // toast.
        await(() -> "普通会员上传视频时长不可超过15秒，请重新上传视频!".equals(ShadowToast.getTextOfLatestToast()));
        // The refused video is neither shown nor uploaded.
        assertEquals(View.GONE, release.findViewById(R.id.ivFile).getVisibility());
        assertEquals(View.GONE, release.findViewById(R.id.layout_1).getVisibility());
    }

    @Test
    public void formChecksStopPublishing() {
        verifiedUser("13720000003");
        ReleaseVideoActivity release = releaseFromMyVideos();
        EditText description = release.findViewById(R.id.eTitle);
        // Three characters, under the five-character minimum; the seven-character text that
        // follows passes.
        description.setText("连衣裙");
        tapLater(release.findViewById(R.id.tvUp));
        assertEquals("视频的描述不能少于5个字！", ShadowToast.getTextOfLatestToast());
        description.setText("新款真丝连衣裙");
        tapLater(release.findViewById(R.id.tvUp));
        // The checks run in order: description length, then the agreement checkbox, then a picked
        // video.
        assertEquals("请同意人货通用户视频上传协议！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) release.findViewById(R.id.cb_1)).setChecked(true);
        tapLater(release.findViewById(R.id.tvUp));
        assertEquals("请选择产品视频上传！", ShadowToast.getTextOfLatestToast());
        Stand.settle();
        // After the refused submits the server has no reviewed videos, so nothing was posted.
        assertEquals(0, myVideos().getReviewed_count());
    }

    @Test
    public void unverifiedUserIsSentToVerifyBeforePublishing() {
        Stand.login("13720000004");
        // Signed in but marked unverified in preferences; verifiedUser stores "1" here instead.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "is_auth", "0");
        MineVideoActivity mine = Robolectric.buildActivity(MineVideoActivity.class).setup().get();
        tap(mine.findViewById(R.id.tvPrint));
        assertEquals("还未认证请先去认证!", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(VipAuthenActivity.class.getName(), next.getComponent().getClassName());
        // The verification screen is told, through the "release" extra, where the user came from.
        assertEquals("release", next.getStringExtra("release"));
    }

    @Test
    public void myVideosListsTabsSharesAndDeletes() {
        String title = "我的作品里的茶叶 " + Long.toString(System.nanoTime(), 36);
        // Seeds a published video through the HTTP layer without going through the release screen.
        String uid = publish("13720000005", title);
        MineVideoActivity mine = openMyVideos();
        assertEquals("人货通ID:" + uid, ((TextView) mine.findViewById(R.id.tvShopID)).getText().toString());
        // The published tab's label carries the count of one.
        assertEquals("已发布(1)", ((TextView) mine.findViewById(R.id.rbHas)).getText().toString());
        final RecyclerView list = mine.findViewById(R.id.rvList);
        await(() -> list.getChildCount() == 1);
        assertEquals(title, ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        final TextView nodata = mine.findViewById(R.id.tvNodata);
        tap(mine.findViewById(R.id.rbExamine));
        // The single video is not in the reviewing tab, so that tab shows its empty text.
        await(() -> "暂无审核中的视频!".equals(nodata.getText().toString()));
        tap(mine.findViewById(R.id.rbHas));
        assertEquals(View.VISIBLE, list.getVisibility());
        tapLater(mine.findViewById(R.id.tvShare));
        // The share card is the latest popup window and carries the same ID as the header.
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("人货通ID:" + uid, ((TextView) card.findViewById(R.id.tvID)).getText().toString());
        tap(list.getChildAt(0).findViewById(R.id.tvDelete));
        await(() -> "暂无已发布的视频!".equals(nodata.getText().toString()));
        assertEquals("视频删除成功！", ShadowToast.getTextOfLatestToast());
        // Deleting empties the list on screen and on the server.
        assertEquals(0, myVideos().getReviewed_count());
    }

    @Test
    public void editingAVideoSavesTheNewDescription() {
        String title = "要改描述的围巾 " + Long.toString(System.nanoTime(), 36);
        publish("13720000006", title);
        MineVideoActivity mine = openMyVideos();
        final RecyclerView list = mine.findViewById(R.id.rvList);
        await(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0).findViewById(R.id.tvEdit));
        Intent next = shadowOf(mine).getNextStartedActivity();
        ReleaseVideoActivity release = Robolectric.buildActivity(ReleaseVideoActivity.class, next).setup().get();
        final RecyclerView sources = release.findViewById(R.id.rvGroup);
        // The sources list must have loaded before editing, or the form would submit without them.
        await(() -> sources.getChildCount() > 0);
        EditText description = release.findViewById(R.id.eTitle);
        // The edit screen opens with the published title already filled in.
        assertEquals(title, description.getText().toString());
        description.setText("改过描述的羊绒围巾 批发");
        ((CheckBox) release.findViewById(R.id.cb_1)).setChecked(true);
        tapLater(release.findViewById(R.id.tvUp));
        await(() -> "视频编辑成功!".equals(ShadowToast.getTextOfLatestToast()));
        VideoBean edited = myVideos().getData().get(0);
        assertEquals("改过描述的羊绒围巾 批发", edited.getTitle());
        // 只改了描述: 分类(日用百货)和货源(批发档口)不变
        assertEquals("6", edited.getIndustry_id());
        // Only the title changed: "6" and "2" are the industry and source ids that publish()
        // seeded.
        assertEquals("2", edited.getSource_id());
    }

    @Test
    public void shopIntroIsEditedButABlankOneIsNot() {
        Stand.login("13720000007");
        MineVideoActivity mine = openMyVideos();
        // 新用户还没有店铺简介: 编辑框照样打开, 空的不能确定
        tap(mine.findViewById(R.id.tvSignature));
        View edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A new user's intro is empty, so confirming at once is refused and the popup stays open.
        tap(edit.findViewById(R.id.tvConfirm));
        assertEquals("请输入您店铺简介!", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ((EditText) edit.findViewById(R.id.et_name)).setText("十年老店 批发零售");
        tap(edit.findViewById(R.id.tvConfirm));
        await(() -> "店铺简介修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("十年老店 批发零售", ((TextView) mine.findViewById(R.id.tvSignature)).getText().toString());
        // The new intro shows in the header and is stored on the server.
        assertEquals("十年老店 批发零售", myVideos().getUser_info().getPerson_sign());
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() {
        Stand.login("13720000008");
        MineVideoActivity mine = openMyVideos();
        // Storage permission is granted before the avatar tap, so the album choice opens the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(mine.findViewById(R.id.iv_head));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album));
        Intent picker = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        Bundle picked = new Bundle();
        picked.putString(PhotoPickerActivity.URL, videoFile().getPath());
        // The picker answers with its own PHONT_PICKER_RESULT code rather than RESULT_OK, and the
        // path goes under PhotoPickerActivity.URL.
        shadowOf(mine).receiveResult(picker, PhotoPickerActivity.PHONT_PICKER_RESULT, new Intent().putExtras(picked));
        await(() -> "头像修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        String logo = myVideos().getUser_info().getLogo_url();
        // The stored logo points at the local stub server, and the same URL is kept in preferences
        // under "is_headimg".
        assertTrue(logo.startsWith("http://127.0.0.1"));
        assertEquals(logo, SPUtils.getString(mine, "is_headimg"));
    }

    /** The media store's answer for any picked video: its size, length and file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; tests set these before
         * a pick. The duration is in milliseconds, as pick() passes it.
         */
        static int duration;
        static File file;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row whatever the URI, projection or selection: size, duration and path of
            // Gallery.file, which must be set before any query (setUp sets it).
            MatrixCursor c = new MatrixCursor(new String[]{"_size", "duration", "_data"});
            c.addRow(new Object[]{file.length(), duration, file.getPath()});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same MIME type.
            return "video/mp4";
        }

        /**
         * Writes are not supported: insert returns null, delete and update return 0.
         */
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

    /** Signs in a user who has passed real-name verification, as VipAuthenActivity leaves him; returns his id. */
    private static String verifiedUser(String phone) {
        String uid = Stand.login(phone);
        // Verifies on the server, then sets the local "is_auth" flag to "1"; both are set so that
        // a publish is allowed.
        http().realAuth(map("real_name", "张三", "id_card", "11010519491231002X")).toBlocking().first();
        SPUtils.putString(RuntimeEnvironment.getApplication(), "is_auth", "1");
        return uid;
    }

    /** Opens 发布视频 on 我的作品 and waits for the form's grade, categories, sources and upload key. */
    private static ReleaseVideoActivity releaseFromMyVideos() {
        MineVideoActivity mine = Robolectric.buildActivity(MineVideoActivity.class).setup().get();
        // Publishing starts from 我的作品; the release screen is built from the intent it starts.
        tap(mine.findViewById(R.id.tvPrint));
        Intent next = shadowOf(mine).getNextStartedActivity();
        final ReleaseVideoActivity release = Robolectric.buildActivity(ReleaseVideoActivity.class, next).setup().get();
        final TextView grade = release.findViewById(R.id.tvGrade);
        final RecyclerView sources = release.findViewById(R.id.rvGroup);
        await(() -> "你当前为普通会员，可上传15秒内视频哦".equals(grade.getText().toString()) && sources.getChildCount() > 0);
        // The upload key arrives after the visible fields, hence the extra settle.
        Stand.settle();
        return release;
    }

    /** Picks a video of the given length from the album, as the user does through 添加视频. */
    private static void pick(ReleaseVideoActivity release, int durationMs) {
        // Set before the pick, so Gallery's query reports this length.
        Gallery.duration = durationMs;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // tapLater waits past the tap guard after the earlier taps; the album entry in the popup
        // that follows needs only tap.
        tapLater(release.findViewById(R.id.layoutUp));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album));
        Intent album = shadowOf(release).getNextStartedActivityForResult().intent;
        // The URI's authority "media" reaches Gallery, which ignores the rest of the path.
        shadowOf(release).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
    }

    /** Opens 我的作品 as MineFragment does and waits for the header. */
    private static MineVideoActivity openMyVideos() {
        // Grade 1 is passed as MineFragment passes it; the header ID filling in marks the screen
        // as loaded.
        final MineVideoActivity mine = Robolectric.buildActivity(MineVideoActivity.class, new Intent().putExtra("grade", 1)).setup().get();
        final TextView id = mine.findViewById(R.id.tvShopID);
        await(() -> id.getText().length() > 0);
        return mine;
    }

    /** My videos as the server lists them (published tab). */
    private static Siteinfo myVideos() {
        // is_reviewed "1" selects the published list; empty search_key and up_user_id add no
        // filter.
        return http().videoList(map("search_key", "", "up_user_id", "", "is_reviewed", "1")).toBlocking().first().getData();
    }

    /** A verified user publishes a video through the app's HTTP layer; returns his id. */
    private static String publish(String phone, String title) {
        String uid = verifiedUser(phone);
        // The upload's returned URL becomes the vod_id; the other media URLs stay empty.
        String url = http().upfile(UploadFile.upLoad(videoFile().getPath())).toBlocking().first();
        http().videoAdd(map("title", title, "comment", title, "vod_id", url, "video_url", "", "img_url", "",
                "gif_url", "", "resolution", "720/1280", "industry_id", "6", "source_id", "2")).toBlocking().first();
        return uid;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads until read returns -1 at end of stream; a 4096-byte buffer never yields 0.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Lets time pass on the main looper (refresh animations, frames) until the condition holds. */
    private static void await(final Callable<Boolean> condition) {
        Stand.waitFor(() -> {
            // Each poll first moves the main looper 50 ms forward, so animations and posted work
            // advance between checks.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }
}
