// Stand-in for ADF Faces' design-time utilities (oracle.adfdt.view.rich): project configuration for ADF Faces.
package oracle.adfdt.view.rich;

import javax.xml.xpath.XPathFactory;

import oracle.bali.xml.addin.config.ConfigurationContext;
import oracle.ide.model.Project;
import oracle.webcenter.dt.config.war.WebAppModel;
import oracle.webcenter.dt.config.war.WebAppServlet;
import oracle.webcenter.internal.dt.config.ConfigUtils;

import org.w3c.dom.Document;

public final class ADFFacesDTUtils {
    private ADFFacesDTUtils() {
    }

    /**
     * Configures the project for ADF Faces, as far as the portlet configuration relies on it (the ADF
     * Faces runtime is one of the libraries the portlet configurator adds itself): web.xml declares
     * the Faces Servlet, mapped to /faces/*, when it does not declare it yet.
     */
    public static void runADFFacesConfiguration(ConfigurationContext ctx) throws Exception {
        Project project = ctx.getProject();
        Document webXml = ConfigUtils.readXml(WebAppModel.getWebXmlUrl(project));
        if (webXml == null || "0".equals(XPathFactory.newInstance().newXPath().evaluate(
                "count(/*/*[local-name()='servlet'][normalize-space(*[local-name()='servlet-name'])='Faces Servlet'])", webXml))) {
            WebAppServlet faces = new WebAppServlet("Faces Servlet", "javax.faces.webapp.FacesServlet");
            faces.addMapping("/faces/*");
            new WebAppModel().addServlet(new oracle.webcenter.dt.config.ConfigurationContext(null, project, null), faces);
        }
    }
}
