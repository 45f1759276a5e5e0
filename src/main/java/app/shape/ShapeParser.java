/*
 * Reads one shape object from reader and returns a k_2 built from a start point, a closed flag and
 * a list of R4.a_2 segments. The loop fills the flag and three parallel point lists, read through
 * o_2.c at the given scale. Each consecutive vertex pair then becomes one segment. Its control
 * points are built from the previous vertex with its out tangent and from the current vertex with
 * its in tangent.
 */
package app.shape;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import A0.y_2;
import T4.k_2;
import W4.E_2;
import W4.o_2;
import Y4.g_2;

public final class ShapeParser implements E_2 {
    public static final ShapeParser INSTANCE = new ShapeParser();
    public static final y_2 propertyNames = y_2.p(new String[]{"c", "v", "i", "o"});

    @Override
    public final Object b(X4.a_2 reader, float scale) {
        // The shape object may come wrapped in an array.
        if (reader.U() == 1) {
            reader.b();
        }
        reader.m();
        boolean closed = false;
        List vertices = null;
        List inTangents = null;
        List outTangents = null;
        while (reader.D()) {
            // The index follows propertyNames order: 0 is the closed flag, 1 vertices, 2 in
            // tangents and 3 out tangents, and any other value is skipped.
            int index = reader.d0(propertyNames);
            if (index == 0) {
                closed = reader.H();
            } else if (index == 1) {
                vertices = o_2.c(reader, scale);
            } else if (index == 2) {
                inTangents = o_2.c(reader, scale);
            } else if (index != 3) {
                reader.g0();
                reader.h0();
            } else {
                outTangents = o_2.c(reader, scale);
            }
        }
        reader.y();
        if (reader.U() == 2) {
            reader.s();
        }
        // All three lists must be present, even when empty, or IllegalArgumentException is thrown.
        if (vertices == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        } else if (vertices.isEmpty()) {
            // No vertices gives a start point at the origin, no segments and closed false,
            // whatever flag was read.
            return new k_2(new PointF(), false, Collections.emptyList());
        } else {
            int size = vertices.size();
            PointF initialPoint = (PointF) vertices.get(0);
            // Capacity covers size minus one segments plus the closing one; e.g. three vertices
            // give two segments, or three when closed.
            ArrayList curves = new ArrayList(size);
            for (int i = 1; i < size; i++) {
                PointF vertex = (PointF) vertices.get(i);
                PointF previousVertex = (PointF) vertices.get(i - 1);
                // Both tangent lists need at least as many entries as vertices, or get throws
                // IndexOutOfBoundsException.
                PointF previousOut = (PointF) outTangents.get(i - 1);
                PointF currentIn = (PointF) inTangents.get(i);
                PointF controlPoint1 = g_2.a(previousVertex, previousOut);
                PointF controlPoint2 = g_2.a(vertex, currentIn);
                curves.add(new R4.a_2(controlPoint1, controlPoint2, vertex));
            }
            // A closed shape gets a segment from the last vertex back to the first.
            if (closed) {
                PointF firstVertex = (PointF) vertices.get(0);
                PointF lastVertex = (PointF) vertices.get(size - 1);
                PointF lastOut = (PointF) outTangents.get(size - 1);
                PointF firstIn = (PointF) inTangents.get(0);
                PointF closingControl1 = g_2.a(lastVertex, lastOut);
                PointF closingControl2 = g_2.a(firstVertex, firstIn);
                curves.add(new R4.a_2(closingControl1, closingControl2, firstVertex));
            }
            return new k_2(initialPoint, closed, curves);
        }
    }
}
