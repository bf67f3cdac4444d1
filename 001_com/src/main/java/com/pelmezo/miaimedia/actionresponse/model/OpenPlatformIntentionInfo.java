/*
 * Describes one recognized intention from a JSON response. Jackson fills the public fields, and
 * toString prints all of them for logging.
 */
package com.pelmezo.miaimedia.actionresponse.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenPlatformIntentionInfo {

    public String query;
    public boolean complete;
    public String domain;
    public int confidence;
    public String skillType;
    @JsonProperty("sub_domain")
    public String subDomain;
    @JsonProperty("request_type")
    public String RequestType;
    /**
     * The JSON key need_fetch_token, not fetchToken, sets this flag. It stays false when the key
     * is absent.
     */
    @JsonProperty("need_fetch_token")
    public boolean  fetchToken;
    @JsonProperty("is_direct_wakeup")
    public boolean isDirectWakeup;

    @JsonProperty("open_content")
    public String openContent;
    public String slots;
    @JsonProperty("session_id")
    public String sessionId;
    @JsonProperty("quit_type")
    public String quitType;

    @Override
    public String toString() {
        return "OpenPlatformIntentionInfo{" +
                "query='" + query + '\'' +
                ", complete=" + complete +
                ", domain='" + domain + '\'' +
                ", confidence=" + confidence +
                ", skillType='" + skillType + '\'' +
                ", subDomain='" + subDomain + '\'' +
                ", RequestType='" + RequestType + '\'' +
                ", fetchToken=" + fetchToken +
                ", isDirectWakeup=" + isDirectWakeup +
                ", openContent=" + openContent +
                ", slots='" + slots + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", quitType='" + quitType + '\'' +
                '}';
    }
}
