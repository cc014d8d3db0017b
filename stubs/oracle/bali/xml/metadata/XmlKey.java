// Stand-in for the XML metadata key (oracle.bali.xml.metadata): the element path (QualifiedNames) and optional attribute of a metadata lookup.
package oracle.bali.xml.metadata;

import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;

public interface XmlKey {
    /** The element names from the outermost to the keyed element. */
    List<QualifiedName> getElementQNamePath();

    /** The keyed attribute, or null for an element key. */
    QualifiedName getAttributeQName();
}
