// Stand-in for the IDE's GUID generator (oracle.ide.util): random (version 4) UUIDs.
package oracle.ide.util;

import java.nio.ByteBuffer;
import java.util.UUID;

public final class GuidGen {
    private GuidGen() {
    }

    public static byte[] uuidCreate() {
        UUID uuid = UUID.randomUUID();
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
            .putLong(uuid.getLeastSignificantBits()).array();
    }

    /** The 16 bytes in the usual 8-4-4-4-12 hex form. */
    public static String toString(byte[] uuid) {
        ByteBuffer b = ByteBuffer.wrap(uuid);
        return new UUID(b.getLong(), b.getLong()).toString();
    }
}
