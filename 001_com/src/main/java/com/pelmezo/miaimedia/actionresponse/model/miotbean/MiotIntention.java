/*
 * Groups a domain, action and text with a list of MiotWidgets, all bound by Jackson from JSON with
 * unknown keys skipped. toString prints the widgets through their own toString.
 */
package com.pelmezo.miaimedia.actionresponse.model.miotbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MiotIntention {


    public String domain;
    public String action;
    public String text;
    public List<MiotWidgets> widgets;

    @Override
    public String toString() {
        return "MiotIntention{" +
                "domain='" + domain + '\'' +
                ", action='" + action + '\'' +
                ", text='" + text + '\'' +
                ", widgets=" + widgets +
                '}';
    }
}
