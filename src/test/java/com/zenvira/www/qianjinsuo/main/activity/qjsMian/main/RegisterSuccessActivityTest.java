/*
 * Opens RegisterSuccessActivity with the intent Const.jumper builds from a fixed reward, phone,
 * password and a list of server buttons, then checks what the screen shows and starts. With an
 * empty list the row holds a single done button, which returns to Main with check_id 3, posts one
 * RegisterSuccessEvent and finishes. With server buttons, each one becomes a child of the row and
 * opens either a web page or a native screen, depending on its redirect type.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.eventbus.RegisterSuccessEvent;
import com.zenvira.www.qianjinsuo.main.network.response.RegisterResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/** The reward screen, opened with the extras RegisterActivity gives after ucenter/register. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSuccessActivityTest {

    /**
     * EventBus subscriber that counts RegisterSuccessEvent posts; this EventBus delivers to public
     * methods named onEvent by parameter type.
     */
    public static class RegisterListener {
        public int events;

        public void onEvent(RegisterSuccessEvent event) {
            events++;
        }
    }

    /**
     * Builds the intent through the jumper rather than by hand, so the extra keys match the ones
     * the app itself sends. The ArrayList is passed as Serializable, which it implements.
     */
    private static RegisterSuccessActivity open(ArrayList<RegisterResponse.PacketBtnsBean> buttons) {
        Intent intent = Const.jumper.gotoRegisterSuccessActivity("888", "1", "13900139000", "abc123",
                (Serializable) buttons).getIntent();
        return Robolectric.buildActivity(RegisterSuccessActivity.class, intent).setup().get();
    }

    /**
     * Fills one button bean and reuses the title as webviewTitle, so the web page's message extra
     * can be checked against the button text.
     */
    private static RegisterResponse.PacketBtnsBean button(String type, String title, String url, String scheme) {
        RegisterResponse.PacketBtnsBean button = new RegisterResponse.PacketBtnsBean();
        button.redirectType = type;
        button.title = title;
        button.url = url;
        button.scheme = scheme;
        button.webviewTitle = title;
        return button;
    }

    @Test
    public void rewardIsShownAndDoneOpensTheAccountTab() {
        RegisterListener listener = new RegisterListener();
        EventBus.getDefault().register(listener);
        // The finally block unregisters the listener even when an assertion fails, so no
        // subscriber stays on the default bus for later tests.
        try {
            RegisterSuccessActivity activity = open(new ArrayList<RegisterResponse.PacketBtnsBean>());
            assertEquals("888", ((TextView) activity.findViewById(R.id.tv_register_money)).getText().toString());
            ImageView picture = (ImageView) activity.findViewById(R.id.iv_register_pic);
            // Robolectric records the resource id a drawable was created from, which proves the
            // picture came from bg_success.
            assertEquals(R.drawable.bg_success, shadowOf(picture.getDrawable()).getCreatedFromResId());

            // With no server buttons, the row's first and only child is the locally added done
            // button.
            Button done = (Button) ((LinearLayout) activity.findViewById(R.id.ll_btn_container)).getChildAt(0);
            assertEquals("完成", done.getText().toString());
            done.performClick();
            Intent main = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // check_id 3 is the value that selects the account tab, the same value
            // LoginActivityTest expects after login from that tab.
            assertEquals(3, main.getIntExtra("check_id", -1));
            assertEquals(1, listener.events);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void serverButtonsOpenTheirWebPageOrScreen() {
        ArrayList<RegisterResponse.PacketBtnsBean> buttons = new ArrayList<RegisterResponse.PacketBtnsBean>();
        // The type 1 button carries a url and the type 2 button carries a scheme, matching the web
        // and native starts asserted below.
        buttons.add(button("1", "查看红包", "http://127.0.0.1/page/newcomer.html", ""));
        buttons.add(button("2", "我的账户", "", "zhds://grzx"));
        RegisterSuccessActivity activity = open(buttons);
        LinearLayout row = (LinearLayout) activity.findViewById(R.id.ll_btn_container);
        assertEquals(2, row.getChildCount());

        row.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/newcomer.html", web.getStringExtra("webview_url"));
        assertEquals("查看红包", web.getStringExtra("message"));

        row.getChildAt(1).performClick();
        // The scheme button resolves to MainActivity, not to a web page.
        Intent native_ = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), native_.getComponent().getClassName());
    }
}
