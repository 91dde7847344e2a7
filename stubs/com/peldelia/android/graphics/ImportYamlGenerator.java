// Stand-in for the map SDK's ImportYamlGenerator (com.peldelia.android.graphics, which no registry
// serves): the map style's import writer, which the core component only hands to MapInitializer.
package com.peldelia.android.graphics;

public class ImportYamlGenerator {
}
