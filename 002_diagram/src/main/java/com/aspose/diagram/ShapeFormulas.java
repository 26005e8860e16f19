package com.aspose.diagram;

import java.util.HashMap;

/** 
 * <p>Collects the cell values of a shape, keyed by the names formulas use to reference them.</p>
*/
class ShapeFormulas
{
    /** 
     * Hashtable for keeping all formula values.
     
    */
    private HashMap formulas = new HashMap();
    /** 
    The shape whose values are collected.
    
    */
    private Shape shape;

    /** 
     Initializes a new instance of this class.
     
     <param name="shape">An instance of Shape class.</param>
    */
    public ShapeFormulas(Shape shape) throws Exception
    {
        this.shape = shape;
        // The shape has to be assigned before populate, because every add step reads this.shape.
        this.populate();
    }

    /** 
     Initializes a new instance of this class.
     
     <param name="shape">An instance of Shape class.</param>
     <param name="para">An instance of Para class.</param>
    */
    public ShapeFormulas(Shape shape, Para para)
    {
        this.shape = shape;
        // This constructor only fills the four "Para." keys from the given Para and never calls
        // populate, so no shape keys are present.
        this.putPara(para);
    }

    /** 
     <p>Sets the shape and collects its formula values.</p>
     
    */
    public void setShape(Shape value) throws Exception
    {
        this.shape = value;
        // populate never clears the map. Keys left over from a previous shape stay in it unless
        // the new shape writes the same key.
        this.populate();
    }

    /** 
     <p>Checks if a formula of a certain name exists</p>
     
     <param name="name">The name to search for.</param>
     <returns>Returns if the formula exists.</returns>
    */
    public boolean hasFormula(String name)
    {
        // Lookups are case-sensitive, so "Width" and "width" are separate keys. Only the two
        // lower-case size keys are written in both casings.
        return this.formulas.containsKey(name);
    }

    /** 
     <p>Returns the hashtable of all formulas.</p>
     
     <returns>Returns the hashtable of all formulas.</returns>
    */
    public HashMap getFormulas()
    {
        // This returns the live map, so changes made by the caller show up in later lookups.
        return this.formulas;
    }

    /** 
     <p>Puts a formula (key/value pair) into the Hashtable</p>
     
     <param name="key">The formula's name.</param>
     <param name="value">The formula's value.</param>
    */
    void putFormula(String key, Object value)
    {
        // Every add step goes through here, and a put for a key that already exists replaces the
        // earlier value. So the order of the steps in populate decides which value a shared key
        // ends up with.
        if (this.formulas.containsKey(key))
            this.formulas.put(key, value);
        else
            this.formulas.put(key, value);
    }

