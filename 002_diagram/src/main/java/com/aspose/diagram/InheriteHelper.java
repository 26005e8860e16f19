/*
 * Works out the effective cells of a shape by layering several sources: the shape's own sections,
 * the style sheets reached through its fill, line or text style links, and its master shape with
 * the master's own style chains. Most inherit methods start from an empty or deep-cloned result,
 * merge the shape and then its master, and let each later layer fill only the cells that are still
 * unset. The field, group, transform, control, action, hyperlink and scratch methods work the
 * other way: they merge the master first and let non-default shape cells overwrite it.
 * isUnsetValue and isInheritableValue decide whether a cell is unset, by combining reflective
 * isDefault and isThemed probes with per-type sentinel values such as Integer.MIN_VALUE. Row
 * collections are matched by IX or by name; matched rows are merged and new rows are deep-cloned
 * in, while the VSD fill methods walk one style chain at a time and treat both default and themed
 * cells as replaceable.
 */
package com.aspose.diagram;

import java.lang.reflect.Method;

/**
 * Holds only static methods and no fields, so nothing carries over between calls. Each public
 * inherit method builds its own result object from the shape, its style sheets and its master, and
 * returns it.
 */
class InheriteHelper {

    public static void fillPropertiesWithDefaultValue(Object target, Object source) throws Exception {}

    ///Properties inheritance and merge methods
    private static boolean isDefaultValue(Object value) throws Exception {
        // Asks the value object itself through reflection, with no shared interface, so any cell
        // type that declares a no-argument isDefault method takes part. getClass on a null value
        // throws NullPointerException, so callers must pass a real cell object.
        Method dataMethod = null;
        try {
            // getDeclaredMethod sees only methods declared by the exact runtime class and not
            // inherited ones. A subclass that relies on its parent's isDefault is therefore
            // reported as not default.
            dataMethod = value.getClass().getDeclaredMethod("isDefault");
        }
        catch (NoSuchMethodException e) {
            // A type that declares no isDefault of its own counts as a non-default value rather
            // than an error, so plain objects pass through the inheritance checks as set.
            return false;
        }
        // invoke returns an Object, which is cast to Boolean and unboxed; only a true answer marks
        // the value as default.
        if (dataMethod != null && ((Boolean) dataMethod.invoke(value) == true)) {
            return true;
        }
        return false;


    }

    /**
     * Runs the same reflective probe as isDefaultValue, but for a declared isThemed method. Types
     * that declare no isThemed count as not themed, and the exact-class rule of getDeclaredMethod
     * applies here too.
     */
    private static boolean isThemedValue(Object value) throws Exception {
        Method dataMethod = null;
        try {
            dataMethod = value.getClass().getDeclaredMethod("isThemed");
        }
        catch (NoSuchMethodException e) {
            return false;
        }
        if (dataMethod != null && ((Boolean) dataMethod.invoke(value) == true)) {
            return true;
        }
        return false;


    }

    /**
     * Tests for unset in the sense most merges use, where themed cells are not protected: it is
     * isInheritableValue with inheritThemed true. The fill-if-unset merges for paragraphs, tabs,
     * text blocks, theme props, coordinates and the small typed helpers all go through it.
     */
    private static boolean isUnsetValue(Object value) throws Exception { return isInheritableValue(value, true); }

    /**
     * Answers whether a result cell may be replaced by a source cell, with the tests in a fixed
     * order. A value that reports isDefault is always inheritable, even when it is also themed.
     * Next, a themed value is kept when inheritThemed is false. After that, a sentinel test chosen
     * by the value's class decides, and any class not tested below yields false.
     */
    private static boolean isInheritableValue(Object value, boolean inheritThemed) throws Exception {
        if (isDefaultValue(value)) {
            return true;
        }
        // With inheritThemed false this returns before the sentinel tests, so a themed cell stays
        // even when it also holds a sentinel value.
        if (isThemedValue(value) && !inheritThemed) {
            return false;
        }
        boolean result = false;
        Object realValue = null;
        if (value != null) {
            if (value instanceof BoolValue) {
                // A BoolValue whose value is 0 counts as unset. A later source can therefore turn
                // a false flag on, but inheritance never turns a true flag off.
                result = ((BoolValue) value).getValue() == 0;
            }
            else if (value instanceof DoubleValue) {
                // The negative of Double.MAX_VALUE is the unset marker for doubles. mergeLine
                // writes this same number over a zero line weight so that the weight becomes
                // inheritable.
                result = ((DoubleValue) value).getValue() == -1.7976931348623157E308;
            }
            else if (value instanceof IntValue) {
                // Integer.MIN_VALUE is the unset marker for IntValue, and the ArrowSize and
                // ShapeShdwType branches below reuse it.
                result = ((IntValue) value).getValue() == Integer.MIN_VALUE;
            }
            else if (value instanceof ArrowSize) {
                result = ((ArrowSize) value).getValue() == Integer.MIN_VALUE;
            }
            else if (value instanceof ColorValue) {
                ColorValue col = (ColorValue) value;
                // Only a colour whose formula contains THEMEVAL() is tested, and the method
                // returns at once: such a colour is inheritable only while it holds no value text.
                // Any other ColorValue leaves result false, so a plain colour is never treated as
                // unset here.
                if (col.getUfe().getF().indexOf("THEMEVAL()") != -1) {
                    return "".equals(col.getValue());
                }
            }
            else if (value instanceof String) {
                String str = (String) value;
            }
            else if (value instanceof ShapeShdwType) {
                result = ((ShapeShdwType) value).getValue() == Integer.MIN_VALUE;
            }
        }
        // result is still false for any class that no branch above matched, and for a matched
        // class whose value is not its sentinel.
        return result;
    }

    /**
     * Builds a new geometry collection by pairing the shape's geometry sections with its master's
     * by IX. getMasterShape is dereferenced without a check, so this works only on shapes that
     * have a master. A section on one side only is deep-cloned; paired sections are merged by
     * mergeGeom and then adjusted by two corrections that compare the merged section with the
     * master's.
     */
    public static GeomCollection inheritGeoms(Shape shape) throws Exception {
        // count is the larger of the two section counts, and IX values 0 to count - 1 are probed
        // on both sides. Example: 1 local section and 3 master sections give count 3, so IX 0, 1
        // and 2 are visited, and a section numbered outside that range is not reached.
        int count = Math.max(shape.getGeoms().getCount(), shape.getMasterShape().getGeoms().getCount());
        Geom g, mg;
        GeomCollection result = new GeomCollection(shape.getContext());
        for (int i = 0; i < count; i++) {
            g = shape.getGeoms().getByIX(i);
            mg = shape.getMasterShape().getGeoms().getByIX(i);

            // A section found on only one side is added as a deepClone of that side's section.
            // When both sides lack an IX nothing is added, so the result can hold fewer sections
            // than count.
            if (g != null && mg == null) {
                result.add((Geom) g.deepClone());
            }
            else if (g == null && mg != null) {
                result.add((Geom) mg.deepClone());
            }
            else {
                if (g != null && mg != null) {
                    // The local section is cloned before merging, so mergeGeom reads a copy rather
                    // than the shape's own section. mergeGeom then builds yet another Geom from
                    // that copy and the master.
                    Geom res = mergeGeom((Geom) g.deepClone(), mg);

                    // The first correction applies only to a single straight segment: the merged
                    // result holds exactly one MoveTo and one LineTo, and the master has the same
                    // two counts.
                    if (mg.getCoordinateCol().getMoveToCol().getCount() == res.getCoordinateCol().getMoveToCol().getCount() &&
                            mg.getCoordinateCol().getLineToCol().getCount() == res.getCoordinateCol().getLineToCol().getCount() &&
                            res.getCoordinateCol().getMoveToCol().getCount() == 1 && res.getCoordinateCol().getLineToCol().getCount() == 1) {
                        MoveTo mt1 = (MoveTo) res.getCoordinateCol().getMoveToCol().get(0);
                        MoveTo mt2 = (MoveTo) mg.getCoordinateCol().getMoveToCol().get(0);
                        LineTo lt1 = (LineTo) res.getCoordinateCol().getLineToCol().get(0);
                        LineTo lt2 = (LineTo) mg.getCoordinateCol().getLineToCol().get(0);

                        // The merged segment is flattened when it slopes (its start and end Y
                        // differ), starts at X = 0, ends at a different X, the shape's Data1 is
                        // non-empty and the master segment is horizontal. Both merged Y values
                        // then take the master's start Y. Example: merged (0,1)-(5,3) against
                        // master (0,2)-(4,2) becomes (0,2)-(5,2).
                        if (mt1.getY().getValue() != lt1.getY().getValue() && shape.getData1().length() > 0 && mt1.getX().getValue() == 0 &&
                                mt1.getX().getValue() != lt1.getX().getValue() && mt2.getY().getValue() == lt2.getY().getValue()) {
                            mt1.getY().setValue(mt2.getY().getValue());
                            lt1.getY().setValue(mt2.getY().getValue());
                        }
                    }

                    // The second correction applies when the master has two MoveTo rows and three
                    // LineTo rows and the coordinate at position 2 of its list is a MoveTo. The
                    // merged copy's second MoveTo is then replaced by a LineTo with the same IX
                    // and point, placed at position 2. get(1) on the merged MoveTo list needs the
                    // merged section to hold at least two MoveTo rows.
                    if (mg.getCoordinateCol().getMoveToCol().getCount() == 2 &&
                            mg.getCoordinateCol().getLineToCol().getCount() == 3 && (mg.getCoordinateCol().get(2) instanceof MoveTo)) {
                        MoveTo mt = (MoveTo) res.getCoordinateCol().getMoveToCol().get(1);
                        // Only IX, X and Y are carried from the MoveTo into the new LineTo.
                        LineTo lt = new LineTo();
                        lt.setIX(mt.getIX());
                        lt.getX().setValue(mt.getX().getValue());
                        lt.getY().setValue(mt.getY().getValue());

                        // The remove runs before the insert, so position 2 of the insert counts
                        // the list without the old MoveTo.
                        res.getCoordinateCol().remove(mt);
                        res.getCoordinateCol().insert(2, lt);
                    }
                    result.add(res);
                }
            }
        }
        return result;
    }

    /**
     * Builds a new Geom under the parent of g's context and copies g's IX and Del, plus its
     * NoFill, NoLine, NoQuickDrag, NoShow and NoSnap values, unconditionally, so these section
     * cells come from the local side only. Coordinate rows are then merged by IX: the local row is
     * the base, and master cells fill its gaps.
     */
    private static Geom mergeGeom(Geom g, Geom master) throws Exception {
        Geom result = new Geom(g.getContext().getParent());
        result.setIX(g.getIX());
        result.setDel(g.getDel());
        result.getNoFill().setValue(g.getNoFill().getValue());
        result.getNoLine().setValue(g.getNoLine().getValue());
        result.getNoQuickDrag().setValue(g.getNoQuickDrag().getValue());
        result.getNoShow().setValue(g.getNoShow().getValue());
        result.getNoSnap().setValue(g.getNoSnap().getValue());

        // Coordinate rows are probed by IX from 1, and count is one more than the larger row
        // count, so the loop reaches one IX past that count. Example: 3 local rows and 2 master
        // rows give count 4, so IX 1 to 4 are probed. An IX with no row returns null on both sides
        // and adds nothing.
        int count = Math.max(g.getCoordinateCol().getCount() + 1, master.getCoordinateCol().getCount() + 1);

        for (int i = 1; i <= count; i++) {
            Coordinate c1 = g.getCoordinateCol().getByIX(i);
            // A local row whose Del is 2 is skipped before the master is even looked up. It
            // therefore also keeps the master row with the same IX out of the result.
            if (c1 != null && c1.getDel() == 2) {
                continue;
            }
            Coordinate c2 = master.getCoordinateCol().getByIX(i);
            // A row present on only one side is added as a clone and keeps the IX it was cloned
            // with.
            if (c1 != null && c2 == null) {
                addCoordinateByType(result, (Coordinate) c1.deepClone());
            }
            else if (c1 == null && c2 != null) {
                addCoordinateByType(result, (Coordinate) c2.deepClone());
            }
            else {
                if (c1 != null && c2 != null) {
                    Coordinate c = (Coordinate) c1.deepClone();
                    // mergeCoordinate casts c2 to c1's class in every branch, so field merging
                    // runs only when both rows share a runtime class. When the classes differ, the
                    // local clone is added unchanged.
                    if (c2.getClass().equals(c.getClass())) {
                        mergeCoordinate(c, c2);
                    }
                    // The merged row's IX is overwritten with addCoordinateByType's return value
                    // plus one, while the one-sided rows above keep their original IX.
                    c.setIX(addCoordinateByType(result, c) + 1);
                }
            }
        }
        return result;
    }

