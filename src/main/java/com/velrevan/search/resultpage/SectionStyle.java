package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * Display style of a result section, held by ResultPageModel as parsed.
 */
public class SectionStyle implements Serializable {
}
