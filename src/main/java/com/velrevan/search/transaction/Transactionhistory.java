/*
 * Activity subclass of AppCompatActivity that declares no members of its own.
 */
package com.velrevan.search.transaction;

import androidx.appcompat.app.AppCompatActivity;

public class Transactionhistory extends AppCompatActivity {
}
