/*
 * Holds a person's profile and contact values (first and last name, email, mobile, QQ number and
 * head image URL) as strings. There are no setters, so each field stays null unless it is written
 * reflectively.
 */
package com.dorbedor.app.model;

public class PersonInfoModel {

    private String email;
    private String firstName;
    private String headUrl;
    private String lastName;
    private String mobile;
    private String qqNumber;

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQqNumber() {
        return qqNumber;
    }
}
