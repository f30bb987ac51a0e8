/*
 * Holds variable id 0, named "_all" in DataBinderMapperImpl.BrIdNames.
 */
package com.teltaro;

public class DataBindingVariables {

    public static final int allVariableId = 0;
}
