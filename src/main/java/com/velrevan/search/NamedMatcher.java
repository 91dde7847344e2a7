/*
 * Abstract base for named matchers: subclasses set name and decide whether a character sequence
 * matches, given a strictness flag.
 */
package com.velrevan.search;

import androidx.annotation.NonNull;

public abstract class NamedMatcher {
    protected String name;

    @NonNull
    public String getName() {
        return this.name;
    }

    public abstract boolean matches(@NonNull CharSequence charSequence, boolean strictMatch);
}
