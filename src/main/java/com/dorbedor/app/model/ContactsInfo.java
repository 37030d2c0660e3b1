/*
 * Holds a contact's name and phone number as strings with getters and setters. Unlike
 * ContactMemberModel, it has no id, sort key or selection flag.
 */
package com.dorbedor.app.model;

public class ContactsInfo {

    private String phoneName;
    private String phoneNumber;

    public String getPhoneName() {
        return phoneName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }


    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
