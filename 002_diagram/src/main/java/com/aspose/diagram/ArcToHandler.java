/*
 * Reads and writes an ArcTo row. The IX and Del attributes go through loadBody and beforeWrite.
 * The X, Y and A child elements are read in finish by name lookup and written in writeContent.
 * Each child has a save method that reads a double into the matching object on arcTo, and a write
 * method that emits that object as a double element under the given name.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ArcToHandler extends AbstractValueIO
{
        private ArcTo arcTo;

        /**
         * A name's position in this table is the case number that finish switches on, so X is 0, Y
         * is 1 and A is 2; reordering the array means reordering the cases too.
         */
        private static final PerfectHashIndex arcToNames = new PerfectHashIndex( new String[] { "X", "Y", "A", } );

        public ArcToHandler(ArcTo arcTo, BinaryRecordBase context) throws Exception
        {
                super(arcTo.getContext(), context);
                this.arcTo = arcTo;
        }

        @Override
        protected void init() throws Exception
        {
                // Binds each child name to its save method by a name string, through the base
                // class's handler registry.
                getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "SaveX"), new ElementHandler(this, "SaveX") });
                getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "SaveY"), new ElementHandler(this, "SaveY") });
                getHandlers().register("A", new ElementHandler[] { new ElementHandler(this, "SaveA"), new ElementHandler(this, "SaveA") });
        }

        @Override
        protected void finish() throws Exception
        {
                ElementCursor cursor = new ElementCursor();

                // Loops over child element names until the closing ArcTo is reached; a name not in
                // the table falls through the switch, and nothing is read for it.
                while (getReader().readTextUntil(cursor, "ArcTo"))
                {
                        switch (arcToNames.indexOf(cursor.getValue()))
                        {
                            case 0:
                                saveX();
                                break;
                            case 1:
                                saveY();
                                break;
                            case 2:
                                saveA();
                                break;
                        }
                }
        }

        @Override
        protected void writeContent() throws Exception
        {
                writeX("X");
                writeY("Y");
                writeA("A");
        }

        @Override
        protected void loadBody()
        {
                // The current value is passed as the default, so when IX or Del is absent the
                // object keeps what it already had.
                arcTo.setIX(getReader().getIntAttribute("IX", arcTo.getIX()));
                arcTo.setDel(getReader().getTriStateAttribute("Del", arcTo.getDel()));
        }

        @Override
        protected void beforeWrite() throws Exception
        {
                getWriter().writeIntAttribute("IX", arcTo.getIX());
                getWriter().writeFlagAttribute("Del", arcTo.getDel());
        }

        /**
         * Reads the current element as a double into the object that arcTo.getX() returns; saveY
         * and saveA do the same for Y and A.
         */
        public void saveX() throws Exception
        {
                readDoubleValue(arcTo.getX());
        }

        public void saveY() throws Exception
        {
                readDoubleValue(arcTo.getY());
        }

        public void saveA() throws Exception
        {
                readDoubleValue(arcTo.getA());
        }

        /**
         * Writes X as a double element under the caller's name, which writeContent passes as "X";
         * writeY and writeA work the same way.
         */
        public void writeX(String name) throws Exception
        {
                writeDoubleElement(name, arcTo.getX());
        }

        public void writeY(String name) throws Exception
        {
                writeDoubleElement(name, arcTo.getY());
        }

        public void writeA(String name) throws Exception
        {
                writeDoubleElement(name, arcTo.getA());
        }
}
