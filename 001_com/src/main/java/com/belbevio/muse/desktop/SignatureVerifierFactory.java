package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each call builds a new SignatureVerifier and sets both fields through SignatureVerifierInjector.
 * Constructing one directly leaves api and jsonParser null.
 */
public final class SignatureVerifierFactory implements Factory {
    public static SignatureVerifier injectAndCreate(Provider<MuseHttpClient> apiProvider, Provider<sy> jsonParserProvider) {
        SignatureVerifier signatureVerifier = new SignatureVerifier();
        SignatureVerifierInjector.setApi(signatureVerifier, apiProvider.O00000Oo());
        SignatureVerifierInjector.setJsonParser(signatureVerifier, jsonParserProvider.O00000Oo());
        return signatureVerifier;
    }

    public static SignatureVerifierFactory newFactory(Provider<MuseHttpClient> apiProvider, Provider<sy> jsonParserProvider) {
        return new SignatureVerifierFactory(apiProvider, jsonParserProvider);
    }

    private final Provider<MuseHttpClient> apiProvider;

    private final Provider<sy> jsonParserProvider;

    public SignatureVerifierFactory(Provider<MuseHttpClient> apiProvider, Provider<sy> jsonParserProvider) {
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
