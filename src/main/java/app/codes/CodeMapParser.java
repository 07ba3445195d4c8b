/*
 * Turns a pattern string into an immutable map from segment keys to CodeType values. parse calls
 * parseSegment repeatedly, and each top-level call starts with an empty deque. parseSegment reads
 * one segment and adds an entry when the segment ends in '!', '?', ':' or ','. It then recurses
 * into nested segments unless the segment ended in '?' or ','. Entries gather as key/value slot
 * pairs in an EntryBuffer, are sorted by value if the buffer has a comparator, and go to
 * EntryBuffer.toMap.
 */
package app.codes;

import com.google.common.base.Joiner;

import com.google.common.collect.Ordering;
import com.google.common.collect.ImmutableMap;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Map;

import app.util.ArrayUtils;
import app.collect.EntryBuffer;

/**
 * Parses strings made of segments delimited by '&', '?', '!', ':' or ','
 * into a map from the joined segment keys to their {@link CodeType}.
 */
public abstract class CodeMapParser {
    public static final Joiner EMPTY_VALUE = Joiner.on("");

    /**
     * Parse the pattern string into a map.
     */
    public static ImmutableMap parse(final String pattern) {
        final EntryBuffer builder = new EntryBuffer(3);
        // An empty pattern yields no entries. Each top-level segment gets a fresh deque, so
        // sibling segments never share a prefix.
        for (int len = pattern.length(), next = 0; next < len;) {
            final LinkedList deque = new LinkedList();
            next += parseSegment(deque, pattern, next, builder);
        }
        if ((Comparator) builder.comparator != null) {
            // When the array is marked shared, the pairs are copied and trimmed to size*2 before
            // the in-place sort rewrites them.
            if (builder.shared) {
                builder.keysAndValues = Arrays.copyOf((Object[]) builder.keysAndValues, builder.size * 2);
            }
            final Map.Entry[] entries = new Map.Entry[builder.size];
            final int size = builder.size;
            for (int index = 0; index < size; index++) {
                final Object[] keysAndValues = (Object[]) builder.keysAndValues;
                entries[index] = new AbstractMap.SimpleImmutableEntry<>(keysAndValues[index * 2], keysAndValues[index * 2 + 1]);
            }
            final Comparator comparator = (Comparator) builder.comparator;
            final Ordering ordering;
            if (comparator instanceof Ordering) {
                ordering = (Ordering) comparator;
            } else {
                ordering = Ordering.from(comparator);
            }
            // Sort the entries by their values.
            Arrays.sort(entries, 0, size, ordering.onResultOf(entry -> ((Map.Entry) entry).getValue()));
            // Arrays.sort is stable for objects, so entries with equal values keep their parse
            // order when written back to the even and odd slots.
            for (int index = 0; index < builder.size; index++) {
                final Object[] keysAndValues = (Object[]) builder.keysAndValues;
                keysAndValues[index * 2] = entries[index].getKey();
                ((Object[]) builder.keysAndValues)[index * 2 + 1] = entries[index].getValue();
            }
        }
        // Marks the array as handed to toMap; the sort step above copies the array first whenever
        // this flag is set.
        builder.shared = true;
        return EntryBuffer.toMap(builder.size, (Object[]) builder.keysAndValues);
    }

    /**
     * Parses the segment pointed by head together with the segments nested in it,
     * return the number of characters consumed.
     */
    public static int parseSegment(final LinkedList deque,
            final String pattern, final int head, EntryBuffer builder) {
        final int len = pattern.length();
        int end = head;
        char code = '\0';

        // Try to decompose segment name, delimited by code char or EOF.
        while (end < len) {
            code = pattern.charAt(end);
            if (code == '&' ||
                    code == '?' ||
                    code == '!' ||
                    code == ':' ||
                    code == ',')
                break;
            end++;
        }
        // Segments go reversed onto the front of the deque, so joined keys spell the whole path
        // backwards: "ab:cd?" gives "ba" for ':' and "dcba" for '?'.
        deque.addFirst(new StringBuilder(pattern.subSequence(head, end)).reverse());

        // Look up segment types for current parsed segment.
        if (code == '!' || code == '?' || code == ':' || code == ',') {
            final String key = EMPTY_VALUE.join(deque);
            // An empty key adds nothing. A segment closed by '&' or by end of input adds no entry
            // but still prefixes the keys nested under it.
            if (key.length() > 0) {
                // Lookup enum for code only when we have non-empty key.
                CodeType type = null;
                // The first CodeType whose code or altCode matches the delimiter wins; if none
                // matches, IllegalArgumentException is thrown.
                for (CodeType candidate : CodeType.values()) {
                    if (candidate.code == code || candidate.altCode == code) {
                        type = candidate;
                        break;
                    }
                }
                if (type == null) {
                    throw new IllegalArgumentException("No enum corresponding to given code: " + code);
                }
                // Entry n needs 2n+2 slots: with size 3 and length 6, required is 8, so the array
                // grows through ArrayUtils.expandedCapacity and the new copy is no longer shared.
                final int required = (builder.size + 1) * 2;
                final Object[] keysAndValues = (Object[]) builder.keysAndValues;
                if (required > keysAndValues.length) {
                    builder.keysAndValues = Arrays.copyOf(keysAndValues,
                            ArrayUtils.expandedCapacity(keysAndValues.length, required));
                    builder.shared = false;
                }
                final Object[] target = (Object[]) builder.keysAndValues;
                final int size = builder.size;
                target[size * 2] = key;
                target[size * 2 + 1] = type;
                builder.size = size + 1;
            }
        }
        // Steps past the delimiter. At end of input, end becomes len+1, and every caller loop
        // tests with <, so they all stop.
        end++;

        // Unless the segment was closed by '?' or ',', handle the nested segments.
        if (code != '?' && code != ',') {
            while (end < len) {
                end += parseSegment(deque, pattern, end, builder);
                // A '?' or ',' right after a child also closes this level and is consumed here: in
                // "a:b??" the first '?' ends "b" and the second ends "a".
                if (end < len && (pattern.charAt(end) == '?' || pattern.charAt(end) == ',')) {
                    end++;
                    break;
                }
            }
        }

        deque.removeFirst();
        return end - head;
    }
}
