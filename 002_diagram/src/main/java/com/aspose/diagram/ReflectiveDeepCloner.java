/*
 * Replaces in place each public field of obj, inherited ones included since getFields returns
 * them, whose value is DeepCloneable with that value's deep clone. Fields that are null, not
 * DeepCloneable or not public keep their value.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.DeepCloneable;
import com.aspose.diagram.runtime.system.TypeCast;

class ReflectiveDeepCloner
{
    public static void deepCloneFields(Object obj) throws Exception
    {
        Class objType = obj.getClass();
        java.lang.reflect.Field[] fields = objType.getFields();
        for(java.lang.reflect.Field f : fields)
        {
            Object fl = null;
            Object value = f.get(obj);
            if(value instanceof DeepCloneable)
            {
                fl = TypeCast.castAs(value, DeepCloneable.class).deepClone();               
            }
            
            if (fl != null)
                f.set(obj, fl);
        }
    }
}
