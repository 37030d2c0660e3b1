/*
 * Receiver for CiasAPI.handleIntent, which calls exactly one of onReq or onResp for each intent it
 * handles.
 */
package com.telrirex.work.sdkcallback;

public interface ICiasAPIEventHandler {

    void onReq(CiasBaseReq req);

    void onResp(CiasBaseResp resp);
}
