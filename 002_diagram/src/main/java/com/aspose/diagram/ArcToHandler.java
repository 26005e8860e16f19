package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes an ArcTo row: the IX and Del attributes plus the X, Y and A cells.
 */
class ArcToHandler extends ElementHandler
{
        private ArcTo arcTo;

        /**
         * The position of each name is its case number in loadChildren; reordering the names
         * changes which cell gets loaded.
         */
        private static final PerfectHashIndex arcToNames = new PerfectHashIndex( new String[] { "X", "Y", "A", } );

        public ArcToHandler(ArcTo arcTo, ReaderContext context) throws Exception
        {
                super(arcTo.getOwnerNode(), context);
                this.arcTo = arcTo;
        }

        @Override
        protected void registerHandlers() throws Exception
        {
                getHandlerMap().register("X", new HandlerDelegate[] { new HandlerDelegate(this, "LoadX"), new HandlerDelegate(this, "SaveX") });
                getHandlerMap().register("Y", new HandlerDelegate[] { new HandlerDelegate(this, "LoadY"), new HandlerDelegate(this, "SaveY") });
                getHandlerMap().register("A", new HandlerDelegate[] { new HandlerDelegate(this, "LoadA"), new HandlerDelegate(this, "SaveA") });
        }

        @Override
        protected void loadChildren() throws Exception
        {
                ElementCursor cursor = new ElementCursor();

                // The loop stops at the end of the ArcTo element. Children whose names are not in
                // arcToNames are skipped.
                while (getReader().moveToNextChildIn(cursor, "ArcTo"))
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
        protected void saveChildren() throws Exception
        {
                // Cells are always written in the order X, Y, A, whatever order they were read in.
                writeX("X");
                writeY("Y");
                writeA("A");
        }

        @Override
        protected void loadAttributes()
        {
                // An absent attribute leaves the current IX or Del value unchanged.
                arcTo.setIX(getReader().readIntAttribute("IX", arcTo.getIX()));
                arcTo.setDel(getReader().readBoolAttribute("Del", arcTo.getDel()));
        }

        @Override
        protected void saveAttributes() throws Exception
        {
                getWriter().writeNumericAttribute("IX", arcTo.getIX());
                getWriter().writeBoolAttribute("Del", arcTo.getDel());
        }

        public void saveX() throws Exception
        {
                // ArcToHandler.super calls the ElementHandler version of loadCell, not any
                // override in this class.
                ArcToHandler.super.loadCell(arcTo.getX());
        }

        public void saveY() throws Exception
        {
                ArcToHandler.super.loadCell(arcTo.getY());
        }

        public void saveA() throws Exception
        {
                ArcToHandler.super.loadCell(arcTo.getA());
        }

        public void writeX(String name) throws Exception
        {
                ArcToHandler.super.saveCell(name, arcTo.getX());
        }

        public void writeY(String name) throws Exception
        {
                ArcToHandler.super.saveCell(name, arcTo.getY());
        }

        public void writeA(String name) throws Exception
        {
                ArcToHandler.super.saveCell(name, arcTo.getA());
        }
}
