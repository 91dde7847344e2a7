package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * Catalogue of a result listing, held by ResultPageModel as parsed.
 */
public class CatalogueInfo implements Serializable {
}
