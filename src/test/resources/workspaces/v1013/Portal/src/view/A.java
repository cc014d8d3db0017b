/*
 * Declares an empty public class; only its UIPortlet import references anything.
 */
package view;

import oracle.adf.view.faces.component.portlet.UIPortlet;

public class A {
}
