/*
 * Replaces an angle or text angle that holds the -Double.MAX_VALUE marker with 0, and leaves any
 * other value unchanged.
 */
package com.aspose.diagram;

class XFormAngleFixer
{
   static void fixAngle(XForm xForm)
   {
       if(xForm.getAngle().getValue()==-Double.MAX_VALUE)
       {
           xForm.getAngle().setValue(0);
       }
   }

    static void fixTxtAngle(TextXForm xForm)
    {
        if(xForm.getTxtAngle().getValue()==-Double.MAX_VALUE)
        {
            xForm.getTxtAngle().setValue(0);
        }
    }
}