    /** 
     <p>Populates the hash table with all the necessary
     shape values</p>
     
    */
    void populate() throws Exception
    {
        if (shape.getXForm() != null)
        {
            this.putFormula("Width", shape.getXForm().getWidth().getValue());
            // Only Width and Height also get lower-case keys ("width", "height"). The pin,
            // location-pin and angle keys exist only in the casing shown.
            this.putFormula("Width".toLowerCase(), shape.getXForm().getWidth().getValue());
            this.putFormula("Height", shape.getXForm().getHeight().getValue());
            this.putFormula("Height".toLowerCase(), shape.getXForm().getHeight().getValue());
            this.putFormula("PinX", shape.getXForm().getPinX().getValue());
            this.putFormula("PinY", shape.getXForm().getPinY().getValue());
            this.putFormula("LocPinX", shape.getXForm().getLocPinX().getValue());
            this.putFormula("LocPinY", shape.getXForm().getLocPinY().getValue());
            this.putFormula("Angle", shape.getXForm().getAngle().getValue());
        }

        Shape tempShape = null;
        //Get formulas for this shape's parent shape's dimensions
        if (shape.getParentShape() != null && shape.getParentShape().getMasterShape() != null && shape.getParentShape().getMasterShape().getShapes() != null)
        {
            //the parent's size is stored under the sheet reference of the parent's master
            this.putFormula("Sheet." + shape.getParentShape().getMasterShape().getID() + "!" + "Height", shape.getParentShape().getXForm().getHeight().getValue());
            this.putFormula("Sheet." + shape.getParentShape().getMasterShape().getID() + "!" + "Width", shape.getParentShape().getXForm().getWidth().getValue());

            //Match the shapes of the parent's master with the parent's child shapes
            for (Shape parentShape : shape.getParentShape().getMasterShape().getShapes())
            {
                //if shape and parentshape shapes not null
                if (parentShape != null && shape.getParentShape().getShapes() != null)
                {
                    // The loop runs over every master shape for every child of the parent. The
                    // last matching child found for a master shape decides that master's Height
                    // and Width keys.
                    for (Shape childParentShape : shape.getParentShape().getShapes())
                    {
                        //if the child's master is this master shape
                        if (childParentShape.getMasterShape() != null && childParentShape.getMasterShape().getID() == parentShape.getID())
                        {
                            //store the child's size under the master shape's sheet reference
                            this.putFormula("Sheet." + parentShape.getID() + "!" + "Height", childParentShape.getXForm().getHeight().getValue());
                            this.putFormula("Sheet." + parentShape.getID() + "!" + "Width", childParentShape.getXForm().getWidth().getValue());
                        }
                    }

                }
            }
        }



        // tempShape is found only when the master's ID matches a shape on the page, including
        // child shapes. When it is found, the master sheet keys below and addMasterFormulas are
        // both skipped.
        if (shape.getMasterShape() != null && shape.getPage() != null)
        {
            //get shape from inner shape get on page shapes by master Id.
            tempShape = shape.getPage().getShapes().getShapeIncludingChild((int) shape.getMasterShape().getID());
        }
        //if shape has master shape get the width and height of the shape get from master as CurrentY reference
        if (shape.getMasterShape() != null && shape.getPage() != null && tempShape == null)
        {
            // These keys overwrite the parent-derived "Sheet.<id>!" keys above only when the
            // shape's master ID equals one of the IDs used there.
            this.putFormula("Sheet." + shape.getMasterShape().getID() + "!" + "Height", shape.getXForm().getHeight().getValue());
            this.putFormula("Sheet." + shape.getMasterShape().getID() + "!" + "Width", shape.getXForm().getWidth().getValue());
        }

        if (shape.getParentShape() != null)
        {
            // addParentFormulas also runs addUserFormulas. User keys are therefore written here
            // and again at the later step for the same shape, and the later pass leaves the final
            // values.
            this.addParentFormulas();
        }

        if (shape.getPage() != null)
        {
            this.putFormula("ThePage!PageWidth", shape.getPage().getPageSheet().getPageProps().getPageWidth().getValue());
            this.putFormula("ThePage!PageHeight", shape.getPage().getPageSheet().getPageProps().getPageHeight().getValue());
        }


        // A 1D transform that is present but empty adds no Begin or End keys.
        if (shape.getXForm1D() != null && shape.getXForm1D().isDefault() != true)
        {
            this.addXForm1D();
        }

        if (shape.getGeoms() != null)
        {
            this.addGeometryFormulas();
        }

        this.addScratchFormulas();

        this.addUserFormulas();
        // This uses the same condition as the Height and Width block above, so master keys are
        // added only when no page shape matched the master's ID.
        if (shape.getMasterShape() != null && shape.getPage() != null && tempShape == null)
        {
            this.addMasterFormulas();
        }

        this.addControlFormulas();
        this.addPropFormulas();
        // Para keys come last among the shape's own cells. Because of that, the master's paragraph
        // values replace the inherited ones under the same "Para." names.
        this.addParaFormulas();

        if (shape.getType() == 3)
        {
            this.addForeignFormulas();
        }

        //Get formulas for this shape's child shapes's dimensions
        if (shape.getShapes() != null)
        {
            // Each child is keyed by its own ID, for example "Sheet.7!Width". Children therefore
            // do not collide with each other or with the shape's own unprefixed keys.
            for (Shape child : shape.getShapes())
            {
                this.addChildFormulas(child);
            }
        }
    }

    /** 
     <p>Insert the Begin and End (X,Y) formulas
     into the hashtable</p>
     
    */
    private void addXForm1D()
    {
        this.putFormula("BeginX", shape.getXForm1D().getBeginX().getValue());
        this.putFormula("BeginY", shape.getXForm1D().getBeginY().getValue());
        this.putFormula("EndX", shape.getXForm1D().getEndX().getValue());
        this.putFormula("EndY", shape.getXForm1D().getEndY().getValue());
    }

    /** 
     <p>Insert the parameters of the shape Textblock
     into the hashtable</p>
     
    */
    void addTextXForm()
    {
        this.putFormula("TxtWidth", shape.getTextXForm().getTxtWidth().getValue());
        this.putFormula("TxtHeight", shape.getTextXForm().getTxtHeight().getValue());
    }

    /** 
     <p>Adds the shape's values under its master's sheet reference</p>
     
    */
    private void addMasterFormulas()
    {
        this.putFormula(masterSheetRef("Width"), shape.getXForm().getWidth().getValue());
        this.putFormula(masterSheetRef("Height"), shape.getXForm().getHeight().getValue());
        this.putFormula(masterSheetRef("PinX"), shape.getXForm().getPinX().getValue());
        this.putFormula(masterSheetRef("PinY"), shape.getXForm().getPinY().getValue());
        this.putFormula(masterSheetRef("LocPinX"), shape.getXForm().getLocPinX().getValue());
        this.putFormula(masterSheetRef("LocPinY"), shape.getXForm().getLocPinY().getValue());

        if (shape.getParentShape() != null && shape.getParentShape().getMasterShape() != null)
        {
            this.putFormula(parentSheetRef("Width"), shape.getParentShape().getXForm().getWidth().getValue());
            this.putFormula(parentSheetRef("Height"), shape.getParentShape().getXForm().getHeight().getValue());
        }
    }

    /** 
     <p>Return the string which references the master
     shape of the parent shape for the given parameter</p>
     
     <param name="parameter">The parameter of the formula.</param>
     <returns>Returning the reference string of the parameter</returns>
    */
    private String parentSheetRef(String parameter)
    {
        // This calls the parent's master without checking it. Callers check that the parent and
        // its master are non-null before using it.
        return com.aspose.diagram.CharRepeater.format("{0}.{1}!{2}", "Sheet", shape.getParentShape().getMasterShape().getID(), parameter);
    }

