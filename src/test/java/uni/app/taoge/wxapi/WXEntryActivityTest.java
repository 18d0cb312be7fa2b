/*
 * Checks under Robolectric that WXEntryActivity hands a WeChat login response on to the app only
 * when the intent carries WeChat's token, and that it finishes either way. Both tests build the
 * intent and start the activity with WeChatCallbackExample's helpers, which fill the shared
 * received list from the app's response broadcasts.
 */
package uni.app.taoge.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uni.app.taoge.wxapi.WeChatCallbackExample.fromWeChat;
import static uni.app.taoge.wxapi.WeChatCallbackExample.start;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uni.app.taoge.R;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Filled by the receiver that start registers; JUnit makes a new instance for each test, so
     * each test begins with this list empty.
     */
    private final List<SendAuth.Resp> received = new ArrayList<>();

    private static SendAuth.Resp login(String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        return resp;
    }

    @Test
    public void handsWeChatsLoginResponseOnToTheAppAndFinishes() {
        WXEntryActivity activity = start(fromWeChat(login("c0de", "st4te")), received);

        assertTrue(activity.isFinishing());
        assertEquals(1, received.size());
        assertEquals("c0de", received.get(0).code);
        assertEquals("st4te", received.get(0).state);
        assertEquals("Security", activity.getString(R.string.app_name));
    }

    @Test
    public void handsNothingOnForAnIntentNotFromWeChat() {
        // This is the same response bundle, but without the token extra that fromWeChat adds, so
        // the test expects the SDK to pass nothing on.
        Bundle forged = new Bundle();
        login("c0de", "st4te").toBundle(forged);
        Intent intent = new Intent().putExtras(forged);

        WXEntryActivity activity = start(intent, received);

        assertTrue(activity.isFinishing());
        assertEquals(0, received.size());
    }
}
