/*
 * Pairs one PdProblem with its list of PdProblemOptions. The setter stores the list reference
 * itself, so later changes to that list show through the getter.
 */
package com.dorbedor.app.model;

import java.util.List;

public class PaperProblemModel {

    private PdProblem pdProblem;
    private List<PdProblemOptions> pdProblemOptionsList;

    public PdProblem getPdProblem() {
        return pdProblem;
    }
    public void setPdProblem(PdProblem pdProblem) {
        this.pdProblem = pdProblem;
    }
    public List<PdProblemOptions> getPdProblemOptionsList() {
        return pdProblemOptionsList;
    }
    public void setPdProblemOptionsList(List<PdProblemOptions> pdProblemOptionsList) {
        this.pdProblemOptionsList = pdProblemOptionsList;
    }
}
