/*
 * Stand-in for the endpoint entities of the SingSound speech-scoring SDK (com.core.entity), which no registry
 * serves: the server addresses read from its configuration, per protocol.
 */
package com.core.entity;

import java.util.ArrayList;
import java.util.List;

public class GingerEndpointsEntity {
    private List<String> ws = new ArrayList<>();
    private List<String> wss = new ArrayList<>();
    private List<String> http = new ArrayList<>();
    private List<String> https = new ArrayList<>();

    public void setWs(List<String> ws) {
        this.ws = ws;
    }

    public void setWss(List<String> wss) {
        this.wss = wss;
    }

    public void setHttp(List<String> http) {
        this.http = http;
    }

    public void setHttps(List<String> https) {
        this.https = https;
    }
}
