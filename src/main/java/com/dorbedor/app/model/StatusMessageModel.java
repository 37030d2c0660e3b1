/*
 * Mutable pair of an id and a message type, both strings that default to null.
 */
package com.dorbedor.app.model;

public class StatusMessageModel {

    private String id;
    private String messageType;

    public String getId() {
        return id;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
