/*
 * Tests the sign-in dialog raised by the cloud switch on the settings screen, against a local stub
 * server. They also check how a server reply with a null message is parsed. The signed-in state is
 * the static Constant.isLogin, so setUp clears it before each test. The cloud test replaces the
 * default CookieHandler to record the URIs of the requests, and tearDown removes it again.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Switch;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.activity.SheZhiActivity;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.gson.GsonUtils;
import com.vellarex.rn.printet.util.gson.HttpResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

import static com.dorvatro.tianxin.biaoqianedit.activity.OnlineActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YanZhengDialogTest {

    @Before
    public void setUp() throws Exception {
        // The shared stub server answers the login request that the dialog sends.
        StubServer.startOnce();
        Constant.isLogin = false;
    }

    @After
    public void tearDown() {
        // Clearing the default handler stops the recording handler from seeing requests made by
        // later tests.
        CookieHandler.setDefault(null);
    }

    @Test
    public void cloudSwitchSignsInAndOut() throws Exception {
        SheZhiActivity activity = Robolectric.buildActivity(SheZhiActivity.class).setup().get();
        Switch cloud = activity.findViewById(R.id.switchCloud);
        cloud.setChecked(true);
        // 登录前开关保持关闭，弹出账号密码框
        assertFalse(cloud.isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof YanZhengDialog);

        dialog.findViewById(R.id.textQueDing).performClick();
        // The fields are checked in order: the account first, then the password, each with its own
        // toast.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.editName)).setText("demo");
        dialog.findViewById(R.id.textQueDing).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.editPsw)).setText("123456");
        // 请求的地址(经 CookieHandler 看到)里没有密码
        List<URI> asked = new CopyOnWriteArrayList<>();
        CookieHandler.setDefault(new CookieHandler() {
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
                // Each URI the handler is asked about is recorded, and no cookies are returned.
                asked.add(uri);
                return Collections.emptyMap();
            }

            @Override
            public void put(URI uri, Map<String, List<String>> headers) {
            }
        });
        dialog.findViewById(R.id.textQueDing).performClick();

        // Login completes asynchronously, so the test waits until the switch turns on.
        waitFor(cloud::isChecked);
        assertEquals("/api/login", asked.get(0).getPath());
        // The password must not appear anywhere in the URI that was requested.
        assertFalse(asked.get(0).toString().contains("123456"));
        assertTrue(Constant.isLogin);
        assertFalse(dialog.isShowing());

        cloud.setChecked(false);
        // Turning the switch off signs out at once, without a dialog.
        assertFalse(Constant.isLogin);
    }

    @Test
    public void aReplyWithANullMessageReadsWithAnEmptyMessage() {
        HttpResult<?> reply = GsonUtils.parseJSON("{\"state\":3,\"msg\":null}", HttpResult.class);
        assertEquals(3, reply.getStatus());
        // A JSON null msg reads back as an empty string, and "state" is read through getStatus.
        assertEquals("", reply.getMsg());
    }
}
