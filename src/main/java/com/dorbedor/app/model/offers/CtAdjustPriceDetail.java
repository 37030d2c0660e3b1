/*
 * One price-adjustment entry: a cost mode and type, plus a money amount tied to a range from
 * startVal to endVal. Amounts use BigDecimal to stay exact in decimal.
 */
package com.dorbedor.app.model.offers;

import java.math.BigDecimal;

public class CtAdjustPriceDetail {

    private String costMode;
    /**
     * costType can be set but is not read back through any method of this class.
     */
    private String costType;
    /**
     * BigDecimal keeps decimal sums exact (0.1 plus 0.2 gives 0.3); compare values with compareTo,
     * since equals treats 1.0 and 1.00 as different.
     */
    private BigDecimal endVal;
    private BigDecimal money;
    private BigDecimal startVal;

    public String getCostMode() {
        return costMode;
    }

    public void setCostMode(String costMode) {
        this.costMode = costMode;
    }

    public void setCostType(String costType) {
        this.costType = costType;
    }

    public BigDecimal getEndVal() {
        return endVal;
    }

    public void setEndVal(BigDecimal endVal) {
        this.endVal = endVal;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getStartVal() {
        return startVal;
    }

    public void setStartVal(BigDecimal startVal) {
        this.startVal = startVal;
    }
}
