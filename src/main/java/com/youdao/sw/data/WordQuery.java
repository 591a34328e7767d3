package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

import java.net.URLEncoder;

/**
 * The result of looking up a word or phrase: spellings, meaning, the sentence it was picked from
 * and where on the page (x, y).
 */
public class WordQuery {
    static final String VOICE_URL = "http://dict.example/dictvoice?audio=";

    @Expose
    private String word;
    @Expose
    private String spell;
    @Expose
    private String spellUK;
    @Expose
    private String mean;
    @Expose
    private long queryTime;

    private String sentence;
    private String x;
    private String y;

    /**
     * Pronunciation address of a word; type 1 is the British voice, 2 the American one.
     */
    static String voiceUrl(String word, int type) {
        if (word == null || word.trim().length() == 0) {
            return null;
        }
        try {
            return VOICE_URL + URLEncoder.encode(word.trim(), "utf-8").replace("+", "%20") + "&type=" + type;
        } catch (Exception e) {
            return null;
        }
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getSpellUK() {
        return spellUK;
    }

    public void setSpellUK(String spellUK) {
        this.spellUK = spellUK;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public void setQueryTime(long queryTime) {
        this.queryTime = queryTime;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getSpeakResourceUrl() {
        return voiceUrl(word, 2);
    }

    public String getSpeakUKResourceUrl() {
        return voiceUrl(word, 1);
    }

    /**
     * True when the phrase is longer than this word and has it as one of its words, ignoring
     * case: "look" matches "look up to", "loo" does not.
     */
    public boolean matchPhrase(WordQuery phrase) {
        if (phrase == null || word == null || phrase.getWord() == null) {
            return false;
        }
        String single = word.trim();
        String[] parts = phrase.getWord().trim().split("[\\s\\-]+");
        if (single.length() == 0 || parts.length < 2) {
            return false;
        }
        for (String part : parts) {
            if (part.equalsIgnoreCase(single)) {
                return true;
            }
        }
        return false;
    }
}
