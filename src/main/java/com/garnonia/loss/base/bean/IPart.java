/*
 * Extends IProjectEdit with integer loss and part counts plus a manage fee and manage price held
 * as Strings.
 */
package com.garnonia.loss.base.bean;

public interface IPart extends IProjectEdit{

    int getLossCount();
    void setLossCount(int lossCount);
    int getPartCount();
    void setPartCount(int partCount);
    String getManageFee();
    String getManagePrice();
    void setManagePrice(String managePrice);
    void setManageFee(String fee);
}
