/*
 * Turns a speech SDK result into a MiAnswer for the handlers. toMiAnswer copies the query and
 * text, then parses the JSON answer through parseNlpAnswer, which also parses the nested open
 * content and its slots. Each parse falls back to an empty object on failure, so later getters get
 * objects instead of null. The answer type is then chosen: 1 for internal music, sound box or chat
 * domains, 3 for a platform action, 2 for a URI action, and 0 otherwise. A last pass copies volume
 * or service details for two specific actions and clears the spoken text for the command-like
 * types.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import com.belbevio.mi.model.MiAnswer;
import com.belbevio.mi.model.NLPAnswer;
import com.belbevio.mi.model.NLPDirective;
import com.belbevio.mi.model.NLPDirectiveItem;
import com.belbevio.mi.model.NLPMusic;
import com.belbevio.mi.model.NLPOpenContent;
import com.belbevio.mi.model.NLPSlots;
import com.xiaomi.ai.SpeechResult;

import java.util.ArrayList;
import java.util.List;

class MiActionUtil {
    /**
     * Type starts at 0 and is raised by the branches below; the display text falls back to the
     * spoken text when the SDK gives none.
     */
    static MiAnswer toMiAnswer(SpeechResult result) {
        MiAnswer answer = new MiAnswer();
        answer.setType(0);
        answer.setQuery(result.getQuery());
        answer.setToSpeak(result.getToSpeak());
        if(TextUtils.isEmpty(result.getToDisplay())) {
            answer.setToDisplay(result.getToSpeak());
        } else {
            answer.setToDisplay(result.getToDisplay());
        }
        NLPAnswer nlpAnswer = parseNlpAnswer(result.getAnswer());
        // This early return skips the speech clearing at the end, so an empty parse keeps the
        // SDK's spoken text with type 0.
        if(nlpAnswer.isEmpty()) {
            return answer;
        }
        answer.setDomain(nlpAnswer.getDomain());
        if(nlpAnswer.isInternalAction()) {
            answer.setType(1);
            // 音乐命令，单独处理
            if(MiCommand.MUSIC.toString().equals(nlpAnswer.getDomain())) {
                answer.setAction(nlpAnswer.getDomain());
                List<NLPMusic> musics = nlpAnswer.getContent().getMusics();
                answer.setSingerName(nlpAnswer.getIntention().getArtist());
                answer.setSongName(nlpAnswer.getIntention().getSong());
                // With no music list in the content, a one-item list is built from the intention's
                // song and artist.
                if(musics != null && musics.size() != 0) {
                    answer.setMusics(musics);
                } else {
                    answer.setMusics(buildMusicList(nlpAnswer));
                }
            } else if(MiCommand.SOUND_BOX.toString().equals(nlpAnswer.getDomain())) {
                // 通用外部action
                answer.setAction(nlpAnswer.getAction());
            } else if(isChatDomain(nlpAnswer.getDomain()) && nlpAnswer.getContent() != null) {
                // 聊天
                applyDirective(answer, nlpAnswer.getDomain(), nlpAnswer.getContent().getDirective());
                // For joke and voice, speech is cleared and the display uses the NLP text, or the
                // query when that text is empty.
                answer.setToSpeak("");
                if(TextUtils.isEmpty(nlpAnswer.getText())) {
                    answer.setToDisplay(answer.getQuery());
                } else {
                    answer.setToDisplay(nlpAnswer.getText());
                }
            }
        } else {
            // 小米平台action
            String platformAction = nlpAnswer.getPlatformAction();
            // A platform action wins over a URI action; with neither, type stays 0 and action
            // stays unset, so no handler matches.
            if(!TextUtils.isEmpty(platformAction)) {
                answer.setType(3);
                answer.setAction(platformAction);
            } else {
                // scheme action
                String uriAction = nlpAnswer.getUriAction();
                if(!TextUtils.isEmpty(uriAction)) {
                    answer.setType(2);
                    answer.setAction(uriAction);
                }
            }
        }
        // 特殊音量命令
        if(MiCommand.SET_VOLUME.toString().equals(answer.getAction())) {
            // This runs after every branch, so it applies to any answer whose action equals the
            // set-volume text, whatever its type.
            answer.setVolume(nlpAnswer.getIntention().getVolume());
        }
        // 特殊呼叫服务命令
        else if(MiCommand.CALL_WINE.toString().equals(answer.getAction())) {
            NLPOpenContent content = nlpAnswer.getIntention().getOpenContent();
            // Only a non-empty open content counts: speech and display are cleared, the count
            // comes from "num" and the service type from "glass".
            if(!content.isEmpty()) {
                answer.setToSpeak("");
                answer.setToDisplay("");
                answer.setCount(content.getIntByName("num"));
                answer.setServiceType(content.getStringByName("glass"));
            }
        }
        // 命令型处理的语音提示
        if(answer.getType() == 2 ||
                answer.getType() == 3 ||
                MiCommand.MUSIC.toString().equals(answer.getAction())) {
            // Types 2 and 3 and music commands are acted on rather than spoken, so their spoken
            // text is dropped.
            answer.setToSpeak("");
        }
        // Reached only with a parsed answer that produced no action; its speech is cleared too.
        if(answer.getType() == 0) {
            answer.setToSpeak("");
        }
        return answer;
    }

    /**
     * Never returns null: empty or unparsable JSON gives a default NLPAnswer. The intention's open
     * content is always replaced by the parsed form before return.
     */
    private static NLPAnswer parseNlpAnswer(String answerJson) {
        NLPAnswer nlpAnswer = new NLPAnswer();
        try {
            if (!TextUtils.isEmpty(answerJson)) {
                nlpAnswer = new ConfigStore().fromJson(answerJson, NLPAnswer.class);
            }
        } catch (Exception ex) {
            Logger2.errorException(ex, "MiActionUtil convert error.");
        }
        if (nlpAnswer == null) {
            nlpAnswer = new NLPAnswer();
        }
        NLPOpenContent nlpOpenContent = parseOpenContent(nlpAnswer);
        nlpAnswer.getIntention().setOpenContent(nlpOpenContent);
        return nlpAnswer;
    }

    /**
     * Parses the intention's open-content JSON string. On empty input or an exception it returns
     * an empty NLPOpenContent.
     */
    private static NLPOpenContent parseOpenContent(NLPAnswer nlpAnswer) {
        String openContentString = nlpAnswer.getIntention().getOpenContentString();
        NLPOpenContent nlpOpenContent = new NLPOpenContent();
        try {
            if (!TextUtils.isEmpty(openContentString)) {
                nlpOpenContent = new ConfigStore().fromJson(openContentString, NLPOpenContent.class);
                if(nlpOpenContent != null) {
                    // The slot string inside the open content is parsed in turn and stored back as
                    // an object.
                    nlpOpenContent.setSlots(parseSlots(nlpOpenContent));
                }
            }
        } catch (Exception ex) {
            Logger2.errorException(ex, "MiActionUtil convertOpenContent error.");
        }
        if (nlpOpenContent == null) {
            nlpOpenContent = new NLPOpenContent();
        }
        return nlpOpenContent;
    }

    /**
     * Unlike the two parsers above, a failure here is not logged; it silently yields an empty
     * NLPSlots.
     */
    private static NLPSlots parseSlots(NLPOpenContent nlpOpenContent) {
        String slots = nlpOpenContent.getSlots();
        NLPSlots nlpSlots = new NLPSlots();
        try {
            if(!TextUtils.isEmpty(slots)) {
                nlpSlots = new ConfigStore().fromJson(slots, NLPSlots.class);
            }
        } catch(Exception e) {
            nlpSlots = new NLPSlots();
        }
        return nlpSlots;
    }

    /**
     * Only the first item of the first directive is used. The action is set to the domain only
     * when that item is non-empty; otherwise the action stays unset and no handler will match.
     */
    private static void applyDirective(MiAnswer answer, String domain, List<NLPDirective> directiveList) {
        if(directiveList == null || directiveList.size() == 0) {
            return;
        }
        if(directiveList.get(0).isEmpty()) {
            return;
        }
        NLPDirectiveItem nlpDirectiveItem = directiveList.get(0).getItems().get(0);
        if(nlpDirectiveItem.isEmpty()) {
            return;
        }
        answer.setAction(domain);
        answer.setMediaUrl(nlpDirectiveItem.getMediaUrl());
    }

    /**
     * Builds a one-element list so the music handler always gets at least the requested song and
     * artist.
     */
    private static List<NLPMusic> buildMusicList(NLPAnswer nlpAnswer) {
        List<NLPMusic> musicList = new ArrayList<>();
        NLPMusic music = new NLPMusic();
        music.setSongName(nlpAnswer.getIntention().getSong());
        music.setSingerName(nlpAnswer.getIntention().getArtist());
        musicList.add(music);
        return musicList;
    }

    /**
     * Joke and voice are the only domains treated as chat.
     */
    private static boolean isChatDomain(String domain) {
        return MiCommand.JOKE.toString().equals(domain) ||
                MiCommand.VOICE.toString().equals(domain);
    }

}
