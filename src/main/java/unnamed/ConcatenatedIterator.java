/*
 * Chains iterators: outer yields Iterators whose elements are returned one after another through
 * current. When current runs dry, hasNext pulls the next inner iterator from outer, or, once outer
 * is spent, from outer iterators saved on stack. If an inner iterator is itself a
 * ConcatenatedIterator, its current, outer and stack are spliced into this one, so nesting does
 * not add a level per call. last remembers the iterator that produced the latest element, so
 * remove can be delegated once per next call.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConcatenatedIterator implements Iterator {
    public Iterator current;
    public Iterator last;
    public ArrayDeque stack;
    public Iterator outer;

    @Override
    public final boolean hasNext() {
        while (true) {
            // current must be set before first use; a null current throws NullPointerException
            // here.
            this.current.getClass();
            if (this.current.hasNext()) {
                return true;
            }

            // Find the next top-level iterator with elements left, taking saved ones from the stack
            Iterator next;
            while (true) {
                if (this.outer != null && this.outer.hasNext()) {
                    next = this.outer;
                    break;
                }
                if (this.stack == null || this.stack.isEmpty()) {
                    next = null;
                    break;
                }
                // outer is null or exhausted, so the most recently pushed saved iterator becomes
                // outer; stack works last-in, first-out.
                this.outer = (Iterator) this.stack.removeFirst();
            }
            this.outer = next;
            if (next == null) {
                return false;
            }

            // Each element of outer must be an Iterator. An empty inner iterator simply makes the
            // loop try again.
            Iterator inner = (Iterator) next.next();
            this.current = inner;
            if (inner instanceof ConcatenatedIterator) {
                // Take over the nested iterator's state instead of nesting one more level
                ConcatenatedIterator flatteningIterator = (ConcatenatedIterator) inner;
                this.current = flatteningIterator.current;
                if (this.stack == null) {
                    this.stack = new ArrayDeque();
                }
                // The current outer is pushed so it resumes after the nested chain. The nested
                // stack is moved in front of it with its order kept, e.g. nested [a, b] over
                // [outer] becomes [a, b, outer].
                this.stack.addFirst(this.outer);
                if (flatteningIterator.stack != null) {
                    while (!flatteningIterator.stack.isEmpty()) {
                        this.stack.addFirst((Iterator) flatteningIterator.stack.removeLast());
                    }
                }
                this.outer = flatteningIterator.outer;
            }
        }
    }

    @Override
    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            // last is set before advancing, so remove acts on the iterator that returned this
            // element even if hasNext later moves current.
            this.last = this.current;
            return this.current.next();
        }
    }

    @Override
    public final void remove() {
        if (last != null) {
            this.last.remove();
            this.last = null;
        } else {
            // Reached when remove is called before any next or twice in a row.
            Failures.illegalState("no calls to next() since the last call to remove()");
        }
    }
}
