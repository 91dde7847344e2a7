/*
 * Data holder for one history row: its texts, status, date, flags and Child entries.
 */
package com.velrevan.search.transaction;

import java.util.ArrayList;

public class Transactionhistorymodel {


	String title;
	String subtitle;
	String status;
	String date;
	Boolean isEnabled;
	ArrayList<Child> children;
	Boolean isOpen;
}
