package com.velrevan.search.shopfront.homeAndResultController;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The bus on which the compare screen posts the product (as a ProductItem) that a spec tap picked.
 */
public class EventBusHolder {

    public static Bus eventBus = new Bus(ThreadEnforcer.ANY);
}
