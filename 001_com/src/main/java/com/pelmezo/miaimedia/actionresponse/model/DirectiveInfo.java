package com.pelmezo.miaimedia.actionresponse.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** One entry of a result's "directive" list; no field of it is read. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DirectiveInfo {
}
