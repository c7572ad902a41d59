// Stand-in for the WeChat open SDK: the sign-in (OAuth code) request and response.
// The response travels in Intent extras written by toBundle and read back by the Bundle constructor.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            errCode = bundle.getInt("wx_stub_err_code");
            code = bundle.getString("wx_stub_code");
            state = bundle.getString("wx_stub_state");
        }

        public void toBundle(Bundle bundle) {
            bundle.putInt("wx_stub_err_code", errCode);
            bundle.putString("wx_stub_code", code);
            bundle.putString("wx_stub_state", state);
        }
    }
}
