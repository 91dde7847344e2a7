/*
 * Empty base class for social items, with no fields or methods.
 */
package com.velrevan.search.social;

public class SocialItemBase  {
}
