/*
 * Open-content model with query, score, skill type, a raw slots string and a separate NLPSlots
 * object. The by-name getters read from the NLPSlots object, while isEmpty looks at the raw
 * string.
 */
package com.belbevio.mi.model;

public class NLPOpenContent {

    private NLPSlots    nlpSlots;
    private String      query;
    private double      score;
    private String      skillType;
    private String      slots;

    /**
     * A slot that is not found gives "" from getValueByName, which fails to parse and returns 1; a
     * value "3" returns 3.
     */
    public int getIntByName(String key) {
        String value = nlpSlots.getValueByName(key);
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            return 1;
        }
    }

    public NLPSlots getNLPSlots() {
        if (nlpSlots == null) {
            return new NLPSlots();
        }
        return nlpSlots;
    }

    public String getQuery() {
        return query;
    }

    public double getScore() {
        return score;
    }

    public String getSkillType() {
        return skillType;
    }

    public String getSlots() {
        return slots;
    }

    public String getStringByName(String key) {
        return nlpSlots.getValueByName(key);
    }

    /**
     * Checks the raw slots string, not the NLPSlots object.
     */
    public boolean isEmpty() {
        return slots == null || slots.isEmpty();
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSkillType(String skillType) {
        this.skillType = skillType;
    }

    /**
     * Sets nlpSlots; the raw slots string is left unchanged.
     */
    public void setSlots(NLPSlots nlpSlots) {
        this.nlpSlots = nlpSlots;
    }
}
