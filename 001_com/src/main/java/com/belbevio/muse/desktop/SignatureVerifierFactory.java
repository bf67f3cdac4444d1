package com.belbevio.muse.desktop;

/**
 * Each call builds a new SignatureVerifier and sets both fields through SignatureVerifierInjector.
 * Constructing one directly leaves api and jsonParser null.
 */
public final class SignatureVerifierFactory implements bva {
    public static SignatureVerifier injectAndCreate(ccb<MuseHttpClient> apiProvider, ccb<sy> jsonParserProvider) {
        SignatureVerifier signatureVerifier = new SignatureVerifier();
        SignatureVerifierInjector.setApi(signatureVerifier, apiProvider.O00000Oo());
        SignatureVerifierInjector.setJsonParser(signatureVerifier, jsonParserProvider.O00000Oo());
        return signatureVerifier;
    }

    public static SignatureVerifierFactory newFactory(ccb<MuseHttpClient> apiProvider, ccb<sy> jsonParserProvider) {
        return new SignatureVerifierFactory(apiProvider, jsonParserProvider);
    }

    private final ccb<MuseHttpClient> apiProvider;

    private final ccb<sy> jsonParserProvider;

    public SignatureVerifierFactory(ccb<MuseHttpClient> apiProvider, ccb<sy> jsonParserProvider) {
        this.apiProvider = apiProvider;
        this.jsonParserProvider = jsonParserProvider;
    }

    public SignatureVerifier createSignatureVerifier() {
        return injectAndCreate(this.apiProvider, this.jsonParserProvider);
    }

    @Override
    public Object O00000Oo() {
        return createSignatureVerifier();
    }
}
