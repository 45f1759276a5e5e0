/*
 * Immutable pair of integer coordinates with value equality and a matching hash.
 */
package app.core3;

public final class Point {
    public final int x, y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override public String toString() { return "Point(x=" + x + ", y=" + y + ")"; }
    /**
     * Computes 31*x + y, so Point(1, 2) hashes to 33, and equal points always share a hash.
     */
    @Override public int hashCode() { return 31 * Integer.hashCode(x) + Integer.hashCode(y); }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Point)) return false;
        Point other = (Point) o;
        return this.x == other.x && this.y == other.y;
    }
}