    /**
     * Fills the cells of c1 that isUnsetValue reports as unset with the matching cells of c2,
     * changing c1 in place. Both arguments must share a runtime class, which the caller checks
     * before the call. Del and IX are tried for every class; then at most one branch runs for the
     * coordinate class, and a class not listed gets no further merging.
     */
    private static void mergeCoordinate(Coordinate c1, Coordinate c2) throws Exception {
        if (isUnsetValue(c1.getDel())) {
            c1.setDel(c2.getDel());
        }
        if (isUnsetValue(c1.getIX())) {
            c1.setIX(c2.getIX());
        }
        // The branches differ only in which lettered cells they merge besides X and Y. ArcTo,
        // PolylineTo and SplineKnot add A; InfiniteLine and RelQuadBezTo add A and B; the ellipse,
        // arc, Bezier, NURBSTo and SplineStart branches add A to D.
        if (c1 instanceof ArcTo) {
            if (isUnsetValue(((ArcTo) c1).getX())) {
                ((ArcTo) c1).setX(((ArcTo) c2).getX());
            }
            if (isUnsetValue(((ArcTo) c1).getY())) {
                ((ArcTo) c1).setY(((ArcTo) c2).getY());
            }
            if (isUnsetValue(((ArcTo) c1).getA())) {
                ((ArcTo) c1).setA(((ArcTo) c2).getA());
            }
        }
        else if (c1 instanceof Ellipse) {
            if (isUnsetValue(((Ellipse) c1).getX())) {
                ((Ellipse) c1).setX(((Ellipse) c2).getX());
            }
            if (isUnsetValue(((Ellipse) c1).getY())) {
                ((Ellipse) c1).setY(((Ellipse) c2).getY());
            }
            if (isUnsetValue(((Ellipse) c1).getA())) {
                ((Ellipse) c1).setA(((Ellipse) c2).getA());
            }
            if (isUnsetValue(((Ellipse) c1).getB())) {
                ((Ellipse) c1).setB(((Ellipse) c2).getB());
            }
            if (isUnsetValue(((Ellipse) c1).getC())) {
                ((Ellipse) c1).setC(((Ellipse) c2).getC());
            }
            if (isUnsetValue(((Ellipse) c1).getD())) {
                ((Ellipse) c1).setD(((Ellipse) c2).getD());
            }
        }
        else if (c1 instanceof EllipticalArcTo) {
            if (isUnsetValue(((EllipticalArcTo) c1).getX())) {
                ((EllipticalArcTo) c1).setX(((EllipticalArcTo) c2).getX());
            }
            if (isUnsetValue(((EllipticalArcTo) c1).getY())) {
                ((EllipticalArcTo) c1).setY(((EllipticalArcTo) c2).getY());
            }
            if (isUnsetValue(((EllipticalArcTo) c1).getA())) {
                ((EllipticalArcTo) c1).setA(((EllipticalArcTo) c2).getA());
            }
            if (isUnsetValue(((EllipticalArcTo) c1).getB())) {
                ((EllipticalArcTo) c1).setB(((EllipticalArcTo) c2).getB());
            }
            if (isUnsetValue(((EllipticalArcTo) c1).getC())) {
                ((EllipticalArcTo) c1).setC(((EllipticalArcTo) c2).getC());
            }
            if (isUnsetValue(((EllipticalArcTo) c1).getD())) {
                ((EllipticalArcTo) c1).setD(((EllipticalArcTo) c2).getD());
            }
        }
        else if (c1 instanceof InfiniteLine) {
            if (isUnsetValue(((InfiniteLine) c1).getX())) {
                ((InfiniteLine) c1).setX(((InfiniteLine) c2).getX());
            }
            if (isUnsetValue(((InfiniteLine) c1).getY())) {
                ((InfiniteLine) c1).setY(((InfiniteLine) c2).getY());
            }
            if (isUnsetValue(((InfiniteLine) c1).getA())) {
                ((InfiniteLine) c1).setA(((InfiniteLine) c2).getA());
            }
            if (isUnsetValue(((InfiniteLine) c1).getB())) {
                ((InfiniteLine) c1).setB(((InfiniteLine) c2).getB());
            }
        }
        else if (c1 instanceof LineTo) {
            // The absolute and relative line and move rows merge only X and Y.
            if (isUnsetValue(((LineTo) c1).getX())) {
                ((LineTo) c1).setX(((LineTo) c2).getX());
            }
            if (isUnsetValue(((LineTo) c1).getY())) {
                ((LineTo) c1).setY(((LineTo) c2).getY());
            }
        }
        else if (c1 instanceof MoveTo) {
            if (isUnsetValue(((MoveTo) c1).getX())) {
                ((MoveTo) c1).setX(((MoveTo) c2).getX());
            }
            if (isUnsetValue(((MoveTo) c1).getY())) {
                ((MoveTo) c1).setY(((MoveTo) c2).getY());
            }
        }
        else if (c1 instanceof NURBSTo) {
            if (isUnsetValue(((NURBSTo) c1).getX())) {
                ((NURBSTo) c1).setX(((NURBSTo) c2).getX());
            }
            if (isUnsetValue(((NURBSTo) c1).getY())) {
                ((NURBSTo) c1).setY(((NURBSTo) c2).getY());
            }
            if (isUnsetValue(((NURBSTo) c1).getA())) {
                ((NURBSTo) c1).setA(((NURBSTo) c2).getA());
            }
            if (isUnsetValue(((NURBSTo) c1).getB())) {
                ((NURBSTo) c1).setB(((NURBSTo) c2).getB());
            }
            if (isUnsetValue(((NURBSTo) c1).getC())) {
                ((NURBSTo) c1).setC(((NURBSTo) c2).getC());
            }
            if (isUnsetValue(((NURBSTo) c1).getD())) {
                ((NURBSTo) c1).setD(((NURBSTo) c2).getD());
            }
            // E is not tested with isUnsetValue. It is taken from the master only when it has no
            // value text and its formula is empty, so a local E with either a value or a formula
            // is kept.
            if (((NURBSTo) c1).getE().getValue().equals("") && ((NURBSTo) c1).getE().getUfe().isFormulaEmpty()) {
                ((NURBSTo) c1).setE(((NURBSTo) c2).getE());
            }
        }
        else if (c1 instanceof PolylineTo) {
            if (isUnsetValue(((PolylineTo) c1).getX())) {
                ((PolylineTo) c1).setX(((PolylineTo) c2).getX());
            }
            if (isUnsetValue(((PolylineTo) c1).getY())) {
                ((PolylineTo) c1).setY(((PolylineTo) c2).getY());
            }
            if (isUnsetValue(((PolylineTo) c1).getA())) {
                ((PolylineTo) c1).setA(((PolylineTo) c2).getA());
            }
        }
        else if (c1 instanceof RelCubBezTo) {
            if (isUnsetValue(((RelCubBezTo) c1).getX())) {
                ((RelCubBezTo) c1).setX(((RelCubBezTo) c2).getX());
            }
            if (isUnsetValue(((RelCubBezTo) c1).getY())) {
                ((RelCubBezTo) c1).setY(((RelCubBezTo) c2).getY());
            }
            if (isUnsetValue(((RelCubBezTo) c1).getA())) {
                ((RelCubBezTo) c1).setA(((RelCubBezTo) c2).getA());
            }
            if (isUnsetValue(((RelCubBezTo) c1).getB())) {
                ((RelCubBezTo) c1).setB(((RelCubBezTo) c2).getB());
            }
            if (isUnsetValue(((RelCubBezTo) c1).getC())) {
                ((RelCubBezTo) c1).setC(((RelCubBezTo) c2).getC());
            }
            if (isUnsetValue(((RelCubBezTo) c1).getD())) {
                ((RelCubBezTo) c1).setD(((RelCubBezTo) c2).getD());
            }
        }
        else if (c1 instanceof RelEllipticalArcTo) {
            if (isUnsetValue(((RelEllipticalArcTo) c1).getX())) {
                ((RelEllipticalArcTo) c1).setX(((RelEllipticalArcTo) c2).getX());
            }
            if (isUnsetValue(((RelEllipticalArcTo) c1).getY())) {
                ((RelEllipticalArcTo) c1).setY(((RelEllipticalArcTo) c2).getY());
            }
            if (isUnsetValue(((RelEllipticalArcTo) c1).getA())) {
                ((RelEllipticalArcTo) c1).setA(((RelEllipticalArcTo) c2).getA());
            }
            if (isUnsetValue(((RelEllipticalArcTo) c1).getB())) {
                ((RelEllipticalArcTo) c1).setB(((RelEllipticalArcTo) c2).getB());
            }
            if (isUnsetValue(((RelEllipticalArcTo) c1).getC())) {
                ((RelEllipticalArcTo) c1).setC(((RelEllipticalArcTo) c2).getC());
            }
            if (isUnsetValue(((RelEllipticalArcTo) c1).getD())) {
                ((RelEllipticalArcTo) c1).setD(((RelEllipticalArcTo) c2).getD());
            }
        }
        else if (c1 instanceof RelLineTo) {
            if (isUnsetValue(((RelLineTo) c1).getX())) {
                ((RelLineTo) c1).setX(((RelLineTo) c2).getX());
            }
            if (isUnsetValue(((RelLineTo) c1).getY())) {
                ((RelLineTo) c1).setY(((RelLineTo) c2).getY());
            }
        }
        else if (c1 instanceof RelMoveTo) {
            if (isUnsetValue(((RelMoveTo) c1).getX())) {
                ((RelMoveTo) c1).setX(((RelMoveTo) c2).getX());
            }
            if (isUnsetValue(((RelMoveTo) c1).getY())) {
                ((RelMoveTo) c1).setY(((RelMoveTo) c2).getY());
            }
        }
        else if (c1 instanceof RelQuadBezTo) {
            if (isUnsetValue(((RelQuadBezTo) c1).getX())) {
                ((RelQuadBezTo) c1).setX(((RelQuadBezTo) c2).getX());
            }
            if (isUnsetValue(((RelQuadBezTo) c1).getY())) {
                ((RelQuadBezTo) c1).setY(((RelQuadBezTo) c2).getY());
            }
            if (isUnsetValue(((RelQuadBezTo) c1).getA())) {
                ((RelQuadBezTo) c1).setA(((RelQuadBezTo) c2).getA());
            }
            if (isUnsetValue(((RelQuadBezTo) c1).getB())) {
                ((RelQuadBezTo) c1).setB(((RelQuadBezTo) c2).getB());
            }
        }
        else if (c1 instanceof SplineKnot) {
            if (isUnsetValue(((SplineKnot) c1).getX())) {
                ((SplineKnot) c1).setX(((SplineKnot) c2).getX());
            }
            if (isUnsetValue(((SplineKnot) c1).getY())) {
                ((SplineKnot) c1).setY(((SplineKnot) c2).getY());
            }
            if (isUnsetValue(((SplineKnot) c1).getA())) {
                ((SplineKnot) c1).setA(((SplineKnot) c2).getA());
            }
        }
        else if (c1 instanceof SplineStart) {
            if (isUnsetValue(((SplineStart) c1).getX())) {
                ((SplineStart) c1).setX(((SplineStart) c2).getX());
            }
            if (isUnsetValue(((SplineStart) c1).getY())) {
                ((SplineStart) c1).setY(((SplineStart) c2).getY());
            }
            if (isUnsetValue(((SplineStart) c1).getA())) {
                ((SplineStart) c1).setA(((SplineStart) c2).getA());
            }
            if (isUnsetValue(((SplineStart) c1).getB())) {
                ((SplineStart) c1).setB(((SplineStart) c2).getB());
            }
            if (isUnsetValue(((SplineStart) c1).getC())) {
                ((SplineStart) c1).setC(((SplineStart) c2).getC());
            }
            if (isUnsetValue(((SplineStart) c1).getD())) {
                ((SplineStart) c1).setD(((SplineStart) c2).getD());
            }
        }

        // After the per-class merge, a PolylineTo whose A formula is exactly Inh takes a deep
        // clone of the master's A. This happens only when the master's A formula is non-empty and
        // is not Inh itself. Example: a local Inh against any other non-empty master formula
        // copies the master's cell, while if both are Inh the local cell is kept.
        if (c1 instanceof PolylineTo) {
            if ((((PolylineTo) c2).getA().getUfe().getF().length() > 0 &&
                    !"Inh".equals(((PolylineTo) c2).getA().getUfe().getF())) && "Inh".equals(((PolylineTo) c1).getA().getUfe().getF())) {
                ((PolylineTo) c1).setA((StrValue) ((PolylineTo) c2).getA().deepClone());
            }
        }
    }

    /**
     * Adds c through the add overload for its runtime class and returns that add's result, which
     * mergeGeom turns into an IX by adding one. For a class not listed, nothing is added and the
     * current row count is returned. The instanceof chain takes the first class that matches, so
     * its order decides which overload a subclass would reach.
     */
    public static int addCoordinateByType(Geom geom, Coordinate c) {
        if (c instanceof MoveTo) {
            return geom.getCoordinateCol().add((MoveTo) c);
        }
        else if (c instanceof LineTo) {
            return geom.getCoordinateCol().add((LineTo) c);
        }
        else if (c instanceof RelMoveTo) {
            return geom.getCoordinateCol().add((RelMoveTo) c);
        }
        else if (c instanceof RelLineTo) {
            return geom.getCoordinateCol().add((RelLineTo) c);
        }
        else if (c instanceof RelEllipticalArcTo) {
            return geom.getCoordinateCol().add((RelEllipticalArcTo) c);
        }
        else if (c instanceof ArcTo) {
            return geom.getCoordinateCol().add((ArcTo) c);
        }
        else if (c instanceof InfiniteLine) {
            return geom.getCoordinateCol().add((InfiniteLine) c);
        }
        else if (c instanceof Ellipse) {
            return geom.getCoordinateCol().add((Ellipse) c);
        }
        else if (c instanceof EllipticalArcTo) {
            return geom.getCoordinateCol().add((EllipticalArcTo) c);
        }
        else if (c instanceof SplineStart) {
            return geom.getCoordinateCol().add((SplineStart) c);
        }
        else if (c instanceof SplineKnot) {
            return geom.getCoordinateCol().add((SplineKnot) c);
        }
        else if (c instanceof PolylineTo) {
            return geom.getCoordinateCol().add((PolylineTo) c);
        }
        else if (c instanceof NURBSTo) {
            return geom.getCoordinateCol().add((NURBSTo) c);
        }
        else if (c instanceof RelCubBezTo) {
            return geom.getCoordinateCol().add((RelCubBezTo) c);
        }
        else if (c instanceof RelQuadBezTo) {
            return geom.getCoordinateCol().add((RelQuadBezTo) c);
        }
        return geom.getCoordinateCol().getCount();
    }

    /**
     * Collects paragraph rows keyed by IX from four layers in priority order: the shape's own
     * rows, its text style chain, the master's rows and the master's text style chain. The first
     * layer that supplies an IX contributes the row, and later layers only fill cells that
     * mergePara finds unset. The result starts empty, so a shape with no rows in any layer yields
     * an empty collection.
     */
    public static ParaCollection inheritParas(Shape shape) throws Exception {
        ParaCollection result = new ParaCollection(shape.getContext());
        mergeParas(result, shape);

        if (shape.getMasterShape() != null) {
            mergeParas(result, shape.getMasterShape());
        }
        return result;
    }

    /**
     * Runs the same full merge as inheritParas and then picks one row by IX. The result is null
     * when no layer supplies that IX, the same missing-row case the null checks in mergeParas rely
     * on.
     */
    public static Para inheritPara(int ix, Shape shape) throws Exception {
        ParaCollection result = new ParaCollection(shape.getContext());
        mergeParas(result, shape);

        if (shape.getMasterShape() != null) {
            mergeParas(result, shape.getMasterShape());
        }
        return result.getByIX(ix);
    }

    /**
     * Merges one shape's paragraph rows into result, then continues into the shape's text style
     * chain.
     */
    private static void mergeParas(ParaCollection result, Shape shape) throws Exception {
        if (shape.getParas() != null) {
            Para p;
            for (Para p2 : shape.getParas()) {
                // A row whose IX already exists in result came from a higher-priority layer, so
                // only its unset cells are filled. A new IX gets a deep clone of this layer's row.
                p = result.getByIX(p2.getIX());
                if (p != null) {
                    mergePara(p, p2);
                }
                else {
                    result.add((Para) p2.deepClone());
                }
            }
        }

        // The text style chain is merged even when the shape has no paragraph rows of its own.
        mergeParas(result, shape.getTextStyle());
    }

    /**
     * Follows getTextStyle links from sheet to sheet and stops at a null or default sheet. Each
     * sheet's rows are merged before those of the sheet it points to, so nearer sheets win.
     */
    private static void mergeParas(ParaCollection result, StyleSheet styleSheet) throws Exception {
        if (styleSheet != null && !styleSheet.isDefault()) {
            ParaCollection col = styleSheet.getParas();
            Para p;
            for (Para p2 : col) {
                p = result.getByIX(p2.getIX());
                if (p != null) {
                    mergePara(p, p2);
                }
                else {
                    result.add((Para) p2.deepClone());
                }
            }

            mergeParas(result, styleSheet.getTextStyle());
        }
    }

    /**
     * Each paragraph cell of res that isUnsetValue reports as unset takes master's cell; cells
     * that are set are left as they are. Because inheritThemed is true here, a themed cell that
     * also holds its sentinel is replaced.
     */
    private static void mergePara(Para res, Para master) throws Exception {
        if (isUnsetValue(res.getBulletFont())) {
            res.setBulletFont(master.getBulletFont());
        }
        if (isUnsetValue(res.getBulletFontSize())) {
            res.setBulletFontSize(master.getBulletFontSize());
        }
        if (isUnsetValue(res.getBulletStr())) {
            res.setBulletStr(master.getBulletStr());
        }
        if (isUnsetValue(res.getBullet())) {
            res.setBullet(master.getBullet());
        }
        if (isUnsetValue(res.getFlags())) {
            res.setFlags(master.getFlags());
        }
        if (isUnsetValue(res.getHorzAlign())) {
            res.setHorzAlign(master.getHorzAlign());
        }
        if (isUnsetValue(res.getIndFirst())) {
            res.setIndFirst(master.getIndFirst());
        }
        if (isUnsetValue(res.getIndLeft())) {
            res.setIndLeft(master.getIndLeft());
        }
        if (isUnsetValue(res.getIndRight())) {
            res.setIndRight(master.getIndRight());
        }
        if (isUnsetValue(res.getSpAfter())) {
            res.setSpAfter(master.getSpAfter());
        }
        if (isUnsetValue(res.getSpBefore())) {
            res.setSpBefore(master.getSpBefore());
        }
        if (isUnsetValue(res.getSpLine())) {
            res.setSpLine(master.getSpLine());
        }
        if (isUnsetValue(res.getTextPosAfterBullet())) {
            res.setTextPosAfterBullet(master.getTextPosAfterBullet());
        }
    }

    /**
     * Tabs are two-level: an outer collection of tab rows keyed by IX, each row holding tabs keyed
     * by IX. Layers are merged in the same order as paragraphs: the shape, its text style chain,
     * then the master and its text style chain.
     */
    public static TabsCollection inheritTabs(Shape shape) throws Exception {
        TabsCollection result = new TabsCollection(shape.getContext());
        mergeTabs(result, shape);

        if (shape.getMasterShape() != null) {
            mergeTabs(result, shape.getMasterShape());
        }
        return result;
    }

    /**
     * Runs the same merge as the other overload and returns only the tab row at ix, which is null
     * when no layer has that row.
     */
    public static TabCollection inheritTabs(int ix, Shape shape) throws Exception {
        TabsCollection result = new TabsCollection(shape.getContext());
        mergeTabs(result, shape);

        if (shape.getMasterShape() != null) {
            mergeTabs(result, shape.getMasterShape());
        }
        return result.getByIX(ix);
    }

    /**
     * For a tab row that result already has, the tabs are matched by IX, merging existing tabs and
     * cloning missing ones in. For a new row, a fresh TabCollection with the same IX is filled
     * with clones of every tab in it.
     */
    private static void mergeTabs(TabsCollection result, Shape shape) throws Exception {
        if (shape.getTabsCollection() != null) {
            TabCollection col, newCol;
            Tab t;

            for (TabCollection tc : shape.getTabsCollection()) {
                col = result.getByIX(tc.getIX());
                if (col != null) {
                    for (Tab t2 : tc) {
                        t = col.getByIX(t2.getIX());
                        if (t != null) {
                            mergeTab(t, t2);
                        }
                        else {
                            col.add((Tab) t2.deepClone());
                        }
                    }
                }
                else {
                    // The new row is created with the shape's context, while the style sheet
                    // overload below uses the sheet's context.
                    newCol = new TabCollection(shape.getContext());
                    newCol.setIX(tc.getIX());
                    for (Tab t2 : tc) {
                        newCol.add((Tab) t2.deepClone());
                    }
                    result.add(newCol);
                }
            }
        }

        // The text style chain is merged even when the shape has no tab rows of its own.
        mergeTabs(result, shape.getTextStyle());
    }

    /**
     * Does the same row and tab matching as the shape overload for one style sheet, then follows
     * getTextStyle until a null or default sheet.
     */
    private static void mergeTabs(TabsCollection result, StyleSheet styleSheet) throws Exception {
        if (styleSheet != null && !styleSheet.isDefault()) {
            TabCollection col, newCol;
            Tab t;

            for (TabCollection tc : styleSheet.getTabsCollection()) {
                col = result.getByIX(tc.getIX());
                if (col != null) {
                    for (Tab t2 : tc) {
                        t = col.getByIX(t2.getIX());
                        if (t != null) {
                            mergeTab(t, t2);
                        }
                        else {
                            col.add((Tab) t2.deepClone());
                        }
                    }
                }
                else {
                    newCol = new TabCollection(styleSheet.getContext());
                    newCol.setIX(tc.getIX());
                    for (Tab t2 : tc) {
                        newCol.add((Tab) t2.deepClone());
                    }
                    result.add(newCol);
                }
            }
            mergeTabs(result, styleSheet.getTextStyle());
        }
    }

    /**
     * Alignment, leader and position are each taken from master only while the value in res is
     * unset.
     */
    private static void mergeTab(Tab res, Tab master) throws Exception {
        if (isUnsetValue(res.getAlignment())) {
            res.setAlignment(master.getAlignment());
        }
        if (isUnsetValue(res.getLeader())) {
            res.setLeader(master.getLeader());
        }
        if (isUnsetValue(res.getPosition())) {
            res.setPosition(master.getPosition());
        }
    }

