package com.velrevan.search.b2b;

import java.io.Serializable;

import k.e.d.y.a;
import k.e.d.y.c;

/**
 * Read-only pair. Either field may be null or empty; KeyValueAdapter hides such halves.
 */
public class Attribute implements Serializable {
    @a
    @c("name")
    private String name;
    @a
    @c("value")
    private String value;

    //region --Getters & Setters ---

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    //endregion
}
