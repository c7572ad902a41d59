// Stand-in for the WeChat open SDK (sign-in service, not rebuilt): "installed" means the package
// com.tencent.mm is on the device; sendReq hands a sign-in request to that package by an Intent, and
// handleIntent reads the response (SendAuth.Resp extras) that WeChat starts <app>.wxapi.WXEntryActivity with.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ACTION_SEND_AUTH = "com.tencent.mm.opensdk.stub.SEND_AUTH";

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here, while the WeChat SDK uses it to check the signature of the
     * installed WeChat client.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StubApi(context.getApplicationContext(), appId);
    }

    private static final class StubApi implements IWXAPI {
        private final Context context;
        private String appId;

        StubApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only sign-in requests are sent, while the WeChat SDK also sends other request types,
            // such as shared messages.
            if (!(req instanceof SendAuth.Req) || !isWXAppInstalled()) return false;
            SendAuth.Req auth = (SendAuth.Req) req;
            Intent intent = new Intent(ACTION_SEND_AUTH)
                    .setPackage(WECHAT_PACKAGE)
                    .putExtra("app_id", appId)
                    .putExtra("caller_package", context.getPackageName())
                    .putExtra("scope", auth.scope)
                    .putExtra("state", auth.state)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getExtras() == null || !intent.hasExtra("wx_stub_err_code")) return false;
            handler.onResp(new SendAuth.Resp(intent.getExtras()));
            return true;
        }
    }
}
