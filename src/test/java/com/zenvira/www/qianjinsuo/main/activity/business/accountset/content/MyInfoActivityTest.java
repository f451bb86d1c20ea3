/*
 * Exercises MyInfoActivity under Robolectric against the stub server: nickname changes through the
 * edit dialog, and an avatar uploaded from a gallery pick. Each test logs a user in, opens the
 * screen through the jumper intent and waits for the nickname to load. It then acts and checks
 * both the screen and the server's user record. The avatar test also reads the upload back over
 * HTTP, and wraps the avatar route to confirm that a reopened screen requests it.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvira.stubserver.Model;
import com.zenvira.stubserver.Route;
import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** My profile, as the account tab's avatar opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest extends AccountTestSupport {

    private static final String PHONE = "13400134000";

    private MyInfoActivity openLoggedIn() throws Exception {
        MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class,
                Const.jumper.gotoMyInfoActivity().getIntent()).setup().get();
        TextView nickname = (TextView) activity.findViewById(R.id.my_info_nickname_new_value);
        // A non-empty nickname means the profile has loaded.
        waitFor(() -> nickname.getText().length() > 0);
        return activity;
    }

    /**
     * Tapping the nickname row opens a dialog, where the text goes into inputEdit and rightButton
     * confirms it.
     */
    private static void typeNickname(MyInfoActivity activity, String nickname) {
        activity.findViewById(R.id.my_info_nickname_new_row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputEdit)).setText(nickname);
        dialog.findViewById(R.id.rightButton).performClick();
    }

    /**
     * Writes an 8 by 8 black RGB PNG to a temp file, removed when the JVM exits, to serve as the
     * picked gallery image.
     */
    private static File png() throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        File file = File.createTempFile("gallery", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    @Test
    public void newNicknameIsSavedByTheServerAndShown() throws Exception {
        Model.User user = loggedInUser(PHONE, "abc123");
        MyInfoActivity activity = openLoggedIn();
        TextView nickname = (TextView) activity.findViewById(R.id.my_info_nickname_new_value);
        // Before any change, the nickname shown is the masked phone.
        assertEquals("134****4000", nickname.getText().toString());

        typeNickname(activity, "理财达人");
        waitFor(() -> "理财达人".equals(nickname.getText().toString()));
        assertEquals("理财达人", user.nickname);
        assertEquals("昵称修改成功", lastToast());
    }

    @Test
    public void refusedNicknameShowsFailure() throws Exception {
        loggedInUser(PHONE, "abc123");
        MyInfoActivity activity = openLoggedIn();
        // When modNickname returns code 1010, the screen shows its own failure text rather than
        // the server's message, and the stored nickname stays the masked phone.
        server.state().failRouteWithCode("ucenter/modNickname", 1010, "昵称不可用");
        typeNickname(activity, "理财达人");
        waitFor(() -> "操作失败，请稍后重试".equals(lastToast()));
        assertEquals("134****4000", server.state().user(PHONE).nickname);
    }

    @Test
    public void galleryPictureIsUploadedAndServedAsTheAvatar() throws Exception {
        Model.User user = loggedInUser(PHONE, "abc123");
        MyInfoActivity activity = openLoggedIn();
        activity.findViewById(R.id.my_info_photo_row).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        waitFor(() -> "头像上传成功".equals(lastToast()));
        assertNotNull(user.avatar);
        // The bytes served at avatarUrl must equal the bytes the server stored.
        try (InputStream in = new URL(server.getBaseUrl() + user.avatarUrl).openStream()) {
            assertArrayEquals(user.avatar, in.readAllBytes());
        }
        // opened again, the screen loads the avatar the server's user info names
        AtomicInteger avatarLoads = new AtomicInteger();
        // The existing avatar handler is kept and wrapped, so every request is counted and still
        // answered by the original.
        Route avatar = server.routes().findPath("/avatar/");
        server.routes().addPath("/avatar/", call -> {
            avatarLoads.incrementAndGet();
            return avatar.handle(call);
        });
        openLoggedIn();
        waitFor(() -> avatarLoads.get() > 0);
    }
}
