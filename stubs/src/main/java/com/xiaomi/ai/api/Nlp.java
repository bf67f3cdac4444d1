package com.xiaomi.ai.api;

/** Stand-in for the Xiaomi AI SDK's Nlp instruction namespace: a request to understand a text again. */
public class Nlp {
    public static class InvokeNlpRequest {
        private String query;

        public String getQuery() {
            return query;
        }

        public InvokeNlpRequest setQuery(String query) {
            this.query = query;
            return this;
        }
    }
}
