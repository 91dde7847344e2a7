package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * Colours of a result page label, held by ResultPageLabels as parsed.
 */
public class NodeColor implements Serializable {
}
