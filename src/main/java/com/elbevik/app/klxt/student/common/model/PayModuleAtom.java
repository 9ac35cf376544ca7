/*
 * Records the paid state of one module by its module number.
 */
package com.elbevik.app.klxt.student.common.model;

public class PayModuleAtom {
    /**
     * Starts at -1, so an atom never given a paid value reads as not paid. isPay is true only when
     * IsPaid is exactly 1, and 0 or -1 both give false.
     */
    private int IsPaid = -1; // 是否已付
    private int ModuleType;//模块编号

    public int getIsPaid() {
        return IsPaid;
    }

    public int getModuleType() {
        return ModuleType;
    }

    public boolean isPay() {
        return this.IsPaid == 1;
    }

    public void setIsPaid(int isPaid) {
        IsPaid = isPaid;
    }

    public void setModuleType(int moduleType) {
        ModuleType = moduleType;
    }

    @Override
    public String toString() {
        return "PayModuleAtom{" +
                "IsPaid=" + IsPaid +
                ", ModuleType=" + ModuleType +
                '}';
    }
}
