/*
 * Holds a person's education, major, postal code and school as strings.
 */
package com.dorbedor.app.model;

public class CargoQualificationPersonModel {

    private String education;
    private String major;
    private String postCode;
    private String school;

    public String getEducation() {
        return education;
    }

    /**
     * Education is the only field with a setter, so it alone can be changed through the public
     * methods once the object exists.
     */
    public void setEducation(String education) {
        this.education = education;
    }

    public String getMajor() {
        return major;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getSchool() {
        return school;
    }
}
