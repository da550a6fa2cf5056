package app.version;

import Q0.e_2;

public final class VersionProvider {

    public static final VersionProvider INSTANCE = new VersionProvider();

    /**
     * Returns whatever e_2.s() reports on each call; nothing is cached here.
     */
    public final int getVersion() {
        return e_2.s();
    }

}
