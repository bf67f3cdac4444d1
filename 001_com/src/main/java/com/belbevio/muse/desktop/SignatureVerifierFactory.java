/*
 * Dagger-style factory that builds SignatureVerifier by member injection rather than constructor
 * arguments. Each call creates an instance with the no-argument constructor, resolves the HTTP
 * client and Gson providers, and writes both into the object through SignatureVerifierInjector
 * before returning it. No instance is cached, so every get returns a new, fully injected verifier.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SignatureVerifierFactory implements Factory {
    /**
     * Both setters run before the object is returned, so callers never see a verifier with unset
     * api or jsonParser fields.
     */
    public static SignatureVerifier injectAndCreate(Provider<MuseHttpClient> apiProvider, Provider<Gson> jsonParserProvider) {
        SignatureVerifier signatureVerifier = new SignatureVerifier();
        SignatureVerifierInjector.setApi(signatureVerifier, apiProvider.get());
        SignatureVerifierInjector.setJsonParser(signatureVerifier, jsonParserProvider.get());
        return signatureVerifier;
    }

    /**
     * Static way to build the factory from the two providers.
     */
    public static SignatureVerifierFactory newFactory(Provider<MuseHttpClient> apiProvider, Provider<Gson> jsonParserProvider) {
        return new SignatureVerifierFactory(apiProvider, jsonParserProvider);
    }

    private final Provider<MuseHttpClient> apiProvider;

    private final Provider<Gson> jsonParserProvider;

    public SignatureVerifierFactory(Provider<MuseHttpClient> apiProvider, Provider<Gson> jsonParserProvider) {
        this.apiProvider = apiProvider;
        this.jsonParserProvider = jsonParserProvider;
    }

    public SignatureVerifier createSignatureVerifier() {
        return injectAndCreate(this.apiProvider, this.jsonParserProvider);
    }

    /**
     * Delegates to createSignatureVerifier, so each call produces a new, separately injected
     * verifier.
     */
    @Override
    public SignatureVerifier get() {
        return createSignatureVerifier();
    }
}
