/*
 * Checks whether a project or workspace is set up for portlets, using the WebCenter checker
 * utilities.
 */
package oracle.adfdtinternal.model.portlet.utils;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.dt.utils.WebCenterAppCheckerUtils;

public class PortletUtil {

	/**
	 * True when either portlet JSP tag library URI is found in the project. A null project fails
	 * the assertion only when assertions are enabled.
	 */
	public static boolean isConfiguredForPortlets(
			Project project
			) {

		assert (project != null);

		boolean condition1 = WebCenterAppCheckerUtils.jspLibExists(project,
				"http://xmlns.oracle.com/adf/faces/portlet", 3);

		boolean condition2 = WebCenterAppCheckerUtils.jspLibExists(project,
				"http://xmlns.oracle.com/adf/faces/portlet/html", 3);

		if (condition1 == false && condition2 == false) {
			return false;
		} else {
			return true;
		}

	} // end isConfiguredForPortlets()

	/**
	 * True when the adf-portlet-config element exists in the "oracle.portlets.consumer"
	 * configuration.
	 */
	public static boolean portletConfigExists(Context context) {
		if (WebCenterAppCheckerUtils.adfConfigElementExists(new ConfigurationContext(context.getWorkspace(), context.getProject(), "oracle.portlets.consumer"),
				"adf-portlet-config", "http://xmlns.oracle.com/adf/portlet/config")) {
			return true;
		}
		return false;
	}
}
