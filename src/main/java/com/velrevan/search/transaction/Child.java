/*
 * Holds four package-visible strings: name, address, phone and email.
 */
package com.velrevan.search.transaction;

public class Child {

	String name, address, phone, email;
}
