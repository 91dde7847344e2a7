package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;

/**
 * One quick-info entry of a detail page section tab, held in Sectiontab's list.
 */
public class QucikInfoData implements Serializable {
}
