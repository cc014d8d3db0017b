// Stand-in for the IDE's j2ee security role (oracle.jdeveloper.xml.j2ee).
package oracle.jdeveloper.xml.j2ee;

public interface SecurityRole {
    String getRoleName();
}
