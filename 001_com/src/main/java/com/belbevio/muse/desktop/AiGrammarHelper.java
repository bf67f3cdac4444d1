/*
 * Turns text into an MiAnswer naming a command, by exact comparison against phrase lists held by
 * one lazily created instance. recognize tries grammarRules and falls back to recognizeCount,
 * which tries countRules. While a list is empty, the call starts init, which fills grammarRules on
 * an IO thread, and returns an answer with no action set.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.mi.model.MiAnswer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AiGrammarHelper {
	private static AiGrammarHelper instance;
	
	private List<GrammarRule> grammarRules;
	private List<CountGrammarRule> countRules;
	
	private AiGrammarHelper() {
		grammarRules = new CopyOnWriteArrayList<>();
		countRules = new CopyOnWriteArrayList<>();
	}
	
	public static AiGrammarHelper getInstance() {
		if (instance == null) {
			instance = new AiGrammarHelper();
		}
		return instance;
	}
	
	/**
	 * Being synchronized, together with the emptiness check, means repeated init calls add the two
	 * rules only once.
	 */
	private synchronized void addRules() {
		if (!grammarRules.isEmpty()) {
			return;
		}
		Logger2.info("AiGrammarHelper init");
        grammarRules.add(new GrammarRule(MiCommand.ENTER_FULL_SCREEN.toString(), FullScreenPhrases.getOpenPhrases()));
        grammarRules.add(new GrammarRule(MiCommand.EXIT_FULL_SCREEN.toString(), FullScreenPhrases.getExitPhrases()));
	}
	
	public MiAnswer recognize(String text) {
		MiAnswer res = new MiAnswer();
		
		if (grammarRules.size() == 0) {
			init();
			return res;
		}
		
		// The first rule with a phrase equal to the text wins, so list order decides when phrases
		// overlap.
		for (GrammarRule grammar : grammarRules) {
			if (grammar.matches(text)) {
				res.setAction(grammar.getName());
				return res;
			}
		}
		return recognizeCount(text);
	}
	
	public MiAnswer recognizeCount(String text) {
		MiAnswer res = new MiAnswer();
		
		// addRules fills only grammarRules, so while countRules is empty each call here starts
		// init again and returns an empty answer.
		if (countRules.size() == 0) {
			init();
			return res;
		}
		
		for (CountGrammarRule grammar : countRules) {
			int count = grammar.countMatches(text);
			if (count > 0) {
				res.setAction(grammar.getName());
				res.setCount(count);
				break;
			}
		}
		return res;
	}
	
	public void init() {
		Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {

			@Override
			public void onComplete() {
				
			}

			@Override
			public void onError(Throwable e) {
				Logger2.error(e, "AiGrammarHelper init error.");
			}

			@Override
			public void onNext(String message) {
				addRules();
			}

			@Override
			public void onSubscribe(Disposable d) {
				
			}
		});
		
	}
}
