/*
 * Robolectric tests drive the profile tab of MainActivity and the screens it opens. They check the
 * toasts, whether each screen is finishing, and the rows read back from the Bmob backend with
 * BmobQuery. pick() answers the image picker that a screen started with a newly written 16x16 PNG,
 * and awaitPicture() then polls until the target ImageView's drawable changes. The identity test
 * depends on the order of its steps: it picks the three photos first and runs the submit checks
 * from empty to complete. It then reads the SMS code back from the log before the last submit, and
 * only after that compares the stored User row.
 */
package com.example.adaministrator.smarttrans.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.adaministrator.smarttrans.Bean.BmobBean.ProblemCallBack;
import com.example.adaministrator.smarttrans.Bean.BmobBean.Update;
import com.example.adaministrator.smarttrans.Bean.BmobBean.User;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.UI.Activity.IdentityActivity;
import com.example.adaministrator.smarttrans.UI.Activity.LoginActivity;
import com.example.adaministrator.smarttrans.UI.Activity.MainActivity;
import com.example.adaministrator.smarttrans.UI.Activity.ProblemCallBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;

import static com.example.adaministrator.smarttrans.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the profile tab: feedback, update check, avatar and identity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileServicesTest {

    /**
     * Answers the picker the app started from host with a new PNG file, as a file:// uri or as a
     * gallery's content:// uri; returns the file's path.
     */
    private static String pick(Activity host, boolean gallery) throws Exception {
        // getNextStartedActivityForResult takes the recorded request off the queue, so pick() must
        // be called once per picker launch and after the click that opened it. The same Intent is
        // passed back in receiveResult so the result matches the request.
        Intent asked = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // createTempFile gives a different name on each call, so the three identity photos differ
        // and the later check can match each URL to its own file name.
        File file = File.createTempFile("pick", ".png");
        // ImageIO writes a real PNG, so anything that decodes the picked file gets valid image
        // data rather than an empty file.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
        Uri uri = Uri.fromFile(file);
        if (gallery) {
            uri = Uri.parse("content://media/external/images/media/" + file.getName());
            shadowOf(host.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        }
        // The uri goes back as the result Intent's data with RESULT_OK, on the same request Intent
        // the screen started.
        shadowOf(host).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        // The method returns the written file's path, not the uri, and the identity test compares
        // it with what the screen stored in SharedPreferences.
        return file.getPath();
    }

    /** Waits until Glide has put a new picture into the view. */
    private static void awaitPicture(final ImageView view, final Drawable before) throws Exception {
        // Comparing against the drawable captured before the click keeps a picture that was
        // already shown from passing; a null drawable never counts.
        await(() -> view.getDrawable() != null && view.getDrawable() != before);
    }

    @Test
    public void feedbackIsSavedUnderTheUserAndTheScreenCloses() {
        // The same user name is the query key below, and the expected count of exactly one assumes
        // no other row is saved under it.
        click(profile("feedback1"), R.id.tv_problem_callback);
        ProblemCallBackActivity feedback = next(ProblemCallBackActivity.class);
        type(feedback, R.id.et_content, "地图打不开");
        click(feedback, R.id.btn_submit);
        assertEquals("反馈成功！", toast());
        assertTrue(feedback.isFinishing());
        final List<ProblemCallBack> rows = new ArrayList<>();
        // The rows are checked straight after findObjects, so the assertions rely on done() having
        // run before findObjects returns; otherwise rows stays empty and the size check fails.
        new BmobQuery<ProblemCallBack>().addWhereEqualTo("username", "feedback1")
                .findObjects(new FindListener<ProblemCallBack>() {
                    @Override
                    public void done(List<ProblemCallBack> list, BmobException e) {
                        rows.addAll(list);
                    }
                });
        assertEquals(1, rows.size());
        assertEquals("地图打不开", rows.get(0).getProblem());
    }

    @Test
    public void updateCheckReadsTheUpdateRow() {
        MainActivity main = profile("update1");
        click(main, R.id.tv_update);
        // Before any Update row is saved, the check must show an error-code toast rather than
        // either answer.
        assertTrue(toast(), toast().startsWith("错误代码："));
        Update row = new Update();
        // The object id is set once and the same object is saved for each code, so the click after
        // each save is expected to read the code just saved.
        row.setObjectId("4qVQ0002");
        // "0" is expected to give 还没有更新哦！ and "1" to give 有更新哦！. Running "0" first means the
        // second pass proves that the toast follows the changed row.
        for (String code : new String[]{"0", "1"}) {
            row.setCode(code);
            // The empty listener ignores save errors; a failed save shows up only as a wrong toast
            // on the following click.
            row.save(new SaveListener<String>() {
                @Override
                public void done(String id, BmobException e) {
                }
            });
            click(main, R.id.tv_update);
            assertEquals(code.equals("1") ? "有更新哦！" : "还没有更新哦！", toast());
        }
    }

    @Test
    public void avatarShowsThePickedPicture() throws Exception {
        MainActivity main = profile("avatar1");
        ImageView head = (ImageView) main.findViewById(R.id.ico_head);
        // It is captured before the click so that awaitPicture can tell the loaded picture from
        // the one the layout started with.
        Drawable before = head.getDrawable();
        click(head);
        pick(main, true);
        awaitPicture(head, before);
    }

    /**
     * Fills the name, company and address fields. The phone and the code are set separately by the
     * tests, so that each validation message can be reached.
     */
    private static void fill(Activity identity) {
        type(identity, R.id.et_name, "张三");
        type(identity, R.id.et_etc, "顺风快递");
        type(identity, R.id.et_address, "北京路1号");
    }

    @Test
    public void identityIsCheckedBySmsThenPhotosAndDetailsAreStored() throws Exception {
        MainActivity main = profile("identity1");
        click(main, R.id.tv_identity);
        IdentityActivity identity = next(IdentityActivity.class);
        // Mode 0 is MODE_PRIVATE. The screen keeps each picked photo's path here under the keys
        // img1 to img3, in the order of the views array.
        SharedPreferences img = identity.getSharedPreferences("imgurl", 0);
        int[] views = {R.id.img_front, R.id.img_back, R.id.img_in_hand};
        for (int i = 0; i < 3; i++) {
            ImageView view = (ImageView) identity.findViewById(views[i]);
            Drawable before = view.getDrawable();
            click(view);
            assertEquals(pick(identity, false), img.getString("img" + (i + 1), null));
            awaitPicture(view, before);
        }

        // The submit checks run from least to most filled: every text field empty, then the phone
        // only, then all details with a seven-digit phone.
        click(identity, R.id.btn_submit);
        assertEquals("输入不可为空！", toast());
        type(identity, R.id.et_tel, "1234567");
        click(identity, R.id.btn_submit);
        assertEquals("输入不可为空！", toast());  // the phone alone is not enough
        fill(identity);
        click(identity, R.id.btn_submit);
        // With every text field filled, the seven-digit number is the only remaining fault, so
        // this toast comes from the phone check.
        assertEquals("输入的手机号码不对！", toast());
        TextView checkcode = (TextView) identity.findViewById(R.id.checkcode);
        // The code button checks the number as well and stays enabled when the number is rejected,
        // so no countdown starts.
        click(checkcode);
        assertEquals("电话号码输入错误！", toast());
        assertTrue(checkcode.isEnabled());

        // This number is accepted: the button disables itself and shows the first countdown value,
        // 60s.
        type(identity, R.id.et_tel, "13812345678");
        click(checkcode);
        assertEquals("验证码已经发送", toast());
        assertFalse(checkcode.isEnabled());
        assertEquals("60s", checkcode.getText().toString());
        // The sent code is the last four characters of the latest SMSSDK log message; for example,
        // a message ending in 4821 gives the code 4821.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        String sent = sms.get(sms.size() - 1).msg;
        assertTrue(sent, sent.startsWith("SMS to 13812345678: "));
        String code = sent.substring(sent.length() - 4);

        // The wrong code is 0000, or 0001 when the real code happens to be 0000, so the failing
        // attempt can never match by chance.
        type(identity, R.id.et_code, code.equals("0000") ? "0001" : "0000");
        click(identity, R.id.btn_submit);
        // A wrong code must produce an error toast and leave the screen open for another try.
        assertTrue(toast(), toast().startsWith("错误"));
        assertFalse(identity.isFinishing());
        type(identity, R.id.et_code, code);
        click(identity, R.id.btn_submit);
        assertEquals("添加成功！", toast());
        assertTrue(identity.isFinishing());
        // Every dialog shown during the submit, such as a progress dialog, must be dismissed by
        // the time the screen finishes.
        for (Dialog progress : ShadowDialog.getShownDialogs()) {
            assertFalse(progress.isShowing());
        }
        final User[] row = new User[1];
        // As with the feedback query, row[0] is read straight after getObject, so done() must
        // already have run.
        new BmobQuery<User>().getObject(BmobUser.getCurrentUser().getObjectId(), new QueryListener<User>() {
            @Override
            public void done(User user, BmobException e) {
                row[0] = user;
            }
        });
        // Joining the four fields checks them in one assertion and shows all of them in a failure
        // message.
        assertEquals("13812345678|张三|顺风快递|北京路1号", row[0].getTephone() + "|" + row[0].getTrue_name()
                + "|" + row[0].getEtc_name() + "|" + row[0].getEtc_address());
        String[] urls = {row[0].getFont_img(), row[0].getBack_img(), row[0].getIn_handimg()};
        for (int i = 0; i < 3; i++) {
            // Each URL must start with file: and end with an underscore plus the picked file's
            // name; a pick saved as pick123.png must give a URL ending in _pick123.png. The part
            // before the underscore is not checked.
            String name = new File(img.getString("img" + (i + 1), "")).getName();
            assertTrue(urls[i], urls[i].startsWith("file:") && urls[i].endsWith("_" + name));
        }

        // Once signed out, submitting on the identity screen must open LoginActivity.
        BmobUser.logOut();
        click(main, R.id.tv_identity);
        click(next(IdentityActivity.class), R.id.btn_submit);
        next(LoginActivity.class);
    }

    /** Each open identity screen answers the SMS service's reply; a closed one no longer does. */
    @Test
    public void aClosedIdentityScreenNoLongerHearsTheSmsService() {
        signIn("identity2");
        // setup() runs the create, start and resume steps, giving a second live IdentityActivity
        // that is destroyed later.
        ActivityController<IdentityActivity> closed = Robolectric.buildActivity(IdentityActivity.class).setup();
        IdentityActivity open = start(IdentityActivity.class, new Intent());
        fill(open);
        type(open, R.id.et_tel, "13900000000");
        // The reset makes the count cover only this submit, taken while both screens are alive.
        ShadowToast.reset();
        click(open, R.id.btn_submit);  // no code was sent: the reply is an error
        int answers = ShadowToast.shownToastCount();
        // Once the extra screen is destroyed, the same submit is expected to give exactly one
        // toast fewer.
        closed.pause().stop().destroy();
        ShadowToast.reset();
        click(open, R.id.btn_submit);
        assertEquals(answers - 1, ShadowToast.shownToastCount());
    }
}