    /**
     * Starts from a deep clone of the shape's theme holder, or a new one when the shape has none.
     * It walks up the parent chain, taking from each ancestor only the five index cells that the
     * result lacks and the ancestor has. The loop reassigns shape, so the later full merge and
     * master lookup run on the outermost ancestor, not on the shape passed in, unless that shape
     * has no parent. The return value is a further deepClone of the working copy.
     */
    public static ThemeProps inheritThemeIndexProps(Shape shape) throws Exception {
        ThemeProps result = shape.getThemeHolder();
        if (result == null) {
            result = new ThemeProps(shape.getContext());
        }
        result = (ThemeProps) result.deepClone();

        // Ancestors are visited nearest first, so a value set on a closer group blocks a value
        // from a group further out.
        while (shape.getParentShape() != null) {
            shape = shape.getParentShape();

            mergeThemeIndexValues(result, shape);
        }

        // shape now refers to the topmost ancestor the loop reached; every cell not filled so far
        // comes from its holder and style chains.
        mergeThemeValues(result, shape);

        if (shape.getMasterShape() != null) {
            mergeThemeValues(result, shape.getMasterShape());
        }
        return (ThemeProps) result.deepClone();
    }

    /**
     * Replaces, in place, each of seven theme cells in props whose value is 65534 with the
     * parent's value, unless the parent's value is Integer.MIN_VALUE. Example: a FillColor of
     * 65534 with a parent FillColor of 5 becomes 5, while with a parent of Integer.MIN_VALUE it
     * stays 65534. Values other than 65534 are never touched.
     */
    public static void inheritThemeProps(ThemeProps props, ThemeProps parentProps) {
        // Line colour is the only cell whose formula is copied along with the value. The ternary
        // that follows evaluates after this change and sets the same value again.
        if (props.getLineColor().getValue() == 65534 &&
                parentProps.getLineColor().getValue() != Integer.MIN_VALUE) {
            props.getLineColor().setValue(parentProps.getLineColor().getValue());
            props.getLineColor().getUfe().setF(parentProps.getLineColor().getUfe().getF());
        }
        props.getLineColor().setValue(
                props.getLineColor().getValue() == 65534 && parentProps.getLineColor().getValue() != Integer.MIN_VALUE ?
                        parentProps.getLineColor().getValue() : props.getLineColor().getValue());
        // The remaining six cells copy only the value; their formulas stay as they were in props.
        props.getFillPattern().setValue(
                props.getFillPattern().getValue() == 65534 && parentProps.getFillPattern().getValue() != Integer.MIN_VALUE ?
                        parentProps.getFillPattern().getValue() : props.getFillPattern().getValue());
        props.getLinePattern().setValue(
                props.getLinePattern().getValue() == 65534 && parentProps.getLinePattern().getValue() != Integer.MIN_VALUE ?
                        parentProps.getLinePattern().getValue() : props.getLinePattern().getValue());
        props.getTextColor().setValue(
                props.getTextColor().getValue() == 65534 && parentProps.getTextColor().getValue() != Integer.MIN_VALUE ?
                        parentProps.getTextColor().getValue() : props.getTextColor().getValue());
        props.getFillColor().setValue(
                props.getFillColor().getValue() == 65534 && parentProps.getFillColor().getValue() != Integer.MIN_VALUE ?
                        parentProps.getFillColor().getValue() : props.getFillColor().getValue());
        props.getBevelDepth().setValue(
                props.getBevelDepth().getValue() == 65534 && parentProps.getBevelDepth().getValue() != Integer.MIN_VALUE ?
                        parentProps.getBevelDepth().getValue() : props.getBevelDepth().getValue());
        props.getLightAngle().setValue(
                props.getLightAngle().getValue() == 65534 && parentProps.getLightAngle().getValue() != Integer.MIN_VALUE ?
                        parentProps.getLightAngle().getValue() : props.getLightAngle().getValue());
    }

    /**
     * Runs the full theme merge without the parent walk: the shape's own holder and style chains,
     * then the master's. The returned object is a deepClone of the working copy, which is itself a
     * clone of the shape's holder.
     */
    public static ThemeProps inheritThemeProps(Shape shape) throws Exception {
        ThemeProps result = shape.getThemeHolder();
        if (result == null) {
            result = new ThemeProps(shape.getContext());
        }
        result = (ThemeProps) result.deepClone();
        mergeThemeValues(result, shape);

        if (shape.getMasterShape() != null) {
            mergeThemeValues(result, shape.getMasterShape());
        }
        return (ThemeProps) result.deepClone();
    }

    /**
     * Page-level variant: merges only the page sheet's holder and style chains, with no master,
     * and returns the working copy without a further clone.
     */
    public static ThemeProps inheritThemeProps(PageSheet pShape) throws Exception {
        ThemeProps result = pShape.getThemeHolder();
        if (result == null) {
            result = new ThemeProps(pShape.getContext());
        }
        result = (ThemeProps) result.deepClone();
        mergeThemeValues(result, pShape);
        return result;
    }

    /**
     * A non-default theme holder on the shape is merged first, then the fill, line and text style
     * chains in that order. For a cell set in several places, the holder wins, then the fill
     * chain, then the line chain.
     */
    private static void mergeThemeValues(ThemeProps result, Shape shape) throws Exception {
        if (shape.getThemeHolder() != null && shape.getThemeHolder().isDefault() == false) {
            mergeThemeValues(result, shape.getThemeHolder());
        }

        mergeThemeValues(result, shape.getFillStyle());
        mergeThemeValues(result, shape.getLineStyle());
        mergeThemeValues(result, shape.getTextStyle());
    }

    /**
     * Applies the same order for a page sheet: its non-default holder first, then its fill, line
     * and text style chains.
     */
    private static void mergeThemeValues(ThemeProps result, PageSheet shape) throws Exception {
        if (shape.getThemeHolder() != null && shape.getThemeHolder().isDefault() == false) {
            mergeThemeValues(result, shape.getThemeHolder());
        }

        mergeThemeValues(result, shape.getFillStyle());
        mergeThemeValues(result, shape.getLineStyle());
        mergeThemeValues(result, shape.getTextStyle());
    }

    /**
     * Looks only at the five index cells. A cell is taken when the result lacks it and the
     * ancestor's holder actually has it, so an unset ancestor value never replaces anything.
     */
    private static void mergeThemeIndexValues(ThemeProps result, Shape shape) throws Exception {
        ThemeProps res = shape.getThemeHolder();
        if (res != null && res.isDefault() == false) {
            if (isUnsetValue(result.getFillPattern()) && (isUnsetValue(res.getFillPattern()) == false)) {
                // A deep clone is stored, so the result does not hold the ancestor's own cell
                // object.
                result.setFillPattern((IntValue) res.getFillPattern().deepClone());
            }
            if (isUnsetValue(result.getLinePattern()) && (isUnsetValue(res.getLinePattern()) == false)) {
                result.setLinePattern((IntValue) res.getLinePattern().deepClone());
            }
            if (isUnsetValue(result.getTextColor()) && (isUnsetValue(res.getTextColor()) == false)) {
                result.setTextColor((IntValue) res.getTextColor().deepClone());
            }
            if (isUnsetValue(result.getFillColor()) && (isUnsetValue(res.getFillColor()) == false)) {
                result.setFillColor((IntValue) res.getFillColor().deepClone());
            }
            if (isUnsetValue(result.getLineColor()) && (isUnsetValue(res.getLineColor()) == false)) {
                result.setLineColor((IntValue) res.getLineColor().deepClone());
            }
        }
    }

    /**
     * Merges a sheet's non-default holder and then recurses into its fill, line and text styles,
     * unless getNameU returns Theme. A sheet named Theme therefore adds its holder but ends the
     * walk on that branch. getThemeHolder is dereferenced here without a null check, so every
     * non-default sheet that reaches this method needs one.
     */
    private static void mergeThemeValues(ThemeProps result, StyleSheet styleSheet) throws Exception {
        if (styleSheet != null && !styleSheet.isDefault()) {
            if (styleSheet.getThemeHolder().isDefault() == false) {
                mergeThemeValues(result, styleSheet.getThemeHolder());
            }

            if (!"Theme".equals(styleSheet.getNameU())) {
                mergeThemeValues(result, styleSheet.getFillStyle());
                mergeThemeValues(result, styleSheet.getLineStyle());
                mergeThemeValues(result, styleSheet.getTextStyle());
            }
        }
    }

    /**
     * Copies a deep clone of each of the seventeen cells of res that result still has unset. When
     * the cell in res is unset too, result receives whatever res holds, so a later layer can still
     * be asked to fill it.
     */
    private static void mergeThemeValues(ThemeProps result, ThemeProps res) throws Exception {
        if (isUnsetValue(result.getLineColor())) {
            result.setLineColor((IntValue) res.getLineColor().deepClone());
        }
        if (isUnsetValue(result.getFillPattern())) {
            result.setFillPattern((IntValue) res.getFillPattern().deepClone());
        }
        if (isUnsetValue(result.getLinePattern())) {
            result.setLinePattern((IntValue) res.getLinePattern().deepClone());
        }
        if (isUnsetValue(result.getTextColor())) {
            result.setTextColor((IntValue) res.getTextColor().deepClone());
        }
        if (isUnsetValue(result.getGlowRadius())) {
            result.setGlowRadius((IntValue) res.getGlowRadius().deepClone());
        }
        if (isUnsetValue(result.getShadowColor())) {
            result.setShadowColor((IntValue) res.getShadowColor().deepClone());
        }
        if (isUnsetValue(result.getGlowColor())) {
            result.setGlowColor((IntValue) res.getGlowColor().deepClone());
        }
        if (isUnsetValue(result.getShadowOffsetX())) {
            result.setShadowOffsetX((IntValue) res.getShadowOffsetX().deepClone());
        }
        if (isUnsetValue(result.getReflectionAlpha())) {
            result.setReflectionAlpha((IntValue) res.getReflectionAlpha().deepClone());
        }
        if (isUnsetValue(result.getTextPattern())) {
            result.setTextPattern((IntValue) res.getTextPattern().deepClone());
        }
        if (isUnsetValue(result.getShadowOffsetY())) {
            result.setShadowOffsetY((IntValue) res.getShadowOffsetY().deepClone());
        }
        if (isUnsetValue(result.getShadowPattern())) {
            result.setShadowPattern((IntValue) res.getShadowPattern().deepClone());
        }
        if (isUnsetValue(result.getReflectionOffset())) {
            result.setReflectionOffset((IntValue) res.getReflectionOffset().deepClone());
        }
        if (isUnsetValue(result.getBevelSize())) {
            result.setBevelSize((IntValue) res.getBevelSize().deepClone());
        }
        if (isUnsetValue(result.getBevelDepth())) {
            result.setBevelDepth((IntValue) res.getBevelDepth().deepClone());
        }
        if (isUnsetValue(result.getLightAngle())) {
            result.setLightAngle((IntValue) res.getLightAngle().deepClone());
        }
        if (isUnsetValue(result.getFillColor())) {
            result.setFillColor((IntValue) res.getFillColor().deepClone());
        }
    }

    /**
     * Shorthand for the overload with inheritThemed true, so themed gradient cells may be
     * replaced.
     */
    public static GradientFill inheritGradientFill(Shape shape) throws Exception {
        return inheritGradientFill(shape, true);
    }

    /**
     * Builds a new GradientFill on the node of the shape's fill, or of a fresh Fill when the shape
     * has none. It fills that object from the shape's fill gradient and fill style chain, and then
     * from the master's. With inheritThemed false, themed cells that are not default stay in
     * place.
     */
    public static GradientFill inheritGradientFill(Shape shape, boolean inheritThemed) throws Exception {
        Fill fill = shape.getFill();
        if (fill == null) {
            fill = new Fill(shape.getContext());
        }

        GradientFill result = new GradientFill(fill.getNode());
        mergeGradientFill(result, shape, inheritThemed);

        if (shape.getMasterShape() != null) {
            mergeGradientFill(result, shape.getMasterShape(), inheritThemed);
        }

        return result;
    }

    /**
     * The shape's own gradient is merged without an isDefault check, unlike the style sheet
     * overload, before the fill style chain is followed.
     */
    private static void mergeGradientFill(GradientFill result, Shape shape, boolean inheritThemed) throws Exception {
        if (shape.getFill() != null) {
            mergeGradientFill(result, shape.getFill().getGradientFill(), inheritThemed);

        }
        mergeGradientFill(result, shape.getFillStyle(), inheritThemed);
    }

    /**
     * Follows getFillStyle links, merging a sheet's gradient only when it is non-default, and
     * stops at a null or default sheet.
     */
    private static void mergeGradientFill(GradientFill result, StyleSheet styleSheet, boolean inheritThemed) throws Exception {
        if (styleSheet != null && !styleSheet.isDefault()) {
            if (!styleSheet.getFill().getGradientFill().isDefault()) {
                mergeGradientFill(result, styleSheet.getFill().getGradientFill(), inheritThemed);
            }
            mergeGradientFill(result, styleSheet.getFillStyle(), inheritThemed);
        }
    }

    /**
     * Two-argument form used by the VSD fill methods; it always treats themed cells as
     * replaceable.
     */
    private static void mergeGradientFill(GradientFill result, GradientFill fill) throws Exception {
        mergeGradientFill(result, fill, true);
    }

    /**
     * Fills the angle, direction and enabled cells when they are inheritable, then merges the
     * gradient stops. Each source stop's IX is used as a position in result's stop list: an IX
     * below result's count merges into that position, and any other stop is appended as a clone.
     */
    private static void mergeGradientFill(GradientFill result, GradientFill fill, boolean inheritThemed) throws Exception {
        if (isInheritableValue(result.getGradientAngle(), inheritThemed)) {
            result.setGradientAngle((DoubleValue) fill.getGradientAngle().deepClone());
        }
        if (isInheritableValue(result.getGradientDir(), inheritThemed)) {
            result.setGradientDir((IntValue) fill.getGradientDir().deepClone());
        }
        if (isInheritableValue(result.getGradientEnabled(), inheritThemed)) {
            result.setGradientEnabled((BoolValue) fill.getGradientEnabled().deepClone());
        }
        GradientStop tempStop;
        for (GradientStop stop : fill.getGradientStops()) {
            // Example: with 2 stops in result and source stops of IX 0, 1 and 2, stops 0 and 1 are
            // merged cell by cell and stop 2 is appended. A source stop with IX 5 would also be
            // appended, at position 2, so position and IX can differ afterwards.
            if (stop.getIX() < result.getGradientStops().getCount()) {
                tempStop = result.getGradientStops().get(stop.getIX());
                if (tempStop != null) {
                    if (isInheritableValue(tempStop.getColor(), inheritThemed)) {
                        tempStop.setColor((ColorValue) stop.getColor().deepClone());
                    }
                    if (isInheritableValue(tempStop.getPosition(), inheritThemed)) {
                        tempStop.setPosition((DoubleValue) stop.getPosition().deepClone());
                    }
                    if (isInheritableValue(tempStop.getTransparency(), inheritThemed)) {
                        tempStop.setTransparency((DoubleValue) stop.getTransparency().deepClone());
                    }

                }
            }
            else {
                result.getGradientStops().add((GradientStop) stop.deepClone());
            }
        }
    }

    /**
     * Starts from a deep clone of the shape's text block, or a new one, so cells the shape sets
     * are already in place. Unset cells are then filled from the shape's text style chain and from
     * the master, in that order.
     */
    public static TextBlock inheritTextBlock(Shape shape) throws Exception {
        TextBlock result = shape.getTextBlock();
        if (result == null) {
            result = new TextBlock(shape.getContext());
        }
        result = (TextBlock) result.deepClone();

        mergeTextBlock(result, shape);
        if (shape.getMasterShape() != null) {
            mergeTextBlock(result, shape.getMasterShape());
        }

        return result;
    }

    /**
     * The shape's own block is merged only when non-default, and the text style chain is always
     * followed.
     */
    private static void mergeTextBlock(TextBlock result, Shape shape) throws Exception {
        if (shape.getTextBlock() != null && !shape.getTextBlock().isDefault()) {
            mergeTextBlock(result, shape.getTextBlock());
        }
        mergeTextBlock(result, shape.getTextStyle());
    }

    /**
     * Follows getTextStyle links, using each sheet's non-default text block, and stops at a null
     * or default sheet.
     */
    private static void mergeTextBlock(TextBlock result, StyleSheet styleSheet) throws Exception {
        if (styleSheet != null && !styleSheet.isDefault()) {
            if (!styleSheet.getTextBlock().isDefault()) {
                mergeTextBlock(result, styleSheet.getTextBlock());
            }
            mergeTextBlock(result, styleSheet.getTextStyle());
        }
    }

    /**
     * Each margin, tab stop, background, direction and alignment cell of result that isUnsetValue
     * reports as unset takes block's cell.
     */
    private static void mergeTextBlock(TextBlock result, TextBlock block) throws Exception {
        if (isUnsetValue(result.getBottomMargin())) {
            result.setBottomMargin(block.getBottomMargin());
        }
        if (isUnsetValue(result.getDefaultTabStop())) {
            result.setDefaultTabStop(block.getDefaultTabStop());
        }
        if (isUnsetValue(result.getLeftMargin())) {
            result.setLeftMargin(block.getLeftMargin());
        }
        if (isUnsetValue(result.getRightMargin())) {
            result.setRightMargin(block.getRightMargin());
        }
        if (isUnsetValue(result.getTextBkgnd())) {
            result.setTextBkgnd(block.getTextBkgnd());
        }
        if (isUnsetValue(result.getTextBkgndTrans())) {
            result.setTextBkgndTrans(block.getTextBkgndTrans());
        }
        if (isUnsetValue(result.getTextDirection())) {
            result.setTextDirection(block.getTextDirection());
        }
        if (isUnsetValue(result.getTopMargin())) {
            result.setTopMargin(block.getTopMargin());
        }
        if (isUnsetValue(result.getVerticalAlign())) {
            result.setVerticalAlign(block.getVerticalAlign());
        }
    }

    /**
     * Shorthand for the overload with inheritThemed true, so themed fill cells may be replaced.
     */
    public static Fill inheritFill(Shape shape) throws Exception {
        return inheritFill(shape, true);
    }

    /**
     * Works on a deep clone of the shape's fill, or a new Fill, so the shape's own cells are
     * already in place. Gaps are filled from the shape's fill style chain, then from the master's
     * fill and fill style chain.
     */
    public static Fill inheritFill(Shape shape, boolean inheritThemed) throws Exception {
        Fill result = shape.getFill();
        if (result == null) {
            result = new Fill(shape.getContext());
        }
        result = (Fill) result.deepClone();
        mergeFill(result, shape, inheritThemed);

        if (shape.getMasterShape() != null) {
            mergeFill(result, shape.getMasterShape(), inheritThemed);
        }

        return result;
    }

