package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;

/**
 * The "result" object of a menu reply, held by DMenuMain. Nothing reads its fields yet.
 */
public class MenuResult implements Serializable {
}
