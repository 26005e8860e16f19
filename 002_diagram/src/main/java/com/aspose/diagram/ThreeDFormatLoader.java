/*
 * Loads the 3-D format cells of a ThreeDFormat from XML elements named by cell. loadByName maps an
 * element name to its index in fieldNames and switches to the matching load method, and
 * registerHandlers registers each name with an ElementHandler for the base reader. Most cells are
 * read whole by loadCell; the five type cells load their formula first and then take the integer V
 * attribute.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ThreeDFormatLoader extends BaseReader 
{
	
	private ThreeDFormat format;
	
	/**
	 * The switch in loadByName depends on the position of each name here, so adding or reordering
	 * a name means renumbering its case to match.
	 */
	private static final PerfectHashIndex fieldNames = new PerfectHashIndex(
			"BevelBottomHeight",
			"BevelBottomType",
			"BevelBottomWidth",
			"BevelContourColor",
			"BevelContourSize",			
			"BevelDepthColor",
			"BevelDepthSize",
			"BevelLightingAngle",
			"BevelLightingType",
			"BevelMaterialType",
			"BevelTopHeight",
			"BevelTopType",
			"BevelTopWidth",
			"DistanceFromGround",
			"Perspective",
			"RotationType",
			"RotationXAngle",
			"RotationYAngle",
			"RotationZAngle");
	
	
	public ThreeDFormatLoader(ThreeDFormat format, ReaderContext context)
	{
		super(format.getFormatStore(), context);
		this.format = format;
	}
	
	public void loadByName(String fieldName) 
	{
		// Any index that is not 0–18 reaches default, and nothing is loaded for it.
		switch(fieldNames.indexOf(fieldName))
		{
		  case 0: /* "BevelBottomHeight" */
			loadBevelBottomHeight();
  		    break;
		  case 1: /* "BevelBottomType" */
			loadBevelBottomType();
  		    break;
		  case 2: /* "BevelBottomWidth" */
			loadBevelBottomWidth();
  		    break;
		  case 3: /* "BevelContourColor" */
			loadBevelContourColor();
  		    break;
		  case 4: /* "BevelContourSize" */
			loadBevelContourSize();
  		    break;			 
		  case 5: /* "BevelDepthColor" */
			loadBevelDepthColor();
  		    break; 
		  case 6: /* "BevelDepthSize" */
			loadBevelDepthSize();
  		    break;
		  case 7: /* "BevelLightingAngle" */
			loadBevelLightingAngle();
  		    break;
		  case 8: /* "BevelLightingType" */
			loadBevelLightingType();
  		    break;
		  case 9: /* "BevelMaterialType" */
			loadBevelMaterialType();
  		    break;
		  case 10: /* "BevelTopHeight" */
			loadBevelTopHeight();
  		    break;
		  case 11: /* "BevelTopType" */
			loadBevelTopType();
  		    break;
		  case 12: /* "BevelTopWidth" */
			loadBevelTopWidth();
  		    break;	
		  case 13: /* "DistanceFromGround" */
			loadDistanceFromGround();
  		    break;			 
		  case 14: /* "Perspective" */
			loadPerspective();
  		    break; 
		  case 15: /* "RotationType" */
			loadRotationType();
  		    break;
		  case 16: /* "RotationXAngle" */
			loadRotationXAngle();
  		    break;
		  case 17: /* "RotationYAngle" */
			loadRotationYAngle();
  		    break;
		  case 18: /* "RotationZAngle" */
			loadRotationZAngle();
  		    break;
		  default:
            break;
		}
	}	

	@Override
	protected void registerHandlers() throws Exception
	{
		 // Holds the same nineteen names as fieldNames, each with one handler that names a load
		 // method.
		 getHandlers().register("BevelBottomHeight",  new ElementHandler[]{new ElementHandler(this, "LoadBevelBottomHeight")});
		 getHandlers().register("BevelBottomType",  new ElementHandler[]{new ElementHandler(this, "LoadBevelBottomType")});
		 getHandlers().register("BevelBottomWidth",  new ElementHandler[]{new ElementHandler(this, "LoadBevelBottomWidth")});
		 getHandlers().register("BevelContourColor",  new ElementHandler[]{new ElementHandler(this, "LoadBevelContourColor")});
		 getHandlers().register("BevelContourSize",  new ElementHandler[]{new ElementHandler(this, "LoadBevelContourSize")});
		 getHandlers().register("BevelDepthColor",  new ElementHandler[]{new ElementHandler(this, "LoadBevelDepthColor")});		 
		 getHandlers().register("BevelDepthSize",  new ElementHandler[]{new ElementHandler(this, "LoadBevelDepthSize")});
		 getHandlers().register("BevelLightingAngle",  new ElementHandler[]{new ElementHandler(this, "LoadBevelLightingAngle")});
		 getHandlers().register("BevelLightingType",  new ElementHandler[]{new ElementHandler(this, "LoadBevelLightingType")});
		 getHandlers().register("BevelMaterialType",  new ElementHandler[]{new ElementHandler(this, "LoadBevelMaterialType")});
		 getHandlers().register("BevelTopHeight",  new ElementHandler[]{new ElementHandler(this, "LoadBevelTopHeight")});
		 getHandlers().register("BevelTopType",  new ElementHandler[]{new ElementHandler(this, "LoadBevelTopType")});
		 getHandlers().register("BevelTopWidth",  new ElementHandler[]{new ElementHandler(this, "LoadBevelTopWidth")});
		 getHandlers().register("DistanceFromGround",  new ElementHandler[]{new ElementHandler(this, "LoadDistanceFromGround")});
		 getHandlers().register("Perspective",  new ElementHandler[]{new ElementHandler(this, "LoadPerspective")});
		 getHandlers().register("RotationType",  new ElementHandler[]{new ElementHandler(this, "LoadRotationType")});		 
		 getHandlers().register("RotationXAngle",  new ElementHandler[]{new ElementHandler(this, "LoadRotationXAngle")});
		 getHandlers().register("RotationYAngle",  new ElementHandler[]{new ElementHandler(this, "LoadRotationYAngle")});
		 getHandlers().register("RotationZAngle",  new ElementHandler[]{new ElementHandler(this, "LoadRotationZAngle")});
	}
	
	public void loadBevelBottomHeight() 
	{
		// Numeric and color cells go to loadCell whole, with no separate V step.
		loadCell(this.format.getBevelBottomHeight());
	}
	
	public void loadBevelBottomType() 
	{
		// The formula is loaded first; when the element has no V attribute, the value becomes
		// Integer.MIN_VALUE.
		loadCell(this.format.getBevelBottomType().getUfe());
		this.format.getBevelBottomType().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}
	
	public void loadBevelBottomWidth() 
	{
		loadCell(this.format.getBevelBottomWidth());
	}
	
	public void loadBevelContourColor() 
	{
		loadCell(this.format.getBevelContourColor());
	}
	
	public void loadBevelContourSize() 
	{
		loadCell(this.format.getBevelContourSize());
	}
	
	public void loadBevelDepthColor() 
	{
		loadCell(this.format.getBevelDepthColor());
	}
	
	public void loadBevelDepthSize() 
	{
		loadCell(this.format.getBevelDepthSize());
	}
	
	public void loadBevelMaterialType() 
	{
		loadCell(this.format.getBevelMaterialType().getUfe());
		// Same two steps as the other type cells, so a missing V again gives Integer.MIN_VALUE.
		this.format.getBevelMaterialType().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}
	
	public void loadBevelLightingAngle() 
	{
		loadCell(this.format.getBevelLightingAngle());
	}
	
	public void loadBevelLightingType() 
	{
		loadCell(this.format.getBevelLightingType().getUfe());
		// The lighting type follows the same formula-then-V pattern, unlike the lighting angle
		// above, which is read whole.
		this.format.getBevelLightingType().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}
	
	public void loadBevelTopHeight() 
	{
		loadCell(this.format.getBevelTopHeight());
	}
	
	public void loadBevelTopWidth() 
	{
		loadCell(this.format.getBevelTopWidth());
	}
	
	public void loadBevelTopType() 
	{
		loadCell(this.format.getBevelTopType().getUfe());
		// The top type repeats the bottom type's two steps.
		this.format.getBevelTopType().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}
	
	public void loadDistanceFromGround() 
	{
		loadCell(this.format.getDistanceFromGround());
	}
	
	public void loadPerspective() 
	{
		loadCell(this.format.getPerspective());
	}
	
	public void loadRotationType() 
	{
		loadCell(this.format.getRotationType().getUfe());
		// The rotation type reads its V as an int, while the three rotation angles below are read
		// whole by loadCell.
		this.format.getRotationType().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}
	
	public void loadRotationXAngle() 
	{
		loadCell(this.format.getRotationXAngle());
	}
	
	public void loadRotationYAngle() 
	{
		loadCell(this.format.getRotationYAngle());
	}
	
	public void loadRotationZAngle() 
	{
		// The last name in fieldNames, index 18 in the switch.
		loadCell(this.format.getRotationZAngle());
	}
}
