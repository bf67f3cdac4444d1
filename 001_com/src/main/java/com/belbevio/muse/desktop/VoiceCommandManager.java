/*
 * Turns a recognized keyword string into an AiuiAnswer that names an action and, for ordinal
 * phrases, an item index. Rules are built lazily: the first recognize or recognizeSlot call that
 * finds no rules starts loadGrammar, which fills the lists on an io thread, and that call itself
 * returns an empty answer. After loading, recognize tries each intent rule's secondary patterns in
 * list order, then the order-song rule's primary patterns, and finally falls back to
 * recognizeSlot.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

import java.util.ArrayList;
import java.util.List;

public
class VoiceCommandManager {
    private static VoiceCommandManager instance;
    private volatile List<IntentRule> intentRules = new ArrayList<>();
    private volatile List<SlotRule> slotRules = new ArrayList<>();
    private volatile IntentRule orderSongRule;

    private VoiceCommandManager() {
    }

    public static VoiceCommandManager getInstance() {
        if (instance == null) {
            instance = new VoiceCommandManager();
        }
        return instance;
    }

    private void initRules() {
        // Working copies are filled and then assigned back to the volatile fields, so a reader on
        // another thread sees either the old list or the complete new one, never a half-built
        // list.
        List<IntentRule> intentRules = new ArrayList<>(this.intentRules);
        List<SlotRule> slotRules = new ArrayList<>(this.slotRules);
        intentRules.add(new IntentRule("next",
                VoiceCommands.nextSongCommands()));
        intentRules.add(new IntentRule("pause",
                VoiceCommands.pauseCommands()));
        intentRules.add(new IntentRule("play",
                VoiceCommands.playCommands()));
        intentRules.add(new IntentRule("quiet",
                VoiceCommands.muteCommands()));
        intentRules.add(new IntentRule("recovery",
                VoiceCommands.unmuteCommands()));
        intentRules.add(new IntentRule("replay",
                VoiceCommands.repeatSongCommands()));
        intentRules.add(new IntentRule("original",
                VoiceCommands.originalVocalCommands()));
        intentRules.add(new IntentRule("accomp",
                VoiceCommands.accompanimentCommands()));
        intentRules.add(new IntentRule("volume_up",
                VoiceCommands.volumeUpCommands()));
        intentRules.add(new IntentRule("volume_down",
                VoiceCommands.volumeDownCommands()));
        intentRules.add(new IntentRule("exit_full_screen",
                VoiceCommands.exitFullscreenCommands()));
        intentRules.add(new IntentRule("enter_full_screen",
                VoiceCommands.enterFullscreenCommands()));
        intentRules.add(new IntentRule("prev_page",
                VoiceCommands.prevPageCommands()));
        intentRules.add(new IntentRule("next_page",
                VoiceCommands.nextPageCommands()));
        intentRules.add(new IntentRule("close_page",
                VoiceCommands.closePageCommands()));
        intentRules.add(new IntentRule("open_recent",
                VoiceCommands.openFrequentCommands()));
        intentRules.add(new IntentRule("open_fav",
                VoiceCommands.openFavoritesCommands()));
        intentRules.add(new IntentRule("open_sang",
                VoiceCommands.openSungCommands()));
        intentRules.add(new IntentRule("open_ordered",
                VoiceCommands.openRequestedCommands()));
        // Assigned before intentRules is published below, so once recognize sees a non-empty
        // intentRules this field is already set.
        orderSongRule = new IntentRule("order_song",
                VoiceCommands.requestSongCommands());

        slotRules.add(new SlotRule("select_item", VoiceCommands.ordinalSongCommands()));
        this.slotRules = slotRules;
        this.intentRules = intentRules;
    }

    public AiuiAnswer recognize(String keyword) {
        Logger2.debug("AiuiManager recog keyword: %s", keyword);
        AiuiAnswer aiuiAnswer = new AiuiAnswer();
        if (TextUtils.isEmpty(keyword)) {
            return aiuiAnswer;
        }
        //统一拼音声调写法
        keyword = keyword.replaceAll(" yi4 ", " yi1 ");
        keyword = keyword.replaceAll(" de5 ", " de ");
        // An empty list means the rules have not loaded yet. Loading is requested, and this caller
        // gets an answer with no action.
        if (intentRules.size() == 0) {
            loadGrammar();
            return aiuiAnswer;
        }

        // The first rule in the order that initRules adds them wins, so a keyword listed under two
        // rules resolves to the earlier one.
        for (IntentRule intentRule : intentRules) {
            if (intentRule.matchesSecondary(keyword)) {
                aiuiAnswer.setAction(intentRule.getName());
                return aiuiAnswer;
            }
        }

        if (orderSongRule.matchesPrimary(keyword)) {
            aiuiAnswer.setAction(orderSongRule.getName());
            return aiuiAnswer;
        }

        return recognizeSlot(keyword);
    }

    public AiuiAnswer recognizeSlot(String keyword) {
        AiuiAnswer aiuiAnswer = new AiuiAnswer();

        if (slotRules.size() == 0) {
            loadGrammar();
            return aiuiAnswer;
        }

        for (SlotRule slotRule : slotRules) {
            int index = slotRule.matchIndex(keyword);
            // SlotRule returns 0 for no match, so only positive values count. An item with value 3
            // gives action select_item with index 3, while an item whose value is 0 or less cannot
            // be told apart from a miss.
            if (index > 0) {
                aiuiAnswer.setAction(slotRule.getName());
                aiuiAnswer.setIndex(index);
                break;
            }
        }

        return aiuiAnswer;
    }

    public void loadGrammar() {
        // The single empty-string emission only serves to run initRules once on the io scheduler.
        // The call returns at once without waiting for the rules.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        initRules();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e, "AiuiGrammarHelper init error.");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
