package com.belbevio.muse.desktop;

/**
 * Sets the package-private fields of SignatureVerifier, which takes no constructor arguments and
 * has no setters.
 */
public final class SignatureVerifierInjector {
    public static void setApi(SignatureVerifier signatureVerifier, MuseHttpClient api) {
        signatureVerifier.api = api;
    }

    public static void setJsonParser(SignatureVerifier signatureVerifier, sy jsonParser) {
        signatureVerifier.jsonParser = jsonParser;
    }
}
