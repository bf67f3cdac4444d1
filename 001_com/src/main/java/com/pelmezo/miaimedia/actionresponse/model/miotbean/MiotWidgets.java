/*
 * Wraps one MiotParams object read from the JSON key params. getMiotParams and setMiotParams reach
 * that same field, and toString labels it miotParams.
 */
package com.pelmezo.miaimedia.actionresponse.model.miotbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MiotWidgets {
    public MiotParams params;

    public MiotParams getMiotParams() {
        return params;
    }

    public void setMiotParams(MiotParams miotParams) {
        this.params = miotParams;
    }
    @Override
    public String toString() {
        return "MiotWidgets{" +
                "miotParams=" + params +
                '}';
    }
}
