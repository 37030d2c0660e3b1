/*
 * Groups one paper response: a code and message, the PdPaper, its list of PaperProblemModel
 * entries and a CtExamRecord, each behind a getter and setter. The setters store the given objects
 * as they are, with no copying and no null checks.
 */
package com.dorbedor.app.model;

import java.util.List;

public class PaperModel {

    private String code;
    private String message;
    private PdPaper pdPaper;
    private List<PaperProblemModel> ppmList;
    private CtExamRecord ctExamRecord;

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public PdPaper getPdPaper() {
        return pdPaper;
    }
    public void setPdPaper(PdPaper pdPaper) {
        this.pdPaper = pdPaper;
    }
    public List<PaperProblemModel> getPpmList() {
        return ppmList;
    }
    public void setPpmList(List<PaperProblemModel> ppmList) {
        this.ppmList = ppmList;
    }
    public CtExamRecord getCtExamRecord() {
        return ctExamRecord;
    }
    public void setCtExamRecord(CtExamRecord ctExamRecord) {
        this.ctExamRecord = ctExamRecord;
    }
}