    /** 
     <p>Return the string which references the master
     shape for the given parameter</p>
     
     <param name="parameter">The parameter of the formula.</param>
     <returns>Returning the reference string of the parameter</returns>
    */
    private String masterSheetRef(String parameter)
    {
        // This requires a master shape, and every caller checks for one first.
        return com.aspose.diagram.CharRepeater.format("{0}.{1}!{2}", "Sheet", shape.getMasterShape().getID(), parameter);
    }

    /** 
     <p>Insert the value of the child shapes into the
     hashtable</p>
     
     <param name="child">The current child shape</param>
    */
    private void addChildFormulas(Shape child)
    {
        Shape ashape = child.getRootShape();

        // Child transform keys are added only when the child has a root shape with a master, and
        // the child's ID differs from that master's ID. Props and scratches below are added in
        // every case.
        if (ashape != null && ashape.getMasterShape() != null && child.getXForm() != null && ashape.getMasterShape().getID() != child.getID())
        {
            this.putFormula(shapeRef("Width", child), child.getXForm().getWidth().getValue());
            this.putFormula(shapeRef("Height", child), child.getXForm().getHeight().getValue());
            this.putFormula(shapeRef("PinX", child), child.getXForm().getPinX().getValue());
            this.putFormula(shapeRef("PinY", child), child.getXForm().getPinY().getValue());
            this.putFormula(shapeRef("LocPinX", child), child.getXForm().getLocPinX().getValue());
            this.putFormula(shapeRef("LocPinY", child), child.getXForm().getLocPinY().getValue());
        }

        this.putProps(shapeRef("Prop", child), child.getProps());
        this.putScratches(shapeRef("Scratch", child), child.getScratchs());
    }

    /** 
     <p>Insert the parent formulas into the hashtable</p>
     
    */
    private void addParentFormulas() throws Exception
    {
        this.putFormula(parentRef("Width"), shape.getParentShape().getXForm().getWidth().getValue());
        this.putFormula(parentRef("Height"), shape.getParentShape().getXForm().getHeight().getValue());
        this.putFormula(parentRef("PinX"), shape.getParentShape().getXForm().getPinX().getValue());
        this.putFormula(parentRef("PinY"), shape.getParentShape().getXForm().getPinY().getValue());
        this.putFormula(parentRef("LocPinX"), shape.getParentShape().getXForm().getLocPinX().getValue());
        this.putFormula(parentRef("LocPinY"), shape.getParentShape().getXForm().getLocPinY().getValue());
        //capture the sibling shapes of this shape

        for (Shape siblingShape : shape.getParentShape().getShapes())
        {
            // The shape itself and siblings without a transform add no sibling keys.
            if (siblingShape.getID() == shape.getID() || siblingShape.getXForm() == null)
            {
                continue;
            }


            if (shape.getParentShape() != null)
            {
                if (shape.getParentShape().getMasterShape() != null)
                {
                    // A sibling whose ID equals the parent master's ID is skipped. This keeps the
                    // parent master keys written in populate from being overwritten by sibling
                    // values.
                    if (siblingShape.getID() == shape.getParentShape().getMasterShape().getID())
                    {
                        continue;
                    }
                }
            }
            this.putFormula(shapeRef("Width", siblingShape), siblingShape.getXForm().getWidth().getValue());
            this.putFormula(shapeRef("Height", siblingShape), siblingShape.getXForm().getHeight().getValue());
            this.putFormula(shapeRef("PinX", siblingShape), siblingShape.getXForm().getPinX().getValue());
            this.putFormula(shapeRef("PinY", siblingShape), siblingShape.getXForm().getPinY().getValue());
            this.putFormula(shapeRef("LocPinX", siblingShape), siblingShape.getXForm().getLocPinX().getValue());
            this.putFormula(shapeRef("LocPinY", siblingShape), siblingShape.getXForm().getLocPinY().getValue());
        }
        this.putProps(parentRef("Prop"), shape.getParentShape().getProps());
        if (shape.getMasterShape() != null && shape.getMasterShape().getParentShape() != null)
        {
            // The props of the master's parent shape are keyed by that parent's own ID, not by
            // this shape's parent.
            this.putProps(shapeRef("Prop", shape.getMasterShape().getParentShape()), shape.getMasterShape().getParentShape().getProps());
        }
        this.addUserFormulas();
    }

    /** 
     <p>Return a string referencing a 
     parent's property</p>
     
     <param name="parameter">A parameter required to reference to the parent property.</param>
     <returns>Returns the reference string.</returns>
    */
    private String parentRef(String parameter)
    {
        // This requires a parent shape. It is used only from addParentFormulas, which runs only
        // when the shape has a parent.
        return com.aspose.diagram.CharRepeater.format("{0}.{1}!{2}", "Sheet", shape.getParentShape().getID(), parameter);
    }

    /** 
     <p>One parameter reference of a shape</p>
     
     <param name="parameter">The parameter argument which are to be input into the formula.</param>
     <param name="shape">The shape which will have its id referenced and input into the formula.</param>
     <returns>Returns the reference string</returns>
    */
    private String shapeRef(String parameter, Shape shape)
    {
        return com.aspose.diagram.CharRepeater.format("{0}.{1}!{2}", "Sheet", shape.getID(), parameter);
    }

