// Stand-in of WorldEdit's ClipboardFormats: .schem files are read in the stand-in's text format.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.File;

public class ClipboardFormats {
    public static ClipboardFormat findByFile(File file) { return file.getName().endsWith(".schem") ? new ClipboardFormat() : null; }
}
