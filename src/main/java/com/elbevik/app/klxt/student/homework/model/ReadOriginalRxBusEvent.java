/*
 * Pairs one speech evaluation result with the list of answer sources it was scored against, plus
 * an index. The constructor sets only the result and the content. The index stays 0 until setIndex
 * is called, so a receiver cannot tell index 0 from an index that was never set.
 */
package com.elbevik.app.klxt.student.homework.model;

import com.elbevik.evaluation.component.model.EvaluationCsCnResultAtom;

import java.io.Serializable;
import java.util.List;

public class ReadOriginalRxBusEvent implements Serializable {
    private EvaluationCsCnResultAtom chiVoxResultInfo;
    private List<AnswerSourceInfo> content;
    private int index;

    public ReadOriginalRxBusEvent(EvaluationCsCnResultAtom chiVoxResultInfo, List<AnswerSourceInfo> content) {
        this.chiVoxResultInfo = chiVoxResultInfo;
        this.content = content;
    }


    public EvaluationCsCnResultAtom getChiVoxResultInfo() {
        return chiVoxResultInfo;
    }


    public List<AnswerSourceInfo> getContent() {
        return content;
    }


    public int getIndex() {
        return index;
    }


    public void setChiVoxResultInfo(EvaluationCsCnResultAtom chiVoxResultInfo) {
        this.chiVoxResultInfo = chiVoxResultInfo;
    }


    public void setContent(List<AnswerSourceInfo> content) {
        this.content = content;
    }


    public void setIndex(int index) {
        this.index = index;
    }


}