    /** 
     <p>Insert all the scratch formulas into the hashtable</p>
     
    */
    private void addScratchFormulas()
    {
        this.putScratches("Scratch", shape.getScratchs());
        // The same scratch rows are stored under the plain prefix and under the shape's own sheet
        // reference, so both forms of reference resolve.
        this.putScratches("Sheet." + shape.getID() + "!" + "Scratch", shape.getScratchs());

        if (shape.getMasterShape() != null)
        {
            this.putScratches(masterSheetRef("Scratch"), shape.getScratchs());
        }
        //if shape has parent shape and has master shape, get its parent shape scratch

        if (shape.getParentShape() != null && shape.getParentShape().getMasterShape() != null)
        {
            // These are the parent's scratch rows, stored under the parent master's reference. The
            // shape's own rows are not stored there.
            this.putScratches(parentSheetRef("Scratch"), shape.getParentShape().getScratchs());
        }
    }

    /** 
     <p>Preparing the formulas to put in the Hashtable</p>
     
     <param name="parameter">The prefix of the formula's name.</param>
     <param name="scratches">The ScratchCollection from which to extract values.</param>
    */
    private void putScratches(String parameter, ScratchCollection scratches)
    {
        if (scratches == null)
        {
            return;
        }
        for (int i = 0; i < scratches.getCount(); i++)
        {
            Scratch scratch = scratches.get(i);
            // For the prefix "Scratch" and index 0, the keys are "Scratch.X1", "Scratch.Y1" and
            // "Scratch.A1" through "Scratch.D1". The row number is 1-based.
            String valueX = com.aspose.diagram.CharRepeater.format("{0}.{1}{2}", parameter, "X", com.aspose.diagram.runtime.system.IntConverter.toString(i + 1));
            String valueY = com.aspose.diagram.CharRepeater.format("{0}.{1}{2}", parameter, "Y", com.aspose.diagram.runtime.system.IntConverter.toString(i + 1));

            String valueA = com.aspose.diagram.CharRepeater.format("{0}.{1}{2}", parameter, "A", com.aspose.diagram.runtime.system.IntConverter.toString(i + 1));
            String valueB = com.aspose.diagram.CharRepeater.format("{0}.{1}{2}", parameter, "B", com.aspose.diagram.runtime.system.IntConverter.toString(i + 1));
            String valueC = com.aspose.diagram.CharRepeater.format("{0}.{1}{2}", parameter, "C", com.aspose.diagram.runtime.system.IntConverter.toString(i + 1));
            String valueD = com.aspose.diagram.CharRepeater.format("{0}.{1}{2}", parameter, "D", com.aspose.diagram.runtime.system.IntConverter.toString(i + 1));

            this.putFormula(valueX, scratch.getX().getValue());
            this.putFormula(valueY, scratch.getY().getValue());


            // X and Y are stored as the cells' values directly, but A to D are parsed from their
            // string values and are always stored as doubles.
            double xASD = 0, yASD = 0, aASD = 0, bASD = 0, cASD = 0, dASD = 0;
            //values that cannot be parsed into a double are stored as 0

            double[] tempOut_ASD = new double[]{0};
            com.aspose.diagram.pdf.ByteUtil.tryParseDouble(scratch.getA().getVal(), tempOut_ASD);
            aASD = tempOut_ASD[0];

            double[] tempOut_BSD = new double[]{0};
            com.aspose.diagram.pdf.ByteUtil.tryParseDouble(scratch.getB().getVal(), tempOut_BSD);
            bASD = tempOut_BSD[0];

            double[] tempOut_CSD = new double[]{0};
            com.aspose.diagram.pdf.ByteUtil.tryParseDouble(scratch.getC().getVal(), tempOut_CSD);
            cASD = tempOut_CSD[0];

            double[] tempOut_DSD = new double[]{0};
            com.aspose.diagram.pdf.ByteUtil.tryParseDouble(scratch.getD().getVal(), tempOut_DSD);
            dASD = tempOut_DSD[0];


            this.putFormula(valueA, aASD);
            this.putFormula(valueB, bASD);
            this.putFormula(valueC, cASD);
            this.putFormula(valueD, dASD);
        }
    }

    /** 
     <p>Adds foreign formulas</p>
     
    */
    private void addForeignFormulas()
    {
        // A foreign-type shape without foreign data adds no image keys.
        if (shape.getForeign() == null)
        {
            return;
        }
        this.putFormula("ImgWidth", shape.getForeign().getImgWidth().getValue());
        this.putFormula("ImgHeight", shape.getForeign().getImgHeight().getValue());
        this.putFormula("ImgOffsetX", shape.getForeign().getImgOffsetX().getValue());
        this.putFormula("ImgOffsetY", shape.getForeign().getImgOffsetY().getValue());
    }

