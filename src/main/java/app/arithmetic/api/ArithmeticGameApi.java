/*
 * Builds JSON request bodies for the arithmetic game's server calls and hands each one to the
 * inherited postRequest, together with a method name and a Gson TypeToken. The callback therefore
 * receives the response already parsed into the matching ApiResponseInfo type. Each method copies
 * its arguments into a fresh JsonParams and passes the tag through unchanged. No state is kept
 * between calls.
 */
package app.arithmetic.api;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.zensadex.model.ChampionInfoAtom;
import com.elbevik.app.klxt.student.zensadex.model.GameDetailAtom;
import com.elbevik.app.klxt.student.zensadex.model.ZensadexChallengeInfoAtom;
import com.elbevik.app.klxt.student.zensadex.model.UserAnswerResultParam;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import app.request.ApiClient;
import app.network.ApiCallback;

import json.JsonParams;

public class ArithmeticGameApi extends ApiClient {

    public void submitAnswerResult(final String tag, UserAnswerResultParam upload, ApiCallback<ApiResponseInfo<String>> mCallBack) {
        JsonParams params = new JsonParams();
        // Keys go into the body exactly as spelled, so the mixed casing (GameId, userid, chuserid)
        // cannot be tidied without changing the request.
        params.put("GameId", upload.getGameId());
        params.put("userid", upload.getUserid());
        params.put("success", upload.getSuccess());
        params.put("score", upload.getScore());
        params.put("grade", upload.getGrade());
        params.put("money", upload.getMoney());
        params.put("chuserid", upload.getChuserid());
        params.put("times", upload.getTimes());

        // The anonymous subclass keeps the full generic type at runtime, which Gson needs to build
        // the nested ApiResponseInfo<String>.
        TypeToken<ApiResponseInfo<String>> typeToken = new TypeToken<ApiResponseInfo<String>>() {
        };
        postRequest(tag, "AddArithmeticScore", params, typeToken, mCallBack);
    }

    public void getChampionInfo(final String tag, String gameId, ApiCallback<ApiResponseInfo<ChampionInfoAtom>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("GameId", gameId);

        TypeToken<ApiResponseInfo<ChampionInfoAtom>> typeToken = new TypeToken<ApiResponseInfo<ChampionInfoAtom>>() {
        };
        postRequest(tag, "GetArithmeticChampionNew", params, typeToken, mCallBack);
    }

    /**
     * Sends UserId capitalised, unlike the userid key in submitAnswerResult.
     */
    public void getGameDetail(final String tag, String gameId, String userId, ApiCallback<ApiResponseInfo<GameDetailAtom>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("GameId", gameId);
        params.put("UserId", userId);

        TypeToken<ApiResponseInfo<GameDetailAtom>> typeToken = new TypeToken<ApiResponseInfo<GameDetailAtom>>() {
        };

        postRequest(tag, "GetCaoNiuMessag", params, typeToken, mCallBack);
    }

    public void getRoomList(final String tag, String id, int p, int ps, ApiCallback<ApiResponseInfo<PageInfo<ZensadexChallengeInfoAtom>>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("id", id);
        params.put("p", p);
        params.put("ps", ps);
        // The doubly nested type argument makes the callback receive a PageInfo of
        // ZensadexChallengeInfoAtom rather than raw JSON.
        TypeToken<ApiResponseInfo<PageInfo<ZensadexChallengeInfoAtom>>> typeToken = new TypeToken<ApiResponseInfo<PageInfo<ZensadexChallengeInfoAtom>>>() {
        };
        postRequest(tag, "GetArithmeticRoomList", params, typeToken, mCallBack);
    }

}
