/*
 * Pairs a list of EduinInspectors with one EduinQuestionListEntity of interactions, and both are
 * set and returned by reference through plain accessors.
 */
package com.belsatra.weixiao5313.model.jentity;

import com.belsatra.weixiao5313.model.base.BaseEntity;

import java.util.List;

public class EduinQuestionWapper extends BaseEntity {
    private static final long serialVersionUID = 4822159822733427886L;

    public List<EduinInspectors> getInspectors() {
        return inspectors;
    }

    public EduinQuestionListEntity getInterractions() {
        return interractions;
    }

    public void setInspectors(List<EduinInspectors> inspectors) {
        this.inspectors = inspectors;
    }

    public void setInterractions(EduinQuestionListEntity interractions) {
        this.interractions = interractions;
    }

    /**
     * Null until setInspectors runs, because the getter does not create an empty list.
     */
    private List<EduinInspectors> inspectors;

    private EduinQuestionListEntity interractions;

}
