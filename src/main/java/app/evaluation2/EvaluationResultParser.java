/*
 * Turns raw Singsound JSON results into EvaluationResultDto objects, with parseCnResult for
 * Chinese and parseEnResult for English, and keeps the Singsound warrant id and expiry in an MMKV
 * store of their own. Both parsers first store the raw text. On a parse error, a missing "result"
 * or a missing audio file they return early, with code -100 or the engine's own code and message.
 * On success they set code 1, attach the filled atom and its serialized JSON as the post payload,
 * and copy the audio URL. getScoreKey maps an item group and flavor to a score key string.
 */
package app.evaluation2;

import app.evaluation3.EngineType;
import json.JsonParams;
import json.JsonUtil;
import app.ui.util.MmkvProvider;

import com.elbevik.evaluation.component.model.ConfigParam;
import com.elbevik.evaluation.component.model.EvaluationCsCnResultAtom;
import com.elbevik.evaluation.component.model.EvaluationResultAtom;
import com.elbevik.evaluation.component.model.EvaluationResultDetailAtom;
import com.elbevik.evaluation.component.model.EvaluationResultDto;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EvaluationResultParser {

    /**
     * Returns an empty string when no id has been stored.
     */
    public static String getSingsoundWarrantId() {
        return getSingsoundAuthStore().getString("evaluation.sdk.singsound.warrantId", "");
    }

    public static void setSingsoundWarrantId(String id) {
        getSingsoundAuthStore().putString("evaluation.sdk.singsound.warrantId", id);
    }

    /**
     * Returns 0 when no expiry has been stored.
     */
    public static long getSingsoundExpireAt() {
        return getSingsoundAuthStore().getLong("evaluation.sdk.singsound.expireAt", 0L);
    }

    public static void setSingsoundExpireAt(long expireAt) {
        getSingsoundAuthStore().putLong("evaluation.sdk.singsound.expireAt", expireAt);
    }

    /**
     * A store separate from the one behind AuthStore, so these keys never mix with the general
     * warrant.
     */
    public static MMKV getSingsoundAuthStore() {
        return MmkvProvider.getMmkv("evaluation.sdk.singsound.auth");
    }

    /**
     * Groups 1 and 2 choose the kid variant unless flavors is 3, groups 3 and 4 ignore flavors,
     * and any other group yields null; for example, (2, 1) gives "en.sent_kid.score" and (2, 3)
     * gives "en.sent.score".
     */
    public static String getScoreKey(int itemGroup, int flavors) {
        String key = null;
        if (itemGroup == 1) {  // 英语单词
            if (isNotCnWord(flavors)) {
                key = "en.word_kid.score";
            } else {
                key = "en.word.score";
            }
        } else if (itemGroup == 2) {  // 英语句子
            if (isNotCnWord(flavors)) {
                key = "en.sent_kid.score";
            } else {
                key = "en.sent.score";
            }
        } else if (itemGroup == 3) {  // 汉语单词
            key = "cn.word.score";
        } else if (itemGroup == 4) {  // 汉语句子
            key = "cn.sent.score";
        }
        return key;
    }

    /**
     * True for every flavor value except 3.
     */
    public static boolean isNotCnWord(int flavors) {
        return flavors != 3;
    }

    /**
     * The checks run in this order: JSON parse, then audio file existence, then the "result" key;
     * the first one that fails decides the code and message.
     */
    public static EvaluationResultDto parseCnResult(ConfigParam param, String results, String localAudioPath, long duration, int chnChild) {
        EvaluationResultDto resultDto = new EvaluationResultDto();
        resultDto.setOriginalJson(results);

        JsonParams resultsJson = null;
        try {
            resultsJson = JsonUtil.parseObject(results);
        } catch (Exception e) {
            resultDto.setResultCode(-100);
            resultDto.setResultMsg("先声语文：解析结果异常");
            return resultDto;
        }

        File audioFile = new File(localAudioPath);
        if (!audioFile.exists()) {
            resultDto.setResultCode(-100);
            resultDto.setResultMsg("先声语文：音频文件生成失败");
            return resultDto;
        }

        // Without "result", the engine's top-level "code" and "message" become the result code and
        // message.
        if (!resultsJson.containsKey("result")) {
            resultDto.setResultCode(resultsJson.getInteger("code"));
            resultDto.setResultMsg("先声语文:" + resultsJson.getString("message"));
            return resultDto;
        }

        // The request id, record id and audio URL come from the top level of the response, not
        // from inside "result".
        String tokenId = resultsJson.getString("request_id");
        String recordId = resultsJson.getString("recordId");
        JsonParams resultObj = resultsJson.getJSONObject("result");
        String audioUrl = resultsJson.getString("audioUrl");

        try {
            // The "result" object is serialized again and parsed into the atom type; the fields
            // set afterwards overwrite any parsed values with the engine type, core type, device
            // type 2 and the caller's duration as cost time.
            EvaluationCsCnResultAtom resultAtom = JsonUtil.parseObject(resultObj.toJSONString(), EvaluationCsCnResultAtom.class);
            resultAtom.setEngineType(EngineType.SINGSOUND.getType());
            resultAtom.setCoreType(param.getCoreType());
            resultAtom.setDeviceType(2);
            resultAtom.setCostTime(duration);
            resultAtom.setTokenId(tokenId);
            resultAtom.setRecordId(recordId);
            resultAtom.setChnChild(chnChild);

            resultDto.setResultCode(1);
            resultDto.setCsCnResultAtom(resultAtom);
            resultDto.setLocalAudioPath(localAudioPath);
            resultDto.setPostJson(JsonUtil.toJSONString(resultAtom));
            resultDto.setAudioUrl(audioUrl);
            return resultDto;
        } catch (Exception e) {
            resultDto.setResultCode(-100);
            resultDto.setResultMsg("先声语文：解析结果异常");
        }

        return resultDto;
    }

    /**
     * Takes duration before results, unlike parseCnResult. It reads errors from "errId" and
     * "error", treats a null "result" as its own failure, and checks the audio file only after
     * "result" has been validated.
     */
    public static EvaluationResultDto parseEnResult(ConfigParam param, long duration, String results, String localAudioPath) {
        EvaluationResultDto resultDto = new EvaluationResultDto();
        resultDto.setOriginalJson(results);

        EvaluationResultAtom resultAtom = new EvaluationResultAtom();
        JsonParams resultsJson = null;
        try {
            resultsJson = JsonUtil.parseObject(results);
        } catch (Exception e) {
            resultDto.setResultCode(-100);
            resultDto.setResultMsg("先声英语：解析结果失败");
            return resultDto;
        }

        if (!resultsJson.containsKey("result")) {
            resultDto.setResultCode(resultsJson.getInteger("errId"));
            resultDto.setResultMsg("先声英语:" + resultsJson.getString("error"));
            return resultDto;
        }
        JsonParams result = resultsJson.getJSONObject("result");
        // Reached when the "result" key exists but its value is null.
        if (result == null) {
            resultDto.setResultCode(-100);
            resultDto.setResultMsg("先声英语:" + "result为空");
            return resultDto;
        }
        File audioFile = new File(localAudioPath);
        if (!audioFile.exists()) {
            resultDto.setResultCode(-100);
            resultDto.setResultMsg("先声英语:" + "音频文件生成失败");
            return resultDto;
        }
        String tokenId = resultsJson.getString("request_id");
        String recordId = resultsJson.getString("recordId");
        // A missing "overall" gives 0 through getIntValue.
        int overall = result.getIntValue("overall");
        String wavetime = result.getString("wavetime");
        String audioUrl = resultsJson.getString("audioUrl");
        // Integrity and fluency are set only when their keys are present; fluency takes the
        // "overall" nested inside its object.
        if (result.containsKey("integrity")) {
            resultAtom.setIntegrity(result.getIntValue("integrity"));
        }
        if (result.containsKey("fluency")) {
            resultAtom.setFluency(result.getJSONObject("fluency").getIntValue("overall"));
        }
        // Per-character details are kept only for the sentence core type 2; every other core type
        // leaves items unset.
        if (result.containsKey("details") && AuthStore.isSentenceType(param)) {
            List<EvaluationResultDetailAtom> detailsAtom = new ArrayList<>();
            JSONArray details = result.getJSONArray("details");
            if (details != null && details.size() > 0) {
                // The raw casts treat each array element as a JSONObject holding score, char,
                // start and end.
                for (JSONObject jsonObject : (Iterable<JSONObject>) (Iterable) details) {
                    int detailOverall = jsonObject.getIntValue("score");
                    String word = jsonObject.getString("char");
                    int begin = jsonObject.getIntValue("start");
                    int end = jsonObject.getIntValue("end");
                    EvaluationResultDetailAtom detailAtom = new EvaluationResultDetailAtom();
                    detailAtom.setOverall(detailOverall);
                    detailAtom.setWord(word);
                    detailAtom.setBeginindex(begin);
                    detailAtom.setEndindex(end);
                    detailsAtom.add(detailAtom);
                }
            }
            // An empty or absent details array leaves items unset instead of setting an empty
            // list.
            if (detailsAtom.size() > 0) {
                resultAtom.setItems(detailsAtom);
            }
        }
        resultAtom.setCoreType(param.getCoreType());
        resultAtom.setEngineType(EngineType.SINGSOUND.getType());
        resultAtom.setDeviceType(2);
        resultAtom.setTokenId(tokenId);
        resultAtom.setRecordId(recordId);
        resultAtom.setOverall(overall);
        // wavetime is divided by 1000 to give a decimal duration, so "2500" becomes 2.5, which is
        // stored as "2.5".
        float duration_1 = Integer.parseInt(wavetime) / 1000f;
        resultAtom.setDuration(String.valueOf(duration_1));
        // Cost time is the duration supplied by the caller, separate from the audio duration
        // derived from wavetime.
        resultAtom.setCostTime(duration);

        resultDto.setResultCode(1);
        resultDto.setLocalAudioPath(localAudioPath);
        resultDto.setPostJson(JsonUtil.toJSONString(resultAtom));
        resultDto.setResultAtom(resultAtom);
        resultDto.setAudioUrl(audioUrl);
        return resultDto;
    }

}
