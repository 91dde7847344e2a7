/*
 * Single-method contract reporting whether an implementer is ready.
 */
package com.velrevan.search.jdmart;

public interface ReadyCheck
{
    boolean isReady();
}
