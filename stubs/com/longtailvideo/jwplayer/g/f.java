/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.g;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class f {
    /** Reads a file as UTF-8 text; a file that can't be read gives an empty text. */
    public static String a(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
