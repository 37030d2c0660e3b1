/*
 * Channel record returned for a site code: name, description, logo, URL, contact, key material,
 * principal, status and creation data.
 */
package com.telrirex.work.model;

public class PinganSiteCodeResponseModel {

    /**
     * channelName : 智能验车1.0
     * channelDesc : 智能验车1.0
     * status : Normal
     * createDate : 1572582903000
     * createUser : 4
     */

    public String id;
    public String channelName;
    public String channelDesc;
    public String channelLogo;
    public String channelUrl;
    public String mobile;
    public String appKey;
    public String appPublic;
    public String appPrivate;
    public String principal;
    public String status;
    /**
     * Held as text, although the sample above shows a plain number.
     */
    public String createDate;
    public String createUser;

}
