// Stand-in for the map SDK's Geometry (com.peldelia.pelias.gson, which no registry serves): a
// point's coordinates, longitude first.
package com.peldelia.pelias.gson;

import java.util.ArrayList;
import java.util.List;

public class Geometry {

    public List<Double> coordinates = new ArrayList<>();
}
