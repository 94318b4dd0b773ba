/*
 * Robolectric tests of inspection records against the server that AppTest starts: a new record
 * from a template, amending a saved one, photo, voice and video attachments, printing to a PDF,
 * item replies that are not JSON, camera results after a screen rebuild, a recording across a
 * pause, header edits and an empty history. Every test but the recording one logs in as admin
 * through home, then drives the screens with clicks and result intents. Each test waits for views
 * or toasts and checks the rows the server stores under "records". The private helpers chain the
 * user's path: template then newCheck, history then openRecord, select then pick.
 */
package com.soldeza.sunmess_H;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soldeza.sunmess_H.activity.AudioRecordActivity;
import com.soldeza.sunmess_H.activity.CheckRecordActivity;
import com.soldeza.sunmess_H.activity.CheckRecordDetailActivity;
import com.soldeza.sunmess_H.activity.CheckRecordMainTableActivity;
import com.soldeza.sunmess_H.activity.MainActivity;
import com.soldeza.sunmess_H.activity.MobileCheckMainTableActivity;
import com.soldeza.sunmess_H.activity.RefectoryListActivity;
import com.soldeza.sunmess_H.bean.CheckRecordBean;
import com.soldeza.sunmess_H.bean.CheckRecordMainTableData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inspection records, new and saved, their attachments and printing. */
public class CheckRecordTest extends AppTest {

