/*
 * Static helpers that hash strings to hex MD5, look up string resources by name, and convert
 * between lists, arrays and sorted maps of strings. Several helpers log a failure and return null.
 */
package com.quaneno.football.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class StringUtils {

    public static String getHashFromString(String messageToHash) {

        String hash = null;
        // Null or empty input returns null without hashing.
        if (messageToHash != null && messageToHash.length() != 0) {
            try {
                MessageDigest algorithm = MessageDigest.getInstance("MD5");
                // ISO-8859-1 gives one byte per char, so length() matches the byte count; chars
                // outside Latin-1 are encoded as '?'.
                algorithm.update(messageToHash.getBytes("iso-8859-1"), 0, messageToHash.length());
                byte[] digestedBytes = algorithm.digest();
                hash = convertToHex(digestedBytes);
            } catch (Exception exp) {
                Logger.e("StringUtils :: couldn't load hash from string", exp);
            }
        }
        return hash;
    }

    public static String convertToHex(byte[] digestedBytes) {

        String hex = null;
        if (digestedBytes != null && digestedBytes.length != 0) {
            StringBuilder builder = new StringBuilder();
            for (byte bt : digestedBytes) {
                // Each byte yields two hex digits, high nibble first. The & 0xf masks drop sign
                // extension, so byte -1 gives "ff" and byte 60 gives "3c".
                int halfbyte = (bt >>> 4) & 0xf;
                int two_halfs = 0;
                do {
                    if ((0 <= halfbyte) && (halfbyte <= 9)) {
                        builder.append((char) ('0' + halfbyte));
                    } else {
                        builder.append((char) ('a' + (halfbyte - 10)));
                    }
                    halfbyte = bt & 0xf;
                }
                while (two_halfs++ < 1);
            }
            hex = builder.toString();
        }
        return hex;
    }

    public static String getStringResourceByName(Context anyContext, String anyString) {

        String packageName = anyContext.getPackageName();
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        int resId = anyContext.getResources().getIdentifier(anyString, "string", packageName);
        return anyContext.getString(resId);
    }

    public static CharSequence[] getCharSeq(List<String> strList) {

        CharSequence[] charSequence = null;
        try {
            // A null list throws inside the try, is logged, and yields null.
            charSequence = strList.toArray(new CharSequence[strList.size()]);
        } catch (Exception e) {
            Logger.e("AU:: converting List<String> to CharSequence[] failed!", e);
        }
        return charSequence;
    }

    public static String encodeToUTF8(String val) {

        String encodedValue = null;
        try {
            encodedValue = new String(val.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException uee) {
            Logger.e("AU:: UnsupportedEncodingException caught while encoding string ", uee);
        }
        return encodedValue;
    }

    public static List getList(CharSequence[] charSequence) {

        List list = null;
        try {
            // Arrays.asList returns a fixed-size view backed by the array, so adding to or
            // removing from the list fails.
            list = Arrays.asList(charSequence);
        } catch (Exception e) {
            Logger.e("AU:: converting CharSequence[] to list failed!", e);
        }
        return list;
    }

    public static String[] convertToList(List<String> strList) {
        // Returns a String array in list order.
        return strList.toArray(new String[strList.size()]);
    }

    public static List<String> getMapKeys(SortedMap<String, String> map) {

        List<String> keyList = new ArrayList<>();
        // A SortedMap iterates its keys in ascending order, so the list comes back sorted.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            keyList.add(key);
        }
        return keyList;
    }

    public static SortedMap<String, String> buildMap(String[] keys, String[] values) {

        SortedMap<String, String> map = new TreeMap<>();
        // values must be at least as long as keys, and any extra values are ignored. A repeated
        // key keeps the later value, e.g. keys {"a","a"} with values {"1","2"} map "a" to "2".
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }
}
