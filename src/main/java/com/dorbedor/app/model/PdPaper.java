/*
 * Carries three score values as boxed Doubles, so each getter can return null when its score was
 * never populated.
 */
package com.dorbedor.app.model;

public class PdPaper {

    private Double juniorScore;
    private Double primaryScore;
    private Double senoirScore;

    public Double getJuniorScore() {
        return juniorScore;
    }

    public Double getPrimaryScore() {
        return primaryScore;
    }

    public Double getSenoirScore() {
        return senoirScore;
    }
}
