/*
 * Reads and writes one EllipticalArcTo geometry row: its IX and Del attributes and its six double
 * cells X, Y, A, B, C and D. init registers a handler pair for each cell name. finish reads child
 * element names until the reader reaches EllipticalArcTo and sends each name through a
 * perfect-hash index to its load method. On output, beforeWrite emits the attributes and
 * writeContent then emits the six cells. Every load and write method works on the cells of the arc
 * given to the constructor.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class EllipticalArcToLoader extends AbstractValueIO
    {
        /**
         * Lookup order must match the case numbers in finish, X at 0 through D at 5. Any index
         * outside 0 to 5 matches no case, so that element is skipped.
         */
        private static final PerfectHashIndex sectionNames = new PerfectHashIndex("X", "Y", "A", "B", "C", "D");

        private EllipticalArcTo arc;


        public EllipticalArcToLoader(EllipticalArcTo arc, BinaryRecordBase baseCtx)
                throws Exception {
            super(arc.getContext(), baseCtx);
            this.arc = arc;
        }

        @Override
        protected void init() throws Exception {
            // Each cell name is registered with a two-element handler array, the load handler
            // first and the write handler second.
            getHandlers().register("X", new ElementHandler[]{new ElementHandler(this, "LoadX"), new ElementHandler(this, "WriteX")});

            getHandlers().register("Y", new ElementHandler[]{new  ElementHandler(this, "LoadY"), new  ElementHandler(this, "SaveY")});

            getHandlers().register("A", new ElementHandler[]{new  ElementHandler(this, "LoadA"), new  ElementHandler(this, "SaveA")});

            getHandlers().register("B", new ElementHandler[]{new  ElementHandler(this, "LoadB"), new  ElementHandler(this, "SaveB")});

            getHandlers().register("C", new ElementHandler[]{new  ElementHandler(this, "LoadC"), new  ElementHandler(this, "SaveC")});

            getHandlers().register("D", new ElementHandler[]{new  ElementHandler(this, "LoadD"), new  ElementHandler(this, "SaveD")});
        }

        @Override
        protected void finish() throws Exception {
            ElementCursor val2 = new ElementCursor();
            // Loops while readTextUntil reports another element before EllipticalArcTo; the cursor
            // holds the current element name.
            while (getReader().readTextUntil(val2, "EllipticalArcTo")) {
                switch (EllipticalArcToLoader.sectionNames.indexOf(val2.getValue())) {
                    case 0: //X
                        loadX();
                        break;
                    case 1: //Y
                        loadY();
                        break;
                    case 2: //A
                        loadA();
                        break;
                    case 3: //B
                        loadB();
                        break;
                    case 4: //C
                        loadC();
                        break;
                    case 5: //D
                        loadD();
                        break;
                }

            }

        }

        @Override
        protected void writeContent() throws Exception
        {
            // These calls fix the output order of the cells, and each passes the cell's own letter
            // as the element name.
            writeX("X");
            writeY("Y");
            writeA("A");
            writeB("B");
            writeC("C");
            writeD("D");
        }

        @Override
        protected void loadBody() {
            // The arc's current IX and Del are passed as defaults, so an attribute missing from
            // the element leaves that value unchanged.
            arc.setIX(getReader().getIntAttribute("IX", arc.getIX()));
            arc.setDel(getReader().getTriStateAttribute("Del", arc.getDel()));
        }

        @Override
        protected void beforeWrite() throws Exception {
            getWriter().writeIntAttribute("IX", arc.getIX());
            // Del is a tri-state value on the arc but is written out as a flag attribute.
            getWriter().writeFlagAttribute("Del", arc.getDel());
        }

        public void loadX() throws Exception 
        {
        	// Nothing is assigned from this call, so the value read goes into the cell object that
        	// getX returns; the other load methods work the same way.
        	readDoubleValue(this.arc.getX());
        }

        public void loadY() throws Exception {
        	readDoubleValue(arc.getY());
        }

        public void loadA() throws Exception {
        	readDoubleValue( this.arc.getA());
        }

        public void loadB() throws Exception {
        	readDoubleValue(arc.getB());
        }

        public void loadC() throws Exception {
        	readDoubleValue(arc.getC());
        }

        public void loadD() throws Exception {
        	readDoubleValue(arc.getD());
        }

        public void writeX(String elName) throws Exception {
        	// elName becomes the element name of the output; the arc's X cell supplies the value.
        	writeDoubleElement(elName, arc.getX());

        }

        public void writeY(String elName) throws Exception {
        	writeDoubleElement(elName, arc.getY());
        }

        public void writeA(String elName) throws Exception {
        	writeDoubleElement(elName, arc.getA());
        }

        public void writeB(String elName) throws Exception {
        	writeDoubleElement(elName, arc.getB());
        }

        public void writeC(String elName) throws Exception {
        	writeDoubleElement(elName, arc.getC());
        }

        public void writeD(String elName) throws Exception {
        	writeDoubleElement(elName, arc.getD());
        }

       
    }
