/*
 * Lazily created singleton: the nested Holder class builds the instance on the first getInstance
 * call.
 */
package com.pelmezo.ktv;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonMapper {
	private JsonMapper() {
		new ObjectMapper();
	}

	public static JsonMapper getInstance() {
		return Holder.INSTANCE;
	}

	private static class Holder {
		private static JsonMapper INSTANCE = new JsonMapper();
	}
}
