/*
 * Tracks one nesting level of a tree-shaped stream: its type, item index, current field name and
 * value, source line and column, plus an optional duplicate-name detector. Each context keeps a
 * single cached child that beginObject and beginArray reset and hand back, so one instance serves
 * every nested object or array at the next depth and a child is no longer valid once a sibling
 * begins. setName records the name and raises a ParseException when the detector has already seen
 * it.
 */
package unnamed;

import java.io.Closeable;

import lombok.SneakyThrows;

/**
 * Nesting context of a {@link StreamContext} that tracks the current name, value and position.
 */
public final class WriteContext extends StreamContext {
    /**
     * Single reused child context; stays null until the first beginObject or beginArray call.
     */
    public WriteContext cachedChild;
    public String name;

    public final WriteContext _parent;

    /**
     * Detects duplicate field names; may be null.
     */
    public final DuplicateDetector frame;

    public Object value;

    public int line;
    public int column;

    public WriteContext(WriteContext parent, DuplicateDetector frame, int type, int line, int column)
    {
        _parent = parent;
        this.frame = frame;
        this.type = (byte) type;
        this.line = line;
        this.column = column;
        // Index starts before the first item so the first hasMoreItems call brings it to 0.
        index = -1;
    }

    @Override
    public String getName() { return name; }

    @Override
    public Object getValue() { return value; }

    @Override
    public StreamContext getParent() {
        return _parent;
    }

    @Override
    public void setValue(Object value) { this.value = value; }

    /**
     * Type 1 marks an object. A new child gets a child detector from this frame; a reused child
     * keeps its first detector and has its recorded names cleared so names from the previous
     * object are not reported as duplicates.
     */
    public WriteContext beginObject(int line, int column) {
        WriteContext cachedChild = this.cachedChild;
        if (cachedChild == null) {
            DuplicateDetector frame = this.frame;
            return this.cachedChild = new WriteContext(this, frame != null ? frame.child() : null, 1, line, column);
        }
        cachedChild.type = 1;
        cachedChild.index = -1;
        cachedChild.line = line;
        cachedChild.column = column;
        cachedChild.name = null;
        cachedChild.value = null;
        DuplicateDetector frame1 = cachedChild.frame;
        if (frame1 != null) {
            frame1.firstName = null;
            frame1.secondName = null;
            frame1.seen = null;
        }
        return cachedChild;
    }

    /**
     * Same reuse as beginObject, with type 2 marking an array.
     */
    public WriteContext beginArray(int line, int column) {
        WriteContext cachedChild = this.cachedChild;
        if (cachedChild == null) {
            DuplicateDetector frame = this.frame;
            return this.cachedChild = new WriteContext(this, frame != null ? frame.child() : null, 2, line, column);
        }
        cachedChild.type = 2;
        cachedChild.index = -1;
        cachedChild.line = line;
        cachedChild.column = column;
        cachedChild.name = null;
        cachedChild.value = null;
        DuplicateDetector frame1 = cachedChild.frame;
        if (frame1 != null) {
            frame1.firstName = null;
            frame1.secondName = null;
            frame1.seen = null;
        }
        return cachedChild;
    }

    public boolean hasMoreItems() {
        // Index climbs from -1: the first call yields 0 and returns false, later calls return true
        // for any type but 0; a type-0 context returns false every time while still counting.
        return ++index>0 && type != 0;
    }

    @SneakyThrows
    public void setName(String name) {
        this.name = name;
        if (frame != null && frame.isDuplicate(name)) {
            // The exception names the parser only when the detector's source is a Parser,
            // otherwise null; @SneakyThrows lets it propagate without a throws clause even if it
            // is checked.
            Closeable source = (Closeable) frame.source;
            throw new ParseException(source instanceof Parser ? (Parser) source : null,
                    StringHelper.concat("Duplicate field '", name, "'"));
        }
    }
}
