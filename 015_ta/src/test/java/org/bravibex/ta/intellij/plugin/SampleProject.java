/*
 * Writes the sample project once, in the static initializer: a pom depending on two engine
 * modules, a built-in macro under target/classes, three macros directly in the shortcuts folder,
 * one in a subfolder and one elsewhere. IdeRunner is created only after every one of these files
 * is written. Tests add their own files under ROOT through write. Any failure while writing is
 * rethrown as ExceptionInInitializerError, so every test that uses the class fails.
 */
package org.bravibex.ta.intellij.plugin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bravibex.ta.stubs.intellij.IdeRunner;

/**
 * A project built on this project's engine components (003, 010), with a built-in macro on its
 * classpath and macros of its own, opened in the stand-in IDE; made once for all tests.
 */
final class SampleProject {

    /**
     * Resolved against the working directory when the class loads.
     */
    static final File ROOT = new File("target/sample-project").getAbsoluteFile();
    static final IdeRunner IDE;

    static {
        try {
            write("pom.xml", "<project><modelVersion>4.0.0</modelVersion><groupId>sample</groupId><artifactId>sample</artifactId>"
                    + "<version>1</version><dependencies>" + dependency("003_backbone") + dependency("010_target")
                    + "</dependencies></project>");
            write("target/classes/builtin/load.macro", "# LOAD {file} AS {name}\n=>\nLOAD {file} AS {name}\n");
            write("src/squashTA/shortcuts/open.macro", "# OPEN {db} WITH {user}\n=>\nLOAD {db} AS {user}\n");
            write("src/squashTA/shortcuts/open2.macro", "# OPEN {base} WITH {login}\n=>\n");
            write("src/squashTA/shortcuts/load.macro", "# LOAD {path} AS {resource}\n=>\n");
            write("src/squashTA/shortcuts/sub/nested.macro", "# NESTED {x}\n=>\n");
            write("src/other/elsewhere.macro", "# ELSEWHERE {x}\n=>\n");
            IDE = new IdeRunner();
        } catch (Exception e) {
            // Wraps the IOException and any exception thrown by IdeRunner, since a static
            // initializer cannot throw checked exceptions.
            throw new ExceptionInInitializerError(e);
        }
    }

    private SampleProject() {
    }

    private static String dependency(String artifactId) {
        return "<dependency><groupId>org.bravibex.ta</groupId><artifactId>" + artifactId + "</artifactId><version>1.0-SNAPSHOT</version></dependency>";
    }

    /**
     * Creates the missing parent directories and replaces any existing file, writing the content
     * as UTF-8.
     */
    static File write(String path, String content) throws IOException {
        File file = new File(ROOT, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
