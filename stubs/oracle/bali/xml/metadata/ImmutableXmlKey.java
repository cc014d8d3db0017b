// Stand-in for the XML metadata key implementation (oracle.bali.xml.metadata): a fixed element path and attribute.
package oracle.bali.xml.metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;

public class ImmutableXmlKey implements XmlKey {
    private final List<QualifiedName> mPath;
    private final QualifiedName mAttribute;

    public ImmutableXmlKey(List<QualifiedName> elementPath, QualifiedName attribute) {
        mPath = Collections.unmodifiableList(new ArrayList<QualifiedName>(elementPath));
        mAttribute = attribute;
    }

    /** The key of an (unqualified) attribute of the element. */
    public static XmlKey createAttributeKey(QualifiedName element, String attributeName) {
        return new ImmutableXmlKey(Collections.singletonList(element),
                                   QualifiedName.getQualifiedName(null, attributeName));
    }

    public List<QualifiedName> getElementQNamePath() {
        return mPath;
    }

    public QualifiedName getAttributeQName() {
        return mAttribute;
    }
}
