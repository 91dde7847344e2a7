package com.velrevan.search.b2b;

import java.io.Serializable;

/**
 * One certificate of a B2B detail page result, held in ResultsBean's certificate list.
 */
public class CertificateDetail implements Serializable {
}
