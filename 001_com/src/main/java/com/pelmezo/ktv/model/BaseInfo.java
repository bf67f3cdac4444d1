/*
 * Converts between byte arrays and strings, choosing the charset from a language type or from a
 * media-type byte whose upper four bits carry that language type. A static useUTF8 flag, shared by
 * all callers, makes byteToString skip per-language charsets and use the charset-less decoder.
 * Decoders that catch exceptions print them and return null, while the encoders pass
 * UnsupportedEncodingException to the caller.
 */
package com.pelmezo.ktv.model;

import com.pelmezo.ktv.thunderjni.thunderapi.TDStringHelper;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class BaseInfo implements Serializable {

	public static final int LanguageType_UTF8 = 100;
	public static final int LanguageType_Japanese = 1;
	public static final int LanguageType_Korean = 2;
	public static final int LanguageType_Chinese = 0;
	
	private static boolean useUTF8 = false;
	
	/**
	 * Reads four bytes from byteNum as a little-endian int, so {0x01,0x02,0x00,0x00} gives 513.
	 * The masks undo sign extension of negative bytes, and byteNum+3 must be inside the array.
	 */
	public static int byteArrayToInt(byte[] b, int byteNum) {
		int num = 0;
		num = ((int)b[byteNum]) & 0x000000FF |
			((((int)b[byteNum + 1]) << 8) &  0x0000FF00) |
			((((int)b[byteNum + 2]) << 16) & 0x00FF0000) |
			((((int)b[byteNum + 3]) << 24) & 0xFF000000);
		return num;
	}

	public static String byteToString(byte[] mapLanguageBytes) {
		if(useUTF8){
			return byteToStringNoSet(mapLanguageBytes);
		} else {
			return byteToStringGBK(mapLanguageBytes);
		}
	}

	public static String byteToString(byte[] bytes, int languageType) {

		// With the flag on, languageType is ignored entirely.
		if (useUTF8) {
			return byteToString(bytes);
		}

		String string = "";
		switch (languageType) {
		case LanguageType_Chinese:
			string = byteToStringGBK(bytes);
			break;
		case LanguageType_Japanese:
		case LanguageType_Korean:
			string = TDStringHelper.decodeVisibleUnicode(bytes, languageType);
			break;
		// With the flag off, unlisted types, including LanguageType_UTF8, give null.
		default:
			string = null;
			break;
		}
		return string;
	}
	//此方法根据传入的编码自动转换
	public static String byteToString(byte[] bytes, String charsetName) {

		// An unsupported charset name is printed and turns into a null result.
		String ret;
		try {
			ret=TDStringHelper.decodeCStringWithCharset(bytes,charsetName);
		} catch (UnsupportedEncodingException e) {
			ret=null;
			e.printStackTrace();
		}
		return ret;
	}

	public static String byteToStringByMediaType(byte[] data, byte mediaType) {
		return byteToString(data, getLanguageTypeByMediaType(mediaType));
	}

	private static String byteToStringGBK(byte[] data) {
		String s = null;
		// Null or empty input returns null without decoding. The decoder's
		// StringIndexOutOfBoundsException is also caught and gives null.
		if (data != null && data.length != 0) {
			try {
				s = TDStringHelper.decodeCStringWithCharset(data, "GB18030");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	public static String byteToStringNoSet(byte[] mapLanguageBytes) {
		String ret = null;
		// The same rule applies: null or empty input returns null.
		if(mapLanguageBytes != null && mapLanguageBytes.length != 0){
			ret = TDStringHelper.decodeCString(mapLanguageBytes);
		}
		return ret;
	}

	public static String bytesToStringForDrink(byte[] bytes) {
		return byteToStringGBK(bytes);
	}

	public static String bytesToStringForHandInput(byte[] bytes) {
		return byteToStringGBK(bytes);
	}

	public static byte[] getBytesWithLanguageType(String str, int languageType)
			throws UnsupportedEncodingException {
		// Chinese and every unlisted type, including 100, fall back to GBK.
		String charsetName = "GBK";
		switch (languageType) {
		case LanguageType_Japanese:
            charsetName =  "SHIFT-JIS";
			break;
		case LanguageType_Korean:
            charsetName = "KSC5601";
			break;
		default:
			break;
		}
        return str.getBytes(charsetName);
	}

    public static byte[] getBytesWithMediaType(String str,byte mediaTypeId) throws UnsupportedEncodingException {
        return getBytesWithLanguageType(str,getLanguageTypeByMediaType(mediaTypeId));
    }


	
	public static byte getLanguageTypeByMediaType(byte mediaTypeId) {
		// 0xFF is treated as no media type and maps to language type 0.
		if (mediaTypeId == (byte)0xFF)
			return (byte)0;
		// This is an arithmetic shift on a signed byte, so 0x20 gives 2, but (byte)0x80 gives -8,
		// which byteToString turns into null.
		return (byte)(mediaTypeId >> 4);
	}
	
	public static int getMediaType(int programNumType) {
		// Keeps the low four bits, so 0x23 gives 3.
		return (programNumType & 0x0F);
	}

	public static byte getMediaTypeByLanguageType(int languageType) {
		// Reverses the shift above, so 2 gives 0x20; types of 16 and up overflow the byte, so 16
		// gives 0.
		return (byte)(languageType << 4);
	}

	/**
	 * Turns the string back into GBK bytes and decodes them with the charset for mediaTypeId; null
	 * or empty input is returned unchanged.
	 */
	public static String getStringByMediaTypeFromGbkErrorString(String strFromGBKEncode, byte mediaTypeId) {
		if (strFromGBKEncode != null && strFromGBKEncode.length() > 0) {
			byte[] dataFromGbk = null;
			try {
				dataFromGbk = strFromGBKEncode.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			strFromGBKEncode = BaseInfo.byteToStringByMediaType(dataFromGbk, mediaTypeId);
		}
		return strFromGBKEncode;
	}

	public static void setUseUTF8(boolean use){
		// The flag is process-wide and affects every later byteToString call.
		useUTF8 = use;
	}
}
