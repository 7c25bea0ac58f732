package app.location;

import java.util.UUID;

public class RandomStringGenerator {
    /**
     * Removing dashes leaves the 32 hex digits of a random UUID.
     */
    private String newUuidString() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Generates a random hex string of the requested length.
     * @param length The requested length of the random string.
     *
     * @return The random string, or an empty string if length is not positive.
     */
    public String randomString(int length) {
        String uuid = "";
        // Zero or negative lengths give an empty string.
        if (length > 0) {
            final StringBuffer ret = new StringBuffer();
            ret.append(newUuidString());
            // One UUID plus length/32 more always covers the length; for 40, two UUIDs give 64
            // digits, cut to 40.
            for (int i = 0; i < length / 32; i++) {
                ret.append(newUuidString());
            }
            uuid = ret.substring(0, length);
        }
        return uuid;
    }
}
