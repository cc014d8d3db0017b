// Stand-in for the XML grammar's qualified name (oracle.bali.xml.grammar): namespace and local name, optionally with one attribute's name and value.
package oracle.bali.xml.grammar;

import java.util.Objects;

public final class QualifiedName {
    private final String mNamespace;
    private final String mName;
    private final String mAttributeName;
    private final String mAttributeValue;

    private QualifiedName(String namespace, String name, String attributeName, String attributeValue) {
        mNamespace = namespace;
        mName = name;
        mAttributeName = attributeName;
        mAttributeValue = attributeValue;
    }

    public static QualifiedName getQualifiedName(String namespace, String localName) {
        return new QualifiedName(namespace, localName, null, null);
    }

    /** An element name qualified further by one attribute value (e.g. a portlet element's portletType). */
    public static QualifiedName getQualifiedName(String namespace, String localName, String attributeName,
                                                 String attributeValue) {
        return new QualifiedName(namespace, localName, attributeName, attributeValue);
    }

    public String getNamespace() {
        return mNamespace;
    }

    public String getName() {
        return mName;
    }

    public String getAttributeName() {
        return mAttributeName;
    }

    public String getAttributeValue() {
        return mAttributeValue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof QualifiedName)) {
            return false;
        }
        QualifiedName q = (QualifiedName) o;
        return Objects.equals(mNamespace, q.mNamespace) && Objects.equals(mName, q.mName) &&
            Objects.equals(mAttributeName, q.mAttributeName) && Objects.equals(mAttributeValue, q.mAttributeValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mNamespace, mName, mAttributeName, mAttributeValue);
    }

    @Override
    public String toString() {
        return (mNamespace == null ? "" : "{" + mNamespace + "}") + mName;
    }
}
