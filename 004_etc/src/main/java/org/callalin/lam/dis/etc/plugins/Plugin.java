package org.callalin.lam.dis.etc.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a {@link PluginFrame} subclass as a plug-in. The host offers it in its plug-in menu under
 * menuPath.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Plugin
{
	/**
	 * @return the text of the plug-in's menu item
	 */
	String menuPath();
}
