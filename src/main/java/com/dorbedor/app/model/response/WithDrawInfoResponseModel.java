/*
 * Carries one content string from a withdrawal-info response, read through its getter only.
 */
package com.dorbedor.app.model.response;

public class WithDrawInfoResponseModel {

    private String content;

    public String getContent() {
        return content;
    }
}
