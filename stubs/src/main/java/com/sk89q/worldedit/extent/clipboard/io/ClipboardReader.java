// Stand-in of WorldEdit's ClipboardReader: reads one "dx dy dz MATERIAL" a line.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.*;
import java.util.stream.Collectors;
import com.sk89q.worldedit.extent.clipboard.Clipboard;

public class ClipboardReader implements Closeable {
    private final BufferedReader in;

    public ClipboardReader(InputStream in) { this.in = new BufferedReader(new InputStreamReader(in)); }
    @Override public void close() throws IOException { in.close(); }

    public Clipboard read() throws IOException {
        // Splits text lines on whitespace; WorldEdit's reader parses binary schematic data
        // instead.
        return new Clipboard(in.lines().filter(l -> !l.isBlank()).map(l -> l.trim().split("\\s+")).collect(Collectors.toList()));
    }
}
