package org.lanlevio.downloader.core.model.filetree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What both file trees share: a named node with a size and a type, its parent, and its children by
 * name in the order they were added. Directories have index -1.
 */
public class FileTree<F extends FileTree<F>> implements FileNode {
    public static final String ROOT = "/";

    private final int index;
    private final String name;
    private final long size;
    private final Type type;
    private final F parent;
    private final Map<String, F> children = new LinkedHashMap<>();

    public FileTree(int index, String name, long size, Type type, F parent) {
        this.index = index;
        this.name = name;
        this.size = size;
        this.type = type;
        this.parent = parent;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public Type getType() {
        return type;
    }

    public F getParent() {
        return parent;
    }

    public Collection<F> getChildren() {
        return children.values();
    }

    public boolean contains(String name) {
        return children.containsKey(name);
    }

    public void addChild(F child) {
        children.put(child.getName(), child);
    }

    public F getChild(String name) {
        return children.get(name);
    }

    public boolean isFile() {
        return type == Type.FILE;
    }
}
