/*
 * Reads a keyboard layout XML resource into a list of KeyItemData in document order. parseKeys
 * walks the pull parser event by event. For each Key or KeyIcon start tag, it hands the parser,
 * positioned on that tag, to parseKeyAttributes, which reads the tag's attributes into a new item.
 * All other tags are skipped.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class KeyXmlParser {
    private static KeyItemData parseKeyAttributes(Context context, int type, XmlResourceParser parser) {
        KeyItemData item = new KeyItemData();
        item.setType(type);
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            switch (name) {
                case "codes":
                    // For icon tags, codes must reference an integer resource; a missing reference
                    // makes getInteger throw, which ends parsing in parseKeys. Text keys read
                    // codes as a literal int, defaulting to 0.
                    if (type == 1) {
                        int resourceAttr = parser.getAttributeResourceValue(i, 0);
                        item.setCode(context.getResources().getInteger(resourceAttr));
                    } else {
                        item.setCode(parser.getAttributeIntValue(i, 0));
                    }
                    break;
                case "keyLabel":
                    item.setLabel(parser.getAttributeValue(i));
                    break;
                case "isRepeatable":
                    item.setRepeatable(parser.getAttributeBooleanValue(i, false));
                    break;
                // keyIcon turns a text Key into an icon key, but a codes attribute read before it
                // has already been parsed with the tag's type.
                case "keyIcon":
                    item.setType(1);
                    item.setIconRes(parser.getAttributeResourceValue(i, 0));
                    break;
                case "hint":
                    item.setHint(parser.getAttributeValue(i));
                default:
                    break;
            }
        }
        return item;
    }

    public static List<KeyItemData> parseKeys(Context context, int resId) {
        List<KeyItemData> result = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            // Any exception stops the walk; the items parsed so far are still returned, and the
            // parser is closed in finally.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if ("Key".equals(tagName) || "KeyIcon".equals(tagName)) {
                        int type = "KeyIcon".equals(tagName) ? 1 : 0;
                        KeyItemData data = parseKeyAttributes(context, type, parser);
                        result.add(data);
                    }
                }
                parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return result;
    }
}
