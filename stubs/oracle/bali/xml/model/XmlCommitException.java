// Stand-in for the XML model's commit failure (oracle.bali.xml.model): a transaction could not be committed.
package oracle.bali.xml.model;

public class XmlCommitException extends Exception {
    public XmlCommitException(String message) {
        super(message);
    }
}
