package com.xiaomi.ai.api.common;

/** Stand-in for the Xiaomi AI SDK's type of an instruction's payload. */
public interface InstructionPayload {
}
