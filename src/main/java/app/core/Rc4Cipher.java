/*
 * Implements RC4 stream encryption keyed by a string, with helpers to convert between bytes, char
 * strings and lowercase hex. Each rc4Process call builds a fresh key state, so encrypting and then
 * decrypting with the same key restores the input. The public entry points return null for a null
 * input or key.
 */
package app.core;

import android.util.Log;

public class Rc4Cipher {

    /**
     * Treats str as hex, turns it into bytes and runs RC4 over them; the resulting bytes become a
     * string through the default charset.
     */
    public static String decryptHex(String str, String defaultKey) {
        if (str == null  || defaultKey == null) { return null; }
        byte[] bt = encryptToBytes(str, defaultKey);
        Log.d("rc4",toHex(bytesToString(bt)));
        return new String(rc4Process(hexToBytes(str), defaultKey));
    }
    public static byte[] encryptToBytes(String str, String defaultKey) {
        if (str == null || defaultKey == null) { return null; }
        return rc4Process(str.getBytes(), defaultKey);
    }

    /**
     * Encrypts the string's default-charset bytes and returns two lowercase hex digits per byte.
     */
    public static String encryptToHex(String str, String defaultKey) {
        if (str == null || defaultKey == null) { return null; }
        byte[] bt = encryptToBytes(str, defaultKey);
        Log.d("rc4",toHex(bytesToString(bt)));
        return toHex(bytesToString(bt));
    }

    public static String decryptBytesToString(byte[] bytes, String defaultKey) {
        if (bytes == null  || defaultKey == null) { return null; }
        return new String(rc4Process(bytes,defaultKey));
    }

    /**
     * byte[] 转 String
     */
    public static String bytesToString(byte[] bts) {
        // Each byte is cast straight to char, so negative bytes become chars above 0xFF; toHex
        // masks them back down with & 0xFF.
        StringBuffer sb = new StringBuffer(bts.length);
        for (int i = 0; i < bts.length; i++) {
            sb.append((char) bts[i]);
        }

        return sb.toString();
    }

    /**
     * Key scheduling: starts from the identity permutation 0..255, then swaps each slot with one
     * chosen from a running sum of state and key bytes, cycling through the key. An empty key
     * returns null.
     */
    public static byte[] initKeyState(String defaultKey) {
        byte[] keyBytes = defaultKey.getBytes();
        byte[] keyState = new byte[256];
        for (int i = 0; i < keyState.length; i++) {
            keyState[i] = (byte) i;
        }
        if (keyBytes == null || keyBytes.length == 0) {
            return null;
        }
        int i = 0, j = 0, k = 0;
        byte temp;
        while (i < 256) {
            // Masking with 0xFF treats bytes as unsigned and keeps j within 0..255; without it a
            // negative byte would give a negative array index.
            j = (j + (keyState[i] & 0xFF) + (keyBytes[k] & 0xFF) & 0xFF);
            temp = keyState[i];
            keyState[i] = keyState[j];
            keyState[j] = temp;
            i++;
            k++;
            k %= keyBytes.length;
        }
        return keyState;
    }

    public static String toHex(String inputString) {
        String outputString = "";
        for (int i = 0; i < inputString.length(); i++) {
            // Example: char 0x0A gives "a", which is padded to "0a"; a char made from byte -1
            // (0xFFFF) masks to "ff".
            String inString = Integer.toHexString(inputString.charAt(i) & 0xFF);
            if (inString.length() == 1) {
                outputString += "0";
            }
            outputString += inString;
        }
        return outputString;
    }
    public static byte[] hexToBytes(String hexStrs) {
        // With odd-length input the last character is ignored, because the length is halved with
        // integer division.
        byte[] bts = new byte[hexStrs.length() / 2];
        byte[] resultBytes = hexStrs.getBytes();
        for (int i = 0; i < bts.length; i++) {
                bts[i] = combineNibbles(resultBytes[2*i],resultBytes[2*i+1]);
        }

        return bts;
    }
    /**
     * Example: '3' and 'f' decode to 3 and 15; 3 shifted left by 4 is 0x30, and XOR with 0x0F
     * gives 0x3F. A non-hex character makes Byte.decode throw NumberFormatException.
     */
    public static byte combineNibbles(byte a, byte b) {
        byte byteVal = Byte.decode("0x" + new String(new byte[] { a }));
        byteVal <<= 4;
        byteVal ^= Byte.decode("0x" + new String(new byte[] { b }));
        return byteVal;
    }
    public static byte[] rc4Process(byte[] inputBytes, String defaultKey) {
        byte[] keyState = initKeyState(defaultKey);
        byte[] bytes = new byte[inputBytes.length];
        int i = 0, j = 0, k = 0, index = 0;
        // Key-stream generation: i is incremented before use, so the first slot read is 1. Each
        // step swaps two state entries and XORs the selected state byte with the matching input
        // byte.
        while (index < inputBytes.length) {
            i++;
            i &= 0xFF;
            j = (j + (keyState[i] & 0xFF) & 0xFF);
            byte temp = keyState[i];
            keyState[i] = keyState[j];
            keyState[j] = temp;
            k = (keyState[i] & 0xFF) + (keyState[j] & 0xFF) & 0xFF;
            bytes[index] = (byte) (keyState[k] ^ inputBytes[index]);
            index++;
        }
        return bytes;
    }

}
