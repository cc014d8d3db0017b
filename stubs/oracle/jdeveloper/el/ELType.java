// Stand-in for the IDE's expression language kinds (oracle.jdeveloper.el).
package oracle.jdeveloper.el;

public enum ELType {
    JSP, JSF
}
