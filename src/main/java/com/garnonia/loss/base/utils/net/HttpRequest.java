/*
 * Builds one business request: a RequestInsuranceId made from cert and id, posted to a fixed path
 * through SignedHttpHelper along with the session and account code.
 */
package com.garnonia.loss.base.utils.net;

import com.garnonia.loss.base.bean.request.RequestInsuranceId;
import com.garnonia.loss.base.utils.SignedHttpHelper;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

public class HttpRequest{

    public static void getInsuranceIdList(
            String cert, String session, String accountCode,
            String id, CallBackOnMain callback) {
        SignedHttpHelper.post(
                cert, session, accountCode,
                "alad/mobile/EDamageAction/getIdInsuranceLossDetailList",
                new RequestInsuranceId(cert, id),
                callback);
    }


}