    /** Enforce, pick a canteen and a template, answer the items and save; the record lists in the history. */
    @Test
    public void fillsATemplateAndSavesANewRecord() {
        // home logs in, opens the home screen and returns MainActivity built with the tab's plain
        // intent.
        MainActivity main = home("admin", MainActivity.class);
        MobileCheckMainTableActivity check = newCheck(main);
        // The target field is filled from the canteen picked on the list, the first one.
        assertEquals("第一食堂", text(check, R.id.et_checkTarget));
        // Six children of the content layout, the item rows of the first template.
        assertEquals(6, rows(check).getChildCount());
        answer(check, 0, true, null);
        answer(check, 1, false, "地面有积水");
        type(check, R.id.et_checkPerson, "张三");
        // & and = delimit fields in a form body; the faddress check below shows that the value
        // reaches the server intact.
        type(check, R.id.et_address, "示例路1号&2号=东门");
        click(check, R.id.tv_save);
        toast("保存成功！");
        assertEquals(View.VISIBLE, check.findViewById(R.id.tv_print).getVisibility());

        // The server already holds L1 and L2 at indices 0 and 1, so the new record is appended at
        // index 2.
        JsonObject saved = server.rows("records").get(2);
        assertEquals("M01", saved.get("fcheckMasId").getAsString());
        assertEquals("第一食堂", saved.get("fcheckTarget").getAsString());
        assertEquals("张三", saved.get("fchkPerson").getAsString());
        assertEquals("示例路1号&2号=东门", saved.get("faddress").getAsString());
        JsonObject item2 = saved.getAsJsonArray("data").get(1).getAsJsonObject();
        assertEquals("I02", item2.get("fitemId").getAsString());
        // A "not pass" answer is stored as fnotpass "1", together with the remark typed for it.
        assertEquals("1", item2.get("fnotpass").getAsString());
        assertEquals("地面有积水", item2.get("fremark").getAsString());

        // The history now lists three records, newest first, so row 0 is the one just saved and
        // carries today's date.
        ListView history = history(main, 3);
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("第一食堂", ((TextView) row.findViewById(R.id.tv_checkTarget)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_date)).getText().toString()
                .startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    /** The history's record shows its saved answers; changing one and saving amends the same record. */
    @Test
    public void amendsASavedRecord() {
        MainActivity main = home("admin", MainActivity.class);
        // Row 1 of the history is L1.
        CheckRecordMainTableActivity record = openRecord(main, 1);
        assertEquals("第一食堂", text(record, R.id.et_checkTarget));
        assertEquals("限期更换过期健康证", text(record, R.id.et_checkPersonOpinion));
        LinearLayout rows = rows(record);
        // L1's saved answers are restored: item 1 passed, item 2 failed with its remark.
        assertTrue(((RadioButton) rows.getChildAt(0).findViewById(R.id.rb_pass)).isChecked());
        assertTrue(((RadioButton) rows.getChildAt(1).findViewById(R.id.rb_notPass)).isChecked());
        assertEquals("一名员工健康证过期", ((TextView) rows.getChildAt(1).findViewById(R.id.et_remark)).getText().toString());

        answer(record, 1, true, null);
        type(record, R.id.et_checkPersonOpinion, "已整改&复查=合格");
        click(record, R.id.tv_save);
        toast("保存成功！");

        // Still two rows: saving amends L1 in place instead of appending a record.
        assertEquals(2, server.rows("records").size());
        JsonObject l1 = server.rows("records").get(0);
        assertEquals("L1", l1.get("fid").getAsString());
        assertEquals("已整改&复查=合格", l1.get("fchkPersonOpinion").getAsString());
        assertEquals("1", l1.getAsJsonArray("data").get(1).getAsJsonObject().get("fpass").getAsString());
    }

    /** A photo, a voice clip and a video are uploaded, saved with the record and listed again on reopening. */
    @Test
    public void attachesPhotoVoiceAndVideo() throws Exception {
        MainActivity main = home("admin", MainActivity.class);
        MobileCheckMainTableActivity check = newCheck(main);
        // A decodable 40x40 PNG, unlike the voice and video files, which write fills with plain
        // text.
        File pic = new File(check.getCacheDir(), "pic.png");
        FileOutputStream out = new FileOutputStream(pic);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        File voice = write(check, "voice.aac");
        File video = write(check, "video.mp4");
        // Registers a 3000 ms duration for the voice file, so the shadow player accepts it as a
        // data source in the preview.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Keeps the shadow of every player created, to check the preview player's final state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        pick(check, R.id.btn_image, new Intent().setData(Uri.fromFile(pic)), "picPreviewDialog");
        // Each upload runs in the background; the test waits for the activity's upload list to
        // hold one entry.
        waitFor("the photo upload", () -> check.getUploadPics().size() == 1);
        pick(check, R.id.btn_audio, new Intent().putExtra("audioPath", voice.getAbsolutePath()), "audioPreviewDialog");
        waitFor("the voice upload", () -> check.getUploadAudios().size() == 1);
        // The preview's player has reached END once the voice clip is confirmed.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        pick(check, R.id.btn_video, new Intent().setData(Uri.fromFile(video)), "videoPreviewDialog");
        waitFor("the video upload", () -> check.getUploadVideos().size() == 1);
        assertTrue(ShadowToast.showedToast("上传成功！"));
        click(check, R.id.tv_save);
        toast("保存成功！");

        // Row 0 is the record just saved with the three attachments.
        history(main, 3).performItemClick(null, 0, 0);
        CheckRecordMainTableActivity record = next(main, CheckRecordMainTableActivity.class);
        int[] buttons = {R.id.btn_image, R.id.btn_audio, R.id.btn_video};
        String[] names = {"pic.png", "voice.aac", "video.mp4"};
        for (int i = 0; i < 3; i++) {
            // For each media button, the selection dialog of the reopened record must list exactly
            // the one uploaded file, by name.
            DialogFragment select = select(record, buttons[i]);
            ListView files = (ListView) select.getDialog().findViewById(R.id.lv_uploadFiles);
            assertEquals(1, files.getAdapter().getCount());
            View row = files.getAdapter().getView(0, null, files);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_fileName)).getText().toString());
            // Dismissed before the next button, because all three dialogs are looked up under the
            // same tag.
            select.dismiss();
        }
    }

    /** A record without voice clips, saved; 打印 hands its PDF to a printing app, a refusal closes the dialog. */
    @Test
    public void printsASavedRecord() throws Exception {
        MainActivity main = home("admin", MainActivity.class);
        // Row 1 is L2, which openRecord opens at history row 0; without fattachVoices it has no
        // voice clips.
        server.rows("records").get(1).remove("fattachVoices");
        CheckRecordMainTableActivity record = openRecord(main, 0);
        click(record, R.id.tv_save);
        toast("保存成功！");
        // Overrides the PDF endpoint's reply with a failure; the screen must toast and close its
        // dialog.
        server.replies.put("pdfForAppMbCheckLog.gx", "{\"success\":\"false\"}");
        click(record, R.id.tv_print);
        toast("未能获取到打印内容！");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the override cleared, the next print gets the server's normal PDF reply.
        server.replies.clear();
        click(record, R.id.tv_print);
        assertPrinted(record);
    }

    /** A template's items answered by an error page, on a new record or a saved one. */
    @Test
    public void itemsThatAreNotJson() {
        MainActivity main = home("admin", MainActivity.class);
        // The items endpoint answers HTML; both the new-record path and the saved-record path must
        // show their own error toast.
        server.replies.put("itemsForAppMbCheckLog.gx", "<html>error</html>");
        template(main);
        waitForToast("请求异常！");
        // Still two history rows, since nothing was saved in this test.
        history(main, 2).performItemClick(null, 0, 0);
        next(main, CheckRecordMainTableActivity.class);
        waitForToast("加载失败，请稍后再试！");
    }

    /**
     * A photo is being taken (the file that 拍照 gives the camera is set here: Robolectric cannot start the camera
     * with a file Uri); the screen is rebuilt meanwhile and the camera answers with an intent without data.
     */
    @Test
    public void takesAPhotoOnARebuiltScreen() {
        // The MainActivity that home returns serves only for its cache dir.
        File photo = new File(home("admin", MainActivity.class).getCacheDir(), "photo.jpg");
        ActivityController<MobileCheckMainTableActivity> check =
                Robolectric.buildActivity(MobileCheckMainTableActivity.class, new Intent()).setup();
        // Set before shoot recreates the screen, so the path must outlive the rebuild for the
        // preview to show it.
        check.get().mImageFile = photo;
        shoot(check, photo);
        ActivityController<CheckRecordMainTableActivity> record = Robolectric.buildActivity(CheckRecordMainTableActivity.class,
                new Intent().putExtra("checkRecord", new Gson().fromJson(server.rows("records").get(0),
                        CheckRecordBean.CheckRecord.class))).setup();
        record.get().mImageFile = photo;
        shoot(record, photo);
    }

    /** Recording, the screen pauses and comes back; the next tap ends the recording. */
    @Test
    public void stopsARecordingAfterAPause() {
        ActivityController<AudioRecordActivity> c = Robolectric.buildActivity(AudioRecordActivity.class,
                new Intent().putExtra("audioPath", "voice.aac")).setup();
        // The first tap starts recording; after the pause and resume the second tap must still
        // stop it, which the label 重新录音 shows.
        click(c.get(), R.id.btn_record);
        c.pause().resume();
        click(c.get(), R.id.btn_record);
        assertEquals("重新录音", text(c.get(), R.id.btn_record));
    }

    /** The header screen, opened with a record's details as the history pager would fetch them, saves and prints. */
    @Test
    public void editsARecordHeaderAndPrints() throws Exception {
        home("admin", MainActivity.class);
        JsonObject l2 = server.rows("records").get(1);
        // L2's row parsed into the detail bean, as the history pager would pass it.
        CheckRecordMainTableData data = new Gson().fromJson(l2, CheckRecordMainTableData.class);
        CheckRecordDetailActivity detail = start(CheckRecordDetailActivity.class,
                new Intent().putExtra("checkRecordDetail", data));
        assertEquals("第二食堂", text(detail, R.id.tv_checkTarget));
        assertEquals(l2.get("fcreateAt").getAsString(), text(detail, R.id.btn_date));
        type(detail, R.id.tv_address, "示例路2号&3号=后楼");
        click(detail, R.id.tv_save);
        toast("保存成功！");
        // l2 is read again, so this relies on the server updating the same row object in place.
        assertEquals("示例路2号&3号=后楼", l2.get("faddress").getAsString());
        click(detail, R.id.tv_print);
        assertPrinted(detail);
    }

    /** An empty history says so and shows no list. */
    @Test
    public void emptyHistory() {
        MainActivity main = home("admin", MainActivity.class);
        // Cleared after login, so the history request finds no records.
        server.rows("records").clear();
        click(main, R.id.iv_checkHistory);
        CheckRecordActivity list = next(main, CheckRecordActivity.class);
        toast("暂无数据！");
        // No list is added to the content frame when there are no records.
        assertEquals(0, ((FrameLayout) list.findViewById(R.id.fl_content)).getChildCount());
    }

    // ---------------------------------------------------------------- helpers

    /** iv_enforce, the first canteen, the first template: the new record's item rows are shown. */
    private static MobileCheckMainTableActivity newCheck(MainActivity main) {
        MobileCheckMainTableActivity check = template(main);
        // tv_save becomes visible once the item rows have loaded.
        waitFor("the check items", () -> check.findViewById(R.id.tv_save).getVisibility() == View.VISIBLE);
        return check;
    }

    private static MobileCheckMainTableActivity template(MainActivity main) {
        click(main, R.id.iv_enforce);
        RefectoryListActivity canteens = next(main, RefectoryListActivity.class);
        final ListView lv = (ListView) canteens.findViewById(R.id.lv_refectoryList);
        // The canteen list fills asynchronously.
        waitFor("the canteens", () -> lv.getAdapter().getCount() > 0);
        lv.performItemClick(null, 0, 0);
        final MobileCheckMainTableActivity check = next(canteens, MobileCheckMainTableActivity.class);
        final FrameLayout content = (FrameLayout) check.findViewById(R.id.fl_content);
        waitFor("the templates", () -> content.getChildCount() > 0);
        // The template buttons sit in the first LinearLayout of the content frame; the first child
        // of that layout holds the first template.
        Button template = (Button) ((LinearLayout) content.getChildAt(0)).getChildAt(0).findViewById(R.id.btn_formName);
        assertEquals("餐饮服务食品安全日常检查表", template.getText().toString());
        template.performClick();
        return check;
    }

    /** iv_checkHistory: the record list once it holds the given number of rows. */
    private static ListView history(MainActivity main, final int count) {
        click(main, R.id.iv_checkHistory);
        CheckRecordActivity list = next(main, CheckRecordActivity.class);
        final FrameLayout content = (FrameLayout) list.findViewById(R.id.fl_content);
        waitFor("the records", () -> content.getChildCount() > 0);
        ListView lv = (ListView) content.findViewById(R.id.lv_checkRecord);
        // The count is checked as soon as the list is attached, so the adapter must already be
        // filled by then.
        assertEquals(count, lv.getAdapter().getCount());
        return lv;
    }

    /** Opens the history's record at the given row (0 = L2, 1 = L1) once its items are shown. */
    private static CheckRecordMainTableActivity openRecord(MainActivity main, int position) {
        history(main, 2).performItemClick(null, position, position);
        final CheckRecordMainTableActivity record = next(main, CheckRecordMainTableActivity.class);
        waitFor("the record's items", () -> record.findViewById(R.id.tv_save).getVisibility() == View.VISIBLE);
        return record;
    }

    private static LinearLayout rows(Activity a) {
        // The item rows are the children of the first child of fl_content.
        return (LinearLayout) ((FrameLayout) a.findViewById(R.id.fl_content)).getChildAt(0);
    }

    private static void answer(Activity a, int row, boolean pass, String remark) {
        View item = rows(a).getChildAt(row);
        item.findViewById(pass ? R.id.rb_pass : R.id.rb_notPass).performClick();
        if (remark != null) {
            // Choosing "not pass" shows the remark area, checked before the remark is typed.
            assertEquals(View.VISIBLE, item.findViewById(R.id.ll_remark).getVisibility());
            ((EditText) item.findViewById(R.id.et_remark)).setText(remark);
        }
    }

    private static void toast(final String text) {
        // showedToast matches any toast shown so far, unlike waitForToast, which checks only the
        // latest one.
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    private static File write(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(("sample " + name).getBytes("UTF-8"));
        out.close();
        return f;
    }

    /** Taps a media button: the file selection dialog. */
    private static DialogFragment select(FragmentActivity a, int button) {
        click(a, button);
        // The media button shows its file selection dialog under the tag selectFileDialog.
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("selectFileDialog");
    }

    /** Media button, 选择, the picker answers with the given result, then 确定 on the preview uploads it. */
    private static void pick(FragmentActivity a, int button, Intent result, String preview) {
        select(a, button).getDialog().findViewById(R.id.btn_pickFile).performClick();
        ShadowLooper.idleMainLooper();
        // The picker intent the screen started is answered with RESULT_OK and the given data, as a
        // real picker would.
        Intent picker = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        // On each preview dialog, 确定 is the negative button, and clicking it starts the upload.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(preview);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The screen rebuilt, a camera result without data: the preview shows the photo the camera was given. */
    private static void shoot(ActivityController<? extends FragmentActivity> c, File photo) {
        // The result goes to the recreated instance with an empty intent, so the photo path has to
        // come from the state kept across recreation.
        shadowOf(c.recreate().get()).callOnActivityResult(201, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        DialogFragment preview = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("picPreviewDialog");
        assertEquals(photo.getPath(), preview.getArguments().getString("imagePath"));
    }

    /** The printing app was offered a PDF file that exists. */
    private static void assertPrinted(final Activity a) throws Exception {
        // The print request runs in the background, so the test waits until some activity has been
        // started.
        waitFor("the print chooser", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose EXTRA_STREAM Uri points at the PDF file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File pdf = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        byte[] head = new byte[4];
        FileInputStream in = new FileInputStream(pdf);
        assertEquals(4, in.read(head));
        in.close();
        // A PDF file begins with the four bytes "%PDF".
        assertEquals("%PDF", new String(head, "US-ASCII"));
    }
}
