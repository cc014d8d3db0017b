// Stand-in for the IDE's version number (oracle.ide.util): dotted numbers compared part by part.
package oracle.ide.util;

import java.util.Arrays;

public class VersionNumber implements Comparable<VersionNumber> {
    private final String mText;
    private final int[] mParts;

    public VersionNumber(String text) {
        mText = text;
        String[] parts = text.trim().split("\\.");
        mParts = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String digits = parts[i].replaceAll("^(\\d*).*$", "$1");
            mParts[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
    }

    /** Missing trailing parts count as 0 (11.1 equals 11.1.0). */
    public int compareTo(VersionNumber other) {
        for (int i = 0; i < Math.max(mParts.length, other.mParts.length); i++) {
            int a = i < mParts.length ? mParts[i] : 0;
            int b = i < other.mParts.length ? other.mParts[i] : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VersionNumber && compareTo((VersionNumber) o) == 0;
    }

    @Override
    public int hashCode() {
        int n = mParts.length;
        while (n > 0 && mParts[n - 1] == 0) {
            n--;
        }
        return Arrays.hashCode(Arrays.copyOf(mParts, n));
    }

    @Override
    public String toString() {
        return mText;
    }
}
