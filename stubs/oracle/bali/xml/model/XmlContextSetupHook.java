// Stand-in for the XML context setup hook (oracle.bali.xml.model): called once for every new XmlContext.
package oracle.bali.xml.model;

public interface XmlContextSetupHook {
    void setup(XmlContext context);
}
