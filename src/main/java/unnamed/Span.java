/*
 * Holds a run of positions given by a first position and a count, and tests whether a position
 * falls inside it.
 */
package unnamed;

public class Span {
    int start;
    int length;

    public Span() {
        this(0, 0);
    }


    public int getLength() {
        return this.length;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        // The end is inclusive, so start 4 with length 3 ends at 6; a length of 0 ends one
        // position before the start.
        return getStart() + getLength() - 1;
    }

    public boolean contains(int pos) {
        return pos >= getStart() && pos <= getEnd();
    }

    public Span(int start, int length) {
        this.start = start;
        this.length = length;
    }
}
