/*
 * Temporary credentials, a session token, an id and a key, together with an expiration string, int
 * start and expiry times, and a request id.
 */
package com.dorbedor.app.model.response;

public class TencentParamsResponseModel {

    public CredentialsEntity credentials;
    public String expiration;
    public int startTime;
    public String requestId;
    public int expiredTime;
    /**
     * Holds the three credential strings; the object is null when it is absent.
     */
    public static class CredentialsEntity {

        public String sessionToken;
        public String tmpSecretId;
        public String tmpSecretKey;
    }
}
