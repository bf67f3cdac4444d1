/*
 * Assigns SignatureVerifier's package-private api and jsonParser fields directly, as used by
 * SignatureVerifierFactory after construction.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;

public final class SignatureVerifierInjector {
    public static void setApi(SignatureVerifier signatureVerifier, MuseHttpClient api) {
        signatureVerifier.api = api;
    }

    public static void setJsonParser(SignatureVerifier signatureVerifier, Gson jsonParser) {
        signatureVerifier.jsonParser = jsonParser;
    }
}
