/*
 * Stand-in for the app runtime's WeChat callback activity. The runtime (io.dcloud) is not rebuilt
 * here: this plain class only lets the app's WXEntryActivity run. It hands WeChat's intent to the
 * real WeChat SDK and passes the response on within the app as a broadcast to its own package.
 */
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class AbsWXCallbackActivity extends Activity implements IWXAPIEventHandler {
    /** Action of the broadcast that carries WeChat's response, as BaseResp.toBundle writes it. */
    public static final String ACTION_RESP = "io.dcloud.feature.oauth.weixin.RESP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        sendBroadcast(new Intent(ACTION_RESP).setPackage(getPackageName()).putExtras(extras));
    }
}
