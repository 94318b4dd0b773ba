/*
 * Copies field values by matching field names between a DTO and any other object, using
 * reflection. dtoToObj copies from this DTO into obj and returns obj; objToDto copies from obj
 * into this DTO and returns this. srcObjToTagObj matches the declared fields of one class against
 * another, then recurses up the target's and the source's superclass chains, so inherited fields
 * on both sides are also paired.
 */
package com.soldeza.sunmess_H.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class BaseDTO implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 8846541290694890231L;

    /**
     * 将本DTO中同名字段的值复制到obj中
     */
    public Object dtoToObj(Object obj){
        Class<?> dtoClazz = this.getClass();
        // A null obj makes getClass throw NullPointerException before any copying.
        Class<?> objClazz = obj.getClass();

        return srcObjToTagObj(dtoClazz,objClazz,this,obj);
    }
    /**
     * 将obj中同名字段的值复制到本DTO中
     */
    public BaseDTO objToDto(Object obj){
        Class<?> dtoClazz = this.getClass();
        Class<?> objClazz = obj.getClass();
        return (BaseDTO)srcObjToTagObj(objClazz,dtoClazz,obj,this);
    }

    private Object srcObjToTagObj(Class<?> srcClazz,Class<?> tagClazz,Object srcObj,Object tagObj){
        // getDeclaredFields covers only fields declared in that exact class, including private and
        // static ones. Inherited fields are reached by the recursion below.
        Field[] srcFields = srcClazz.getDeclaredFields();
        Field[] tagFields = tagClazz.getDeclaredFields();
        for(Field srcField:srcFields){
            for(Field tagField:tagFields){
                // Matching is by name only. If the types differ, set throws
                // IllegalArgumentException, which is printed, and that field is skipped.
                if(srcField.getName().equals(tagField.getName())){
                    // Needed so private fields can be read and written.
                    srcField.setAccessible(true);
                    tagField.setAccessible(true);
                    Object v;
                    try {
                        v = srcField.get(srcObj);
                        tagField.set(tagObj, v);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops at the first target field with that name.
                    break;
                }
            }
        }

        // Recursion ends at Object, whose superclass is null. Both chains are walked, so a pair of
        // classes can be visited more than once, which repeats the same copy.
        Class<?> superClazz = tagClazz.getSuperclass();
        if(superClazz != null){
            tagObj = srcObjToTagObj(srcClazz,superClazz,srcObj,tagObj);
        }

        superClazz = srcClazz.getSuperclass();
        if(superClazz != null){
            tagObj = srcObjToTagObj(superClazz,tagClazz,srcObj,tagObj);
        }
        return tagObj;
    }

}
