/*
 * Empty class with no fields, constructors of its own or methods.
 */
package com.velrevan.search.social.news;

public class NewsPlaceholder
{
}
