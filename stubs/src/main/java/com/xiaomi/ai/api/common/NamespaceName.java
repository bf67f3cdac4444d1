package com.xiaomi.ai.api.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the Xiaomi AI SDK's name of an instruction payload: its namespace and name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface NamespaceName {
    String name();

    String namespace();
}