    /** 
     <p>Adds user defined formulas</p>
     
    */
    private void addUserFormulas() throws Exception
    {
        // Inherited user cells are written under plain "User" first, so the master fallback below
        // can replace them.
        this.putUsers("User", shape.getInheritUsers());

        if (shape.getMasterShape() != null)
        {
            //use the shape's own user cells if it has any, otherwise those of the master shape
            String reference = masterSheetRef("User");
            // When the shape has no user cells of its own, the master's user cells go under plain
            // "User". They then replace any inherited "User." keys with the same names. When the
            // shape does have its own user cells, they go under "Sheet.<masterId>!User" instead.
            if (shape.getUsers() == null || shape.getUsers().getCount() == 0)
                reference = "User";

            if (shape.getUsers() != null && shape.getUsers().getCount() != 0)
                this.putUsers(reference, shape.getUsers());
            else
            {
                //users for the master shape
                this.putUsers(reference, shape.getMasterShape().getUsers());
            }
        }

        if (shape.getParentShape() != null && shape.getParentShape().getMasterShape() != null)
        {
            //use the parent's user cells, or those of the parent's master if the parent has none
            String reference = parentSheetRef("User");

            // The parent's master supplies the user cells only when the parent has none, and both
            // go under the same parent master sheet reference.
            if (shape.getParentShape().getUsers() != null && shape.getParentShape().getUsers().getCount() != 0)
                this.putUsers(reference, shape.getParentShape().getUsers());
            else
            {
                this.putUsers(reference, shape.getParentShape().getMasterShape().getUsers());
            }
        }

        //to calculate all parent shape for the current shape
        if (shape.getParentShape() != null)
        {
            // This walks up the whole chain of ancestors, so user cells of a group nested inside
            // another group are reachable as "Sheet.<ancestorId>!User...".
            this.addParentUsers(shape);
        }
    }

    /** 
     Iterate through parent, incase of a group inside a group of shape
     
     <param name="shape">The currently focused shape</param>
    */
    private void addParentUsers(Shape shape)
    {
        if (shape.getParentShape() != null)
        {
            // Each ancestor is keyed by its own ID. The recursion stops at the first shape that
            // has no parent shape.
            this.putUsers("Sheet." + shape.getParentShape().getID() + "!" + "User", shape.getParentShape().getUsers());
            this.addParentUsers(shape.getParentShape());
        }
    }

    /** 
     <p>Inserts the user cells into the Hashtable, each name
     prefixed with the given reference.</p>
     
     <param name="reference">The prefix of the formula names</param>
     <param name="users">The formulas to infer names and values from.</param>
    */
    private void putUsers(String reference, UserCollection users)
    {
        if (users == null)
        {
            return;
        }
        for (User user : users)
        {
            // A user cell with NameU "Count" under the reference "User" yields two keys,
            // "User.Count.Value" and "User.Count". Both hold the same value, stored as a double
            // when it parses and as the raw string otherwise.
            String key = user.getNameU();
            //from spec If the NameU attribute is omitted, its value is the same as the Name attribute

            if (key.length() == 0)
            {
                key = user.getName();
            }

            String name = reference + "." + key + "." + "Value";
            double val_ToDouble = 0, OriginalVal_ToDouble = 0;
            boolean CheckVal_ToDouble = false, CheckOriginalVal_ToDouble = false;

            //Tries to convert the String value of the item into a double
            double[] tempOut_val_ToDouble = new double[]{0};
            CheckVal_ToDouble = com.aspose.diagram.pdf.ByteUtil.tryParseDouble(user.getValue().getVal(), tempOut_val_ToDouble);
            val_ToDouble = tempOut_val_ToDouble[0];
            if (CheckVal_ToDouble)
            {
                //In the case that the double value is obtained, we will use this as the formula
                this.putFormula(name, val_ToDouble);
            }
            else
            {
                //Otherwise the string value is used as the formula instead.
                this.putFormula(name, user.getValue().getVal());
            }
            //This name will be the key with the removal of the .Value part of the generate formula
            name = reference + "." + key;

            OriginalVal_ToDouble = val_ToDouble;
            double[] tempOut_OriginalVal_ToDouble = new double[]{OriginalVal_ToDouble};
            CheckOriginalVal_ToDouble = com.aspose.diagram.pdf.ByteUtil.tryParseDouble(user.getValue().getVal(), tempOut_OriginalVal_ToDouble);
            OriginalVal_ToDouble = tempOut_OriginalVal_ToDouble[0];
            if (CheckOriginalVal_ToDouble)
            {
                //In the case that the double value is obtained, we will use this as the formula
                this.putFormula(name, OriginalVal_ToDouble);
            }
            else
            {
                //Otherwise the string value is used as the formula instead.
                this.putFormula(name, user.getValue().getVal());
            }
        }
    }

    /** 
     <p>Adds property formulas to the hashtable</p>
     
    */
    private void addPropFormulas() throws Exception
    {
        this.putProps("Prop", shape.getInheritProps());
        if (shape.getMasterShape() != null)
        {
            // These are the shape's own props, stored under its master's sheet reference. The
            // inherited props are stored under plain "Prop".
            this.putProps(masterSheetRef("Prop"), shape.getProps());
        }
        if (shape.getParentShape() != null && shape.getParentShape().getMasterShape() != null)
        {
            this.putProps(parentSheetRef("Prop"), shape.getParentShape().getProps());
        }
    }

