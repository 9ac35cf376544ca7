/*
 * Groups a payment request URL with the paid states of several modules.
 */
package com.elbevik.app.klxt.student.common.model;

import java.util.List;

public class PayModuleDto {
    private String PayUrl;//支付请求URL
    private List<PayModuleAtom> List;

    public List<PayModuleAtom> getList() {
        return List;
    }

    public String getPayUrl() {
        return PayUrl;
    }


    public void setList(List<PayModuleAtom> list) {
        List = list;
    }

    public void setPayUrl(String payUrl) {
        PayUrl = payUrl;
    }

    @Override
    public String toString() {
        // Concatenation prints the list through its own toString, so for a standard Java list each
        // atom shows as PayModuleAtom{...}; a null list prints as null.
        return "PayModuleDto{" +
                "PayUrl='" + PayUrl + '\'' +
                ", List=" + List +
                '}';
    }
}
