/*
 * Holds a problem's title, its answer and its paper class as read-only strings, any of which may
 * be null.
 */
package com.dorbedor.app.model;

public class PdProblem {

    private String answer;
    private String paperClass;
    private String title;

    public String getAnswer() {
        return answer;
    }

    public String getPaperClass() {
        return paperClass;
    }

    public String getTitle() {
        return title;
    }
}