    /**
     * The shape's own fill is merged only when non-default; it is the same fill the result was
     * cloned from.
     */
    private static void mergeFill(Fill result, Shape shape, boolean inheritThemed) throws Exception {
        if (shape.getFill() != null && !shape.getFill().isDefault()) {
            mergeFill(result, shape.getFill(), inheritThemed);
        }
        mergeFill(result, shape.getFillStyle(), inheritThemed);
    }

    /**
     * Follows getFillStyle links, merging each non-default sheet fill, and stops at a null or
     * default sheet.
     */
    private static void mergeFill(Fill result, StyleSheet styleSheet, boolean inheritThemed) throws Exception {
        if (styleSheet != null && !styleSheet.isDefault()) {
            if (!styleSheet.getFill().isDefault()) {
                mergeFill(result, styleSheet.getFill(), inheritThemed);
            }
            mergeFill(result, styleSheet.getFillStyle(), inheritThemed);
        }
    }

    /**
     * Package-level fill-in for a transform: each unset cell of result takes xform's cell. Unlike
     * the private mergeXForm that inheritXForm uses, it checks the result side and never
     * overwrites a cell that is set.
     */
    static void mergeXForm(XForm result, XForm xform) throws Exception {
        if (isUnsetValue(result.getAngle())) {
            result.setAngle(xform.getAngle());
        }
        if (isUnsetValue(result.getFlipX())) {
            result.setFlipX(xform.getFlipX());
        }
        if (isUnsetValue(result.getFlipY())) {
            result.setFlipY(xform.getFlipY());
        }
        if (isUnsetValue(result.getHeight())) {
            result.setHeight(xform.getHeight());
        }
        if (isUnsetValue(result.getLocPinX())) {
            result.setLocPinX(xform.getLocPinX());
        }
        if (isUnsetValue(result.getLocPinY())) {
            result.setLocPinY(xform.getLocPinY());
        }
        if (isUnsetValue(result.getPinX())) {
            result.setPinX(xform.getPinX());
        }
        if (isUnsetValue(result.getPinY())) {
            result.setPinY(xform.getPinY());
        }
        if (isUnsetValue(result.getResizeMode())) {
            result.setResizeMode(xform.getResizeMode());
        }
        if (isUnsetValue(result.getWidth())) {
            result.setWidth(xform.getWidth());
        }
    }

    /**
     * Applies the same fill-in rule to the text transform cells: a cell of result is replaced only
     * when isUnsetValue reports it as unset.
     */
    static void mergeTextXForm(TextXForm result, TextXForm xform) throws Exception {
        if (isUnsetValue(result.getTxtAngle())) {
            result.setTxtAngle(xform.getTxtAngle());
        }
        if (isUnsetValue(result.getTxtHeight())) {
            result.setTxtHeight(xform.getTxtHeight());
        }
        if (isUnsetValue(result.getTxtLocPinX())) {
            result.setTxtLocPinX(xform.getTxtLocPinX());
        }
        if (isUnsetValue(result.getTxtLocPinY())) {
            result.setTxtLocPinY(xform.getTxtLocPinY());
        }
        if (isUnsetValue(result.getTxtPinX())) {
            result.setTxtPinX(xform.getTxtPinX());
        }
        if (isUnsetValue(result.getTxtPinY())) {
            result.setTxtPinY(xform.getTxtPinY());
        }
        if (isUnsetValue(result.getTxtWidth())) {
            result.setTxtWidth(xform.getTxtWidth());
        }
    }

    /**
     * Uses isInheritableValue for every fill and shadow cell, Del included. With inheritThemed
     * false, a themed cell in result is kept even when it also holds its sentinel.
     */
    private static void mergeFill(Fill result, Fill fill, boolean inheritThemed) throws Exception {
        if (isInheritableValue(result.getDel(), inheritThemed)) {
            result.setDel(fill.getDel());
        }
        if (isInheritableValue(result.getFillBkgnd(), inheritThemed)) {
            result.setFillBkgnd(fill.getFillBkgnd());
        }
        if (isInheritableValue(result.getFillBkgndTrans(), inheritThemed)) {
            result.setFillBkgndTrans(fill.getFillBkgndTrans());
        }
        if (isInheritableValue(result.getFillForegnd(), inheritThemed)) {
            result.setFillForegnd(fill.getFillForegnd());
        }
        if (isInheritableValue(result.getFillForegndTrans(), inheritThemed)) {
            result.setFillForegndTrans(fill.getFillForegndTrans());
        }
        if (isInheritableValue(result.getFillPattern(), inheritThemed)) {
            result.setFillPattern(fill.getFillPattern());
        }
        if (isInheritableValue(result.getShapeShdwObliqueAngle(), inheritThemed)) {
            result.setShapeShdwObliqueAngle(fill.getShapeShdwObliqueAngle());
        }
        if (isInheritableValue(result.getShapeShdwOffsetX(), inheritThemed)) {
            result.setShapeShdwOffsetX(fill.getShapeShdwOffsetX());
        }
        if (isInheritableValue(result.getShapeShdwOffsetY(), inheritThemed)) {
            result.setShapeShdwOffsetY(fill.getShapeShdwOffsetY());
        }
        if (isInheritableValue(result.getShapeShdwScaleFactor(), inheritThemed)) {
            result.setShapeShdwScaleFactor(fill.getShapeShdwScaleFactor());
        }
        if (isInheritableValue(result.getShapeShdwType(), inheritThemed)) {
            result.setShapeShdwType(fill.getShapeShdwType());
        }
        if (isInheritableValue(result.getShapeShdwShow(), inheritThemed)) {
            result.setShapeShdwShow(fill.getShapeShdwShow());
        }
        if (isInheritableValue(result.getShdwBkgnd(), inheritThemed)) {
            result.setShdwBkgnd(fill.getShdwBkgnd());
        }
        if (isInheritableValue(result.getShdwBkgndTrans(), inheritThemed)) {
            result.setShdwBkgndTrans(fill.getShdwBkgndTrans());
        }
        if (isInheritableValue(result.getShdwForegnd(), inheritThemed)) {
            result.setShdwForegnd(fill.getShdwForegnd());
        }
        if (isInheritableValue(result.getShdwForegndTrans(), inheritThemed)) {
            result.setShdwForegndTrans(fill.getShdwForegndTrans());
        }
        if (isInheritableValue(result.getShdwPattern(), inheritThemed)) {
            result.setShdwPattern(fill.getShdwPattern());
        }
    }

    /**
     * Shorthand for the overload with inheritThemed true, so themed line cells may be replaced.
     */
    public static Line inheritLine(Shape shape) throws Exception {
        return inheritLine(shape, true);
    }

    /**
     * Works on a deep clone of the shape's line, or a new Line, then merges the shape's line and
     * line style chain followed by the master's.
     */
    public static Line inheritLine(Shape shape, boolean inheritThemed) throws Exception {
        Line line = shape.getLine();
        if (line == null) {
            line = new Line(shape.getContext());
        }
        line = (Line) line.deepClone();

        mergeLine(line, shape, inheritThemed);

        if (shape.getMasterShape() != null) {
            mergeLine(line, shape.getMasterShape(), inheritThemed);
        }

        // A last fallback: when the merged line still reports isDefault as a whole, the style
        // sheet with ID 0 of the shape's diagram is merged, provided the diagram and that sheet
        // exist.
        if (line.isDefault() && shape.getDiagram() != null && shape.getDiagram().getStyleSheets().getByID(0) != null) {
            mergeLine(line, shape.getDiagram().getStyleSheets().getByID(0), inheritThemed);
        }

        return line;
    }

    private static void mergeLine(Line result, Shape shape, boolean inheritThemed) throws Exception {
        // The shape's own line is merged only when non-default; it is the same line the result was
        // cloned from.
        if (shape.getLine() != null && shape.getLine().isDefault() == false) {
            mergeLine(result, shape.getLine(), inheritThemed);
        }

        // A weight of 0 left after the shape's own line is rewritten to the double sentinel, so
        // isInheritableValue treats it as unset and the line style chain can supply a weight.
        // Example: a local weight of 0 with a style weight of 0.01 ends as 0.01. If no later layer
        // supplies one, the sentinel stays in the result.
        if (result.getLineWeight().getValue() == 0) {
            result.getLineWeight().setValue(-1.7976931348623157E308);
        }

        mergeLine(result, shape.getLineStyle(), inheritThemed);
    }

    /**
     * Merges the sheet's own line when non-default, then follows getLineStyle until a null or
     * default sheet.
     */
    private static void mergeLine(Line result, StyleSheet styleSheet, boolean inheritThemed) throws Exception {
        if (styleSheet != null && !styleSheet.isDefault()) {
            Line line = styleSheet.getLine();
            if (!styleSheet.getLine().isDefault()) {
                mergeLine(result, line, inheritThemed);
            }

            // The walk stops without visiting the next sheet when that next sheet's line style is
            // this sheet again. Example: sheet 3 whose line style is 5, whose line style is 3,
            // returns after merging sheet 3, and sheet 5 is not merged on this path. The same test
            // also stops a sheet that is its own line style.
            if (styleSheet.getLineStyle() != null && styleSheet.getLineStyle().getLineStyle() != null &&
                    styleSheet.getID() == styleSheet.getLineStyle().getLineStyle().getID()) {
                return;
            }
            mergeLine(result, styleSheet.getLineStyle(), inheritThemed);
        }
    }

    /**
     * Each line cell of result that isInheritableValue allows is replaced by line's cell.
     */
    private static void mergeLine(Line result, Line line, boolean inheritThemed) throws Exception {
        if (isInheritableValue(result.getBeginArrow(), inheritThemed)) {
            result.setBeginArrow(line.getBeginArrow());
        }
        if (isInheritableValue(result.getBeginArrowSize(), inheritThemed)) {
            result.setBeginArrowSize(line.getBeginArrowSize());
        }
        if (isInheritableValue(result.getDel(), inheritThemed)) {
            result.setDel(line.getDel());
        }
        if (isInheritableValue(result.getEndArrow(), inheritThemed)) {
            result.setEndArrow(line.getEndArrow());
        }
        if (isInheritableValue(result.getEndArrowSize(), inheritThemed)) {
            result.setEndArrowSize(line.getEndArrowSize());
        }
        if (isInheritableValue(result.getLineWeight(), inheritThemed)) {
            result.setLineWeight(line.getLineWeight());
        }
        if (isInheritableValue(result.getRounding(), inheritThemed)) {
            result.setRounding(line.getRounding());
        }
        if (isInheritableValue(result.getLinePattern(), inheritThemed)) {
            result.setLinePattern(line.getLinePattern());
        }
        if (isInheritableValue(result.getLineCap(), inheritThemed)) {
            result.setLineCap(line.getLineCap());
        }
        // Line colour is the one cell copied by value into result's existing colour object rather
        // than replaced as a whole.
        if (isInheritableValue(result.getLineColor(), inheritThemed)) {
            result.getLineColor().setValue(line.getLineColor().getValue());
        }
        if (isInheritableValue(result.getLineColorTrans(), inheritThemed)) {
            result.setLineColorTrans(line.getLineColorTrans());
        }
    }

    /**
     * Merges character runs by IX in the usual layer order: the shape's runs and text style chain,
     * then the master's. The result starts empty, and every run in it is either a clone or a
     * merged clone.
     */
    public static CharCollection inheritChars(Shape shape) throws Exception {
        CharCollection result = new CharCollection(shape.getContext());
        mergeChars(result, shape);

        if (shape.getMasterShape() != null) {
            mergeChars(result, shape.getMasterShape());
        }
        return result;
    }

    /**
     * Shorthand for the overload with inheritThemed true.
     */
    public static Char inheritChar(int ix, Shape shape) throws Exception {
        return inheritChar(ix, shape, true);
    }

    /**
     * Runs the same layered merge as inheritChars and returns a deep clone of the run at ix, or
     * null when no run ends up with that IX.
     */
    public static Char inheritChar(int ix, Shape shape, boolean inheritThemed) throws Exception {
        CharCollection result = new CharCollection(shape.getContext());
        mergeChars(result, shape, inheritThemed);

        if (shape.getMasterShape() != null) {
            mergeChars(result, shape.getMasterShape(), inheritThemed);
        }

        Char ch = result.getByIX(ix);
        return ch != null ? (Char) ch.deepClone() : null;
    }

    /**
     * Two-argument form used by inheritChars, with themed cells replaceable.
     */
    private static void mergeChars(CharCollection result, Shape shape) throws Exception {
        mergeChars(result, shape, true);
    }

    /**
     * Walks every IX from 0 up to the highest IX in either collection, and holds on to the last
     * source run seen. A source run stays current until the source has another run at a higher IX,
     * so one source run can fill several result runs.
     */
    private static void mergeChars(CharCollection result, CharCollection col, boolean inheritThemed) throws Exception {
        int count = 0;
        Char localChar = null, nextMasterChar = null, curMasterChar = null;
        // count is the highest IX seen, not the number of runs, so sparse numbering still reaches
        // the last run.
        for (Char c : result) {
            count = Math.max(count, c.getIX());
        }
        for (Char c : col) {
            count = Math.max(count, c.getIX());
        }
        for (int i = 0; i <= count; i++) {
            localChar = result.getByIX(i);
            nextMasterChar = col.getByIX(i);

            if (nextMasterChar != null) {
                curMasterChar = nextMasterChar;
            }
            // Example: result has runs 0, 1 and 2 and the source has only run 1. IX 0 is untouched
            // because no source run is current yet, and IX 1 and 2 are both merged from source run
            // 1. A result IX without a run while a source run is current gets a clone of that run
            // renumbered to that IX.
            if (curMasterChar != null) {
                if (localChar == null) {
                    localChar = (Char) curMasterChar.deepClone();
                    localChar.setIX(i);
                    result.add(localChar);
                }
                else {
                    mergeChar(localChar, curMasterChar, inheritThemed);
                }
            }
        }
    }

    /**
     * Merges the shape's own runs first, then its text style chain, so runs the shape defines take
     * priority.
     */
    private static void mergeChars(CharCollection result, Shape shape, boolean inheritThemed) throws Exception {
        mergeChars(result, shape.getChars(), inheritThemed);
        mergeChars(result, shape.getTextStyle(), inheritThemed);
    }

    /**
     * Follows getTextStyle links, merging each non-default sheet's runs, and stops at a null or
     * default sheet.
     */
    private static void mergeChars(CharCollection result, StyleSheet styleSheet, boolean inheritThemed) throws Exception {
        if (styleSheet != null && !styleSheet.isDefault()) {
            mergeChars(result, styleSheet.getChars(), inheritThemed);
            mergeChars(result, styleSheet.getTextStyle(), inheritThemed);
        }
    }

    /**
     * Fills each character cell from ch where isInheritableValue allows, replacing result's cell
     * with ch's.
     */
    private static void mergeChar(Char result, Char ch, boolean inheritThemed) throws Exception {
        if (isInheritableValue(result.getAsianFont(), inheritThemed)) {
            result.setAsianFont(ch.getAsianFont());
        }
        if (isInheritableValue(result.getFontName(), inheritThemed)) {
            result.setFontName(ch.getFontName());
        }
        if (isInheritableValue(result.getComplexScriptFontName(), inheritThemed)) {
            result.setComplexScriptFontName(ch.getComplexScriptFontName());
        }
        if (isInheritableValue(result.getCase(), inheritThemed)) {
            result.setCase(ch.getCase());
        }
        if (isInheritableValue(result.getValueCell(), inheritThemed)) {
            result.setValueCell(ch.getValueCell());
        }
        if (isInheritableValue(result.getColor(), inheritThemed)) {
            // Colour is copied by value into result's existing colour object instead of being
            // replaced.
            result.getColor().setValue(ch.getColor().getValue());
        }
        if (isInheritableValue(result.getColorTrans(), inheritThemed)) {
            result.setColorTrans(ch.getColorTrans());
        }
        if (isInheritableValue(result.getComplexScriptFont(), inheritThemed)) {
            result.setComplexScriptFont(ch.getComplexScriptFont());
        }
        if (isInheritableValue(result.getComplexScriptSize(), inheritThemed)) {
            result.setComplexScriptSize(ch.getComplexScriptSize());
        }
        if (isInheritableValue(result.getDblUnderline(), inheritThemed)) {
            result.setDblUnderline(ch.getDblUnderline());
        }
        if (isInheritableValue(result.getDel(), inheritThemed)) {
            result.setDel(ch.getDel());
        }
        if (isInheritableValue(result.getDoubleStrikethrough(), inheritThemed)) {
            result.setDoubleStrikethrough(ch.getDoubleStrikethrough());
        }
        if (isInheritableValue(result.getFont(), inheritThemed)) {
            result.setFont(ch.getFont());
        }
        if (isInheritableValue(result.getFontScale(), inheritThemed)) {
            result.setFontScale(ch.getFontScale());
        }
        if (isInheritableValue(result.getHighlight(), inheritThemed)) {
            result.setHighlight(ch.getHighlight());
        }
        if (isInheritableValue(result.getIX(), inheritThemed)) {
            result.setIX(ch.getIX());
        }
        if (isInheritableValue(result.getLangID(), inheritThemed)) {
            result.setLangID(ch.getLangID());
        }
        if (isInheritableValue(result.getLetterspace(), inheritThemed)) {
            result.setLetterspace(ch.getLetterspace());
        }
        if (isInheritableValue(result.getLocale(), inheritThemed)) {
            result.setLocale(ch.getLocale());
        }
        if (isInheritableValue(result.getLocalizeFont(), inheritThemed)) {
            result.setLocalizeFont(ch.getLocalizeFont());
        }
        if (isInheritableValue(result.getOverline(), inheritThemed)) {
            result.setOverline(ch.getOverline());
        }
        if (isInheritableValue(result.getPerpendicular(), inheritThemed)) {
            result.setPerpendicular(ch.getPerpendicular());
        }
        if (isInheritableValue(result.getPos(), inheritThemed)) {
            result.setPos(ch.getPos());
        }
        if (isInheritableValue(result.getRTLText(), inheritThemed)) {
            result.setRTLText(ch.getRTLText());
        }
        if (isInheritableValue(result.getSize(), inheritThemed)) {
            // Size needs an empty formula as well, so a size given only by a formula is kept even
            // when its value counts as inheritable.
            if (result.getSize().getUfe().isFormulaEmpty()) {
                result.setSize(ch.getSize());
            }
        }
        if (isInheritableValue(result.getStrikethru(), inheritThemed)) {
            result.setStrikethru(ch.getStrikethru());
        }
        if (isInheritableValue(result.getStyle(), inheritThemed)) {
            result.setStyle(ch.getStyle());
        }
        if (isInheritableValue(result.getUseVertical(), inheritThemed)) {
            result.setUseVertical(ch.getUseVertical());
        }
    }

