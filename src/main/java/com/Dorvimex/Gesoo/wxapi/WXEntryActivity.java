/*
 * Passes each intent it is started or restarted with to the WeChat API object held in
 * GesooApplication, which calls back onReq or onResp. Both callbacks end the screen, and so does
 * an intent the API doesn't handle or a missing API object.
 */
package com.Dorvimex.Gesoo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.Dorvimex.Gesoo.app.GesooApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this screen with its answer to the sign-in request. The code of an accepted
 * sign-in goes to SystemActivity by the in-app broadcast "notify_get_wechat_login_code"; then it
 * closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (GesooApplication.wx_api == null || !GesooApplication.wx_api.handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an accepted sign-in reply is broadcast; a cancelled or denied one, or a reply of
        // another kind, just closes the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent("notify_get_wechat_login_code");
            intent.putExtra("wechat_login_code", ((SendAuth.Resp) resp).code);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