    /** 
     <p>Loads the property into the formula arrays</p>
     
     <param name="parameter">The names of the inserted formulas.</param>
     <param name="props">The props which will have their values put in.</param>
    */
    private void putProps(String parameter, PropCollection props)
    {
        if (props == null)
        {
            return;
        }
        for (Prop prop : props)
        {
            // Prop keys use only NameU, with no fall back to Name as the user cells have. A prop
            // with an empty NameU is therefore keyed as "Prop." plus nothing.
            String name = com.aspose.diagram.CharRepeater.format("{0}.{1}", parameter, prop.getNameU());
            //Then we will create 2 additional property formulas, one for value, another one for ValueFormat

            String nameValue = parameter + "." + prop.getNameU() + ".Value";
            String nameFormat = parameter + "." + prop.getNameU() + ".Format";

            double val_ToDouble = 0;
            boolean CheckVal_ToDouble = false;
            //Tries to convert the String value of the item into a double
            double[] tempOut_val_ToDouble = new double[]{0};

            CheckVal_ToDouble = com.aspose.diagram.pdf.ByteUtil.tryParseDouble(prop.getValue().getVal(), tempOut_val_ToDouble);

            val_ToDouble = tempOut_val_ToDouble[0];

            //Only property types other than 0, 1 and 4 are stored as double
            boolean bValueStringNeedToConvertToDouble;
            // For example, a prop with NameU "Cost" and a numeric type whose value parses gives
            // only "Prop.Cost" as a double. Any other prop gives three string-valued keys:
            // "Prop.Cost", "Prop.Cost.Value" and "Prop.Cost.Format".
            bValueStringNeedToConvertToDouble = CheckVal_ToDouble && prop.getType().getValue() != 0 && prop.getType().getValue() != 4 && prop.getType().getValue() != 1;

            if (bValueStringNeedToConvertToDouble)
            {
                val_ToDouble = tempOut_val_ToDouble[0];
                this.putFormula(name, val_ToDouble);
            }
            else
            {
                this.putFormula(name, prop.getValue().getVal());
                this.putFormula(nameValue, prop.getValue().getVal());
                this.putFormula(nameFormat, prop.getFormat().getValue());
            }
        }
    }

    /** 
     <p>Adds control formulas</p>
     
    */
    private void addControlFormulas()
    {
        this.putControls("Controls.Row_", shape.getControls());
        if (shape.getMasterShape() != null)
        {
            // Under the master's sheet reference, the master's controls use the "Controls.Row_"
            // prefix, while the shape's own controls use the "Controls." prefix.
            this.putControls(masterSheetRef("Controls.Row_"), shape.getMasterShape().getControls());
            this.putControls(masterSheetRef("Controls."), shape.getControls());
        }

        if (shape.getParentShape() != null && shape.getParentShape().getMasterShape() != null)
        {
            this.putControls(parentSheetRef("Controls.Row_"), shape.getParentShape().getControls());
            this.putControls(parentSheetRef("Controls."), shape.getParentShape().getControls());
        }

        if (shape.getParentShape() != null)
        {
            this.addParentControls(shape);
        }
    }

    /** 
     <p>Set the parent control</p>
     
     <param name="shape">
     The current shape which has its control read and converted into a controls formula.
    </param>
    */
    private void addParentControls(Shape shape)
    {
        //If there are nested shapes within a group, we will recurse all parent controls
        if (shape.getParentShape() != null)
        {
            // Like the user cells, controls are collected for every ancestor, each keyed by that
            // ancestor's ID. The recursion ends at the first shape without a parent.
            this.putControls("Sheet." + shape.getParentShape().getID() + "!" + "Controls.Row_", shape.getParentShape().getControls());
            this.addParentControls(shape.getParentShape());
        }
    }

    /** 
     <p>Take a single control into a formula</p>
     
     <param name="controls">The ControlCollection which will
     have its values set into the hashtable.</param>
     <param name="parameter">The begining string name of the controls formula.</param>
    */
    private void putControls(String parameter, ControlCollection controls)
    {
        if (controls == null)
        {
            return;
        }
        for (int i = 0; i < controls.getCount(); i++)
        {
            Control control = controls.get(i);

            // For row index 0 with the prefix "Controls.Row_", the keys are "Controls.Row_1",
            // "Controls.Row_1.X", "Controls.Row_1.Y", "Controls.Row_1.XDyn" and
            // "Controls.Row_1.YDyn". The row number is 1-based.
            String rowname = com.aspose.diagram.CharRepeater.format("{0}{1}", parameter, com.aspose.diagram.runtime.system.IntConverter.toString(i + 1));

            String valueX = com.aspose.diagram.CharRepeater.format("{0}{1}.{2}", parameter, com.aspose.diagram.runtime.system.IntConverter.toString(i + 1), "X");
            String valueY = com.aspose.diagram.CharRepeater.format("{0}{1}.{2}", parameter, com.aspose.diagram.runtime.system.IntConverter.toString(i + 1), "Y");

            String valueXDyn = com.aspose.diagram.CharRepeater.format("{0}{1}.{2}", parameter, com.aspose.diagram.runtime.system.IntConverter.toString(i + 1), "XDyn");
            String valueYDyn = com.aspose.diagram.CharRepeater.format("{0}{1}.{2}", parameter, com.aspose.diagram.runtime.system.IntConverter.toString(i + 1), "YDyn");

            this.putFormula(rowname, control.getX().getValue());

            this.putFormula(valueX, control.getX().getValue());
            this.putFormula(valueXDyn, control.getXDyn().getValue());
            this.putFormula(valueYDyn, control.getYDyn().getValue());
            // The same control is also reachable by its name, for example "Controls.Row_Handle"
            // and "Controls.Row_Handle.X". The bare row and bare name keys both hold the X value.
            this.putFormula(parameter + control.getName(), control.getX().getValue());
            this.putFormula(parameter + control.getName() + "." + "X", control.getX().getValue());
            this.putFormula(parameter + control.getName() + "." + "Y", control.getY().getValue());

            int startIndex = 0;
            int length = parameter.endsWith("Row_") ? parameter.length() - 4 : parameter.length();

            //Cuts the last four characters ("Row_") off the prefix when it ends with them
            this.putFormula(parameter.substring(startIndex, startIndex + length) + control.getName(), control.getX().getValue());

            this.putFormula(valueY, control.getY().getValue());
        }
    }

