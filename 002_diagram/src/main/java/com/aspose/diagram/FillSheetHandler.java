/*
 * Loads the fill and shadow cells of a Fill from the element at the fill's node. Each cell name
 * maps to a save method that passes the matching cell on fill to the base class's loadCell.
 * saveField dispatches a name through a perfect-hash table, and registerHandlers binds names to
 * those methods by string. ShapeShdwType and ShapeShdwShow are handled differently from the rest:
 * their getUfe() part goes through loadCell, and their value is read from the V attribute as an
 * integer.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class FillSheetHandler extends BaseReader
{
        private Fill fill;

        /**
         * Position in this array is the case number in saveField: FillForegnd is 0, ShapeShdwType
         * is 10 and ShapeShdwBlur is 16.
         */
        private static final PerfectHashIndex fillNames = new PerfectHashIndex( new String[] { "FillForegnd", "FillBkgnd", "FillPattern", "ShdwForegnd", "ShdwBkgnd", "ShdwPattern", "FillForegndTrans", "FillBkgndTrans", "ShdwForegndTrans", "ShdwBkgndTrans", "ShapeShdwType", "ShapeShdwShow", "ShapeShdwOffsetX", "ShapeShdwOffsetY", "ShapeShdwObliqueAngle", "ShapeShdwScaleFactor", "ShapeShdwBlur", } );

        /**
         * Looks up name in fillNames and calls the matching save method; for example,
         * "FillPattern" gives 2 and calls saveFillPattern, while a name outside the table matches
         * no case and nothing is loaded.
         */
        public void saveField(String name)
        {
                switch (fillNames.indexOf(name))
                {
                    case 0:
                        saveFillForegnd();
                        break;
                    case 1:
                        saveFillBkgnd();
                        break;
                    case 2:
                        saveFillPattern();
                        break;
                    case 3:
                        saveShdwForegnd();
                        break;
                    case 4:
                        saveShdwBkgnd();
                        break;
                    case 5:
                        saveShdwPattern();
                        break;
                    case 6:
                        saveFillForegndTrans();
                        break;
                    case 7:
                        saveFillBkgndTrans();
                        break;
                    case 8:
                        saveShdwForegndTrans();
                        break;
                    case 9:
                        saveShdwBkgndTrans();
                        break;
                    case 10:
                        saveShapeShdwType();
                        break;
                    case 11:
                        saveShapeShdwShow();
                        break;
                    case 12:
                        saveShapeShdwOffsetX();
                        break;
                    case 13:
                        saveShapeShdwOffsetY();
                        break;
                    case 14:
                        saveShapeShdwObliqueAngle();
                        break;
                    case 15:
                        saveShapeShdwScaleFactor();
                        break;
                    case 16:
                        saveShapeShdwBlur();
                        break;
                }
        }

        /**
         * The base reader is built on the fill's node, which fixes where the cells are read from.
         */
        public FillSheetHandler(Fill fill, ReaderContext context)
        {
                super(fill.getNode(), context);
                this.fill = fill;
        }

        @Override
        protected void registerHandlers() throws Exception
        {
                // Each registration pairs an element name with a handler that names its save
                // method by string; the names here and in fillNames are kept separately, so adding
                // a cell means editing both lists and adding a save method.
                getHandlers().register("FillForegnd", new ElementHandler[] { new ElementHandler(this, "SaveFillForegnd") });
                getHandlers().register("FillBkgnd", new ElementHandler[] { new ElementHandler(this, "SaveFillBkgnd") });
                getHandlers().register("FillPattern", new ElementHandler[] { new ElementHandler(this, "SaveFillPattern") });
                getHandlers().register("ShdwForegnd", new ElementHandler[] { new ElementHandler(this, "SaveShdwForegnd") });
                getHandlers().register("ShdwBkgnd", new ElementHandler[] { new ElementHandler(this, "SaveShdwBkgnd") });
                getHandlers().register("ShdwPattern", new ElementHandler[] { new ElementHandler(this, "SaveShdwPattern") });
                getHandlers().register("FillForegndTrans", new ElementHandler[] { new ElementHandler(this, "SaveFillForegndTrans") });
                getHandlers().register("FillBkgndTrans", new ElementHandler[] { new ElementHandler(this, "SaveFillBkgndTrans") });
                getHandlers().register("ShdwForegndTrans", new ElementHandler[] { new ElementHandler(this, "SaveShdwForegndTrans") });
                getHandlers().register("ShdwBkgndTrans", new ElementHandler[] { new ElementHandler(this, "SaveShdwBkgndTrans") });
                getHandlers().register("ShapeShdwType", new ElementHandler[] { new ElementHandler(this, "SaveShapeShdwType") });
                getHandlers().register("ShapeShdwShow", new ElementHandler[] { new ElementHandler(this, "SaveShapeShdwShow") });
                getHandlers().register("ShapeShdwOffsetX", new ElementHandler[] { new ElementHandler(this, "SaveShapeShdwOffsetX") });
                getHandlers().register("ShapeShdwOffsetY", new ElementHandler[] { new ElementHandler(this, "SaveShapeShdwOffsetY") });
                getHandlers().register("ShapeShdwObliqueAngle", new ElementHandler[] { new ElementHandler(this, "SaveShapeShdwObliqueAngle") });
                getHandlers().register("ShapeShdwScaleFactor", new ElementHandler[] { new ElementHandler(this, "SaveShapeShdwScaleFactor") });
        }

        public void saveFillForegnd()
        {
                // Passes the FillForegnd cell from fill to loadCell, which reads the current
                // element into it; the plain cells below follow the same pattern.
                super.loadCell(fill.getFillForegnd());
        }

        public void saveFillBkgnd()
        {
                super.loadCell(fill.getFillBkgnd());
        }

        public void saveFillPattern()
        {
                super.loadCell(fill.getFillPattern());
        }

        public void saveShdwForegnd()
        {
                super.loadCell(fill.getShdwForegnd());
        }

        public void saveShdwBkgnd()
        {
                super.loadCell(fill.getShdwBkgnd());
        }

        public void saveShdwPattern()
        {
                super.loadCell(fill.getShdwPattern());
        }

        public void saveFillForegndTrans()
        {
                super.loadCell(fill.getFillForegndTrans());
        }

        public void saveFillBkgndTrans()
        {
                super.loadCell(fill.getFillBkgndTrans());
        }

        public void saveShdwForegndTrans()
        {
                super.loadCell(fill.getShdwForegndTrans());
        }

        public void saveShdwBkgndTrans()
        {
                super.loadCell(fill.getShdwBkgndTrans());
        }

        public void saveShapeShdwType()
        {
                // ShapeShdwType is read in two parts: loadCell fills the object from getUfe(), and
                // then the V attribute is read as an integer into the value.
                loadCell(fill.getShapeShdwType().getUfe());
                // Integer.MIN_VALUE is the default passed in, so a missing V sets the value to it
                // rather than keeping the old value.
                fill.getShapeShdwType().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
        }

        public void saveShapeShdwShow()
        {
                // Same two-part read as saveShapeShdwType, applied to ShapeShdwShow.
                loadCell(fill.getShapeShdwShow().getUfe());
                fill.getShapeShdwShow().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
        }

        public void saveShapeShdwOffsetX()
        {
                super.loadCell(fill.getShapeShdwOffsetX());
        }

        public void saveShapeShdwOffsetY()
        {
                super.loadCell(fill.getShapeShdwOffsetY());
        }

        public void saveShapeShdwObliqueAngle()
        {
                super.loadCell(fill.getShapeShdwObliqueAngle());
        }

        public void saveShapeShdwScaleFactor()
        {
                super.loadCell(fill.getShapeShdwScaleFactor());
        }

        public void saveShapeShdwBlur()
        {
                super.loadCell(fill.getShapeShdwBlur());
        }
}
