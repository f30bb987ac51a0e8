/*
 * Lists constant values through reflection, so callers need no hand-kept list of a class's String
 * constants.
 */
package reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取类或接口中声明的常量
 */
public class ConstantReader {

    /**
     * @return the values of the String constants (static final fields) declared in clazz
     */
    public static List<String> readValues(Class<?> clazz) {
        List<String> values = new ArrayList<>();
        // A null class gives an empty list, not an exception.
        if (clazz == null) {
            return values;
        }
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Only static fields qualify, because field.get(null) below has no instance to read
            // from.
            if (field.getType() == String.class && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
                try {
                    // Private constants are read too; an access failure is logged and that field
                    // is skipped.
                    field.setAccessible(true);
                    values.add((String) field.get(null));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return values;
    }
}