    /** 
     <p>Adds the geometry coordinates to the hashtable</p>
     
    */
    private void addGeometryFormulas()
    {
        GeomCollection geoms = shape.getGeoms();
        for (int i = 0; i < geoms.getCount(); i++)
        {
            Geom geom = geoms.get(i);
            // Coordinate kinds not listed in this chain add no keys.
            for (int j = 0; j < geom.getCoordinateCol().getCount(); j++)
            {
                Coordinate coord = geom.getCoordinateCol().get(j);
                if (coord instanceof MoveTo)
                {
                    // Both indices are passed 1-based. For example, the second coordinate of the
                    // first geometry gives keys like "Geometry1.X2".
                    this.putMoveTo(com.aspose.diagram.runtime.system.TypeCast.cast(coord, MoveTo.class), i + 1, j + 1);
                }
                else if (coord instanceof RelMoveTo)
                {
                    this.putRelMoveTo(com.aspose.diagram.runtime.system.TypeCast.cast(coord, RelMoveTo.class), i + 1, j + 1);
                }
                else if (coord instanceof LineTo)
                {
                    this.putLineTo(com.aspose.diagram.runtime.system.TypeCast.cast(coord, LineTo.class), i + 1, j + 1);
                }
                else if (coord instanceof RelLineTo)
                {
                    this.putRelLineTo(com.aspose.diagram.runtime.system.TypeCast.cast(coord, RelLineTo.class), i + 1, j + 1);
                }
                else if (coord instanceof EllipticalArcTo)
                {
                    this.putEllipticalArcTo(com.aspose.diagram.runtime.system.TypeCast.cast(coord, EllipticalArcTo.class), i + 1, j + 1);
                }
                else if (coord instanceof ArcTo)
                {
                    this.putArcTo(com.aspose.diagram.runtime.system.TypeCast.cast(coord, ArcTo.class), i + 1, j + 1);
                }
                else if (coord instanceof Ellipse)
                {
                    this.putEllipse(com.aspose.diagram.runtime.system.TypeCast.cast(coord, Ellipse.class), i + 1, j + 1);
                }
            }
        }
    }

    /** 
     <p>Places a MoveTo object into the hashtable</p>
     
     <param name="mt">A MoveTo object.</param>
     <param name="i">A row counter.</param>
     <param name="j">A column counter.</param>
    */
    private void putMoveTo(MoveTo mt, int i, int j)
    {
        this.putFormula(geometryRef("X", i, j), mt.getX().getValue());
        this.putFormula(geometryRef("Y", i, j), mt.getY().getValue());
    }

    /** 
     <p>Places a RelMoveTo object into the hashtable</p>
     
     <param name="relMoveTo">A RelMoveTo object.</param>
     <param name="i">A row counter.</param>
     <param name="j">A column counter.</param>
    */
    private void putRelMoveTo(RelMoveTo relMoveTo, int i, int j)
    {
        this.putFormula(geometryRef("X", i, j), relMoveTo.getX().getValue());
        this.putFormula(geometryRef("Y", i, j), relMoveTo.getY().getValue());
    }

    /** 
     <p>Places a RelLineTo object into the hashtable</p>
     
     <param name="relLineTo">A RelLineTo object.</param>
     <param name="i">A row counter.</param>
     <param name="j">A column counter.</param>
    */
    private void putRelLineTo(RelLineTo relLineTo, int i, int j)
    {
        this.putFormula(geometryRef("X", i, j), relLineTo.getX().getValue());
        this.putFormula(geometryRef("Y", i, j), relLineTo.getY().getValue());
    }

    /** 
     <p>Places a LineTo object into the hashtable</p>
     
     <param name="lineTo">A LineTo object.</param>
     <param name="i">A row counter.</param>
     <param name="j">A column counter.</param>
    */
    private void putLineTo(LineTo lineTo, int i, int j)
    {
        this.putFormula(geometryRef("X", i, j), lineTo.getX().getValue());
        this.putFormula(geometryRef("Y", i, j), lineTo.getY().getValue());
    }