    /**
     * Custom property rows are matched by name rather than IX. The shape's rows go in first as
     * clones. For a master row with a new name a clone is added, and for a name already present
     * each sub-cell that reports isDefault is filled from the master.
     */
    public static PropCollection inheritProps(Shape shape) throws Exception {
        PropCollection result = new PropCollection(shape.getContext());
        mergeProps(result, shape);

        if (shape.getMasterShape() != null) {
            mergeProps(result, shape.getMasterShape());
        }
        return result;
    }

    private static void mergeProps(PropCollection result, Shape shape) throws Exception {
        if (shape.getProps() != null) {
            Prop res, shapeProp;
            for (int ind = 0; ind < shape.getProps().getCount(); ind++) {
                shapeProp = shape.getProps().get(ind);
                res = result.getByName(shapeProp.getName());
                if (res != null) {
                    // The sub-cells are tested with their own isDefault, not isUnsetValue, so a
                    // sentinel value not flagged default is kept. Value, formula, unit, error and
                    // state are copied field by field into the existing holders.
                    if (res.getValue().isDefault()) {
                        res.getValue().setVal(shapeProp.getValue().getVal());
                        res.getValue().getUfev().setF(shapeProp.getValue().getUfev().getF());
                        res.getValue().getUfev().setUnit(shapeProp.getValue().getUfev().getUnit());
                        res.getValue().getUfev().setErr(shapeProp.getValue().getUfev().getErr());
                        res.getValue().getUfev().setState(shapeProp.getValue().getUfev().getState());
                    }
                    if (res.getPrompt().isDefault()) {
                        res.getPrompt().setValue(shapeProp.getPrompt().getValue());
                        res.getPrompt().getUfev().setF(shapeProp.getPrompt().getUfev().getF());
                        res.getPrompt().getUfev().setUnit(shapeProp.getPrompt().getUfev().getUnit());
                        res.getPrompt().getUfev().setErr(shapeProp.getPrompt().getUfev().getErr());
                        res.getPrompt().getUfev().setState(shapeProp.getPrompt().getUfev().getState());
                    }
                    if (res.getLabel().isDefault()) {
                        res.getLabel().setValue(shapeProp.getLabel().getValue());
                        res.getLabel().getUfev().setF(shapeProp.getLabel().getUfev().getF());
                        res.getLabel().getUfev().setUnit(shapeProp.getLabel().getUfev().getUnit());
                        res.getLabel().getUfev().setErr(shapeProp.getLabel().getUfev().getErr());
                        res.getLabel().getUfev().setState(shapeProp.getLabel().getUfev().getState());
                    }
                    if (res.getFormat().isDefault()) {
                        res.getFormat().setValue(shapeProp.getFormat().getValue());
                        res.getFormat().getUfe().setF(shapeProp.getFormat().getUfe().getF());
                        res.getFormat().getUfe().setUnit(shapeProp.getFormat().getUfe().getUnit());
                        res.getFormat().getUfe().setErr(shapeProp.getFormat().getUfe().getErr());
                        res.getFormat().getUfe().setState(shapeProp.getFormat().getUfe().getState());
                    }
                    if (res.getSortKey().isDefault()) {
                        res.getSortKey().setValue(shapeProp.getSortKey().getValue());
                        res.getSortKey().getUfe().setF(shapeProp.getSortKey().getUfe().getF());
                        res.getSortKey().getUfe().setUnit(shapeProp.getSortKey().getUfe().getUnit());
                        res.getSortKey().getUfe().setErr(shapeProp.getSortKey().getUfe().getErr());
                        res.getSortKey().getUfe().setState(shapeProp.getSortKey().getUfe().getState());
                    }
                    if (res.getType().isDefault()) {
                        res.getType().setValue(shapeProp.getType().getValue());
                        res.getType().getUfe().setF(shapeProp.getType().getUfe().getF());
                        res.getType().getUfe().setUnit(shapeProp.getType().getUfe().getUnit());
                        res.getType().getUfe().setErr(shapeProp.getType().getUfe().getErr());
                        res.getType().getUfe().setState(shapeProp.getType().getUfe().getState());
                    }
                    if (res.getInvisible().isDefault()) {
                        res.getInvisible().setValue(shapeProp.getInvisible().getValue());
                        res.getInvisible().getUfe().setF(shapeProp.getInvisible().getUfe().getF());
                        res.getInvisible().getUfe().setUnit(shapeProp.getInvisible().getUfe().getUnit());
                        res.getInvisible().getUfe().setErr(shapeProp.getInvisible().getUfe().getErr());
                        res.getInvisible().getUfe().setState(shapeProp.getInvisible().getUfe().getState());
                    }
                    if (res.getVerify().isDefault()) {
                        res.getVerify().setValue(shapeProp.getVerify().getValue());
                        res.getVerify().getUfe().setF(shapeProp.getVerify().getUfe().getF());
                        res.getVerify().getUfe().setUnit(shapeProp.getVerify().getUfe().getUnit());
                        res.getVerify().getUfe().setErr(shapeProp.getVerify().getUfe().getErr());
                        res.getVerify().getUfe().setState(shapeProp.getVerify().getUfe().getState());
                    }
                    if (res.getLangID().isDefault()) {
                        res.getLangID().setValue(shapeProp.getLangID().getValue());
                        res.getLangID().getUfe().setF(shapeProp.getLangID().getUfe().getF());
                        res.getLangID().getUfe().setUnit(shapeProp.getLangID().getUfe().getUnit());
                        res.getLangID().getUfe().setErr(shapeProp.getLangID().getUfe().getErr());
                        res.getLangID().getUfe().setState(shapeProp.getLangID().getUfe().getState());
                    }
                    if (res.getCalendar().isDefault()) {
                        res.getCalendar().setValue(shapeProp.getCalendar().getValue());
                        res.getCalendar().getUfe().setF(shapeProp.getCalendar().getUfe().getF());
                        res.getCalendar().getUfe().setUnit(shapeProp.getCalendar().getUfe().getUnit());
                        res.getCalendar().getUfe().setErr(shapeProp.getCalendar().getUfe().getErr());
                        res.getCalendar().getUfe().setState(shapeProp.getCalendar().getUfe().getState());
                    }
                }
                else {
                    result.add((Prop) shapeProp.deepClone());
                }
            }
        }
    }

    /**
     * User rows are matched by name in the same shape-then-master order; only their Value sub-cell
     * is merged.
     */
    public static UserCollection inheritUsers(Shape shape) throws Exception {
        UserCollection result = new UserCollection(shape.getContext());
        mergeUsers(result, shape);

        if (shape.getMasterShape() != null) {
            mergeUsers(result, shape.getMasterShape());
        }
        return result;
    }

    /**
     * A shape without a user section adds nothing; the master is still merged by inheritUsers.
     */
    private static void mergeUsers(UserCollection result, Shape shape) throws Exception {
        if (shape.getUsers() == null) {
            return;
        }

        User res, userProp;
        for (int ind = 0; ind < shape.getUsers().getCount(); ind++) {
            userProp = shape.getUsers().get(ind);
            res = result.getByName(userProp.getName());
            if (res != null) {
                // The Value is filled only while result's reports isDefault, so a value from the
                // shape is never replaced by the master's.
                if (res.getValue().isDefault()) {
                    res.getValue().setVal(userProp.getValue().getVal());
                    res.getValue().getUfev().setF(userProp.getValue().getUfev().getF());
                    res.getValue().getUfev().setUnit(userProp.getValue().getUfev().getUnit());
                    res.getValue().getUfev().setErr(userProp.getValue().getUfev().getErr());
                    res.getValue().getUfev().setState(userProp.getValue().getUfev().getState());
                }
            }
            else {
                result.add((User) userProp.deepClone());
            }
        }
    }

    /**
     * Fields reverse the order: master rows go in first, and the shape's rows then overwrite any
     * sub-cell they set to something non-default. The shape still wins, but a sub-cell the shape
     * leaves default keeps the master's value.
     */
    public static FieldCollection inheritFields(Shape shape) throws Exception {
        FieldCollection result = new FieldCollection(shape.getContext());

        if (shape.getMasterShape() != null) {
            mergeFields(result, shape.getMasterShape());
        }
        mergeFields(result, shape);
        return result;
    }

    private static void mergeFields(FieldCollection result, Shape shape) throws Exception {
        if (shape.getFields() == null) {
            return;
        }

        Field res, field;
        for (int ind = 0; ind < shape.getFields().getCount(); ind++) {
            field = shape.getFields().get(ind);
            // Rows are matched by IX; a shape row with an IX the master lacks is added as a clone.
            res = result.getByIX(field.getIX());
            if (res != null) {
                // Here the source side is tested, not the result: a non-default shape sub-cell
                // replaces the master's value, formula, error, state and unit.
                if (!field.getValue().isDefault()) {
                    res.getValue().setVal(field.getValue().getVal());
                    res.getValue().getUfev().setF(field.getValue().getUfev().getF());
                    res.getValue().getUfev().setErr(field.getValue().getUfev().getErr());
                    res.getValue().getUfev().setState(field.getValue().getUfev().getState());
                    res.getValue().getUfev().setUnit(field.getValue().getUfev().getUnit());
                }
                if (!field.getEditMode().isDefault()) {
                    res.getEditMode().setValue(field.getEditMode().getValue());
                    res.getEditMode().getUfe().setF(field.getEditMode().getUfe().getF());
                    res.getEditMode().getUfe().setErr(field.getEditMode().getUfe().getErr());
                    res.getEditMode().getUfe().setState(field.getEditMode().getUfe().getState());
                    res.getEditMode().getUfe().setUnit(field.getEditMode().getUfe().getUnit());
                }
                if (!field.getFormat().isDefault()) {
                    res.getFormat().setVal(field.getFormat().getVal());
                    res.getFormat().getUfev().setF(field.getFormat().getUfev().getF());
                    res.getFormat().getUfev().setErr(field.getFormat().getUfev().getErr());
                    res.getFormat().getUfev().setState(field.getFormat().getUfev().getState());
                    res.getFormat().getUfev().setUnit(field.getFormat().getUfev().getUnit());
                }
                if (!field.getType().isDefault()) {
                    res.getType().setValue(field.getType().getValue());
                    res.getType().getUfe().setF(field.getType().getUfe().getF());
                    res.getType().getUfe().setErr(field.getType().getUfe().getErr());
                    res.getType().getUfe().setState(field.getType().getUfe().getState());
                    res.getType().getUfe().setUnit(field.getType().getUfe().getUnit());
                }
                if (!field.getUICat().isDefault()) {
                    res.getUICat().setValue(field.getUICat().getValue());
                    res.getUICat().getUfe().setF(field.getUICat().getUfe().getF());
                    res.getUICat().getUfe().setErr(field.getUICat().getUfe().getErr());
                    res.getUICat().getUfe().setState(field.getUICat().getUfe().getState());
                    res.getUICat().getUfe().setUnit(field.getUICat().getUfe().getUnit());
                }
                if (!field.getUICod().isDefault()) {
                    res.getUICod().setValue(field.getUICod().getValue());
                    res.getUICod().getUfe().setF(field.getUICod().getUfe().getF());
                    res.getUICod().getUfe().setErr(field.getUICod().getUfe().getErr());
                    res.getUICod().getUfe().setState(field.getUICod().getUfe().getState());
                    res.getUICod().getUfe().setUnit(field.getUICod().getUfe().getUnit());
                }
                if (!field.getUIFmt().isDefault()) {
                    res.getUIFmt().setValue(field.getUIFmt().getValue());
                    res.getUIFmt().getUfe().setF(field.getUIFmt().getUfe().getF());
                    res.getUIFmt().getUfe().setErr(field.getUIFmt().getUfe().getErr());
                    res.getUIFmt().getUfe().setState(field.getUIFmt().getUfe().getState());
                    res.getUIFmt().getUfe().setUnit(field.getUIFmt().getUfe().getUnit());
                }
                if (!field.getCalendar().isDefault()) {
                    res.getCalendar().setValue(field.getCalendar().getValue());
                    res.getCalendar().getUfe().setF(field.getCalendar().getUfe().getF());
                    res.getCalendar().getUfe().setErr(field.getCalendar().getUfe().getErr());
                    res.getCalendar().getUfe().setState(field.getCalendar().getUfe().getState());
                    res.getCalendar().getUfe().setUnit(field.getCalendar().getUfe().getUnit());
                }
                if (!field.getObjectKind().isDefault()) {
                    res.getObjectKind().setValue(field.getObjectKind().getValue());
                    res.getObjectKind().getUfe().setF(field.getObjectKind().getUfe().getF());
                    res.getObjectKind().getUfe().setErr(field.getObjectKind().getUfe().getErr());
                    res.getObjectKind().getUfe().setState(field.getObjectKind().getUfe().getState());
                    res.getObjectKind().getUfe().setUnit(field.getObjectKind().getUfe().getUnit());
                }
            }
            else {
                result.add((Field) field.deepClone());
            }
        }
    }

    /**
     * Connection rows are matched by IX: the shape's rows go in first as clones, and master rows
     * then fill gaps or are cloned in.
     */
    public static ConnectionCollection inheritConnections(Shape shape) throws Exception {
        ConnectionCollection result = new ConnectionCollection(shape.getContext());
        mergeConnections(result, shape);

        if (shape.getMasterShape() != null) {
            mergeConnections(result, shape.getMasterShape());
        }
        return result;
    }

    private static void mergeConnections(ConnectionCollection result, Shape shape) throws Exception {
        if (shape.getConnections() == null) {
            return;
        }

        Connection cur, connection;
        for (int ind = 0; ind < shape.getConnections().getCount(); ind++) {
            connection = shape.getConnections().get(ind);
            cur = result.getByIX(connection.getIX());
            if (cur != null) {
                mergeConnection(cur, connection);
            }
            else {
                result.add((Connection) connection.deepClone());
            }
        }
    }

    /**
     * Each sub-cell is filled by value when res's reports isDefault. Del is always overwritten, so
     * with the shape merged before the master, a row present on both sides ends with the master's
     * Del.
     */
    private static void mergeConnection(Connection res, Connection conn) throws Exception {
        if (res.getAutoGen().isDefault()) {
            res.getAutoGen().setValue(conn.getAutoGen().getValue());
        }
        if (res.getDirX().isDefault()) {
            res.getDirX().setValue(conn.getDirX().getValue());
        }
        if (res.getDirY().isDefault()) {
            res.getDirY().setValue(conn.getDirY().getValue());
        }
        if (res.getX().isDefault()) {
            res.getX().setValue(conn.getX().getValue());
        }
        if (res.getY().isDefault()) {
            res.getY().setValue(conn.getY().getValue());
        }
        if (res.getPrompt().isDefault()) {
            res.getPrompt().setValue(conn.getPrompt().getValue());
        }
        res.setDel(conn.getDel());
    }

    /**
     * Starts from a new Group, merges the master's group section and then the shape's, so the
     * shape's non-default cells win.
     */
    public static Group inheritGroup(Shape shape) throws Exception {
        Group result = new Group(shape.getContext());

        if (shape.getMasterShape() != null) {
            mergeGroup(result, shape.getMasterShape());
        }
        mergeGroup(result, shape);
        return result;
    }

    /**
     * A shape without a group section leaves result as it stands.
     */
    private static void mergeGroup(Group result, Shape shape) throws Exception {
        Group res = shape.getGroup();
        if (res == null) {
            return;
        }
        // Del is copied unconditionally; because the shape is merged last, a shape that has a
        // group section decides Del.
        result.setDel(res.getDel());
        // Each flag is copied only when non-default on the source: value, formula, error and
        // state, while result keeps its own unit.
        if (!res.getDisplayMode().isDefault()) {
            result.getDisplayMode().setValue(res.getDisplayMode().getValue());
            result.getDisplayMode().getUfe().setF(res.getDisplayMode().getUfe().getF());
            result.getDisplayMode().getUfe().setErr(res.getDisplayMode().getUfe().getErr());
            result.getDisplayMode().getUfe().setState(res.getDisplayMode().getUfe().getState());
        }
        if (!res.getDontMoveChildren().isDefault()) {
            result.getDontMoveChildren().setValue(res.getDontMoveChildren().getValue());
            result.getDontMoveChildren().getUfe().setF(res.getDontMoveChildren().getUfe().getF());
            result.getDontMoveChildren().getUfe().setErr(res.getDontMoveChildren().getUfe().getErr());
            result.getDontMoveChildren().getUfe().setState(res.getDontMoveChildren().getUfe().getState());
        }
        if (!res.getSelectMode().isDefault()) {
            result.getSelectMode().setValue(res.getSelectMode().getValue());
            result.getSelectMode().getUfe().setF(res.getSelectMode().getUfe().getF());
            result.getSelectMode().getUfe().setErr(res.getSelectMode().getUfe().getErr());
            result.getSelectMode().getUfe().setState(res.getSelectMode().getUfe().getState());
        }
        if (!res.isDropTarget().isDefault()) {
            result.isDropTarget().setValue(res.isDropTarget().getValue());
            result.isDropTarget().getUfe().setF(res.isDropTarget().getUfe().getF());
            result.isDropTarget().getUfe().setErr(res.isDropTarget().getUfe().getErr());
            result.isDropTarget().getUfe().setState(res.isDropTarget().getUfe().getState());
        }
        if (!res.isSnapTarget().isDefault()) {
            result.isSnapTarget().setValue(res.isSnapTarget().getValue());
            result.isSnapTarget().getUfe().setF(res.isSnapTarget().getUfe().getF());
            result.isSnapTarget().getUfe().setErr(res.isSnapTarget().getUfe().getErr());
            result.isSnapTarget().getUfe().setState(res.isSnapTarget().getUfe().getState());
        }
        if (!res.isTextEditTarget().isDefault()) {
            result.isTextEditTarget().setValue(res.isTextEditTarget().getValue());
            result.isTextEditTarget().getUfe().setF(res.isTextEditTarget().getUfe().getF());
            result.isTextEditTarget().getUfe().setErr(res.isTextEditTarget().getUfe().getErr());
            result.isTextEditTarget().getUfe().setState(res.isTextEditTarget().getUfe().getState());
        }
    }

