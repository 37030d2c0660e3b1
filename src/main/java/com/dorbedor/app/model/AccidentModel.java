/*
 * Read-only accident record holding a description, dealing opinion and id; having no setters, its
 * fields are filled only by reflection.
 */
package com.dorbedor.app.model;

public class AccidentModel {

    private String accidentDesc;
    private String dealingOpinion;
    private String id;

    public String getAccidentDesc() {
        return accidentDesc;
    }

    public String getDealingOpinion() {
        return dealingOpinion;
    }

    public String getId() {
        return id;
    }
}
