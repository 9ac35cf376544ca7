/*
 * Requests a user's medal list by putting the user id into a JSON parameter object and posting it
 * to the "GetUserMedalList" endpoint through the inherited postRequest. The callback receives the
 * response typed as a list of MedalAtom.
 */
package student.medal;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.medal.model.MedalAtom;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.List;

import app.request.ApiClient;
import app.network.ApiCallback;

import json.JsonParams;

public class MedalModel extends ApiClient {
    public void requestMedalList(String tag, String userId, ApiCallback<ApiResponseInfo<List<MedalAtom>>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("userid", userId);
        // The anonymous TypeToken subclass keeps the full generic type at run time, which Gson
        // needs to build the nested list.
        postRequest(
                tag,
                "GetUserMedalList",
                params,
                new TypeToken<ApiResponseInfo<List<MedalAtom>>>() {
                }, mCallBack
        );
    }
}
