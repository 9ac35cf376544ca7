/*
 * Stand-in for the Chivox speech-scoring SDK (com.chivox), which no registry serves. Written from the app's
 * calls: configuration, the engine start and its handle. The engine needs the provision (licence) file
 * that the SDK extracts from the app's assets; without it no engine is created, as with the real SDK.
 */
package com.chivox.cube.param;

import com.chivox.AIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** What the engine is created with: the cloud server, its timeouts and whether voice detection is on. */
public class CoreCreateParam {
    private final String cloudServer;
    private final int connectTimeout;
    private final int serverTimeout;
    private final boolean vadEnable;

    public CoreCreateParam(String cloudServer, int connectTimeout, int serverTimeout, boolean vadEnable) {
        this.cloudServer = cloudServer;
        this.connectTimeout = connectTimeout;
        this.serverTimeout = serverTimeout;
        this.vadEnable = vadEnable;
    }

    /** The creation parameters as the JSON text the engine reads. */
    public String getCoreCreateParams() throws JSONException {
        AIConfig config = AIConfig.getInstance();
        JSONObject cloud = new JSONObject();
        cloud.put("server", cloudServer);
        cloud.put("connectTimeout", connectTimeout);
        cloud.put("serverTimeout", serverTimeout);
        JSONObject vad = new JSONObject();
        vad.put("enable", vadEnable ? 1 : 0);
        JSONObject params = new JSONObject();
        params.put("appKey", config.getAppKey());
        params.put("provision", config.getProvisionFile());
        params.put("cloud", cloud);
        params.put("vad", vad);
        return params.toString();
    }
}
