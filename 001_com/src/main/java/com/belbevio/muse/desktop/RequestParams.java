package com.belbevio.muse.desktop;

import java.util.LinkedHashMap;

/**
 * Provisional (network part): the named parameters of a request, in the order they were put,
 * before they are encoded (and encrypted) into its body.
 */
public class RequestParams extends LinkedHashMap<String, Object> {
}
