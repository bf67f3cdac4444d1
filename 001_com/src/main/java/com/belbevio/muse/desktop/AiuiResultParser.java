/*
 * Converts AIUI SDK output into AiuiAnswer objects. For recognition events, extractIntent pulls
 * the NLP intent JSON out of the event's info and data bundle, and Gson maps it to an AiuiIntent.
 * parseEvent then picks the action from the semantic intent: "PLAY" goes to fillOrderSong,
 * "set_volume" goes to fillSetVolume, and any other intent name is copied as is. For wake events,
 * parseTextAnswer reads the wake keyword with Gson and hands it to VoiceCommandManager to build
 * the answer. Errors inside extractIntent are logged and give an empty intent, so parseEvent still
 * returns a fresh AiuiAnswer.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.belbevio.muse.ifly.bean.AiuiIntent;
import com.belbevio.muse.ifly.bean.AiuiSemantic;
import com.belbevio.muse.ifly.bean.AiuiSlot;
import com.belbevio.muse.ifly.bean.AiuiWakeEvent;
import com.iflytek.aiui.AIUIEvent;

import org.json.JSONObject;

/**
 * 解析aiui返回的结果，得到AiuiAnswer。 一个意图intent中包含语义semantic，语义中包含多个槽位信息。
 */
public class AiuiResultParser {
    /**
     * 点歌命令:
     * 从artist和song槽位取歌手和歌曲
     */
    private static AiuiAnswer fillOrderSong(AiuiAnswer ret, AiuiSemantic semantic) {
        // The speech intent "PLAY" becomes "order_song", the same string that
        // OrderSongHandler.getActionName returns.
        ret.setAction("order_song");
        AiuiSlot singer = semantic.getSlotsByName("artist");
        // Each slot is copied only when it is non-empty, so a request that names only a song
        // leaves the singer as the new AiuiAnswer had it.
        if (!singer.isEmpty()) {
            ret.setSinger(singer.getValue());
        }
        AiuiSlot song = semantic.getSlotsByName("song");
        if (!song.isEmpty()) {
            ret.setSong(song.getValue());
        }
        return ret;
    }

    /**
     * 解析讯飞Intent意图识别结果
     * @param aiuiEvent aiui语音返回的结果
     * @param jsonParser 语音解析的jsonParser
     * @return 返回解析完的AiuiAnswer
     */
    public static AiuiAnswer parseEvent(AIUIEvent aiuiEvent, Gson jsonParser) {
        // Starts from a blank answer. A null intent, an empty intent or an empty semantic each
        // return it with no action set.
        AiuiAnswer ret = new AiuiAnswer();
        AiuiIntent intent = extractIntent(aiuiEvent, jsonParser);
        if (intent == null) {
            Logger2.info("AiuiManager null intent.");
        } else {
            Logger2.info("AiuiManager recog intent rc: %s, text: %s",
                    intent.getRc(), intent.getText());
            if (intent.isEmpty()) {
                Logger2.info("AiuiManager empty intent");
            } else {
                AiuiSemantic semantic = intent.getSemantic();
                if (!semantic.isEmpty()) {
                    if ("PLAY".equals(semantic.getIntent())) {
                        ret = fillOrderSong(ret, semantic);
                    } else if ("set_volume".equals(semantic.getIntent())) {
                        ret = fillSetVolume(ret, semantic);
                    } else {
                        // Other intent names pass through unchanged. For example, a semantic
                        // intent "mic_up" yields the same string that MicUpHandler.getActionName
                        // returns.
                        ret.setAction(semantic.getIntent());
                    }

                }
            }
        }
        return ret;
    }

    /**
     * 解析唤醒事件，按唤醒关键字得到AiuiAnswer
     * @param textAiuiEvent 唤醒事件的JSON文本
     * @param jsonParser 语音解析的jsonParser
     * @return 唤醒关键字对应的AiuiAnswer
     */
    public static AiuiAnswer parseTextAnswer(String textAiuiEvent, Gson jsonParser) {
        // When the wake event has no result, the keyword is the empty string, and recognize
        // receives that.
        String aiuiWakeupKeyword = extractWakeKeyword(textAiuiEvent, jsonParser);

        // 语音唤醒关键字结果处理.
        return VoiceCommandManager.getInstance().recognize(aiuiWakeupKeyword);
    }

    /**
     * 设置音量
     * 从volume_value槽位取音量值
     */
    private static AiuiAnswer fillSetVolume(AiuiAnswer ret, AiuiSemantic semantic) {
        ret.setAction("set_volume");
        // The action is set even when the volume_value slot is missing. In that case no volume is
        // stored.
        AiuiSlot volume = semantic.getSlotsByName("volume_value");
        if (!volume.isEmpty()) {
            ret.setVolume(volume.getNormValueInt());
        }
        return ret;
    }

    private static AiuiIntent extractIntent(AIUIEvent event, Gson jsonParser) {
        AiuiIntent intent;
        try {
            // event.info is JSON whose data[0] holds params and a content array. A missing key or
            // bad JSON here throws, and control falls to the catch below.
            JSONObject bizParamJson = new JSONObject(event.info);
            Logger2.debug("AiuiManager intent info: \n%s", event.info);
            JSONObject data = bizParamJson.getJSONArray("data").getJSONObject(0);
            JSONObject params = data.getJSONObject("params");
            JSONObject content = data.getJSONArray("content").getJSONObject(0);
            if (content.has("cnt_id")) {
                String cntId = content.getString("cnt_id");
                // content[0].cnt_id names the entry in the event's data bundle that holds the
                // result bytes, which are decoded as UTF-8 JSON.
                String cntStr = new String(event.data.getByteArray(cntId), "utf-8");
                JSONObject cntJson = new JSONObject(cntStr);
                String sub = params.optString("sub");
                JSONObject resultJson = cntJson.optJSONObject("intent");
                // Only results whose params.sub is "nlp" are accepted, and the intent object must
                // have more than two keys. An intent object with exactly two keys counts as no
                // result, and the method falls through to an empty AiuiIntent.
                if ("nlp".equals(sub) && resultJson != null && resultJson.length() > 2) {
                    Logger2.debug("AiuiManager intent result: \n%s", resultJson.toString());
                    return jsonParser.fromJson(resultJson.toString(), AiuiIntent.class);
                }
            }
        } catch (Throwable e) {
            // Catching Throwable means failures from the bundle lookup and from Gson also end
            // here: they are logged and replaced by an empty intent.
            Logger2.error(e, "AiuiManager result error.");
        }
        // This path never returns null. A wrong sub, a short intent, a missing cnt_id or any
        // exception all return a new AiuiIntent.
        intent = new AiuiIntent();
        return intent;
    }

    private static String extractWakeKeyword(String textAiuiEvent, Gson jsonParser) {
        // Gson returns null for empty JSON text, hence the null check before isEmpty.
        AiuiWakeEvent event = jsonParser.fromJson(textAiuiEvent, AiuiWakeEvent.class);
        if (event != null && !event.isEmpty()) {
            return event.getIvwResult().getKeyword();
        }
        return "";
    }
}
