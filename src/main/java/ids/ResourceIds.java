package ids;

/**
 * Resolves the app's numbered resource codes. The codes are handed back as they are: no table
 * maps them to resources here.
 */
public final class ResourceIds {

    public static Integer resolveId(int code) {
        return code;
    }
}
