// Stand-in of WorldEdit's EditSession: a paste has set its blocks when it returns one.
package com.sk89q.worldedit;

public class EditSession implements AutoCloseable {
    @Override public void close() {}
}
