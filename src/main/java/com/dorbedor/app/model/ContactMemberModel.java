/*
 * Represents one phone contact with an id, a display name, a number, a sort key and a selection
 * flag.
 */
package com.dorbedor.app.model;

/**
 * 通讯录联系人
 */
public class ContactMemberModel {

    private int contact_id;
    /**
     * The name, number, sort key and selection flag are public fields, so code may read or write
     * them directly as well as through the accessors.
     */
    public String phoneName;
    public String phoneNumber;
    public String sortKey;
    /**
     * Defaults to false until setSelected or a direct assignment changes it.
     */
    public boolean isSelected;

    public void setContact_id(int contact_id) {
        this.contact_id = contact_id;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public String getSortKey() {
        return sortKey;
    }
}
