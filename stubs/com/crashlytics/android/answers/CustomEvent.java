// Stand-in for the custom event of the Crashlytics Answers SDK, which no registry here serves: it
// holds a name and number attributes so Answers can log them.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named event with number attributes, kept in the order they were put.
 */
public class CustomEvent {

    private final String name;
    private final Map<String, Number> attributes = new LinkedHashMap<>();

    public CustomEvent(String name) {
        this.name = name;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        attributes.put(key, value);
        return this;
    }

    /**
     * E.g. "Time spent{Duration in milliseconds=2500}".
     */
    @Override
    public String toString() {
        return name + attributes;
    }
}
