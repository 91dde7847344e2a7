/*
 * An empty class whose instances carry no data beyond their type.
 */
package com.velrevan.search.social.events;

public class ExtraRecord {
}
