package com.velrevan.search;

/** The screen that hosts a catalogue list; b2b's CatalogueAdapter keeps it as its owner. */
public interface CatalogueOwner {
}
