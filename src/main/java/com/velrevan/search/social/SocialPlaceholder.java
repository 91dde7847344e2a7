/*
 * Declares an empty public class in the social package, with no members.
 */
package com.velrevan.search.social;

public class SocialPlaceholder {}
