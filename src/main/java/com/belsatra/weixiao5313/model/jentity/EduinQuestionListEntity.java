/*
 * Holds one page of inspector questions as a list that is created on first read.
 */
package com.belsatra.weixiao5313.model.jentity;

import com.belsatra.weixiao5313.model.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the questions asked to the inspectors.
 */
public class EduinQuestionListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private List<EduinQuestionEntity> list;

    /**
     * Never null: a reply without a list gives an empty one.
     */
    public List<EduinQuestionEntity> getList() {
        // The new empty list is stored, so later calls return the same list and items added to it
        // stay.
        if (list == null) {
            list = new ArrayList<EduinQuestionEntity>();
        }
        return list;
    }

    public void setList(List<EduinQuestionEntity> list) {
        this.list = list;
    }

}
