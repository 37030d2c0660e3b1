/*
 * Holds one message as strings: its id, type, title, content, send time and read status.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed id and stops older
 * serialized copies from loading.
 */
public class NewMessageModel implements Serializable {

    private String content;
    private String id;
    private String messageType;
    private String readStatus;
    private String sendTime;
    private String title;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getReadStatus() {
        return readStatus;
    }

    /**
     * The only setter, which lets the read status be updated in place on an existing object.
     */
    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTitle() {
        return title;
    }
}
