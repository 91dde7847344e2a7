/*
 * Empty class declaring no fields or methods of its own.
 */
package com.velrevan.search.jdmart;

public class JdMartBase {
}
