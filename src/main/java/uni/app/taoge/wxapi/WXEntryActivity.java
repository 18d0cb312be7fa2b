/*
 * Empty activity that inherits all callback handling from AbsWXCallbackActivity, placed under the
 * application ID's wxapi package.
 */
package uni.app.taoge.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
