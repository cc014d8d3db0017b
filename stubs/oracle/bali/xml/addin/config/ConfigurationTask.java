// Stand-in for the XML editor's namespace configuration task (oracle.bali.xml.addin.config): configures a project for a tag namespace.
package oracle.bali.xml.addin.config;

public abstract class ConfigurationTask {
    protected abstract void configureProjectImpl(ConfigurationContext context) throws Exception;

    public abstract String getTaskDescription();
}
