/*
 * Supplies an array of class names for a given Context.
 */
package com.mivorio.dev660523.app732085;

import android.content.Context;

public interface ClassNameProvider {
	
	String[] getClassNamesArray(Context paramContext);

}
