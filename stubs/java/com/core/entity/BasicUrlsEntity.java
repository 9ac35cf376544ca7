/*
 * Stand-in for the endpoint entities of the SingSound speech-scoring SDK (com.core.entity), which no registry
 * serves: the configuration's endpoint lists.
 */
package com.core.entity;

public class BasicUrlsEntity {
    private GingerEndpointsEntity gingerEndpoints;

    public void setGingerEndpoints(GingerEndpointsEntity gingerEndpoints) {
        this.gingerEndpoints = gingerEndpoints;
    }
}