    /**
     * Starts from a new XForm and merges the master and then the shape. A cell set by neither
     * keeps whatever the new XForm holds.
     */
    public static XForm inheritXForm(Shape shape) throws Exception {
        XForm result = new XForm(shape.getContext());

        if (shape.getMasterShape() != null) {
            mergeXForm(result, shape.getMasterShape());
        }
        mergeXForm(result, shape);
        return result;
    }

    /**
     * Overwrites rather than fills: every cell of the shape's transform that is not default
     * replaces result's, along with its formula, error, state and unit.
     */
    private static void mergeXForm(XForm result, Shape shape) throws Exception {
        XForm res = shape.getXForm();
        if (res == null) {
            return;
        }
        // Del comes unconditionally from whichever side is merged last and has a transform, so the
        // shape's Del wins when it has one.
        result.setDel(res.getDel());

        if (!res.getAngle().isDefault()) {
            result.getAngle().setValue(res.getAngle().getValue());
            result.getAngle().getUfe().setF(res.getAngle().getUfe().getF());
            result.getAngle().getUfe().setErr(res.getAngle().getUfe().getErr());
            result.getAngle().getUfe().setState(res.getAngle().getUfe().getState());
            result.getAngle().getUfe().setUnit(res.getAngle().getUfe().getUnit());
        }
        if (!res.getFlipX().isDefault()) {
            result.getFlipX().setValue(res.getFlipX().getValue());
            result.getFlipX().getUfe().setF(res.getFlipX().getUfe().getF());
            result.getFlipX().getUfe().setErr(res.getFlipX().getUfe().getErr());
            result.getFlipX().getUfe().setState(res.getFlipX().getUfe().getState());
            result.getFlipX().getUfe().setUnit(res.getFlipX().getUfe().getUnit());
        }
        if (!res.getFlipY().isDefault()) {
            result.getFlipY().setValue(res.getFlipY().getValue());
            result.getFlipY().getUfe().setF(res.getFlipY().getUfe().getF());
            result.getFlipY().getUfe().setErr(res.getFlipY().getUfe().getErr());
            result.getFlipY().getUfe().setState(res.getFlipY().getUfe().getState());
            result.getFlipY().getUfe().setUnit(res.getFlipY().getUfe().getUnit());
        }
        if (!res.getPinX().isDefault()) {
            result.getPinX().setValue(res.getPinX().getValue());
            result.getPinX().getUfe().setF(res.getPinX().getUfe().getF());
            result.getPinX().getUfe().setErr(res.getPinX().getUfe().getErr());
            result.getPinX().getUfe().setState(res.getPinX().getUfe().getState());
            result.getPinX().getUfe().setUnit(res.getPinX().getUfe().getUnit());
        }
        if (!res.getPinY().isDefault()) {
            result.getPinY().setValue(res.getPinY().getValue());
            result.getPinY().getUfe().setF(res.getPinY().getUfe().getF());
            result.getPinY().getUfe().setErr(res.getPinY().getUfe().getErr());
            result.getPinY().getUfe().setState(res.getPinY().getUfe().getState());
            result.getPinY().getUfe().setUnit(res.getPinY().getUfe().getUnit());
        }
        if (!res.getLocPinX().isDefault()) {
            result.getLocPinX().setValue(res.getLocPinX().getValue());
            result.getLocPinX().getUfe().setF(res.getLocPinX().getUfe().getF());
            result.getLocPinX().getUfe().setErr(res.getLocPinX().getUfe().getErr());
            result.getLocPinX().getUfe().setState(res.getLocPinX().getUfe().getState());
            result.getLocPinX().getUfe().setUnit(res.getLocPinX().getUfe().getUnit());
        }
        if (!res.getLocPinY().isDefault()) {
            result.getLocPinY().setValue(res.getLocPinY().getValue());
            result.getLocPinY().getUfe().setF(res.getLocPinY().getUfe().getF());
            result.getLocPinY().getUfe().setErr(res.getLocPinY().getUfe().getErr());
            result.getLocPinY().getUfe().setState(res.getLocPinY().getUfe().getState());
            result.getLocPinY().getUfe().setUnit(res.getLocPinY().getUfe().getUnit());
        }
        if (!res.getWidth().isDefault()) {
            result.getWidth().setValue(res.getWidth().getValue());
            result.getWidth().getUfe().setF(res.getWidth().getUfe().getF());
            result.getWidth().getUfe().setErr(res.getWidth().getUfe().getErr());
            result.getWidth().getUfe().setState(res.getWidth().getUfe().getState());
            result.getWidth().getUfe().setUnit(res.getWidth().getUfe().getUnit());
        }
        if (!res.getHeight().isDefault()) {
            result.getHeight().setValue(res.getHeight().getValue());
            result.getHeight().getUfe().setF(res.getHeight().getUfe().getF());
            result.getHeight().getUfe().setErr(res.getHeight().getUfe().getErr());
            result.getHeight().getUfe().setState(res.getHeight().getUfe().getState());
            result.getHeight().getUfe().setUnit(res.getHeight().getUfe().getUnit());
        }
    }

    /**
     * Starts from a new XForm1D and merges the master's end points, then the shape's, so
     * non-default shape cells win.
     */
    public static XForm1D inheritXForm1D(Shape shape) throws Exception {
        XForm1D result = new XForm1D(shape.getContext());

        if (shape.getMasterShape() != null) {
            mergeXForm1D(result, shape.getMasterShape());
        }
        mergeXForm1D(result, shape);
        return result;
    }

    /**
     * Copies Del unconditionally, then each non-default begin or end cell with its formula, error,
     * state and unit.
     */
    private static void mergeXForm1D(XForm1D result, Shape shape) throws Exception {
        XForm1D res = shape.getXForm1D();
        if (res == null) {
            return;
        }
        result.setDel(res.getDel());
        if (!res.getBeginX().isDefault()) {
            result.getBeginX().setValue(res.getBeginX().getValue());
            result.getBeginX().getUfe().setF(res.getBeginX().getUfe().getF());
            result.getBeginX().getUfe().setErr(res.getBeginX().getUfe().getErr());
            result.getBeginX().getUfe().setState(res.getBeginX().getUfe().getState());
            result.getBeginX().getUfe().setUnit(res.getBeginX().getUfe().getUnit());
        }
        if (!res.getBeginY().isDefault()) {
            result.getBeginY().setValue(res.getBeginY().getValue());
            result.getBeginY().getUfe().setF(res.getBeginY().getUfe().getF());
            result.getBeginY().getUfe().setErr(res.getBeginY().getUfe().getErr());
            result.getBeginY().getUfe().setState(res.getBeginY().getUfe().getState());
            result.getBeginY().getUfe().setUnit(res.getBeginY().getUfe().getUnit());
        }
        if (!res.getEndX().isDefault()) {
            result.getEndX().setValue(res.getEndX().getValue());
            result.getEndX().getUfe().setF(res.getEndX().getUfe().getF());
            result.getEndX().getUfe().setErr(res.getEndX().getUfe().getErr());
            result.getEndX().getUfe().setState(res.getEndX().getUfe().getState());
            result.getEndX().getUfe().setUnit(res.getEndX().getUfe().getUnit());
        }
        if (!res.getEndY().isDefault()) {
            result.getEndY().setValue(res.getEndY().getValue());
            result.getEndY().getUfe().setF(res.getEndY().getUfe().getF());
            result.getEndY().getUfe().setErr(res.getEndY().getUfe().getErr());
            result.getEndY().getUfe().setState(res.getEndY().getUfe().getState());
            result.getEndY().getUfe().setUnit(res.getEndY().getUfe().getUnit());
        }
    }

    /**
     * Del is taken from the shape's own section up front, because mergeMisc never touches Del. The
     * shape is then merged, followed by its master.
     */
    public static Misc inheritMisc(Shape shape) throws Exception {
        Misc result = new Misc(shape.getContext());
        if (shape.getMisc() != null) {
            result.setDel(shape.getMisc().getDel());
        }

        mergeMisc(result, shape);

        if (shape.getMasterShape() != null) {
            mergeMisc(result, shape.getMasterShape());
        }
        return result;
    }

    /**
     * Skips a missing or default section. Most cells go through helpers that fill only unset
     * result cells, so the shape wins over the master. Comment and ShapeKeywords use
     * mergeStrValue, which copies unconditionally, so a non-default master section sets them.
     */
    private static void mergeMisc(Misc result, Shape shape) throws Exception {
        if (shape.getMisc() == null || shape.getMisc().isDefault()) {
            return;
        }
        mergeBoolValue(result.getNoObjHandles(), shape.getMisc().getNoObjHandles());
        mergeBoolValue(result.getNonPrinting(), shape.getMisc().getNonPrinting());
        mergeBoolValue(result.getNoCtlHandles(), shape.getMisc().getNoCtlHandles());
        mergeBoolValue(result.getNoAlignBox(), shape.getMisc().getNoAlignBox());
        mergeBoolValue(result.getUpdateAlignBox(), shape.getMisc().getUpdateAlignBox());
        mergeBoolValue(result.getHideText(), shape.getMisc().getHideText());
        mergeDynFeedback(result.getDynFeedback(), shape.getMisc().getDynFeedback());
        mergeGlueType(result.getGlueType(), shape.getMisc().getGlueType());
        mergeWalkPreference(result.getWalkPreference(), shape.getMisc().getWalkPreference());
        mergeBoolValue(result.getBegTrigger(), shape.getMisc().getBegTrigger());
        mergeBoolValue(result.getEndTrigger(), shape.getMisc().getEndTrigger());
        mergeObjType(result.getObjType(), shape.getMisc().getObjType());
        mergeStrValue(result.getComment(), shape.getMisc().getComment());
        mergeBoolValue(result.isDropSource(), shape.getMisc().isDropSource());
        mergeBoolValue(result.isReplaceLockShapeData(), shape.getMisc().isReplaceLockShapeData());
        mergeBoolValue(result.getNoLiveDynamics(), shape.getMisc().getNoLiveDynamics());
        mergeBoolValue(result.getLocalizeMerge(), shape.getMisc().getLocalizeMerge());

        mergeCalendar(result.getCalendar(), shape.getMisc().getCalendar());
        mergeIntValue(result.getLangID(), shape.getMisc().getLangID());
        mergeStrValue(result.getShapeKeywords(), shape.getMisc().getShapeKeywords());
        mergeDoubleValue(result.getDropOnPageScale(), shape.getMisc().getDropOnPageScale());
    }


    /**
     * Del comes from the shape's own protection section; the lock cells are merged from the shape
     * and then the master.
     */
    public static Protection inheritProtection(Shape shape) throws Exception {
        Protection result = new Protection(shape.getContext());
        if (shape.getProtection() != null) {
            result.setDel(shape.getProtection().getDel());
        }

        mergeProtection(result, shape);

        if (shape.getMasterShape() != null) {
            mergeProtection(result, shape.getMasterShape());
        }
        return result;
    }

    /**
     * Every lock is a BoolValue filled only while unset, and a 0 counts as unset. A lock that is
     * on in either the shape or its master therefore ends up on.
     */
    private static void mergeProtection(Protection result, Shape shape) throws Exception {
        if (shape.getProtection() == null || shape.getProtection().isDefault()) {
            return;
        }
        mergeBoolValue(result.getLockWidth(), shape.getProtection().getLockWidth());
        mergeBoolValue(result.getLockHeight(), shape.getProtection().getLockHeight());
        mergeBoolValue(result.getLockMoveX(), shape.getProtection().getLockMoveX());
        mergeBoolValue(result.getLockMoveY(), shape.getProtection().getLockMoveY());
        mergeBoolValue(result.getLockAspect(), shape.getProtection().getLockAspect());
        mergeBoolValue(result.getLockDelete(), shape.getProtection().getLockDelete());
        mergeBoolValue(result.getLockBegin(), shape.getProtection().getLockBegin());
        mergeBoolValue(result.getLockEnd(), shape.getProtection().getLockEnd());
        mergeBoolValue(result.getLockRotate(), shape.getProtection().getLockRotate());
        mergeBoolValue(result.getLockCrop(), shape.getProtection().getLockCrop());
        mergeBoolValue(result.getLockVtxEdit(), shape.getProtection().getLockVtxEdit());
        mergeBoolValue(result.getLockTextEdit(), shape.getProtection().getLockTextEdit());
        mergeBoolValue(result.getLockFormat(), shape.getProtection().getLockFormat());
        mergeBoolValue(result.getLockGroup(), shape.getProtection().getLockGroup());
        mergeBoolValue(result.getLockCalcWH(), shape.getProtection().getLockCalcWH());
        mergeBoolValue(result.getLockSelect(), shape.getProtection().getLockSelect());
        mergeBoolValue(result.getLockCustProp(), shape.getProtection().getLockCustProp());
        mergeBoolValue(result.getLockFromGroupFormat(), shape.getProtection().getLockFromGroupFormat());
        mergeBoolValue(result.getLockThemeColors(), shape.getProtection().getLockThemeColors());
        mergeBoolValue(result.getLockThemeEffects(), shape.getProtection().getLockThemeEffects());
    }

    /**
     * Del comes from the shape's own event section; the event strings are merged from the shape
     * and then the master.
     */
    public static Event inheritEvent(Shape shape) throws Exception {
        Event result = new Event(shape.getContext());
        if (shape.getEvent() != null) {
            result.setDel(shape.getEvent().getDel());
        }

        mergeEvent(result, shape);

        if (shape.getMasterShape() != null) {
            mergeEvent(result, shape.getMasterShape());
        }
        return result;
    }

    /**
     * Every event cell goes through mergeStrValue, which copies unconditionally, so a non-default
     * master section sets the final strings.
     */
    private static void mergeEvent(Event result, Shape shape) throws Exception {
        if (shape.getEvent() == null || shape.getEvent().isDefault()) {
            return;
        }
        mergeStrValue(result.getTheData(), shape.getEvent().getTheData());
        mergeStrValue(result.getTheText(), shape.getEvent().getTheText());
        mergeStrValue(result.getEventDblClick(), shape.getEvent().getEventDblClick());
        mergeStrValue(result.getEventXFMod(), shape.getEvent().getEventXFMod());
        mergeStrValue(result.getEventDrop(), shape.getEvent().getEventDrop());
        mergeStrValue(result.getEventMultiDrop(), shape.getEvent().getEventMultiDrop());

    }

    /**
     * Del comes from the shape's own layer membership section; the shape and then the master are
     * merged.
     */
    public static LayerMem inheritLayerMem(Shape shape) throws Exception {
        LayerMem result = new LayerMem(shape.getContext());
        if (shape.getLayerMem() != null) {
            result.setDel(shape.getLayerMem().getDel());
        }

        mergeLayerMem(result, shape);
        if (shape.getMasterShape() != null) {
            mergeLayerMem(result, shape.getMasterShape());
        }
        return result;
    }

    /**
     * LayerMember goes through mergeStrValue, so a non-default master section replaces the shape's
     * value.
     */
    private static void mergeLayerMem(LayerMem result, Shape shape) throws Exception {
        if (shape.getLayerMem() == null || shape.getLayerMem().isDefault()) {
            return;
        }
        mergeStrValue(result.getLayerMember(), shape.getLayerMem().getLayerMember());
    }


    /**
     * Del comes from the shape's own help section; the shape and then the master are merged.
     */
    public static Help inheritHelp(Shape shape) throws Exception {
        Help result = new Help(shape.getContext());
        if (shape.getHelp() != null) {
            result.setDel(shape.getHelp().getDel());
        }

        mergeHelp(result, shape);
        if (shape.getMasterShape() != null) {
            mergeHelp(result, shape.getMasterShape());
        }
        return result;
    }

    private static void mergeHelp(Help result, Shape shape) throws Exception {
        if (shape.getHelp() == null || shape.getHelp().isDefault()) {
            return;
        }
        mergeStrValue(result.getHelpTopic(), shape.getHelp().getHelpTopic());
        mergeStrValue(result.getCopyright(), shape.getHelp().getCopyright());
    }

    /**
     * Del comes from the shape's own layout section; the shape and then the master are merged.
     */
    public static Layout inheritLayout(Shape shape) throws Exception {
        Layout result = new Layout(shape.getContext());
        if (shape.getLayout() != null) {
            result.setDel(shape.getLayout().getDel());
        }

        mergeLayout(result, shape);
        if (shape.getMasterShape() != null) {
            mergeLayout(result, shape.getMasterShape());
        }
        return result;
    }

