// Stand-in for ADF's runtime portlet binding factory (oracle.adf.model.portlet.binding): named in DataBindings.cpx for the portlet binding namespace.
package oracle.adf.model.portlet.binding;

public class PortletBindingDefFactoryImpl {
}
