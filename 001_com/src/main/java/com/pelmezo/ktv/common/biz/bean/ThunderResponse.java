/*
 * Carries the result of an operation as a response type, a numeric code and a message, plus a
 * request type that starts empty. The nested ThunderResponseCode class groups named negative error
 * codes, the local response type and success code, and a shared LOCAL_OK instance. It also holds a
 * comparison helper that treats two responses as matching by request type, code and type, leaving
 * the message out.
 */
package com.pelmezo.ktv.common.biz.bean;

import java.util.Objects;

public class ThunderResponse {

	int responseType;
	int responseCode;
	String responseMsg;
	/**
	 * The constructor leaves this at its empty default, which lets compareThunderResponse call
	 * equals on it.
	 */
	String requestType = "";

	public ThunderResponse(int type, int code, String msg){
		responseType = type;
		responseCode = code;
		responseMsg = msg;
	}

	public static ThunderResponse newThunderResponse(int type, int code, String msg){
		return new ThunderResponse(type, code, msg);
	}

	public int getResponseCode() {
		return this.responseCode;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public int getResponseType() {
		return responseType;
	}
	
	public static class ThunderResponseCode{
		public static final int CODE_ERR_INIT_MISSING_VODCALLBACK = -31001;
		public static final int CODE_ERR_INIT_MISSING_INITPLAYERCALLBACK = -31002;
		public static final int CODE_ERR_INIT_LOAD_SO = -31003;
		public static final int CODE_ERR_INIT_PLAYER_TYPE = -31004;
		
		public static final int CODE_ERR_INIT_AUTH_ING = -31005;
		public static final int CODE_ERR_INIT_AUTH_FAILED = -31006;
		
		public static final int CODE_ERR_CONFIG_MISSING_CONTEXT = -31020;
		public static final int CODE_ERR_CONFIG_MISSING_APPLICATION_INFO = -31021;
		public static final int CODE_ERR_CONFIG_MISSING_APPID = -31022;
		public static final int CODE_ERR_CONFIG_MISSING_APPKEY = -31023;
		public static final int CODE_ERR_CONFIG_MISSING_MAC = -31024;
		public static final int CODE_ERR_CONFIG_MISSING_SERVER_ADDRESS = -31025;

		public static final int CODE_ERR_CREATE_PLAYER_ERROR = -31050;

		public static final int NATIVE_RESPONSE_CODE_LOCAL_NOT_CLASS = -3003;

 		public static final int CODE_ERR_SERVICE_SONG_REMOVED = -10001;

		public static final int CODE_ERR_ARGS = -30001;
		public static final int CODE_ERR_CATCH_EXCEPTION = -30002;
		public static final int CODE_ERR_EXCEPTION = -30003;


		/**
		 * These values and LOCAL_OK are static but not final. LOCAL_OK copies the type and code
		 * when the class initialises, so reassigning them later does not change LOCAL_OK.
		 */
		public static int RESPONSE_TYPE_LOCAL = -3;
		public static int RESPONSE_TYPE_SERVICE = -4;
		
		public static int RESPONSE_LOCAL_CODE_OK = 200;

		public static ThunderResponse LOCAL_OK = new ThunderResponse(
				RESPONSE_TYPE_LOCAL, RESPONSE_LOCAL_CODE_OK,
				"curl success --> http success!-->local check success");

		/**
		 * The same reference, including both null, gives true, and exactly one null gives false.
		 * Otherwise the message is ignored, so two responses of type -3 and code 200 with
		 * different texts match.
		 */
		public static boolean compareThunderResponse(ThunderResponse r1,
				ThunderResponse r2) {
			if (r1 == r2) {
				return true;
			} else {
				if (r1 == null || r2 == null)
					return false;
			}

			boolean resultType = r1.requestType.equals(r2.requestType);

			boolean resultCode = (r1.responseCode == r2.responseCode)?true:false;
			boolean resultAResType = (r1.responseType == r2.responseType)?true:false;

			// The non-short-circuit & gives the same result as && here, since all three flags are
			// already computed.
			return (resultType & resultCode & resultAResType);
		}
	}
	public int hashCode(){
		// Unlike compareThunderResponse, the hash also covers responseMsg.
		return Objects.hash(responseType, responseCode, responseMsg, requestType);
	}
	public String toString(){
		return "ThunderResponse{" +
				"responseType=" + responseType +
				", responseCode=" + responseCode +
				", responseMsg='" + responseMsg + '\'' +
				", requestType='" + requestType + '\'' +
				'}';
	}
}