    /**
     * The coded layout cells and the booleans are filled only while unset, while Relationships
     * goes through mergeStrValue and is copied unconditionally.
     */
    private static void mergeLayout(Layout result, Shape shape) throws Exception {
        if (shape.getLayout() == null || shape.getLayout().isDefault()) {
            return;
        }
        mergeShapePlaceStyle(result.getShapePlaceStyle(), shape.getLayout().getShapePlaceStyle());
        mergeBoolValue(result.getShapePermeableX(), shape.getLayout().getShapePermeableX());
        mergeBoolValue(result.getShapePermeableY(), shape.getLayout().getShapePermeableY());
        mergeBoolValue(result.getShapePermeablePlace(), shape.getLayout().getShapePermeablePlace());
        mergeShapeFixedCode(result.getShapeFixedCode(), shape.getLayout().getShapeFixedCode());
        mergeShapePlowCode(result.getShapePlowCode(), shape.getLayout().getShapePlowCode());
        mergeShapeRouteStyle(result.getShapeRouteStyle(), shape.getLayout().getShapeRouteStyle());
        mergeConFixedCode(result.getConFixedCode(), shape.getLayout().getConFixedCode());
        mergeConLineJumpCode(result.getConLineJumpCode(), shape.getLayout().getConLineJumpCode());
        mergeConLineJumpStyle(result.getConLineJumpStyle(), shape.getLayout().getConLineJumpStyle());
        mergeConLineJumpDirX(result.getConLineJumpDirX(), shape.getLayout().getConLineJumpDirX());
        mergeConLineJumpDirY(result.getConLineJumpDirY(), shape.getLayout().getConLineJumpDirY());
        mergeShapePlaceFlip(result.getShapePlaceFlip(), shape.getLayout().getShapePlaceFlip());
        mergeConLineRouteExt(result.getConLineRouteExt(), shape.getLayout().getConLineRouteExt());
        mergeBoolValue(result.getShapeSplit(), shape.getLayout().getShapeSplit());
        mergeBoolValue(result.getShapeSplittable(), shape.getLayout().getShapeSplittable());
        mergeStrValue(result.getRelationships(), shape.getLayout().getRelationships());
        mergeIntValue(result.getDisplayLevel(), shape.getLayout().getDisplayLevel());

    }

    /**
     * Control rows go in from the master first; the shape's rows then overwrite the matched rows'
     * non-default cells, and unmatched rows are cloned in.
     */
    public static ControlCollection inheritControls(Shape shape) throws Exception {
        ControlCollection result = new ControlCollection(shape.getContext());

        if (shape.getMasterShape() != null) {
            mergeControls(result, shape.getMasterShape());
        }
        mergeControls(result, shape);
        return result;
    }

    /**
     * Rows are matched by Name, with a second try by NameU. For a matched row, each non-default
     * shape cell is copied over the master's; XCon and YCon go through mergeConType, which also
     * copies unconditionally.
     */
    private static void mergeControls(ControlCollection result, Shape shape) throws Exception {
        if (shape.getControls() == null) {
            return;
        }

        Control res, control;
        for (int ind = 0; ind < shape.getControls().getCount(); ind++) {
            control = shape.getControls().get(ind);
            res = result.getByName(control.getName());
            if (res == null) {
                // The second lookup passes the row's NameU to result's getByName.
                res = result.getByName(control.getNameU());
            }
            if (res != null) {
                if (!control.getX().isDefault()) {
                    copyDoubleValue(res.getX(), control.getX());
                }
                if (!control.getY().isDefault()) {
                    copyDoubleValue(res.getY(), control.getY());
                }
                if (!control.getXDyn().isDefault()) {
                    copyDoubleValue(res.getXDyn(), control.getXDyn());
                }
                if (!control.getYDyn().isDefault()) {
                    copyDoubleValue(res.getYDyn(), control.getYDyn());
                }
                if (!control.getXCon().isDefault()) {
                    mergeConType(res.getXCon(), control.getXCon());
                }
                if (!control.getYCon().isDefault()) {
                    mergeConType(res.getYCon(), control.getYCon());
                }
                if (!control.canGlue().isDefault()) {
                    copyBoolValue(res.canGlue(), control.canGlue());
                }
                if (!control.getPrompt().isDefault()) {
                    copyStr2Value(res.getPrompt(), control.getPrompt());
                }
            }
            else {
                result.add((Control) control.deepClone());
            }
        }
    }

    /**
     * Action rows go in from the master first, then the shape's non-default cells overwrite
     * matched rows.
     */
    public static ActCollection inheritActs(Shape shape) throws Exception {
        ActCollection result = new ActCollection(shape.getContext());

        if (shape.getMasterShape() != null) {
            mergeActs(result, shape.getMasterShape());
        }
        mergeActs(result, shape);
        return result;
    }

    /**
     * Matching and copying follow the same rules as mergeControls: by Name, then NameU, copying
     * only non-default cells of the shape row.
     */
    private static void mergeActs(ActCollection result, Shape shape) throws Exception {
        if (shape.getActs() == null) {
            return;
        }

        Act res, control;
        for (int ind = 0; ind < shape.getActs().getCount(); ind++) {
            control = shape.getActs().get(ind);
            res = result.getByName(control.getName());

            if (res == null) {
                res = result.getByName(control.getNameU());
            }

            if (res != null) {
                if (!control.getMenu().isDefault()) {
                    copyStr2Value(res.getMenu(), control.getMenu());
                }
                if (!control.getAction().isDefault()) {
                    copyStr2Value(res.getAction(), control.getAction());
                }
                if (!control.getChecked().isDefault()) {
                    copyBoolValue(res.getChecked(), control.getChecked());
                }
                if (!control.getDisabled().isDefault()) {
                    copyBoolValue(res.getDisabled(), control.getDisabled());
                }
                if (!control.getReadOnly().isDefault()) {
                    copyBoolValue(res.getReadOnly(), control.getReadOnly());
                }
                if (!control.getInvisible().isDefault()) {
                    copyBoolValue(res.getInvisible(), control.getInvisible());
                }
                if (!control.getBeginGroup().isDefault()) {
                    copyBoolValue(res.getBeginGroup(), control.getBeginGroup());
                }
                if (!control.getFlyoutChild().isDefault()) {
                    copyBoolValue(res.getFlyoutChild(), control.getFlyoutChild());
                }
                if (!control.getTagName().isDefault()) {
                    copyStr2Value(res.getTagName(), control.getTagName());
                }
                if (!control.getButtonFace().isDefault()) {
                    copyStr2Value(res.getButtonFace(), control.getButtonFace());
                }
                if (!control.getSortKey().isDefault()) {
                    copyStr2Value(res.getSortKey(), control.getSortKey());
                }
            }
            else {
                result.add((Act) control.deepClone());
            }
        }
    }

    /**
     * Hyperlink rows go in from the master first, then the shape's non-default cells overwrite
     * matched rows.
     */
    public static HyperlinkCollection inheritHyperlinks(Shape shape) throws Exception {
        HyperlinkCollection result = new HyperlinkCollection(shape.getContext());

        if (shape.getMasterShape() != null) {
            mergeHyperlinks(result, shape.getMasterShape());
        }
        mergeHyperlinks(result, shape);
        return result;
    }

    /**
     * Hyperlink rows are matched by Name, then by NameU, and only non-default cells of the shape
     * row are copied over.
     */
    private static void mergeHyperlinks(HyperlinkCollection result, Shape shape) throws Exception {
        if (shape.getHyperlinks() == null) {
            return;
        }

        Hyperlink res, control;
        for (int ind = 0; ind < shape.getHyperlinks().getCount(); ind++) {
            control = shape.getHyperlinks().get(ind);
            res = result.getByName(control.getName());

            if (res == null) {
                res = result.getByName(control.getNameU());
            }

            if (res != null) {
                if (!control.getAddress().isDefault()) {
                    copyStr2Value(res.getAddress(), control.getAddress());
                }
                if (!control.getDescription().isDefault()) {
                    copyStr2Value(res.getDescription(), control.getDescription());
                }
                if (!control.getExtraInfo().isDefault()) {
                    copyStr2Value(res.getExtraInfo(), control.getExtraInfo());
                }
                if (!control.getFrame().isDefault()) {
                    copyStr2Value(res.getFrame(), control.getFrame());
                }
                if (!control.getInvisible().isDefault()) {
                    copyBoolValue(res.getInvisible(), control.getInvisible());
                }
                if (!control.getDefault().isDefault()) {
                    copyBoolValue(res.getDefault(), control.getDefault());
                }
                if (!control.getNewWindow().isDefault()) {
                    copyBoolValue(res.getNewWindow(), control.getNewWindow());
                }
                if (!control.getSortKey().isDefault()) {
                    copyStr2Value(res.getSortKey(), control.getSortKey());
                }
                if (!control.getSubAddress().isDefault()) {
                    copyStr2Value(res.getSubAddress(), control.getSubAddress());
                }
            }
            else {
                result.add((Hyperlink) control.deepClone());
            }
        }
    }

    /**
     * Scratch rows go in from the master first, then the shape's rows are merged onto them by IX.
     */
    public static ScratchCollection inheritScratchs(Shape shape) throws Exception {
        ScratchCollection result = new ScratchCollection(shape.getContext());

        if (shape.getMasterShape() != null) {
            mergeScratchs(result, shape.getMasterShape());
        }
        mergeScratchs(result, shape);
        return result;
    }

    /**
     * X and Y are copied with their formula holders when non-default. A to D go through
     * mergeValue, which also copies the state field.
     */
    private static void mergeScratch(Scratch res, Scratch shapeScratch) throws Exception {
        if (!shapeScratch.getX().isDefault()) {
            copyDoubleValue(res.getX(), shapeScratch.getX());
        }
        if (!shapeScratch.getY().isDefault()) {
            copyDoubleValue(res.getY(), shapeScratch.getY());
        }
        if (!shapeScratch.getA().isDefault()) {
            mergeValue(res.getA(), shapeScratch.getA());
        }
        if (!shapeScratch.getB().isDefault()) {
            mergeValue(res.getB(), shapeScratch.getB());
        }
        if (!shapeScratch.getC().isDefault()) {
            mergeValue(res.getC(), shapeScratch.getC());
        }
        if (!shapeScratch.getD().isDefault()) {
            mergeValue(res.getD(), shapeScratch.getD());
        }
    }

    /**
     * Rows are matched by IX; a shape row with a new IX is added as a clone.
     */
    private static void mergeScratchs(ScratchCollection result, Shape shape) throws Exception {
        if (shape.getScratchs() == null) {
            return;
        }

        Scratch res, shapeScratch;
        for (int ind = 0; ind < shape.getScratchs().getCount(); ind++) {
            shapeScratch = shape.getScratchs().get(ind);
            res = result.getByIX(shapeScratch.getIX());

            if (res != null) {
                mergeScratch(res, shapeScratch);
            }
            else {
                result.add((Scratch) shapeScratch.deepClone());
            }
        }
    }

    /**
     * Fill-if-unset wrapper for a boolean cell. Under isUnsetValue a result holding 0 also counts
     * as unset, so a source can switch it on.
     */
    private static void mergeBoolValue(BoolValue result, BoolValue res) throws Exception {
        if (isUnsetValue(result)) {
            copyBoolValue(result, res);
        }
    }

    /**
     * Copies the value and replaces result's formula holder with a deepClone of res's, keeping
     * result's own cell object.
     */
    private static void copyBoolValue(BoolValue result, BoolValue res) throws Exception {
        result.setValue(res.getValue());
        result.setUfe((UnitFormulaErr) res.getUfe().deepClone());
    }

    /**
     * Fill-if-unset wrapper for a double cell; a result holding the negative of Double.MAX_VALUE
     * also counts as unset.
     */
    private static void mergeDoubleValue(DoubleValue result, DoubleValue res) throws Exception {
        if (isUnsetValue(result)) {
            copyDoubleValue(result, res);
        }
    }

    private static void copyDoubleValue(DoubleValue result, DoubleValue res) throws Exception {
        result.setValue(res.getValue());
        result.setUfe((UnitFormulaErr) res.getUfe().deepClone());
    }

    /**
     * Fill-if-unset wrapper for an integer cell; a result holding Integer.MIN_VALUE also counts as
     * unset.
     */
    private static void mergeIntValue(IntValue result, IntValue res) throws Exception {
        if (isUnsetValue(result)) {
            copyIntValue(result, res);
        }
    }

    private static void copyIntValue(IntValue result, IntValue res) throws Exception {
        result.setValue(res.getValue());
        result.setUfe((UnitFormulaErr) res.getUfe().deepClone());
    }

    /**
     * Copies unconditionally despite the merge prefix; the callers check the source's isDefault
     * first.
     */
    private static void mergeConType(ConType result, ConType res) throws Exception {
        result.setValue(res.getValue());
        result.setUfe((UnitFormulaErr) res.getUfe().deepClone());
    }

    /**
     * Fill-if-unset wrapper for a calendar cell; the copy keeps result's cell object and clones
     * the formula holder.
     */
    private static void mergeCalendar(Calendar result, Calendar res) throws Exception {
        if (isUnsetValue(result)) {
            copyCalendar(result, res);
        }
    }

    private static void copyCalendar(Calendar result, Calendar res) throws Exception {
        result.setValue(res.getValue());
        result.setUfe((UnitFormulaErr) res.getUfe().deepClone());
    }

    private static void mergeDynFeedback(DynFeedback result, DynFeedback res) throws Exception {
        if (isUnsetValue(result)) {
            copyDynFeedback(result, res);
        }
    }

