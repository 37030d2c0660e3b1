/*
 * Describes one score deduction: the points taken off, a remark, when it happened and a readable
 * type label, with plain accessors and a toString.
 */
package com.dorbedor.app.model;

public class DeductModel {
    /**
     * Boxed Integer, so it is null until set, and unboxing it then throws NullPointerException.
     */
    private Integer deductScore;
    private String remark;
    private String deductTime;
    private String deductTypeDesc;

    public Integer getDeductScore() {
        return deductScore;
    }

    public void setDeductScore(Integer deductScore) {
        this.deductScore = deductScore;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeductTime() {
        return deductTime;
    }

    public void setDeductTime(String deductTime) {
        this.deductTime = deductTime;
    }

    public String getDeductTypeDesc() {
        return deductTypeDesc;
    }

    public void setDeductTypeDesc(String deductTypeDesc) {
        this.deductTypeDesc = deductTypeDesc;
    }

    /**
     * The score prints bare, e.g. deductScore=5, while the text fields are quoted, so a null
     * remark shows as remark='null'.
     */
    @Override
    public String toString() {
        return "DeductModel{" +
                "deductScore=" + deductScore +
                ", remark='" + remark + '\'' +
                ", deductTime='" + deductTime + '\'' +
                ", deductTypeDesc='" + deductTypeDesc + '\'' +
                '}';
    }
}
