package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * One payment option of a result item, held by ResultPageItem as parsed.
 */
public class PaymentOption implements Serializable {
}
