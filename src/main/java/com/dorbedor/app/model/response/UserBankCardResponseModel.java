/*
 * Bank card details from a response: bank code and name, card number, branch, idBank and holder
 * name. Name, number and branch can be read and set, bankCode and idBank only read, and userName
 * only set.
 */
package com.dorbedor.app.model.response;

public class UserBankCardResponseModel {

    private String bankCode;
    private String bankName;
    private String bankNo;
    private String branchBank;
    private String idBank;
    /**
     * userName has a setter but no getter, so its value is not read back through this class.
     */
    private String userName;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBranchBank() {
        return branchBank;
    }

    public void setBranchBank(String branchBank) {
        this.branchBank = branchBank;
    }

    public String getIdBank() {
        return idBank;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
