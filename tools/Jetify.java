import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/**
 * Rewrites a support-library AAR onto AndroidX in place (the build runs it on Mosby, whose last
 * release still extends the support library's Fragment): java Jetify FILE.aar...
 */
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        for (String name : args) {
            File in = new File(name);
            File out = new File(name + ".jetified");
            processor.transform(Collections.singleton(new FileMapping(in, out)), false);
            if (out.exists() && !out.renameTo(in)) {
                throw new IllegalStateException("can't replace " + in);
            }
        }
    }
}