    /**
     * Copies into result's existing formula holder field by field, where copyBoolValue swaps in a
     * clone instead. The typed copy helpers from here to copyObjType all use this pattern.
     */
    private static void copyDynFeedback(DynFeedback result, DynFeedback res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeGlueType(GlueType result, GlueType res) throws Exception {
        if (isUnsetValue(result)) {
            copyGlueType(result, res);
        }
    }

    private static void copyGlueType(GlueType result, GlueType res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeWalkPreference(WalkPreference result, WalkPreference res) throws Exception {
        if (isUnsetValue(result)) {
            copyWalkPreference(result, res);
        }
    }

    private static void copyWalkPreference(WalkPreference result, WalkPreference res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeShapePlaceStyle(ShapePlaceStyle result, ShapePlaceStyle res) throws Exception {
        if (isUnsetValue(result)) {
            copyShapePlaceStyle(result, res);
        }
    }

    private static void copyShapePlaceStyle(ShapePlaceStyle result, ShapePlaceStyle res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeShapeFixedCode(ShapeFixedCode result, ShapeFixedCode res) throws Exception {
        if (isUnsetValue(result)) {
            copyShapeFixedCode(result, res);
        }
    }

    private static void copyShapeFixedCode(ShapeFixedCode result, ShapeFixedCode res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeShapePlowCode(ShapePlowCode result, ShapePlowCode res) throws Exception {
        if (isUnsetValue(result)) {
            copyShapePlowCode(result, res);
        }
    }

    private static void copyShapePlowCode(ShapePlowCode result, ShapePlowCode res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeShapeRouteStyle(ShapeRouteStyle result, ShapeRouteStyle res) throws Exception {
        if (isUnsetValue(result)) {
            copyShapeRouteStyle(result, res);
        }
    }

    private static void copyShapeRouteStyle(ShapeRouteStyle result, ShapeRouteStyle res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeConFixedCode(ConFixedCode result, ConFixedCode res) throws Exception {
        if (isUnsetValue(result)) {
            copyConFixedCode(result, res);
        }
    }

    private static void copyConFixedCode(ConFixedCode result, ConFixedCode res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeConLineJumpCode(ConLineJumpCode result, ConLineJumpCode res) throws Exception {
        if (isUnsetValue(result)) {
            copyConLineJumpCode(result, res);
        }
    }

    private static void copyConLineJumpCode(ConLineJumpCode result, ConLineJumpCode res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeConLineJumpStyle(ConLineJumpStyle result, ConLineJumpStyle res) throws Exception {
        if (isUnsetValue(result)) {
            copyConLineJumpStyle(result, res);
        }
    }

    private static void copyConLineJumpStyle(ConLineJumpStyle result, ConLineJumpStyle res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeConLineJumpDirX(ConLineJumpDirX result, ConLineJumpDirX res) throws Exception {
        if (isUnsetValue(result)) {
            copyConLineJumpDirX(result, res);
        }
    }

    private static void copyConLineJumpDirX(ConLineJumpDirX result, ConLineJumpDirX res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeConLineJumpDirY(ConLineJumpDirY result, ConLineJumpDirY res) throws Exception {
        if (isUnsetValue(result)) {
            copyConLineJumpDirY(result, res);
        }
    }

    private static void copyConLineJumpDirY(ConLineJumpDirY result, ConLineJumpDirY res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeShapePlaceFlip(ShapePlaceFlip result, ShapePlaceFlip res) throws Exception {
        if (isUnsetValue(result)) {
            copyShapePlaceFlip(result, res);
        }
    }

    private static void copyShapePlaceFlip(ShapePlaceFlip result, ShapePlaceFlip res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeConLineRouteExt(ConLineRouteExt result, ConLineRouteExt res) throws Exception {
        if (isUnsetValue(result)) {
            copyConLineRouteExt(result, res);
        }
    }

    private static void copyConLineRouteExt(ConLineRouteExt result, ConLineRouteExt res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeObjType(ObjType result, ObjType res) throws Exception {
        if (isUnsetValue(result)) {
            copyObjType(result, res);
        }
    }

    private static void copyObjType(ObjType result, ObjType res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    /**
     * Copies unconditionally, with no unset check, so whichever source is merged last decides the
     * string and its formula holder.
     */
    private static void mergeStrValue(StrValue result, StrValue res) throws Exception {
        result.setValue(res.getValue());
        result.setUfe((UnitFormulaErr) res.getUfe().deepClone());
    }

    /**
     * Fill-if-unset wrapper for a Str2Value cell, built on copyStr2Value.
     */
    private static void mergeStr2Value(Str2Value result, Str2Value res) throws Exception {
        if (isUnsetValue(result)) {
            copyStr2Value(result, res);
        }
    }

    /**
     * Copies the value and replaces result's formula holder with a deepClone of res's.
     */
    private static void copyStr2Value(Str2Value result, Str2Value res) throws Exception {
        result.setValue(res.getValue());
        result.setUfev((UnitFormulaErrV) res.getUfev().deepClone());
    }

    /**
     * Copies the state field directly, then the value and a deep clone of the formula holder.
     */
    private static void mergeValue(Value result, Value res) throws Exception {
        result.state = res.state;
        result.setVal(res.getVal());
        result.setUfev((UnitFormulaErrV) res.getUfev().deepClone());
    }

    /**
     * Copies unconditionally into result's existing holder; the VSD fill methods call it only
     * after isDefaultOrThemed approves the result cell. The other typed helpers down to mergeStyle
     * follow the same pattern.
     */
    private static void mergeArrowSize(ArrowSize result, ArrowSize res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeCompoundType(CompoundType result, CompoundType res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeLinePattern(LinePattern result, LinePattern res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeColorValue(ColorValue result, ColorValue res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeShapeShdwShow(ShapeShdwShow result, ShapeShdwShow res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeShapeShdwType(ShapeShdwType result, ShapeShdwType res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeLocalizeFont(LocalizeFont result, LocalizeFont res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergePos(Pos result, Pos res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    private static void mergeStyle(Style result, Style res) throws Exception {
        result.setValue(res.getValue());
        result.getUfe().setF(res.getUfe().getF());
        result.getUfe().setErr(res.getUfe().getErr());
        result.getUfe().setState(res.getUfe().getState());
        result.getUfe().setUnit(res.getUfe().getUnit());
    }

    /**
     * Looser test than isUnsetValue, used by the VSD fill methods: only the reflective default and
     * themed flags count, and no sentinel values. A BoolValue of 0 or an Integer.MIN_VALUE cell
     * that is not flagged default or themed is kept.
     */
    private static boolean isDefaultOrThemed(Object value) throws Exception {
        boolean result = false;
        if (isDefaultValue(value)) {
            result = true;
        }
        else if (isThemedValue(value)) {
            result = true;
        }
        return result;
    }

    /**
     * Fills the four style-property flags of styleProp that are default or themed from each sheet
     * along the text style chain, nearest sheet first. A default sheet ends the walk, and a
     * default StyleProp section on a sheet is skipped while the walk goes on.
     */
    public static void fillPropWithDefaultValueStylePropRecursivelyVSD(StyleProp styleProp, StyleSheet styleSheet) throws Exception {
        if (styleSheet != null && !styleSheet.isDefault()) {
            if (!styleSheet.getStyleProp().isDefault()) {
                if (isDefaultOrThemed(styleProp.getEnableLineProps())) {
                    copyBoolValue(styleProp.getEnableLineProps(), styleSheet.getStyleProp().getEnableLineProps());
                }
                if (isDefaultOrThemed(styleProp.getEnableFillProps())) {
                    copyBoolValue(styleProp.getEnableFillProps(), styleSheet.getStyleProp().getEnableFillProps());
                }
                if (isDefaultOrThemed(styleProp.getEnableTextProps())) {
                    copyBoolValue(styleProp.getEnableTextProps(), styleSheet.getStyleProp().getEnableTextProps());
                }
                if (isDefaultOrThemed(styleProp.getHideForApply())) {
                    copyBoolValue(styleProp.getHideForApply(), styleSheet.getStyleProp().getHideForApply());
                }
            }

            // Uses the same two-sheet stop as mergeLine, here on text style links: when the next
            // sheet's text style is this sheet again, the walk ends here.
            if (styleSheet.getTextStyle() != null && styleSheet.getTextStyle().getTextStyle() != null
                    && styleSheet.getID() == styleSheet.getTextStyle().getTextStyle().getID()) {
                return;
            }
            fillPropWithDefaultValueStylePropRecursivelyVSD(styleProp, styleSheet.getTextStyle());
        }
    }

    /**
     * Fills line cells of result that are default or themed from each sheet along the line style
     * chain. Most copies go into result's existing cell objects, but FillType is replaced whole.
     */
    public static void fillPropWithDefaultValueLineRecursivelyVSD(Line result, StyleSheet styleSheet) throws Exception {
        if (styleSheet != null && !styleSheet.isDefault()) {
            if (!styleSheet.getLine().isDefault()) {
                if (isDefaultOrThemed(result.getBeginArrow())) {
                    copyIntValue(result.getBeginArrow(), styleSheet.getLine().getBeginArrow());
                }
                if (isDefaultOrThemed(result.getEndArrow())) {
                    copyIntValue(result.getEndArrow(), styleSheet.getLine().getEndArrow());
                }
                if (isDefaultOrThemed(result.getBeginArrowSize())) {
                    mergeArrowSize(result.getBeginArrowSize(), styleSheet.getLine().getBeginArrowSize());
                }
                if (isDefaultOrThemed(result.getEndArrowSize())) {
                    mergeArrowSize(result.getEndArrowSize(), styleSheet.getLine().getEndArrowSize());
                }
                if (isDefaultOrThemed(result.getFillType())) {
                    result.setFillType(styleSheet.getLine().getFillType());
                }
                if (isDefaultOrThemed(result.getLineCap())) {
                    copyIntValue(result.getLineCap(), styleSheet.getLine().getLineCap());
                }
                if (isDefaultOrThemed(result.getCompoundType())) {
                    mergeCompoundType(result.getCompoundType(), styleSheet.getLine().getCompoundType());
                }
                if (isDefaultOrThemed(result.getLineColor())) {
                    mergeColorValue(result.getLineColor(), styleSheet.getLine().getLineColor());
                }
                if (isDefaultOrThemed(result.getLineColorTrans())) {
                    copyDoubleValue(result.getLineColorTrans(), styleSheet.getLine().getLineColorTrans());
                }
                if (isDefaultOrThemed(result.getLinePattern())) {
                    mergeLinePattern(result.getLinePattern(), styleSheet.getLine().getLinePattern());
                }
                if (isDefaultOrThemed(result.getLineWeight())) {
                    copyDoubleValue(result.getLineWeight(), styleSheet.getLine().getLineWeight());
                }
                if (isDefaultOrThemed(result.getRounding())) {
                    copyDoubleValue(result.getRounding(), styleSheet.getLine().getRounding());
                }
                // The gradient goes through the two-argument mergeGradientFill, which treats
                // themed gradient cells and stops as replaceable.
                if (isDefaultOrThemed(result.getGradientLine())) {
                    mergeGradientFill(result.getGradientLine(), styleSheet.getLine().getGradientLine());
                }

            }

            // Stops when the next sheet's line style points back to this sheet, so two sheets that
            // name each other are not walked in a loop.
            if (styleSheet.getLineStyle() != null && styleSheet.getLineStyle().getLineStyle() != null &&
                    styleSheet.getID() == styleSheet.getLineStyle().getLineStyle().getID()) {
                return;
            }
            fillPropWithDefaultValueLineRecursivelyVSD(result, styleSheet.getLineStyle());
        }
    }

    /**
     * Fills fill and shadow cells of result that are default or themed from each sheet along the
     * fill style chain, nearest first. FillType is replaced whole, and the gradient is merged
     * through mergeGradientFill.
     */
    public static void fillPropWithDefaultValueFillRecursivelyVSD(Fill result, StyleSheet styleSheet) throws Exception {
        if (styleSheet != null && !styleSheet.isDefault()) {
            if (!styleSheet.getFill().isDefault()) {
                if (isDefaultOrThemed(result.getFillBkgnd())) {
                    mergeColorValue(result.getFillBkgnd(), styleSheet.getFill().getFillBkgnd());
                }
                if (isDefaultOrThemed(result.getFillBkgndTrans())) {
                    copyDoubleValue(result.getFillBkgndTrans(), styleSheet.getFill().getFillBkgndTrans());
                }
                if (isDefaultOrThemed(result.getFillForegnd())) {
                    mergeColorValue(result.getFillForegnd(), styleSheet.getFill().getFillForegnd());
                }
                if (isDefaultOrThemed(result.getFillForegndTrans())) {
                    copyDoubleValue(result.getFillForegndTrans(), styleSheet.getFill().getFillForegndTrans());
                }
                if (isDefaultOrThemed(result.getFillPattern())) {
                    copyIntValue(result.getFillPattern(), styleSheet.getFill().getFillPattern());
                }
                if (isDefaultOrThemed(result.getFillType())) {
                    result.setFillType(styleSheet.getFill().getFillType());
                }
                if (isDefaultOrThemed(result.getGradientFill())) {
                    mergeGradientFill(result.getGradientFill(), styleSheet.getFill().getGradientFill());
                }
                if (isDefaultOrThemed(result.getShapeShdwBlur())) {
                    copyDoubleValue(result.getShapeShdwBlur(), styleSheet.getFill().getShapeShdwBlur());
                }
                if (isDefaultOrThemed(result.getShapeShdwObliqueAngle())) {
                    copyDoubleValue(result.getShapeShdwObliqueAngle(), styleSheet.getFill().getShapeShdwObliqueAngle());
                }
                if (isDefaultOrThemed(result.getShapeShdwOffsetX())) {
                    copyDoubleValue(result.getShapeShdwOffsetX(), styleSheet.getFill().getShapeShdwOffsetX());
                }
                if (isDefaultOrThemed(result.getShapeShdwOffsetY())) {
                    copyDoubleValue(result.getShapeShdwOffsetY(), styleSheet.getFill().getShapeShdwOffsetY());
                }
                if (isDefaultOrThemed(result.getShapeShdwScaleFactor())) {
                    copyDoubleValue(result.getShapeShdwScaleFactor(), styleSheet.getFill().getShapeShdwScaleFactor());
                }
                if (isDefaultOrThemed(result.getShapeShdwShow())) {
                    mergeShapeShdwShow(result.getShapeShdwShow(), styleSheet.getFill().getShapeShdwShow());
                }
                if (isDefaultOrThemed(result.getShapeShdwType())) {
                    mergeShapeShdwType(result.getShapeShdwType(), styleSheet.getFill().getShapeShdwType());
                }
                if (isDefaultOrThemed(result.getShdwBkgnd())) {
                    mergeColorValue(result.getShdwBkgnd(), styleSheet.getFill().getShdwBkgnd());
                }
                if (isDefaultOrThemed(result.getShdwBkgndTrans())) {
                    copyDoubleValue(result.getShdwBkgndTrans(), styleSheet.getFill().getShdwBkgndTrans());
                }
                if (isDefaultOrThemed(result.getShdwForegnd())) {
                    mergeColorValue(result.getShdwForegnd(), styleSheet.getFill().getShdwForegnd());
                }
                if (isDefaultOrThemed(result.getShdwForegndTrans())) {
                    copyDoubleValue(result.getShdwForegndTrans(), styleSheet.getFill().getShdwForegndTrans());
                }
                if (isDefaultOrThemed(result.getShdwPattern())) {
                    copyIntValue(result.getShdwPattern(), styleSheet.getFill().getShdwPattern());
                }
            }
            // Uses the same two-sheet stop, here on fill style links.
            if (styleSheet.getFillStyle() != null && styleSheet.getFillStyle().getFillStyle() != null
                    && styleSheet.getID() == styleSheet.getFillStyle().getFillStyle().getID()) {
                return;
            }
            fillPropWithDefaultValueFillRecursivelyVSD(result, styleSheet.getFillStyle());
        }
    }

    /**
     * For each non-default sheet on the text style chain, fillDefaultChars merges that sheet's
     * runs, then the walk moves on with the same two-sheet stop.
     */
    public static void fillPropWithDefaultValueCharRecursivelyVSD(CharCollection result, StyleSheet styleSheet) throws Exception {
        if (styleSheet != null && !styleSheet.isDefault()) {
            fillDefaultChars(result, styleSheet.getChars());

            if (styleSheet.getTextStyle() != null && styleSheet.getTextStyle().getTextStyle() != null
                    && styleSheet.getID() == styleSheet.getTextStyle().getTextStyle().getID()) {
                return;
            }
            fillPropWithDefaultValueCharRecursivelyVSD(result, styleSheet.getTextStyle());
        }
    }

    /**
     * Follows the same IX walk and carried-forward source run as mergeChars. Cells are replaced
     * only when default or themed, and the copies go into the local run's existing cells through
     * the copy and merge helpers.
     */
    private static void fillDefaultChars(CharCollection result, CharCollection col) throws Exception {
        int count = 0;
        Char localChar = null, nextMasterChar = null, curMasterChar = null;
        // Indexed loops find the highest IX in each collection; count is that IX, so the walk
        // below covers sparse numbering.
        for (int ind = 0; ind < result.getCount(); ind++) {
            count = Math.max(count, result.get(ind).getIX());
        }
        for (int ind = 0; ind < col.getCount(); ind++) {
            count = Math.max(count, col.get(ind).getIX());
        }

        for (int i = 0; i <= count; i++) {
            localChar = result.getByIX(i);
            nextMasterChar = col.getByIX(i);

            if (nextMasterChar != null) {
                curMasterChar = nextMasterChar;
            }
            if (curMasterChar != null) {
                // A missing local IX gets a clone of the current source run renumbered to that IX,
                // as in mergeChars.
                if (localChar == null) {
                    localChar = (Char) curMasterChar.deepClone();
                    localChar.setIX(i);
                    result.add(localChar);
                }
                else {
                    if (isDefaultOrThemed(localChar.getAsianFont())) {
                        copyIntValue(localChar.getAsianFont(), curMasterChar.getAsianFont());
                    }
                    if (isDefaultOrThemed(localChar.getAsianFontName())) {
                        // The string cells use mergeStrValue, which copies unconditionally once
                        // this outer check has passed.
                        mergeStrValue(localChar.getAsianFontName(), curMasterChar.getAsianFontName());
                    }
                    if (isDefaultOrThemed(localChar.getColor())) {
                        mergeColorValue(localChar.getColor(), curMasterChar.getColor());
                    }
                    if (isDefaultOrThemed(localChar.getColorTrans())) {
                        copyDoubleValue(localChar.getColorTrans(), curMasterChar.getColorTrans());
                    }
                    if (isDefaultOrThemed(localChar.getComplexScriptFont())) {
                        copyIntValue(localChar.getComplexScriptFont(), curMasterChar.getComplexScriptFont());
                    }
                    if (isDefaultOrThemed(localChar.getComplexScriptFontName())) {
                        mergeStrValue(localChar.getComplexScriptFontName(), curMasterChar.getComplexScriptFontName());
                    }
                    if (isDefaultOrThemed(localChar.getComplexScriptSize())) {
                        copyDoubleValue(localChar.getComplexScriptSize(), curMasterChar.getComplexScriptSize());
                    }
                    if (isDefaultOrThemed(localChar.getDblUnderline())) {
                        copyBoolValue(localChar.getDblUnderline(), curMasterChar.getDblUnderline());
                    }
                    if (isDefaultOrThemed(localChar.getDoubleStrikethrough())) {
                        copyBoolValue(localChar.getDoubleStrikethrough(), curMasterChar.getDoubleStrikethrough());
                    }
                    if (isDefaultOrThemed(localChar.getFont())) {
                        copyIntValue(localChar.getFont(), curMasterChar.getFont());
                    }
                    if (isDefaultOrThemed(localChar.getFontName())) {
                        mergeStrValue(localChar.getFontName(), curMasterChar.getFontName());
                    }
                    if (isDefaultOrThemed(localChar.getFontScale())) {
                        copyDoubleValue(localChar.getFontScale(), curMasterChar.getFontScale());
                    }
                    if (isDefaultOrThemed(localChar.getHighlight())) {
                        copyBoolValue(localChar.getHighlight(), curMasterChar.getHighlight());
                    }
                    if (isDefaultOrThemed(localChar.getValueCell())) {
                        mergeValue(localChar.getValueCell(), curMasterChar.getValueCell());
                    }
                    if (isDefaultOrThemed(localChar.getLangID())) {
                        copyIntValue(localChar.getLangID(), curMasterChar.getLangID());
                    }
                    if (isDefaultOrThemed(localChar.getLetterspace())) {
                        copyDoubleValue(localChar.getLetterspace(), curMasterChar.getLetterspace());
                    }
                    if (isDefaultOrThemed(localChar.getLocale())) {
                        mergeStrValue(localChar.getLocale(), curMasterChar.getLocale());
                    }
                    if (isDefaultOrThemed(localChar.getOverline())) {
                        copyBoolValue(localChar.getOverline(), curMasterChar.getOverline());
                    }
                    if (isDefaultOrThemed(localChar.getLocalizeFont())) {
                        mergeLocalizeFont(localChar.getLocalizeFont(), curMasterChar.getLocalizeFont());
                    }
                    if (isDefaultOrThemed(localChar.getPerpendicular())) {
                        // Perpendicular goes through mergeBoolValue, so after passing
                        // isDefaultOrThemed it must also pass isUnsetValue's check, which the
                        // other cells do not get.
                        mergeBoolValue(localChar.getPerpendicular(), curMasterChar.getPerpendicular());
                    }
                    if (isDefaultOrThemed(localChar.getPos())) {
                        mergePos(localChar.getPos(), curMasterChar.getPos());
                    }
                    if (isDefaultOrThemed(localChar.getRTLText())) {
                        copyBoolValue(localChar.getRTLText(), curMasterChar.getRTLText());
                    }
                    if (isDefaultOrThemed(localChar.getSize())) {
                        copyDoubleValue(localChar.getSize(), curMasterChar.getSize());
                    }
                    if (isDefaultOrThemed(localChar.getStrikethru())) {
                        copyBoolValue(localChar.getStrikethru(), curMasterChar.getStrikethru());
                    }
                    if (isDefaultOrThemed(localChar.getStyle())) {
                        mergeStyle(localChar.getStyle(), curMasterChar.getStyle());
                    }
                    if (isDefaultOrThemed(localChar.getUseVertical())) {
                        copyBoolValue(localChar.getUseVertical(), curMasterChar.getUseVertical());
                    }

                }
            }
        }
    }
    ///end Properties inheritance and merge methods
}
