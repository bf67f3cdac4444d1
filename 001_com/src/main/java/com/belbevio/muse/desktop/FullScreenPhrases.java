/*
 * Supplies the fixed phrases that AiGrammarHelper matches for entering and leaving full screen:
 * two open phrases and three exit phrases, in a fresh list on each call.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;
import java.util.List;

public class FullScreenPhrases {
	
	public static List<Phrase> getOpenPhrases() {
		List<Phrase> ret = new ArrayList<>();
		ret.add(new Phrase("打开全屏"));
		ret.add(new Phrase("进入全屏"));
		return ret;
	}
	
	public static List<Phrase> getExitPhrases() {
		List<Phrase> ret = new ArrayList<>();
		ret.add(new Phrase("退出全屏"));
		ret.add(new Phrase("关闭全屏"));
		ret.add(new Phrase("结束全屏"));
		return ret;
	}
	
}
