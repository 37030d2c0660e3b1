/*
 * Request for a site code whose only field is the buyer user id.
 */
package com.telrirex.work.model;

public class PinganSiteCodeRequestModel {

    public String buyerUserId;//对于智能验车头，请保持为空。

}
