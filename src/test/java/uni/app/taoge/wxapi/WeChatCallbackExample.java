/*
 * Plays WeChat's side of a login callback under Robolectric. fromWeChat turns a response into the
 * intent that WeChat would start WXEntryActivity with, and start launches the activity while
 * collecting whatever the app rebroadcasts. start registers its receiver before it builds the
 * activity, because the response can be broadcast while onCreate runs. The run test wires both
 * helpers to system properties for manual use, and WXEntryActivityTest reuses them.
 */
package uni.app.taoge.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does WeChat's part of a login, and no more: sends a SendAuth.Resp made of -Dcode, -Dstate and
 * -DerrCode to WXEntryActivity as WeChat would, and prints what the app received. Run it with
 * mvn -q test -Dtest=WeChatCallbackExample -Dcode=<code> -Dstate=<state> [-DerrCode=<n>]
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackExample {
    /** The intent with which WeChat starts WXEntryActivity to return resp. */
    static Intent fromWeChat(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // Lets the SDK build the intent as WeChat would; under Robolectric the start is only
        // recorded, and getNextStartedActivity takes that intent back.
        MMessageActV2.send(app, args);
        // The token extra is added on top of what send wrote; WXEntryActivityTest leaves it out to
        // get an intent the app should ignore.
        return shadowOf(app).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    /** Starts WXEntryActivity with intent, adding to received each response that the app gets. */
    static WXEntryActivity start(Intent intent, List<SendAuth.Resp> received) {
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent broadcast) {
                // Rebuilds the response from the extras that the base activity's onResp wrote with
                // toBundle.
                received.add(new SendAuth.Resp(broadcast.getExtras()));
            }
        }, new IntentFilter(AbsWXCallbackActivity.ACTION_RESP), Context.RECEIVER_NOT_EXPORTED);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // Runs the main looper's pending work so that a broadcast sent during setup reaches the
        // receiver before start returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void run() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // A missing -DerrCode falls back to ERR_OK, and a missing -Dcode or -Dstate leaves that
        // field null.
        resp.errCode = Integer.getInteger("errCode", BaseResp.ErrCode.ERR_OK);
        resp.code = System.getProperty("code");
        resp.state = System.getProperty("state");
        List<SendAuth.Resp> received = new ArrayList<>();
        WXEntryActivity activity = start(fromWeChat(resp), received);
        System.out.println("WXEntryActivity finished: " + activity.isFinishing());
        for (SendAuth.Resp got : received) {
            System.out.println("app received errCode=" + got.errCode + " code=" + got.code + " state=" + got.state);
        }
        if (received.isEmpty()) {
            System.out.println("nothing was handed on to the app");
        }
    }
}
