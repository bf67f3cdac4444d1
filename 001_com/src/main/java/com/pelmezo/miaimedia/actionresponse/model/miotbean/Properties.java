package com.pelmezo.miaimedia.actionresponse.model.miotbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** One entry of a MIoT widget's "properties" list; no field of it is read. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Properties {
}
