/*
 * A description and three int values, each with a getter and setter; any int that is never set
 * reads as 0.
 */
package com.dorbedor.app.model;

/**
 * 评价统计实体类
 */
public class OrderRatioModel {

    /**
     * 评价类别
     */
    private String itemDesc;
    /**
     * 评价次数
     */
    private int itemTotalCount;
    /**
     * 评价星级
     */
    private int itemTotalPoint;
    /**
     * 评价比率
     */
    private int itemCountRatio;

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public int getItemTotalCount() {
        return itemTotalCount;
    }

    public void setItemTotalCount(int itemTotalCount) {
        this.itemTotalCount = itemTotalCount;
    }

    public int getItemTotalPoint() {
        return itemTotalPoint;
    }

    public void setItemTotalPoint(int itemTotalPoint) {
        this.itemTotalPoint = itemTotalPoint;
    }

    /**
     * The ratio is an int, so it holds whole numbers only; no range such as 0 to 100 is checked
     * here.
     */
    public int getItemCountRatio() {
        return itemCountRatio;
    }

    public void setItemCountRatio(int itemCountRatio) {
        this.itemCountRatio = itemCountRatio;
    }

    /**
     * Prints itemDesc in single quotes and the three ints bare.
     */
    @Override
    public String toString() {
        return "OrderRatioModel{" +
                "itemDesc='" + itemDesc + '\'' +
                ", itemTotalCount=" + itemTotalCount +
                ", itemTotalPoint=" + itemTotalPoint +
                ", itemCountRatio=" + itemCountRatio +
                '}';
    }
}
