/*
 * Registers and logs in a new user before each test, then drives the mine screen opened from home.
 * It covers the cache size and clearing, the about page, the update check with its download and
 * installer hand-off, and the profile's rename and avatar upload. UpdateService sets what the
 * version check answers, and Robolectric's DownloadManager shadow is stepped by hand in place of
 * the system download. Backend state is read back through MineApi, and requests are counted from
 * the Retrofit log. Native graphics mode keeps real pixels in bitmaps, which the avatar checks
 * compare.
 */
package com.example.strangedust;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.example.strangedust.api.MineApi;
import com.example.strangedust.dao.UserInfoBean;
import com.example.strangedust.model.AboutActivity;
import com.example.strangedust.model.HomeActivity;
import com.example.strangedust.model.MineActivity;
import com.example.strangedust.model.SelectPictureActivity;
import com.example.strangedust.model.UserInfoActivity;
import com.example.strangedust.start.StartRun;
import com.example.strangedust.weiget.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Okio;
import standin.UpdateService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine, update check and profile: a user registered and logged in for each test. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobTest extends JobTest {

    /**
     * Static, so each test in this class takes a new number during a run.
     */
    private static int next = 1000;
    private String mobile;

    @Before
    public void logIn() {
        // A seven-character prefix plus the counter. For the first test the suffix is 1000, and
        // openMine expects the nickname 用户 followed by mobile.substring(7), here 1000.
        mobile = "1390500" + next++;
        login(mobile);
    }

    @Test
    public void mineShowsNameAndCacheClearsCacheAndAboutShowsVersion() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        // The file is 3 × 1024 × 1024 bytes, which the screen shows as 3.00MB.
        Files.write(junk.toPath(), new byte[3 * 1024 * 1024]);
        MineActivity mine = openMine();
        assertEquals("3.00MB", text(mine, R.id.tv_cache));

        click(mine, R.id.rl_claen_layout);
        // Confirming the dialog opened by the clean row deletes cache files: the junk file is
        // gone, and the size reads 0B.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertFalse(junk.exists());
        assertEquals("0B", text(mine, R.id.tv_cache));

        click(mine, R.id.rl_about_layout);
        AboutActivity about = follow(mine, AboutActivity.class);
        assertEquals("当前版本 v1.0", text(about, R.id.tv_version));
    }

    @Test
    public void updateDownloadsTheNewerBuildAndOpensTheInstaller() throws Exception {
        // On a phone the public directories lie in the external storage that FileProvider serves
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // With these values the check offers version 2.0, as the dialog text below shows.
        UpdateService.setApp(2, 2, "2.0");
        MineActivity mine = openMine();
        UpdateDialog dialog = checkUpdate(mine);
        assertEquals("发现新版本v2.0，升级后体验更顺畅！", text(dialog, R.id.tv_update_text));
        // The tap enqueues a download with the system DownloadManager.
        dialog.findViewById(R.id.btn_update).performClick();

        // The system's DownloadManager: a quarter through, then done with what the request's URL serves
        ShadowDownloadManager manager = shadowOf((DownloadManager) mine.getSystemService(Context.DOWNLOAD_SERVICE));
        // The request the tap enqueued is the last one the shadow holds.
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(manager.getRequestCount() - 1));
        // Of 4000 bytes, 1000 have arrived while running. After idle lets the app read this, the
        // bar shows 1000 / 4000 = 25.
        request.setTotalSize(4000);
        request.setBytesSoFar(1000);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        idle();
        assertEquals(25, ((ProgressBar) dialog.findViewById(R.id.pb_update)).getProgress());

        // The shadow downloads nothing, so the test fetches what the request's URL serves and
        // writes it to the request's destination.
        byte[] apk = new OkHttpClient().newCall(new Request.Builder().url(request.getUri().toString()).build())
                .execute().body().bytes();
        Files.write(new File(request.getDestination().getPath()).toPath(), apk);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast carries this request's id, as the system's broadcast would.
        mine.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        idle();
        // After handling the completion, the app has no receiver for it left registered.
        assertTrue(shadowOf(mine.getApplication()).getReceiversForIntent(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());

        assertFalse(dialog.isShowing());
        // The installer intent views the file with the APK MIME type and grants read access to its
        // content URI.
        Intent installer = nextStarted(mine);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading that URI through the content resolver shows it yields the downloaded bytes.
        assertArrayEquals(UpdateService.apkBytes(),
                Okio.buffer(Okio.source(mine.getContentResolver().openInputStream(installer.getData()))).readByteArray());
    }

    @Test
    public void anIosBuildOrTheSameVersionNumberIsTheLatest() {
        MineActivity mine = openMine();
        // Both settings are answered as the latest version, with no update button, and the same
        // mine screen serves both checks.
        UpdateService.setApp(1, 9, "9.0");
        closeAsLatest(checkUpdate(mine));
        UpdateService.setApp(2, 1, "1.0");
        closeAsLatest(checkUpdate(mine));
    }

    @Test
    public void profileRenamesOnlyOnChangeAndItsNewAvatarReachesMine() throws Exception {
        MineActivity mine = openMine();
        click(mine, R.id.tv_name);
        UserInfoActivity info = follow(mine, UserInfoActivity.class);
        // The generated nickname mine shows, which the profile screen loads for itself.
        String name = text(mine, R.id.tv_name);
        waitFor("profile", () -> name.equals(text(info, R.id.tv_name)));
        // The id field shows the backend's user id as text.
        assertEquals("" + profile().getUser_id(), text(info, R.id.tv_id));

        // An unchanged or empty name sends nothing; a new one is saved and reloaded
        rename(info, name);
        // An unchanged name and a blank one send nothing, so of three renames only the last
        // reaches the server, giving one changeUserInfo.
        rename(info, " ");
        rename(info, "新名字t5");
        waitForToast("修改成功");
        waitFor("reload", () -> "新名字t5".equals(text(info, R.id.tv_name)));
        assertEquals(1, sent("api/changeUserInfo"));
        assertEquals("新名字t5", profile().getNickname());

        // The avatar: a picture from the phone's media store, uploaded and saved as the profile's pic
        int colour = Color.rgb(0x20, 0x80, 0xE0);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "t5.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The insert creates the media store row, whose DATA column gives the path. The picture
        // file itself is written below.
        Uri uri = info.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = info.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File picture = new File(row.getString(0));
        picture.getParentFile().mkdirs();
        // The bitmap is filled with one colour, so the centre pixel that shows checks keeps that
        // colour whatever scaling the avatar view applies.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The permissions are granted before the tap that opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info, R.id.rl_image_layout);

        SelectPictureActivity select = follow(info, SelectPictureActivity.class);
        ListView folders = select.findViewById(R.id.listview);
        // The folder list names the picture's folder with its one image.
        assertEquals("Pictures（1）", folders.getAdapter().getItem(0));
        folders.performItemClick(null, 0, 0);
        ((GridView) select.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        select.findViewById(R.id.btn_select).performClick();
        // The picker finishes at once. The upload and profile save follow asynchronously, hence
        // the wait.
        assertTrue(select.isFinishing());
        waitFor("avatar on the profile", () -> shows(info, colour));
        // The saved pic is the address the upload returned under the files path.
        assertTrue(profile().getPic().startsWith("http://api.server.example/files/"));
        assertEquals(1, sent("api/uploadImage"));
        // Two changeUserInfo calls in all: the rename and the new avatar.
        assertEquals(2, sent("api/changeUserInfo"));

        info.findViewById(R.id.btn_back).performClick();
        waitFor("avatar on mine", () -> shows(mine, colour));
    }

    private MineActivity openMine() {
        StartRun.bindServices();
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.iv_mine);
        MineActivity mine = follow(home, MineActivity.class);
        // The wait ends once the profile request has answered, because the name shows 用户 plus the
        // mobile's characters after index 7.
        waitFor("nickname", () -> ("用户" + mobile.substring(7)).equals(text(mine, R.id.tv_name)));
        return mine;
    }

    private static UpdateDialog checkUpdate(MineActivity mine) {
        // The latest dialog is kept so the wait can tell a newly shown dialog from one an earlier
        // check left behind.
        Dialog before = ShadowDialog.getLatestDialog();
        mine.findViewById(R.id.rl_update_layout).performClick();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != before);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    private static void closeAsLatest(UpdateDialog dialog) {
        assertEquals("当前已为最新版本", text(dialog, R.id.tv_update_text));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update).getVisibility());
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
    }

    private static void rename(UserInfoActivity info, String name) {
        // Opens the name dialog, types the name and confirms, whether or not a request follows.
        click(info, R.id.rl_name_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /** The profile as the backend holds it for the logged-in user. */
    private static UserInfoBean profile() {
        // Blocks until the backend answers for the token login stored.
        return MineApi.api.getUserInfo().blockingFirst().getData();
    }

    /** Requests to this path the app logged as sent. */
    private static long sent(String path) {
        // Counts POST request lines logged under the Retrofit tag whose text includes the path, so
        // one changeUserInfo call counts once.
        return ShadowLog.getLogsForTag("Retrofit").stream()
                .filter(log -> log.msg.startsWith("--> POST") && log.msg.contains(path)).count();
    }

    private static boolean shows(Activity activity, int colour) {
        Drawable drawable = ((ImageView) activity.findViewById(R.id.civ_head_img)).getDrawable();
        // Until the image loads, the view may hold another drawable type. Returning false then
        // lets waitFor keep polling.
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Only the centre pixel's colour is compared.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == colour;
    }
}
