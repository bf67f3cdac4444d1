package com.xiaomi.ai;

/* Stand-in for the Xiaomi MiBrain speech SDK (com.xiaomi.ai), which no registry serves. */
public class SpeechResult {
    private final String query;
    private final String answer;
    private final String toSpeak;
    private final String toDisplay;

    /** answer is the NLP answer JSON of the cloud. */
    public SpeechResult(String query, String answer, String toSpeak, String toDisplay) {
        this.query = query;
        this.answer = answer;
        this.toSpeak = toSpeak;
        this.toDisplay = toDisplay;
    }

    public String getQuery() { return query; }
    public String getAnswer() { return answer; }
    public String getToSpeak() { return toSpeak; }
    public String getToDisplay() { return toDisplay; }
}
