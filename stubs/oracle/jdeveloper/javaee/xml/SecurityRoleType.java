// Stand-in for the IDE's typed web.xml security-role element (oracle.jdeveloper.javaee.xml).
package oracle.jdeveloper.javaee.xml;

public interface SecurityRoleType {
}
