/*
 * Rebuilds a string from packed, chunked tables: two offsets in offsetTable bound its span, and
 * each position in that span is mapped through indexTable to a character in charTable. Every
 * lookup divides to pick a chunk and uses the remainder as the position inside it.
 */
package app.strings;

public class StringDecoder {
    public static final String[] charTable = {""};
    public static final String[] indexTable = {""};
    public static final String[] offsetTable = {""};

    // Each string spans offsets [index, index + 1) in offsetTable (two chars per 32-bit offset);
    // every position in that span points through indexTable to a character in charTable.
    public static String decodeString(int index) {
        int offsetBase = index / 4096;
        int offsetIndex = index % 4096;
        // The end is the next entry's start, which may sit in the next chunk: index 4095 ends at
        // chunk 1, position 0.
        int endOffsetBase = (index + 1) / 4096;
        int endOffsetIndex = (index + 1) % 4096;
        String offsets = offsetTable[offsetBase];
        String offsetsEnd = offsetTable[endOffsetBase];
        // The second char supplies the high 16 bits.
        int rawOffset = offsets.charAt(offsetIndex * 2) | (offsets.charAt((offsetIndex * 2) + 1) << 16);
        int rawOffsetEnd = offsetsEnd.charAt(endOffsetIndex * 2) | (offsetsEnd.charAt((endOffsetIndex * 2) + 1) << 16);
        char[] retval = new char[rawOffsetEnd - rawOffset];
        for (int i = 0; i < retval.length; i++) {
            int idx = rawOffset + i;
            int indexIndex = idx / 8192;
            int indexOffset = idx % 8192;
            String stringIndexes = indexTable[indexIndex];
            int charIndex = stringIndexes.charAt(indexOffset);
            // A char value is at most 65535, so it can only reach chunks 0 to 7 of charTable.
            int charIndexIndex = charIndex / 8192;
            int charIndexOffset = charIndex % 8192;
            retval[i] = charTable[charIndexIndex].charAt(charIndexOffset);
        }
        return new String(retval);
    }
}
