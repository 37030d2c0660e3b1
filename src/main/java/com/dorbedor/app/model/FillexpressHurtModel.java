/*
 * Holds express delivery details as strings behind getters: the courier's name and type, the
 * tracking number, a picture reference, the delivery address, the recipient's name and phone, and
 * a self-service flag.
 */
package com.dorbedor.app.model;

public class FillexpressHurtModel {

    private String expressAddress;
    private String expressName;
    private String expressNo;
    private String expressPic;
    private String expressType;
    /**
     * The self-service flag is a string, so callers decide its value by comparing text, and an
     * unset flag reads as null.
     */
    private String isSelfService;
    private String recipientName;
    private String recipientTel;

    public String getExpressAddress() {
        return expressAddress;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressPic() {
        return expressPic;
    }

    public String getExpressType() {
        return expressType;
    }

    public String getIsSelfService() {
        return isSelfService;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getRecipientTel() {
        return recipientTel;
    }
}
