package com.xiaomi.ai.api.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the Xiaomi AI SDK's marker of a field the instruction always carries. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Required {
}
