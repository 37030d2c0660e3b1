/*
 * Pairs an option number with its content text; both are read-only strings that may be null.
 */
package com.dorbedor.app.model;

public class PdProblemOptions {

    private String optionContent;
    private String optionNo;

    public String getOptionContent() {
        return optionContent;
    }

    public String getOptionNo() {
        return optionNo;
    }
}