    /** 
     <p>Places a Ellipse object into the hashtable</p>
     
     <param name="ellipse">An Ellipse object.</param>
     <param name="i">A row counter.</param>
     <param name="j">A column counter.</param>
    */
    private void putEllipse(Ellipse ellipse, int i, int j)
    {
        this.putFormula(geometryRef("X", i, j), ellipse.getX().getValue());
        this.putFormula(geometryRef("Y", i, j), ellipse.getY().getValue());
        this.putFormula(geometryRef("A", i, j), ellipse.getA().getValue());
        this.putFormula(geometryRef("B", i, j), ellipse.getB().getValue());
        this.putFormula(geometryRef("C", i, j), ellipse.getC().getValue());
        this.putFormula(geometryRef("D", i, j), ellipse.getD().getValue());
    }

    /** 
     <p>Places a EllipticalArcTo object into the hashtable</p>
     
     <param name="eat">An EllipticalArcTo object.</param>
     <param name="i">A row counter.</param>
     <param name="j">A column counter.</param>
    */
    private void putEllipticalArcTo(EllipticalArcTo eat, int i, int j)
    {
        this.putFormula(geometryRef("X", i, j), eat.getX().getValue());
        this.putFormula(geometryRef("Y", i, j), eat.getY().getValue());
        this.putFormula(geometryRef("A", i, j), eat.getA().getValue());
        this.putFormula(geometryRef("B", i, j), eat.getB().getValue());
        this.putFormula(geometryRef("C", i, j), eat.getC().getValue());
        this.putFormula(geometryRef("D", i, j), eat.getD().getValue());
    }

    /** 
     <p>Places a ArcTo object into the hashtable</p>
     
     <param name="arcTo">An ArcTo object.</param>
     <param name="i">A row counter.</param>
     <param name="j">A column counter.</param>
    */
    private void putArcTo(ArcTo arcTo, int i, int j)
    {
        this.putFormula(geometryRef("X", i, j), arcTo.getX().getValue());
        this.putFormula(geometryRef("Y", i, j), arcTo.getY().getValue());
        // An ArcTo adds only X, Y and A. MoveTo, LineTo and their relative forms add only X and Y.
        this.putFormula(geometryRef("A", i, j), arcTo.getA().getValue());
    }

    /** 
     <p>Return the geometry string referenced to the X position in 
     the geometry matrix</p>
     
     <param name="name">The name of the geometry.</param>
     <param name="i">The index of the geometry in the geometry collection.</param>
     <param name="j">The row of the geometry coordinate in the parent geometry.</param>
     <returns>Returns the reference string</returns>
    */
    private String geometryRef(String name, int i, int j)
    {
        // The layout is "Geometry", then the section number, a dot, the cell name and the row
        // number, for example "Geometry2.A3".
        return com.aspose.diagram.CharRepeater.format("{0}{1}.{2}{3}", "Geometry", i, name, j);
    }

    /** 
     <p>Puts the paragraph formulas of a single Para</p>
     
     <param name="para">the parameters of the formulas.</param>
    */
    private void putPara(Para para)
    {
        String nameHorzAlign = com.aspose.diagram.CharRepeater.format("{0}.{1}", "Para", "HorzAlign");
        String nameIndFirst = com.aspose.diagram.CharRepeater.format("{0}.{1}", "Para", "IndFirst");
        String nameIndLeft = com.aspose.diagram.CharRepeater.format("{0}.{1}", "Para", "IndLeft");
        String nameFlags = com.aspose.diagram.CharRepeater.format("{0}.{1}", "Para", "Flags");

        this.putFormula(nameHorzAlign, para.getHorzAlign().getValue());
        this.putFormula(nameIndFirst, para.getIndFirst().getValue());
        this.putFormula(nameIndLeft, para.getIndLeft().getValue());
        this.putFormula(nameFlags, para.getFlags().getValue());
    }

    /** 
     <p>Adds paragraph formulas to the hashtable</p>
     
    */
    private void addParaFormulas() throws Exception
    {
        // The inherited paragraphs are written first, so when a master is present its paragraphs
        // replace them under the same "Para." keys.
        this.putParas("Para", shape.getInheritParas());
        if (shape.getMasterShape() != null)
        {
            masterSheetRef("Para");
            this.putParas("Para", shape.getMasterShape().getParas());
        }
    }

    /** 
     <p>Loads the paragraph formulas into the hashtable</p>
     
     <param name="parameter">The parameter of the formula.</param>
     <param name="paras">The paragraph collection which will have its values have into formulas and entered into the hashtable.</param>
    */
    private void putParas(String parameter, ParaCollection paras)
    {
        if (paras == null)
        {
            return;
        }
        for (int i = 0; i < paras.getCount(); i++)
        {
            Para para = paras.get(i);

            // The keys do not include the row index. Each Para in the collection overwrites the
            // same four keys, so only the last Para's values remain.
            String formulaHA = com.aspose.diagram.CharRepeater.format("{0}.{1}", parameter, "HorzAlign");
            String formulaIF = com.aspose.diagram.CharRepeater.format("{0}.{1}", parameter, "IndFirst");
            String formulaIL = com.aspose.diagram.CharRepeater.format("{0}.{1}", parameter, "IndLeft");
            String formulaFlags = com.aspose.diagram.CharRepeater.format("{0}.{1}", parameter, "Flags");

            this.putFormula(formulaHA, para.getHorzAlign().getValue());
            this.putFormula(formulaIF, para.getIndFirst().getValue());
            this.putFormula(formulaIL, para.getIndLeft().getValue());
            this.putFormula(formulaFlags, para.getFlags().getValue());
        }
    }



}
